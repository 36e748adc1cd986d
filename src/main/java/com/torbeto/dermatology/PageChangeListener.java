package com.torbeto.dermatology;

/**
 * A listener interface for getting notified about taps on the carousel's current page
 */
public interface PageChangeListener {
	/**
	 * Called when the user taps the page on show
	 * @param position The tapped page index, starting from 0
	 */
	void onImageTapped(int position);
}
