/*
 * Checks that ImageLoader keeps one load task per ImageView. Reloading the same position keeps the
 * running task, a new position cancels it, and only the current task's bitmap reaches the view. A
 * paused executor holds background work until the test runs it, and idling the main looper then
 * delivers the results.
 */
package com.torbeto.imageloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
	/**
	 * Reads the width of the shown bitmap, which the provider makes position plus one.
	 */
	static int shownWidth(ImageView view) {
		return ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth();
	}

	@Test
	public void keepsASameTaskCancelsAnotherAndShowsOnlyTheCurrentResult() {
		PausedExecutorService background = new PausedExecutorService();
		// From here on, background loads wait until runAll is called.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		// Each position's bitmap is as wide as the position plus one.
		BitmapProvider provider = position -> Bitmap.createBitmap(position + 1, 1, Bitmap.Config.ARGB_8888);

		ImageLoader.loadImage(provider, view, 0);
		BitmapLoadTask first = ImageLoader.getBitmapTask(view);
		ImageLoader.loadImage(provider, view, 0);
		assertSame(first, ImageLoader.getBitmapTask(view));
		assertFalse(first.isCancelled());

		ImageLoader.loadImage(provider, view, 1);
		BitmapLoadTask second = ImageLoader.getBitmapTask(view);
		assertTrue(first.isCancelled());
		assertEquals(1, second.position);
		background.runAll();
		// Delivers the position 1 result on the main thread, so the view shows width 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, shownWidth(view));

		// A cancelled task's late result is recycled, and a superseded task's is not shown.
		Bitmap late = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
		first.showBitmap(late);
		assertTrue(late.isRecycled());
		// This task never went through loadImage, so its width 3 bitmap is not shown.
		new BitmapLoadTask(provider, view, 2).showBitmap(Bitmap.createBitmap(3, 1, Bitmap.Config.ARGB_8888));
		assertEquals(2, shownWidth(view));
	}
}
