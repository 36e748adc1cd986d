/*
 * Keeps the chooser's selection flags and running question count in step with each topic toggle,
 * then refreshes the count label.
 */
package com.torbeto.dermatology.examrandom;

import android.widget.CompoundButton;

class TopicToggleListener implements CompoundButton.OnCheckedChangeListener {
	final RandomTestChooserActivity chooserActivity;

	TopicToggleListener(RandomTestChooserActivity chooserActivity) {
		this.chooserActivity = chooserActivity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The tag is the topic ordinal set in populateTopics.
		int topicID = (Integer)buttonView.getTag();
		this.chooserActivity.topicSelected[topicID] = !this.chooserActivity.topicSelected[topicID];

		Topic t = Topic.values()[topicID];
		// Adds or subtracts the topic's count. Checking Emergency Dermatology (27) from 0 gives
		// 27, and unchecking it returns the total to 0.
		this.chooserActivity.selectedQuestionCount =
				isChecked ? this.chooserActivity.selectedQuestionCount + t.getQuestionCount() :
					this.chooserActivity.selectedQuestionCount - t.getQuestionCount();

				this.chooserActivity.selectedCountView.setText(
						(Integer.toString(this.chooserActivity.selectedQuestionCount) + " questions selected"));
	}
}
