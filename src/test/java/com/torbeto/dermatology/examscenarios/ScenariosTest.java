/*
 * Robolectric tests of the case scenarios. The list fragment shows one row per case from
 * `ScenarioStore`, which is static state unloaded when the activity is destroyed. A row opens a
 * detail fragment holding the image, the description and one question/answer view per question.
 * Clicking a question slides its answer in; clicking again slides it out, and the answer is set to
 * GONE only when that animation ends. The second test reads one scenario's image path and its
 * questions and answers straight from the store.
 */
package com.torbeto.dermatology.examscenarios;

import static com.torbeto.dermatology.Screens.top;
import static com.torbeto.dermatology.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torbeto.dermatology.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ScenariosTest {
	@Test
	public void listsCasesOpensOneAndTogglesItsAnswers() {
		// Unloading first makes the activity load the store itself.
		ScenarioStore.unload();
		ActivityController<ScenariosActivity> controller = Robolectric.buildActivity(ScenariosActivity.class).setup();
		ScenariosActivity activity = controller.get();
		Fragment list = top(activity);
		assertEquals("Case Scenarios Browser", text(list.getView(), R.id.fragScenariosTitle));
		ViewGroup cases = list.getView().findViewById(R.id.fragScenariosContainer);
		assertEquals(3, cases.getChildCount());
		assertEquals("A changing mole", text(cases.getChildAt(1), R.id.listCellText));
		assertNotNull(((ImageView) cases.getChildAt(1).findViewById(R.id.listCellColourSquare)).getDrawable());
		// The last row gets the bottom-cell background.
		assertEquals(R.drawable.list_cell_bottom_selector, shadowOf(cases.getChildAt(2).getBackground()).getCreatedFromResId());

		cases.getChildAt(1).performClick();
		Fragment detail = top(activity);
		assertTrue(detail instanceof ScenarioDetailFragment);
		View page = detail.getView();
		assertEquals("A changing mole", text(page, R.id.fragScenariosTitle));
		assertTrue(text(page, R.id.fragScenariosDescription).startsWith("A 50-year-old man"));
		ViewGroup inner = page.findViewById(R.id.fragScenariosContainer);
		// The image and the description, then three questions.
		assertEquals(5, inner.getChildCount());
		View qa = inner.getChildAt(2);
		View question = qa.findViewById(R.id.scenarioQuestion);
		View answer = qa.findViewById(R.id.scenarioAnswer);
		assertEquals("The ABCDE rule.", text(qa, R.id.scenarioAnswer));
		assertEquals(View.GONE, answer.getVisibility());

		// The first click shows the answer at once. The looper is then run for a second so the
		// slide-in can finish before the next click.
		question.performClick();
		assertEquals(View.VISIBLE, answer.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The second click starts the slide-out. The answer stays visible until the end listener
		// hides it.
		question.performClick();
		// The answer stays while it slides out, and is gone when the slide-out ends.
		assertEquals(View.VISIBLE, answer.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, answer.getVisibility());

		activity.onBackPressed();
		assertEquals(list, top(activity));
		// Back pops the detail, leaving no back stack entries.
		assertEquals(0, activity.getSupportFragmentManager().getBackStackEntryCount());
		controller.pause().stop().destroy();
		// Destroying the activity unloads the store.
		assertFalse(ScenarioStore.isLoaded());
	}

	@Test
	public void scenarioReadsItsQuestionsAndAnswersInOrder() {
		ScenarioStore.unload();
		ScenarioStore.load(RuntimeEnvironment.getApplication());
		Scenario scenario = ScenarioStore.getAll()[1];
		assertEquals("ExamZoneScenarios/Case2.png", scenario.getImagePath());
		// `qa[0]` holds the questions and `qa[1]` the answers, matched by index.
		String[][] qa = scenario.getQuestionsAndAnswers();
		assertArrayEquals(new String[] { "Which rule helps assess it?", "What is the next step?", "What sets the prognosis?" }, qa[0]);
		assertArrayEquals(new String[] { "The ABCDE rule.", "Urgent referral for excision.", "The Breslow thickness." }, qa[1]);
		ScenarioStore.unload();
	}
}
