package com.torbeto.dermatology;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Inspects each MotionEvent to find out if the image was flung
 */
class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final CarouselImageScroller	scroller;

	FlingListener(CarouselImageScroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		try {
			// A swipe counts only if it moves over 100px and faster than 300px/s. A right-to-left
			// swipe enqueues slideRightOnSwipeLeft.
			if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 300) {
				// The offset is measured from scroller.downX to the end point, so it is negative
				// for a leftward drag.
				scroller.enqueueSlide(CarouselImageScroller.slideRightOnSwipeLeft, (int) (e2.getX() - scroller.downX));
				return true;
			} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 300) {
				scroller.enqueueSlide(CarouselImageScroller.slideRightOnSwipeRight, (int) (e2.getX() - scroller.downX));
				return true;
			}
		} catch (Exception e) {
			Logger.logError("Fling -- There was an error processing the Fling event", e);
		}
		return false;
	}
}
