package com.torbeto.dermatology;

/**
 * A generic listener interface for getting notified about page changes
 */
public interface PageChangeListener {
	/**
	 * Called when the user lands on a new page
	 * @param position The newly selected Page index, starting from 0
	 */
	void onPageScrolled(int position);
}
