/*
 * One queued request for the carousel drawing thread: an action, plus a position whose meaning
 * depends on that action.
 */
package com.torbeto.dermatology;

/**
 * A thread operation
 */
class ScrollCommand {
	final CarouselImageScroller	scroller;
	ScrollAction								action;
	int													position;

	public ScrollCommand(CarouselImageScroller scroller, ScrollAction action, int position) {
		this.scroller = scroller;
		this.action = action;
		this.position = position;
	}
}
