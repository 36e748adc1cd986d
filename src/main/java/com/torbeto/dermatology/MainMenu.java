/*
 * Runs the main menu as a three-image carousel: tapping an image opens the About, Learning Zone or
 * Exam Zone activity, and each page change swaps the position indicator image. The controller
 * wraps the carousel's lifecycle: onPause pauses scrolling and saves the current index, onResume
 * resumes and sends the carousel back to that index, and onDestroy stops scrolling. A hint text
 * stays visible until the second page-selection event.
 */
package com.torbeto.dermatology;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.torbeto.dermatology.about.AboutActivity;
import com.torbeto.dermatology.learningzone.LearningZoneActivity;

public class MainMenu extends Activity implements CarouselCallback, PageChangeListener {
	/**
	 * -1 means no position has been saved yet, so onResume skips restoring on the first start.
	 */
	private int savedPosition = -1 ;
	private CarouselController controller ;
	private ImageView positionIndicator ;
	private boolean hintShown ;
	private View textScroller ;
	private CarouselImageScroller carousel ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_menu);
		carousel = (CarouselImageScroller) findViewById(R.id.carouselImageScroller) ;
		// The order of these ids fixes positions 0 to 2 as used in onImageTapped and
		// onPageSelected.
		carousel.setImageResourceIds(new int[] { R.drawable.main_menu_about, R.drawable.main_menu_learning_zone, R.drawable.main_menu_exam_zone }) ;
		controller = new CarouselController(carousel) ;
		// This must be the PageChangeListener overload, because the carousel's
		// View.OnClickListener overload throws IllegalStateException.
		carousel.setOnClickListener(this);
		carousel.setCenterSmallerImages(true) ;
		carousel.setOnImageChangedListener(this);
		positionIndicator = (ImageView) findViewById(R.id.carouselImageScrollerPosition) ;
		positionIndicator.setImageResource(R.drawable.main_menu_position_1);
		textScroller = findViewById(R.id.ammTextScroller) ;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		controller.pauseScrolling();
		// The index is read after pausing so that onResume can queue a GOTO_POSITION back to it.
		savedPosition = carousel.getCurrentImagePosition() ;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		controller.resumeScrolling();
		
		if(savedPosition != -1) {
			carousel.setCurrentImageIndex(savedPosition) ;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		controller.stopScrolling();
	}
	
	@Override
	public void onImageTapped(int position) {
		// Any position other than 0 to 2 starts no activity.
		if(position == 0) {
			startActivity(new Intent(this, AboutActivity.class)) ;
		} else if(position == 1) {
			startActivity(new Intent(this, LearningZoneActivity.class));
		} else if(position == 2) {
			startActivity(new Intent(this, ExamZoneActivity.class));
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		// The first call only records that the hint was seen, and each later call hides the text
		// scroller.
		if(hintShown) {
			textScroller.setVisibility(View.GONE) ;
		} else {
			hintShown = true ;
		}
		
		if(position == 0) {
			positionIndicator.setImageResource(R.drawable.main_menu_position_1);
		} else if(position == 1) {
			positionIndicator.setImageResource(R.drawable.main_menu_position_2);
		} else if(position == 2) {
			positionIndicator.setImageResource(R.drawable.main_menu_position_3);
		}
	}
	
	@Override
	public void onCarouselTouched() { }
}
