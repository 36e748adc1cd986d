/*
 * Holds the question text and answer text of one plist entry; the answer is nested under an
 * "itemChild" dictionary.
 */
package com.torbeto.dermatology.examrandom;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSObject;

import java.io.Serializable;

public class TestQuestion implements Serializable {

	private String question;
	private String answer;
	
	public TestQuestion(NSDictionary dict) {
		question 	= textOrNull(dict.objectForKey("Question"));
		// If "itemChild" is missing, child is null and the next line throws a
		// NullPointerException, which loadQuestions catches.
		NSDictionary child = ((NSDictionary)dict.objectForKey("itemChild"));
		answer 		= textOrNull(child.objectForKey("Answer"));
	}
		
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}

	/**
	 * An absent key gives null instead of throwing.
	 */
	private static String textOrNull(NSObject obj) {
		if (obj == null)
			return null;
	
		return obj.toString();
	}
}
