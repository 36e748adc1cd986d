package com.torbeto.dermatology.examrandom;

import java.io.Serializable;

/**
 * One question and its answer, read from a plist dictionary.
 */
public class TestQuestion implements Serializable {

	private String question;
	private String answer;
	
	public TestQuestion(com.a.a.g dict) {
		question 	= textOrNull(dict.a((Object) "Question"));
		com.a.a.g child = ((com.a.a.g)dict.a((Object) "itemChild"));
		// The answer sits one level down, under "itemChild".
		answer 		= textOrNull(child.a((Object) "Answer"));
	}
		
	public String getQuestion() {
		return question;
	}
	public String getAnswer() {
		return answer;
	}

	/**
	 * Absent keys give null instead of throwing.
	 */
	private static String textOrNull(com.a.a.i obj) {
		if (obj == null)
			return null;
	
		return obj.toString();
	}
}
