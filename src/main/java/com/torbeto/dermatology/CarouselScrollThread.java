/*
 * Runs the carousel's drawing loop on a daemon thread, carrying out commands from the scroller's
 * command queue on its surface. Three bitmap slots hold the previous, current and next images, and
 * offset is the index of the image in slot 1. goLeft and goRight ask the loader for the new edge
 * image, animate the slide, then rotate the slots once that bitmap arrives on the result queue.
 * Page notices and background clearing are posted to the scroller's handler rather than run here.
 */
package com.torbeto.dermatology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Scrolls the bitmap in the proper direction
 */
class CarouselScrollThread extends Thread {
	final CarouselImageScroller	scroller;

	public CarouselScrollThread(CarouselImageScroller scroller) {
		this.scroller = scroller;
		setDaemon(true);
	}

	/**
	 * Splits the surface at leftX: the last leftX pixels of the slot fill the left, and the next
	 * slot's start fills the rest; e.g. width 1000, leftX 300: source 700..1000 goes to 0..300,
	 * and source 0..700 goes to 300..1000.
	 */
	private void drawScrollingRight(int bitmapIndex, float leftX) {
		Canvas canvas = scroller.holder.lockCanvas();
		try {
			canvas.drawColor(Color.WHITE);
			Rect source = new Rect((int) (scroller.surfaceWidth - leftX), 0, scroller.surfaceWidth, scroller.surfaceHeight);
			RectF dest = new RectF(0, 0, leftX, scroller.surfaceHeight);
			canvas.drawBitmap(scroller.bitmaps[bitmapIndex], source, dest, null);
			source.set(0, 0, (int) (scroller.surfaceWidth - leftX), scroller.surfaceHeight);
			dest.set(leftX, 0, scroller.surfaceWidth, scroller.surfaceHeight);
			canvas.drawBitmap(scroller.bitmaps[bitmapIndex + 1], source, dest, null);
		} catch (Throwable e) {
			Logger.logError("Strange exception while drawScrollingRight", e);
		}
		unlockAndPost(canvas);
	}

	private void unlockAndPost(Canvas canvas) {
		try {
			scroller.holder.unlockCanvasAndPost(canvas);
		} catch (Throwable e) {
			Logger.logError("Strange exception when unlockCanvas", e);
		}
	}

	/**
	 * Same split as drawScrollingRight, pairing the slot before rightBitmapIndex on the left with
	 * rightBitmapIndex itself; width is how much of the left image shows.
	 */
	private void drawScrollingLeft(int rightBitmapIndex, float width) {
		Canvas canvas = scroller.holder.lockCanvas();
		try {
			canvas.drawColor(Color.WHITE);
			Rect source = new Rect((int) (scroller.surfaceWidth - width), 0, scroller.surfaceWidth, scroller.surfaceHeight);
			RectF dest = new RectF(0, 0, width, scroller.surfaceHeight);
			canvas.drawBitmap(scroller.bitmaps[rightBitmapIndex - 1], source, dest, null);
			source.set(0, 0, (int) (scroller.surfaceWidth - width), scroller.surfaceHeight);
			dest.set(width, 0, scroller.surfaceWidth, scroller.surfaceHeight);
			canvas.drawBitmap(scroller.bitmaps[rightBitmapIndex], source, dest, null);
		} catch (Throwable e) {
			Logger.logError("Strange exception while drawScrollingLeft", e);
		}
		unlockAndPost(canvas);
	}

	private void drawImage(int bitmapIndex) {
		Canvas canvas = scroller.holder.lockCanvas();
		try {
			canvas.drawColor(Color.WHITE);
			canvas.drawBitmap(scroller.bitmaps[bitmapIndex], 0, 0, null);
		} catch (Throwable e) {
			Logger.logError("Strange exception while drawImage", e);
		}
		unlockAndPost(canvas);
	}

