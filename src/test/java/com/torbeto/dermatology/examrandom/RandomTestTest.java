/*
 * Robolectric tests of the randomised exam. The chooser shows one row per `Topic`; toggling a row
 * updates the selected-count label, and Start passes the chosen topics on to
 * `RandomTestQAActivity`. That activity steps through shuffled questions with Previous and Next,
 * and swaps to an answer fragment and back. Other checks cover that the loader keeps only flagged
 * topics, that Start without a topic does nothing, and that recreating the activity keeps both the
 * question order and the current question.
 */
package com.torbeto.dermatology.examrandom;

import static com.torbeto.dermatology.Screens.top;
import static com.torbeto.dermatology.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class RandomTestTest {
	/**
	 * This relies on the rows being added in enum order, so that a row's index equals its topic's
	 * ordinal.
	 */
	static View toggle(RandomTestChooserActivity chooser, Topic topic) {
		ViewGroup rows = chooser.findViewById(R.id.activityRandomTestContainer);
		return rows.getChildAt(topic.ordinal()).findViewById(R.id.rtrToggle);
	}

	@Test
	public void choosesTopicsThenStepsThroughShuffledQuestionsAndAnswers() {
		RandomTestChooserActivity chooser = Robolectric.setupActivity(RandomTestChooserActivity.class);
		ViewGroup rows = chooser.findViewById(R.id.activityRandomTestContainer);
		assertEquals(Topic.values().length, rows.getChildCount());
		assertEquals("Emergency Dermatology", text(rows.getChildAt(1), R.id.rtrTopicName));
		assertNotNull(((ImageView) rows.getChildAt(1).findViewById(R.id.rtrColor)).getDrawable());
		toggle(chooser, Topic.SKIN_CANCER).performClick();
		toggle(chooser, Topic.MANAGEMENT).performClick();
		assertEquals("29 questions selected", chooser.selectedCountView.getText().toString());

		chooser.findViewById(R.id.activityRandomTestStartTest).performClick();
		Intent intent = shadowOf(chooser).getNextStartedActivity();
		// The intent the chooser started is handed to `buildActivity`, so the test activity gets
		// exactly the chooser's extras.
		RandomTestQAActivity test = Robolectric.buildActivity(RandomTestQAActivity.class, intent).setup().get();
		// Three Skin Cancer and two Management questions in the sample plists.
		View page = top(test).getView();
		assertEquals("1 of 5 Questions", text(page, R.id.frtqQuestionNumber));
		View previous = page.findViewById(R.id.frtqPrevious), next = page.findViewById(R.id.frtqNext);
		// Previous is disabled on the first question and Next on the last.
		assertFalse(previous.isEnabled());
		// Four clicks from question 1 reach question 5.
		for (int i = 0; i < 4; i++) next.performClick();
		assertEquals("5 of 5 Questions", text(page, R.id.frtqQuestionNumber));
		assertFalse(next.isEnabled());
		previous.performClick();
		assertEquals("4 of 5 Questions", text(page, R.id.frtqQuestionNumber));
		assertTrue(next.isEnabled() && previous.isEnabled());
		// Index 3 is the fourth question, the one on screen after stepping back once.
		TestQuestion shown = test.getQuestions()[3];
		assertEquals(shown.getQuestion(), text(page, R.id.frtqQuestion));

		// The answer button puts the answer fragment on top. Its back button returns to the same
		// question, still 4 of 5.
		page.findViewById(R.id.frtqAnswer).performClick();
		View answer = top(test).getView();
		assertEquals(shown.getAnswer(), text(answer, R.id.frtaAnswer));
		answer.findViewById(R.id.frtaBackToQuestion).performClick();
		page = top(test).getView();
		assertEquals("4 of 5 Questions", text(page, R.id.frtqQuestionNumber));
		assertEquals(shown.getQuestion(), text(page, R.id.frtqQuestion));
	}

	@Test
	public void loaderTakesOnlyFlaggedTopicsAndTheCountFallsWhenOneIsOff() {
		// There is one flag per topic, indexed by ordinal, and only Practical Skills is set.
		boolean[] flags = new boolean[Topic.values().length];
		flags[Topic.PRACTICAL_SKILLS.ordinal()] = true;
		Set<String> questions = new HashSet<>();
		// The questions are collected into a set so the shuffled order does not matter.
		for (TestQuestion question : QuestionLoader.loadQuestions(RuntimeEnvironment.getApplication(), flags)) {
			questions.add(question.getQuestion());
		}
		assertEquals(Set.of("What does a punch biopsy take?", "What does dermoscopy look at?"), questions);

		RandomTestChooserActivity chooser = Robolectric.setupActivity(RandomTestChooserActivity.class);
		toggle(chooser, Topic.SKIN_CANCER).performClick();
		toggle(chooser, Topic.PRACTICAL_SKILLS).performClick();
		// A second toggle turns Skin Cancer off again, clearing its flag and lowering the count.
		toggle(chooser, Topic.SKIN_CANCER).performClick();
		assertEquals("5 questions selected", chooser.selectedCountView.getText().toString());
		assertFalse(chooser.topicSelected[Topic.SKIN_CANCER.ordinal()]);
	}

	@Test
	public void startNeedsATopicAndATurnedTestKeepsItsQuestions() {
		RandomTestChooserActivity chooser = Robolectric.setupActivity(RandomTestChooserActivity.class);
		// With no topic selected, Start launches nothing.
		chooser.findViewById(R.id.activityRandomTestStartTest).performClick();
		assertNull(shadowOf(chooser).getNextStartedActivity());

		toggle(chooser, Topic.SKIN_CANCER).performClick();
		chooser.findViewById(R.id.activityRandomTestStartTest).performClick();
		// Skin Cancer alone gives three questions.
		ActivityController<RandomTestQAActivity> controller = Robolectric.buildActivity(RandomTestQAActivity.class, shadowOf(chooser).getNextStartedActivity()).setup();
		List<TestQuestion> order = List.of(controller.get().getQuestions());
		top(controller.get()).getView().findViewById(R.id.frtqNext).performClick();
		// `recreate` tears the activity down and builds it again, as on a configuration change.
		// The question order and the current question (2 of 3) both survive.
		controller.recreate();
		RandomTestQAActivity test = controller.get();
		assertEquals(order, List.of(test.getQuestions()));
		View page = top(test).getView();
		assertEquals("2 of 3 Questions", text(page, R.id.frtqQuestionNumber));
		assertEquals(order.get(1).getQuestion(), text(page, R.id.frtqQuestion));
	}
}
