/*
 * Lets the user pick topics for a random test. Each Topic gets a row with its image, name and
 * toggle, and the screen also shows a running count of selected questions and a start button. All
 * toggles share one TopicToggleListener, which updates topicSelected and selectedQuestionCount
 * here through their package-visible fields. StartTestClickListener reads both to launch
 * RandomTestQAActivity. Each toggle's tag holds its topic ordinal, which is also its index into
 * topicSelected.
 */
package com.torbeto.dermatology.examrandom;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbeto.dermatology.R;
import com.torbeto.dermatology.Logger;

import java.io.InputStream;

public class RandomTestChooserActivity extends Activity {

	/**
	 * Created with the instance, before onCreate runs, and shared by the toggle in every row.
	 */
	private CompoundButton.OnCheckedChangeListener toggleListener = new TopicToggleListener(this);
	
	TextView selectedCountView;
	boolean[] topicSelected;
	/**
	 * Sum of Topic.getQuestionCount() over the selected topics; for example, Skin Cancer and
	 * Management give 16 + 13 = 29.
	 */
	int selectedQuestionCount = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_random_test);
		
		populateTopics();
		selectedCountView = (TextView)findViewById(R.id.activityRandomTestQuestionNumber);
		
		// One flag per topic, in ordinal order. It is allocated inside onCreate, before the user
		// can tap any toggle.
		topicSelected = new boolean[Topic.values().length];
		
		findViewById(R.id.activityRandomTestStartTest).setOnClickListener(new StartTestClickListener(this));
	}

	private void populateTopics() {
		ViewGroup localLayout = (ViewGroup) findViewById(R.id.activityRandomTestContainer);

		LayoutInflater inflater = LayoutInflater.from(this);

		for (Topic topic : Topic.values()) {
			View newRow = inflater.inflate(R.layout.random_test_row, null);

			loadTopicImage(topic, newRow);
			((TextView) newRow.findViewById(R.id.rtrTopicName)).setText(topic.getTopicName());
			ToggleButton toggle = ((ToggleButton) newRow.findViewById(R.id.rtrToggle));
			// The ordinal is boxed as an Integer, which TopicToggleListener casts back.
			toggle.setTag(topic.ordinal());
			toggle.setOnCheckedChangeListener(toggleListener);

			LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			// Converts 10 dp to pixels for the screen density, e.g. 20 px at density 2.
			rowParams.bottomMargin = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
			localLayout.addView(newRow, rowParams);
		}
	}

	/**
	 * Decodes the topic's image asset into the row; on failure the error is logged and the row is
	 * left without that bitmap.
	 */
	private void loadTopicImage(Topic topic, View row) {
		try {
			ImageView colorImage = (ImageView)row.findViewById(R.id.rtrColor);
			InputStream is = getAssets().open(topic.getImagePath());
			Bitmap bmp = BitmapFactory.decodeStream(is);
			is.close();
			colorImage.setImageBitmap(bmp);
		}
		catch (Exception e) {
			Logger.logError("Error decoding asset", e);
		}
	}

}
