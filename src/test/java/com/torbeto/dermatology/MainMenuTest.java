/*
 * Robolectric tests of the main menu. The app is started through its own launcher intent, and the
 * carousel is driven with synthetic touches on a surface whose holder hands out a real canvas.
 * Because the carousel loads bitmaps and runs scroll commands on its own threads, each step is
 * followed by `settle`, which keeps advancing the main looper until a condition on the carousel's
 * fields holds. The checks cover the position indicator, the hint, a tap that opens the Exam Zone,
 * and pause and resume. The last test builds a carousel by hand to check index wrapping and which
 * queued commands run.
 */
package com.torbeto.dermatology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;


import com.torbeto.dermatology.about.AboutActivity;
import com.torbeto.dermatology.learningzone.LearningZoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = CanvasSurfaceShadow.class)
public class MainMenuTest {
	/**
	 * The launcher class is only known at run time, so the controller is cast through a wildcard.
	 * If the manifest's launcher is not `MainMenu`, nothing fails here; the cast fails later, when
	 * `get()` is assigned to a `MainMenu`.
	 */
	@SuppressWarnings("unchecked")
	static ActivityController<MainMenu> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// Going through the package manager means these tests start whatever the manifest declares
		// as the launcher, rather than naming the menu class directly.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return (ActivityController<MainMenu>) (ActivityController<?>) Robolectric.buildActivity(launcher, intent).setup();
	}

	/** Advances the clock and runs the main looper until the carousel threads have done their work. */
	static void settle(BooleanSupplier done) throws InterruptedException {
		// The loop runs at most 500 rounds. Each round moves the looper clock 50 ms and sleeps 10
		// ms of real time so the carousel threads get to run, which caps the wait at about 25 s of
		// looper time. If `done` never becomes true, the loop ends quietly and the assertions
		// after it fail instead.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		// One last idle delivers anything the threads posted during the final round.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Reads which drawable resource the position indicator was last built from.
	 */
	static int indicator(MainMenu menu) {
		ImageView view = menu.findViewById(R.id.carouselImageScrollerPosition);
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	static void touch(View view, int action, float x, long time) {
		// The arguments are down time 0, the given event time, the action, x and a fixed y of 100.
		// The event is passed straight to `onTouchEvent`, skipping dispatch, and is recycled
		// afterwards.
		MotionEvent event = MotionEvent.obtain(0, time, action, x, 100, 0);
		view.onTouchEvent(event);
		event.recycle();
	}

	/** A slow drag, so that it is no fling: only the distance counts. */
	static void swipe(CarouselImageScroller carousel, float fromX, float toX) {
		// Each step is 2000 ms apart, so a 300 px drag moves at only 0.15 px/ms.
		touch(carousel, MotionEvent.ACTION_DOWN, fromX, 0);
		touch(carousel, MotionEvent.ACTION_MOVE, toX, 2000);
		touch(carousel, MotionEvent.ACTION_UP, toX, 4000);
	}

	@Test
	public void launcherStartsMainMenuWithCarouselIndicatorAndHint() throws Exception {
		MainMenu menu = launch().get();
		assertEquals(View.VISIBLE, menu.findViewById(R.id.carouselImageScroller).getVisibility());
		assertEquals(R.drawable.main_menu_position_1, indicator(menu));
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ammTextScroller).getVisibility());
	}

	@Test
	public void carouselSwipesTapsAndComesBackAfterPause() throws Exception {
		ActivityController<MainMenu> controller = launch();
		MainMenu menu = controller.get();
		CarouselImageScroller carousel = menu.findViewById(R.id.carouselImageScroller);
		CanvasSurfaceShadow surface = Shadow.extract(carousel);
		// The carousel does nothing until its surface reports a size. Here that is 480x320, and
		// `bitmaps[2]` being filled shows the loader has run.
		surface.getCanvasHolder().emitSurfaceChanged(0, 480, 320);
		settle(() -> carousel.bitmaps[2] != null);
		assertEquals(R.drawable.main_menu_position_1, indicator(menu));
		View hint = menu.findViewById(R.id.ammTextScroller);
		assertEquals(View.VISIBLE, hint.getVisibility());

		// Dragging from 400 to 100 moves one image to the left, giving offset 1. The hint goes
		// once the carousel has moved.
		swipe(carousel, 400, 100);
		settle(() -> carousel.offset == 1);
		assertEquals(R.drawable.main_menu_position_2, indicator(menu));
		assertEquals(View.GONE, hint.getVisibility());

		// From offset 1 a rightward drag goes back to 0. A second one wraps past the start to 2,
		// since there are three images.
		swipe(carousel, 100, 400);
		settle(() -> carousel.offset == 0);
		assertEquals(R.drawable.main_menu_position_1, indicator(menu));
		swipe(carousel, 100, 400);
		settle(() -> carousel.offset == 2);
		assertEquals(R.drawable.main_menu_position_3, indicator(menu));

		// A down and an up at the same x 50 ms apart count as a tap. At offset 2 the tap starts
		// `ExamZoneActivity`.
		touch(carousel, MotionEvent.ACTION_DOWN, 200, 0);
		touch(carousel, MotionEvent.ACTION_UP, 200, 50);
		assertEquals(ExamZoneActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		// The queue is drained before pausing so that no command is still running when the surface
		// goes.
		settle(() -> carousel.commandQueue.isEmpty());

		// Pausing drops the loaded bitmaps. Resuming loads them again and keeps position 2 rather
		// than starting over at 0.
		controller.pause();
		assertNull(carousel.bitmaps[1]);
		controller.resume();
		settle(() -> carousel.offset == 2 && carousel.bitmaps[0] != null);
		assertEquals(2, carousel.getCurrentImagePosition());
		assertEquals(R.drawable.main_menu_position_3, indicator(menu));
		controller.pause().stop().destroy();
	}

	@Test
	public void carouselWrapsIndexesAndRunsOnlyTheLastCommandBeforeInitialBitmap() throws Exception {
		// No layout and no surface exist here, so each field that the surface callbacks would set
		// is assigned by hand.
		CarouselImageScroller carousel = new CarouselImageScroller(RuntimeEnvironment.getApplication());
		carousel.setImageResourceIds(new int[] { R.drawable.main_menu_about, R.drawable.main_menu_learning_zone, R.drawable.main_menu_exam_zone });
		// With three images, -1 wraps to 2 and 4 wraps to 1 (4 mod 3).
		assertEquals(2, carousel.wrapIndex(-1));
		assertEquals(1, carousel.wrapIndex(4));

		List<Integer> pages = new ArrayList<>();
		carousel.setOnImageChangedListener(new CarouselCallback() {
			public void onPageSelected(int position) { pages.add(position); }
			public void onCarouselTouched() { }
		});
		carousel.handler = new Handler(Looper.getMainLooper());
		carousel.surfaceReady = true;
		carousel.surfaceWidth = 480;
		carousel.surfaceHeight = 320;
		carousel.transitionDuration = 500;
		carousel.bitmaps = new Bitmap[3];
		carousel.bitmapRequests = new LinkedBlockingQueue<>();
		carousel.bitmapResults = new LinkedBlockingQueue<>();
		carousel.commandQueue = new LinkedBlockingQueue<>();
		// All three commands are queued before either thread starts, so the scroll thread finds
		// them waiting together.
		carousel.commandQueue.add(new ScrollCommand(carousel, ScrollAction.GO_RIGHT, 0));
		carousel.commandQueue.add(new ScrollCommand(carousel, ScrollAction.GO_LEFT, 0));
		carousel.commandQueue.add(new ScrollCommand(carousel, ScrollAction.INITIAL_BITMAP, 0));
		Thread loader = new BitmapLoaderThread(carousel), scroll = new CarouselScrollThread(carousel);
		loader.start();
		scroll.start();
		// Waits until two page changes have been reported.
		settle(() -> pages.size() >= 2);
		// GO_RIGHT is skipped; GO_LEFT reports page 2, then INITIAL_BITMAP page 0.
		assertEquals(List.of(2, 0), pages);
		// Both threads are interrupted so they do not outlive the test.
		scroll.interrupt();
		loader.interrupt();
	}
}
