/*
 * Hosts the question and answer fragments of one test and owns the shuffled question array they
 * both index. The array is loaded from the topics flagged in the launching intent, under the same
 * extra key that StartTestClickListener writes. The array is handed across configuration changes
 * through the non-configuration instance.
 */
package com.torbeto.dermatology.examrandom;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torbeto.dermatology.R;

public class RandomTestQAActivity extends FragmentActivity {

	private TestQuestion[] questions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//reuse activity_only_fragment layout
		setContentView(R.layout.activity_only_fragment);

		boolean[] topicSelected = getIntent().getBooleanArrayExtra(
				"com.torbeto.dermatology.topics_selected");

		// A recreated activity, after a rotation say, keeps the shuffled order its fragments index.
		questions = (TestQuestion[]) getLastCustomNonConfigurationInstance();
		// Only a fresh load reads topicSelected, and every fresh load shuffles again.
		if (questions == null)
			questions = QuestionLoader.loadQuestions(this,topicSelected);

		// On a restore the fragment manager re-adds the saved fragments itself, so adding one here
		// would stack a second QuestionFragment.
		if (savedInstanceState == null) {
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			QuestionFragment questionFragment = new QuestionFragment();
			fragmentTransaction.add(R.id.activityOnlyFragment,questionFragment);
			fragmentTransaction.commit();
		}
	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return questions;
	}

	public TestQuestion[] getQuestions() {
		return questions;
	}
}
