/*
 * Robolectric tests of the picture quiz. The list screen's thumbnails are decoded by an AsyncTask
 * whose executor is held paused, so the list can be seen before and after decoding. A row leads to
 * the question screen; its image opens a pan-zoom fragment and its button opens the answer, and
 * back presses unwind them in turn. `PictureQuizData` is static state: it is released when the
 * activity is destroyed and is set up or released around each test. The adapter test checks that
 * landscape and portrait sources come out the same size.
 */
package com.torbeto.dermatology.exampicturequiz;

import static com.torbeto.dermatology.Screens.top;
import static com.torbeto.dermatology.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.torbeto.dermatology.PanZoomFragment;
import com.torbeto.dermatology.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PictureQuizTest {
	static Bitmap thumbnail(View row) {
		return ((BitmapDrawable) ((ImageView) row.findViewById(R.id.listCellColourSquare)).getDrawable()).getBitmap();
	}

	@Test
	public void listsQuestionsThenShowsQuestionImageZoomAndAnswer() {
		// Releasing first makes the activity load the data itself, whatever ran before.
		PictureQuizData.release();
		PausedExecutorService background = new PausedExecutorService();
		// With this executor, AsyncTask work waits until `runAll`, so the thumbnails can be seen
		// still empty.
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<PictureQuizActivity> controller = Robolectric.buildActivity(PictureQuizActivity.class).setup();
		PictureQuizActivity activity = controller.get();
		Fragment list = top(activity);
		ListView rows = list.getView().findViewById(android.R.id.list);
		assertEquals(3, rows.getChildCount());
		assertEquals("Question 2", text(rows.getChildAt(1), R.id.listCellText));
		assertEquals(null, thumbnail(rows.getChildAt(1)));
		// `runAll` does the decoding, and `idle` then delivers the results posted back to the main
		// thread.
		background.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// The portrait image is turned to landscape.
		Bitmap turned = thumbnail(rows.getChildAt(1));
		assertTrue(turned.getWidth() > turned.getHeight());

		rows.getChildAt(1).performClick();
		Fragment question = top(activity);
		assertEquals("Question 2", text(question.getView(), R.id.pqqTitle));
		assertEquals("What is this golden crusted lesion?", text(question.getView(), R.id.pqqQuestion));
		View image = question.getView().findViewById(R.id.pqqImage);
		// The bitmap is read from the view's private field by reflection.
		Bitmap full = ReflectionHelpers.getField(image, "bitmap");
		assertTrue(full.getWidth() > full.getHeight());
		// The image is drawn through the rounded outline before it is turned.
		assertTrue(shadowOf(full).getDescription().contains("Path"));

		// The click pushes a `PanZoomFragment`. Back then returns to the very same question
		// fragment instance.
		image.performClick();
		assertTrue(top(activity) instanceof PanZoomFragment);
		activity.onBackPressed();
		assertEquals(question, top(activity));

		question.getView().findViewById(R.id.pqqAnswerButton).performClick();
		assertEquals("Impetigo.", text(top(activity).getView(), R.id.pqaBody));
		// The first back leaves the answer, and the second returns to the list.
		activity.onBackPressed();
		assertEquals(question, top(activity));
		activity.onBackPressed();
		assertEquals(list, top(activity));
		controller.pause().stop().destroy();
		// Destroying the activity releases the quiz data.
		assertFalse(PictureQuizData.isLoaded());
	}

	@Test
	public void adapterTurnsOnlyPortraitImages() {
		PictureQuizData.load(RuntimeEnvironment.getApplication());
		PictureQuizAdapter adapter = new PictureQuizAdapter(RuntimeEnvironment.getApplication(), PictureQuizData.getItems());
		// Source 0 is landscape and source 1 portrait, yet both come out 200x150.
		Bitmap landscape = adapter.getBitmap(0), portrait = adapter.getBitmap(1);
		assertEquals(200, landscape.getWidth());
		assertEquals(150, landscape.getHeight());
		assertEquals(200, portrait.getWidth());
		assertEquals(150, portrait.getHeight());
		// Released so later tests start without data.
		PictureQuizData.release();
	}
}
