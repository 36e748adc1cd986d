package com.torbeto.dermatology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PanZoomImageTest {
	static float scale(PanZoomImage image) {
		return ReflectionHelpers.<Float>getField(image, "scale");
	}

	static void touch(PanZoomImage image, int action, long time, float... xs) {
		touchWithIds(image, 0, action, time, xs);
	}

	/** Pointer ids count up from firstId. */
	static void touchWithIds(PanZoomImage image, int firstId, int action, long time, float... xs) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = firstId + i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = 100;
		}
		image.onTouchEvent(MotionEvent.obtain(0, time, action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}

	/** A view on screen with the sample image, 400x300, set. */
	static PanZoomImage showSample() throws Exception {
		Activity host = Robolectric.setupActivity(Activity.class);
		PanZoomImage image = new PanZoomImage(host);
		host.setContentView(image);
		image.setBitmap(host.getAssets().open("LearningZoneImages/Melanoma.png"));
		return image;
	}

	static void pinch(PanZoomImage image, float startDistance, float endDistance) {
		touch(image, MotionEvent.ACTION_DOWN, 0, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 100 + startDistance);
		touch(image, MotionEvent.ACTION_MOVE, 10, 100, 100 + endDistance);
		touch(image, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 100, 100 + endDistance);
		touch(image, MotionEvent.ACTION_UP, 30, 100);
	}

	@Test
	public void fitsPansZoomsWithinItsLimitsAndFlings() throws Exception {
		PanZoomImage image = showSample();
		// A 400x300 image in a 480x320 view fits by height and is centred across.
		image.surfaceChanged(image.getHolder(), 0, 480, 320);
		assertEquals(320f / 300, scale(image), 1e-4);
		assertEquals(25, image.offsetX, 1e-3);
		assertEquals(0, image.offsetY, 1e-3);
		image.offsetX = 300;
		image.clampOffsets();
		assertEquals(25, image.offsetX, 1e-3);

		// Zooming in stops at maxScale: 480 / 400 is below 2, so 2 with the 20% margin.
		pinch(image, 10, 1000);
		assertEquals(2.4f, scale(image), 1e-4);
		assertEquals(0, image.offsetX, 1e-3);
		// Zooming out stops at minScale, 100% for an image that fits at more than that.
		pinch(image, 1000, 10);
		pinch(image, 1000, 10);
		assertEquals(1f, scale(image), 1e-4);
		pinch(image, 10, 1000);

		// A drag pans in bitmap pixels; the edge stops it at -(400 - 480 / 2.4).
		touch(image, MotionEvent.ACTION_DOWN, 0, 300);
		touch(image, MotionEvent.ACTION_MOVE, 1000, 180);
		assertEquals(-50, image.offsetX, 1e-3);
		touch(image, MotionEvent.ACTION_MOVE, 2000, -1000);
		assertEquals(-200, image.offsetX, 1e-3);
		touch(image, MotionEvent.ACTION_UP, 3000, -1000);

		// A quick flick keeps moving the image after the finger lifts.
		touch(image, MotionEvent.ACTION_DOWN, 4000, 100);
		touch(image, MotionEvent.ACTION_MOVE, 4010, 130);
		touch(image, MotionEvent.ACTION_UP, 4020, 160);
		float lifted = image.offsetX;
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(image.offsetX > lifted);
		assertTrue(image.offsetX <= 0);
	}

	@Test
	public void refitsWhenTheSurfaceComesBackAndIgnoresAPinchWithoutItsFirstFinger() throws Exception {
		PanZoomImage image = showSample();
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) image.getHolder();
		holder.emitSurfaceChanged(0, 480, 320);
		// Sent to the background and back, turned: the 400x300 image now fits by width.
		image.surfaceDestroyed(holder);
		holder.emitSurfaceChanged(0, 320, 480);
		assertEquals(0.8f, scale(image), 1e-4);

		// The first finger lifts mid-pinch; a new finger then comes down beside the second.
		touch(image, MotionEvent.ACTION_DOWN, 0, 100);
		touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 200);
		touch(image, MotionEvent.ACTION_POINTER_UP, 10, 100, 200);
		touchWithIds(image, 1, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 20, 200, 300);
		touchWithIds(image, 1, MotionEvent.ACTION_MOVE, 30, 200, 900);
		assertEquals(0.8f, scale(image), 1e-4);
	}
}
