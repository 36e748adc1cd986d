/*
 * Sends the answer view back to its question by pressing back, which pops the transaction
 * AnswerClickListener pushed onto the back stack.
 */
package com.torbeto.dermatology.examrandom;

import android.view.View;

class AnswerBackClickListener implements View.OnClickListener {
	final AnswerFragment answerFragment;

	AnswerBackClickListener(AnswerFragment answerFragment) {
		this.answerFragment = answerFragment;
	}

	@Override
	public void onClick(View v) {
		this.answerFragment.getActivity().onBackPressed();
	}
}
