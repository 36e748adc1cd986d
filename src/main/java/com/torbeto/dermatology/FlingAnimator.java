package com.torbeto.dermatology;

import android.os.SystemClock;

/** Performs the fling animation of the image */
class FlingAnimator implements Runnable {
	final PanZoomImage	image;

	FlingAnimator(PanZoomImage image) {
		this.image = image;
	}

	@Override
	public void run() {
		long currentTime = SystemClock.elapsedRealtime();
		/* Number of seconds since the last animation step */
		float timeElapsed = (currentTime - image.flingStartTime) / 1000f;
		// This is the time since the previous step, or since startFling for the first step.
		// Example: 600 px/s over 16ms moves about 9.6px.
		float dX = image.velocityX * timeElapsed, dY = timeElapsed * image.velocityY;
		image.offsetX -= dX;
		image.offsetY -= dY;
		image.clampOffsets();
		// Speed drops 20% per step. After 10 steps about 11% remains.
		image.velocityX *= 0.8f;
		image.velocityY *= 0.8f;
		// The step that stops the fling moves the offsets without redrawing.
		if (image.isMoving()) {
			image.drawFrame();
			image.flingStartTime = currentTime;
			image.postDelayed(this, 1000 / 60);
		}
	}
}