	/**
	 * Redraws about every 16 ms (1000/60 in integer division), using the helper's current x as the
	 * split, until the helper reports that the scroll has finished.
	 */
	private void runScrollAnimation(boolean runningLeft) throws InterruptedException {
		while (true) {
			Thread.sleep(1000 / 60);
			if (scroller.scroller.computeScrollOffset()) {
				if (runningLeft)
					drawScrollingLeft(1, scroller.scroller.getCurrX());
				else drawScrollingRight(1, scroller.scroller.getCurrX());
			} else return;
		}
	}

	/*
	 * Assumes that the array's left position is properly filled
	 */
	private void goLeft(int currentLeftX) throws InterruptedException {
		// The thread that loads bitmaps needs to begin as early as possible
		scroller.bitmapRequests.add(scroller.wrapIndex(scroller.offset - 2));
		// Scroll the new picture into sight
		scroller.scroller.forceFinished(true);
		// The split grows from currentLeftX to the full width, so the previous image in slot 0
		// ends up covering the surface.
		scroller.scroller.startScroll(currentLeftX, 0, scroller.surfaceWidth - currentLeftX, 0, scroller.transitionDuration);
		runScrollAnimation(true);
		// Wait for the loader thread to deliver the next off-screen image
		Bitmap offScreenImage = scroller.bitmapResults.take();
		// The bitmap taken above lands in slot 0 after slot 2 is recycled and slots 1 and 0 shift
		// into 2 and 1.
		if (scroller.bitmaps[2] != null) scroller.bitmaps[2].recycle();
		scroller.bitmaps[2] = scroller.bitmaps[1];
		scroller.bitmaps[1] = scroller.bitmaps[0];
		scroller.bitmaps[0] = offScreenImage;
		scroller.offset = scroller.wrapIndex(scroller.offset - 1);
	}

	/*
	 * Assumes that the array's right position is properly filled
	 */
	private void goRight(int currentLeftX) throws InterruptedException {
		// The thread that loads bitmaps needs to begin as early as possible
		scroller.bitmapRequests.add(scroller.wrapIndex(scroller.offset + 2));

		// The scroller will handle the whole animation
		scroller.scroller.forceFinished(true);
		// The split runs from surfaceWidth+currentLeftX down to 0, so slot 2 ends up covering the
		// surface; e.g. width 1000 after a -300 drag starts at 700.
		scroller.scroller.startScroll(scroller.surfaceWidth + currentLeftX, 0, -(scroller.surfaceWidth + currentLeftX), 0, scroller.transitionDuration);
		runScrollAnimation(false);
		// Wait for the loader thread to deliver the next off-screen image
		Bitmap offScreenImage = scroller.bitmapResults.take();
		// Mirror of goLeft: slot 0 is recycled, the slots shift left, and the new image fills slot
		// 2.
		if (scroller.bitmaps[0] != null) scroller.bitmaps[0].recycle();
		scroller.bitmaps[0] = scroller.bitmaps[1];
		scroller.bitmaps[1] = scroller.bitmaps[2];
		scroller.bitmaps[2] = offScreenImage;
		scroller.offset = scroller.wrapIndex(scroller.offset + 1);
	}

	/**
	 * Replaces the bitmap in the given slot with the scroll image at the given
	 * index
	 */
	public void loadPage(int slot, int imageIndex) {
		if (scroller.bitmaps[slot] != null) scroller.bitmaps[slot].recycle();
		scroller.bitmaps[slot] = scroller.loadScrollImage(scroller.wrapIndex(imageIndex));
	}

