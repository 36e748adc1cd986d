package com.torbeto.dermatology.examrandom;

import android.content.Intent;
import android.view.View;

class StartTestClickListener implements View.OnClickListener {
	final RandomTestChooserActivity chooserActivity;

	StartTestClickListener(RandomTestChooserActivity chooserActivity) {
		this.chooserActivity = chooserActivity;
	}

	@Override
	public void onClick(View view) {
		// With no topic chosen there is no question to show, so the test does not start.
		if (this.chooserActivity.selectedQuestionCount == 0)
			return;
		Intent completeTest = new Intent(this.chooserActivity, RandomTestQAActivity.class);
		// Passes one flag per Topic ordinal under the key RandomTestQAActivity reads.
		completeTest.putExtra("com.torbeto.dermatology.topics_selected",this.chooserActivity.topicSelected);
		this.chooserActivity.startActivity(completeTest);
	}
}
