/*
 * Replaces the question view with an AnswerFragment for the current question, using a flip
 * animation, in a back-stacked transaction so that back or AnswerBackClickListener returns to it.
 */
package com.torbeto.dermatology.examrandom;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.R;

class AnswerClickListener implements View.OnClickListener {
	final QuestionFragment questionFragment;

	AnswerClickListener(QuestionFragment questionFragment) {
		this.questionFragment = questionFragment;
	}

	@Override
	public void onClick(View v) {
		FragmentTransaction fragmentTransaction = this.questionFragment.getActivity().getSupportFragmentManager().beginTransaction();
		// The four animations are enter, exit, pop enter and pop exit, so going back flips as
		// well.
		fragmentTransaction.setCustomAnimations(R.anim.flip_in,R.anim.flip_out,R.anim.flip_in,R.anim.flip_out);
		// The answer is keyed by the index at click time; AnswerFragment looks it up in the same
		// activity array.
		fragmentTransaction.replace(R.id.activityOnlyFragment,AnswerFragment.newInstance(this.questionFragment.currentIndex));

		//this allows for a back button
		fragmentTransaction.addToBackStack(null).commit();
	}
}
