/*
 * Lets outside code pause, resume or stop a scroller through its thread methods; building a
 * controller also marks that scroller as connected.
 */
package com.torbeto.dermatology;

/**
 * Allows controlling the {@link CarouselImageScroller} to some degree
 */
public class CarouselController {
	final CarouselImageScroller scroller;
	public CarouselController(CarouselImageScroller scroller) {
		this.scroller = scroller;
		scroller.connected = true;
	}
	
	public void pauseScrolling() {
		scroller.stopThreads();
	}
	
	public void resumeScrolling() {
		scroller.resume();
	}
	
	public void stopScrolling(){
		scroller.release();
	}
}
