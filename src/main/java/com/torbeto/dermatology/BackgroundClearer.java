package com.torbeto.dermatology;

/**
 * Notifies the scroller that it should no longer have a background.
 */
class BackgroundClearer implements Runnable {
	final CarouselScrollThread	scrollThread;

	BackgroundClearer(CarouselScrollThread scrollThread) {
		this.scrollThread = scrollThread;
	}

	@Override
	public void run() {
		// Resource id 0 removes the view's background.
		scrollThread.scroller.setBackgroundResource(0);
	}
}