	@Override
	public void run() {
		try {
			int iterations = 0;
			while (!isInterrupted()) {
				// While the surface is not ready, checks every 20 ms; after 101 failed checks,
				// about two seconds, it marks the surface ready and carries on.
				if (!scroller.surfaceReady) if (iterations++ > 100) scroller.surfaceReady = true;
				else {
					Thread.sleep(20);
					continue;
				}
				ScrollCommand command = scroller.commandQueue.take();
				// If we fell behind, skip queued commands up to the next
				// INITIAL_BITMAP
				ScrollCommand next = scroller.commandQueue.peek();
				// Drops commands until an INITIAL_BITMAP is next or the queue empties, so only the
				// latest one runs; e.g. GO_RIGHT, ABS_MOVE, GO_LEFT runs just GO_LEFT.
				while (next != null && next.action != ScrollAction.INITIAL_BITMAP) {
					command = scroller.commandQueue.take();
					next = scroller.commandQueue.peek();
				}
				switch (command.action) {
					case INITIAL_BITMAP:
						// A central image must be loaded for
						// starters.
						loadPage(1, 0);
						drawImage(1);
						loadPage(0, -1);
						loadPage(2, 1);
						scroller.offset = 0;
						scroller.handler.post(new PageNotifier(this, scroller.offset));
						break;
					case GO_RIGHT:
						scroller.handler.post(new PageNotifier(this, scroller.wrapIndex(scroller.offset + 1)));
						scroller.handler.post(new BackgroundClearer(this));
						goRight(command.position);
						break;
					case GO_LEFT:
						scroller.handler.post(new PageNotifier(this, scroller.wrapIndex(scroller.offset - 1)));
						scroller.handler.post(new BackgroundClearer(this));
						goLeft(command.position);
						break;
					case ABS_MOVE:
						scroller.handler.post(new BackgroundClearer(this));
						// A positive position shows that many pixels of the previous image; a
						// negative one splits at surfaceWidth+position to show the next image,
						// e.g. 1000 and -200 give 800.
						if (command.position > 0) drawScrollingLeft(1, command.position);
						else drawScrollingRight(1, scroller.surfaceWidth + command.position);
						break;
					case GO_BACK:
						scroller.handler.post(new BackgroundClearer(this));
						scroller.scroller.forceFinished(true);
						// A negative position scrolls the split from -position down to 0 with slot
						// 0 on the left; otherwise it runs from surfaceWidth-position up to
						// surfaceWidth.
						if (command.position < 0) {
							scroller.scroller.startScroll(-command.position, 0, command.position, 0, scroller.transitionDuration);
							runScrollAnimation(true);
						} else {
							scroller.scroller.startScroll(scroller.surfaceWidth - command.position, 0, command.position, 0, scroller.transitionDuration);
							runScrollAnimation(false);
						}
						break;
					case GOTO_POSITION:
						// Clear the background
						scroller.handler.post(new BackgroundClearer(this));
						// And also make sure this is the page the UI
						// shows
						scroller.handler.post(new PageNotifier(this, command.position));
						// Comparing offset with the target picks the direction: a lower target
						// enters through slot 0 from the left, and a higher one through slot 2.
						if (scroller.offset == command.position || scroller.bitmaps[1] == null) {
							loadPage(2, command.position);
							// Already there or nothing shown yet: scroll in from a blank page
							Bitmap initialImage = Bitmap.createBitmap(scroller.surfaceWidth, scroller.surfaceHeight, Bitmap.Config.ARGB_8888);
							scroller.bitmaps[1] = initialImage;
							goRight(0);
						} else if (scroller.offset > command.position) {
							loadPage(0, command.position);
							goLeft(0);
						} else {
							loadPage(2, command.position);
							goRight(0);
						}
						// goLeft and goRight moved offset by only one, so it is set to the target
						// and both neighbours are reloaded around it.
						scroller.offset = command.position;
						loadPage(0, command.position - 1);
						loadPage(2, command.position + 1);
						break;
				}
			}
		} catch (InterruptedException e) {
			// Interruption is the normal stop; any other throwable is logged and also ends the
			// thread.
			return;
		} catch (Throwable e) {
			Logger.logError("Strange exception in carousel thread", e);
		}
	}
}
