/*
 * Steps QuestionFragment back one question and adjusts the buttons, mirroring NextClickListener.
 */
package com.torbeto.dermatology.examrandom;

import android.view.View;

class PreviousClickListener implements View.OnClickListener {
	final QuestionFragment questionFragment;
	private final View previousButton;
	private final View nextButton;
	
	PreviousClickListener(QuestionFragment questionFragment, View previousButton, View nextButton) {
		this.questionFragment = questionFragment;
		this.previousButton = previousButton;
		this.nextButton = nextButton;
	}

	@Override
	public void onClick(View v) {
		// Relies on the button being disabled at index 0 to keep the index from going negative.
		--this.questionFragment.currentIndex;

		this.questionFragment.showQuestion();

		if (this.questionFragment.currentIndex == 0)
			previousButton.setEnabled(false);

		// After a step back there is always a later question, so next is enabled again.
		nextButton.setEnabled(true);
	}
}
