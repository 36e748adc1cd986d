/*
 * Builds a shuffled question array from the plist assets of the chosen topics. Flag ii of
 * topicSelected maps to Topic.values()[ii], so the flags follow the enum's declaration order. Each
 * plist root is an array of dictionaries, and each entry becomes one TestQuestion.
 */
package com.torbeto.dermatology.examrandom;

import android.content.Context;

import com.dd.plist.NSArray;
import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class QuestionLoader {
	public QuestionLoader() {
	}

	public static TestQuestion[] loadQuestions(Context context, boolean[] topicSelected) {
		// 50 is only the starting capacity; the list grows as needed.
		ArrayList<TestQuestion> localQuestions = new ArrayList<TestQuestion>(50);

		for (int ii=0; ii<topicSelected.length; ++ii) {
			if (!topicSelected[ii])
				continue;

			Topic topic = Topic.values()[ii];

			try {
				InputStream is = context.getAssets().open(topic.getPlistPath());
				NSArray root = (NSArray)PropertyListParser.parse(is);
				is.close();
				
				for (int jj=0; jj<root.count(); ++jj) {
					NSDictionary topic_item = (NSDictionary)root.objectAtIndex(jj);
					localQuestions.add(new TestQuestion(topic_item));
				}
			}
			catch (Exception e) {
				// If a topic's asset fails to open or parse, or an entry fails to convert, the
				// error is logged and loading goes on with the next topic; entries added before
				// the failure stay in the list.
				Logger.logError("Error parsing Plist", e);
			}
		}
		
		// One shuffle over all topics at once, so questions from different topics are mixed
		// together.
		Collections.shuffle(localQuestions);
		
		return localQuestions.toArray(new TestQuestion[0]);
	}
}
