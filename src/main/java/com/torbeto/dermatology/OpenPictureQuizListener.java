/*
 * Click listener that opens the picture quiz screen from the exam zone activity it was built with;
 * the clicked view is ignored.
 */
package com.torbeto.dermatology;

import android.content.Intent;
import android.view.View;

import com.torbeto.dermatology.exampicturequiz.PictureQuizActivity;

class OpenPictureQuizListener implements View.OnClickListener {
	final ExamZoneActivity	activity;
	
	OpenPictureQuizListener(ExamZoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PictureQuizActivity.class));
	}
}
