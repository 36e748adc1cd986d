package com.torbeto.dermatology;

/**
 * Notifies the scroller that a new page has become the central one.
 */
class PageNotifier implements Runnable {
	final CarouselScrollThread scrollThread;
	/**
	 * Callers pass a wrapped index, except GOTO_POSITION, which passes the raw position.
	 */
	final int page;

	public PageNotifier(CarouselScrollThread scrollThread, int page) {
		this.scrollThread = scrollThread;
		this.page = page;
	}

	@Override
	public void run() {
		scrollThread.scroller.notifyPositionChanged(page);
	}
}
