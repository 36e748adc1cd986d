/*
 * Shows the exam-zone layout and gives each of its three views a click listener built with this
 * activity: scenarios, picture quiz and randomised questions.
 */
package com.torbeto.dermatology;

import android.app.Activity;
import android.os.Bundle;

public class ExamZoneActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_exam_zone);
		findViewById(R.id.examZoneScenarios).setOnClickListener(new OpenScenariosListener(this)) ;
		findViewById(R.id.examZonePictureQuiz).setOnClickListener(new OpenPictureQuizListener(this)) ;
		findViewById(R.id.examZoneRandomisedQuestions).setOnClickListener(new OpenRandomTestListener(this)) ;
	} 
}
