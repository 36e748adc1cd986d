/*
 * Click listener that opens the scenarios screen from the exam zone activity it was built with;
 * the clicked view is ignored.
 */
package com.torbeto.dermatology;

import android.content.Intent;
import android.view.View;

import com.torbeto.dermatology.examscenarios.ScenariosActivity;

class OpenScenariosListener implements View.OnClickListener {
	final ExamZoneActivity	activity;
	
	OpenScenariosListener(ExamZoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, ScenariosActivity.class));
	}
}
