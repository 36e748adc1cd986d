package com.torbeto.dermatology;

/**
 * Something implementing this can receive callbacks from the carousel
 */
public interface CarouselCallback {
	/**
	 * A page has been scrolled to
	 * 
	 * @param position
	 *            An index starting from 0
	 */
	void onPageSelected(int position);
	
	void onCarouselTouched();
}
