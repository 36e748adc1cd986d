/*
 * Daemon worker: takes image indices from the scroller's request queue, loads each index after
 * wrapping it, and queues any non-null bitmap as a result until it is interrupted.
 */
package com.torbeto.dermatology;

import android.graphics.Bitmap;

class BitmapLoaderThread extends Thread {
	final CarouselImageScroller				scroller;

	public BitmapLoaderThread(CarouselImageScroller scroller) {
		this.scroller = scroller;
		setDaemon(true);
	}

	@Override
	public void run() {
		try {
			while (true) {
				int imageIndex = scroller.bitmapRequests.take();
				Bitmap bitmap = scroller.loadScrollImage(scroller.wrapIndex(imageIndex));
				if (bitmap != null) scroller.bitmapResults.add(bitmap);
			}
		} catch (InterruptedException e) {

		}
	}
}
