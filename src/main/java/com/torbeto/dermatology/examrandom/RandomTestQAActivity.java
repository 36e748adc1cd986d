package com.torbeto.dermatology.examrandom;

import android.os.Bundle;
import android.support.v4.app.x;

import com.torbeto.dermatology.R;

/**
 * Shows the shuffled questions chosen by the topic flags passed in the intent.
 */
public class RandomTestQAActivity extends android.support.v4.app.h {

	private TestQuestion[] questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//reuse activity_only_fragment layout
		setContentView(R.layout.activity_only_fragment);

		// This key must match the one StartTestClickListener puts.
		boolean[] topicSelected = getIntent().getBooleanArrayExtra(
				"com.torbeto.dermatology.topics_selected");

		questions = QuestionLoader.loadQuestions(this,topicSelected);

		// The fragment is added only on first creation, because a restored activity already
		// recreates it.
		if (savedInstanceState == null) {
			x fragmentTransaction = e().a();
			QuestionFragment questionFragment = new QuestionFragment();
			fragmentTransaction.a(R.id.activityOnlyFragment,questionFragment);
			fragmentTransaction.a();
		}
	}

	public TestQuestion[] getQuestions() {
		return questions;
	}
}
