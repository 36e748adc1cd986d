/*
 * Moves QuestionFragment to the next question and updates the two buttons.
 */
package com.torbeto.dermatology.examrandom;

import android.view.View;

class NextClickListener implements View.OnClickListener {
	final QuestionFragment questionFragment;
	private final View nextButton;
	private final View previousButton;

	NextClickListener(QuestionFragment questionFragment, View nextButton, View previousButton) {
		this.questionFragment = questionFragment;
		this.nextButton = nextButton;
		this.previousButton = previousButton;
	}

	@Override
	public void onClick(View v) {
		// Nothing checks the bound here; disabling this button at the last index keeps
		// currentIndex in range. With 3 questions, going from 1 to 2 disables next.
		++this.questionFragment.currentIndex;

		this.questionFragment.showQuestion();

		if (this.questionFragment.currentIndex == this.questionFragment.getLastQuestionIndex())
			nextButton.setEnabled(false);

		// Any forward move leaves a question behind, so previous becomes usable.
		previousButton.setEnabled(true);
	}
}
