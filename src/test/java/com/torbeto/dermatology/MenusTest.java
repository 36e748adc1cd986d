/*
 * Robolectric tests of two menus. One checks that each About cell, and each Exam Zone button,
 * starts the expected activity or intent. `click` performs the click and takes the intent the
 * activity started from its shadow. The About intents for the text and image pages are then fed
 * back into `buildActivity` to check the page they open.
 */
package com.torbeto.dermatology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.dermatology.about.AboutActivity;
import com.torbeto.dermatology.about.ImageShower;
import com.torbeto.dermatology.about.TextShower;
import com.torbeto.dermatology.exampicturequiz.PictureQuizActivity;
import com.torbeto.dermatology.examrandom.RandomTestChooserActivity;
import com.torbeto.dermatology.examscenarios.ScenariosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenusTest {
	/**
	 * Each call consumes the next started intent. It returns null if the click started nothing.
	 */
	static Intent click(Activity activity, android.view.View view) {
		view.performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aboutCellsOpenTheirPages() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		ViewGroup table = about.findViewById(R.id.activityAboutTable);
		// The six cells are read by index. Cells 0, 1 and 5 open text pages, 2 opens an image, 3 a
		// web page, and 4 an email chooser.
		assertEquals(6, table.getChildCount());
		assertEquals("How to use this application", ((TextView) table.getChildAt(2).findViewById(R.id.listCellText)).getText().toString());
		ImageView square = table.getChildAt(5).findViewById(R.id.listCellColourSquare);
		assertEquals(R.drawable.about_colour_6, shadowOf(square.getDrawable()).getCreatedFromResId());

		// The three arrays are parallel: entry i of each belongs to the same cell.
		int[] keys = { 0, 1, 5 };
		String[] titles = { "Preface", "Foreword", "Terms of use" };
		int[] texts = { R.string.about_text_0, R.string.about_text_1, R.string.about_text_5 };
		for (int i = 0; i < keys.length; i++) {
			Intent intent = click(about, table.getChildAt(keys[i]));
			assertEquals(TextShower.class.getName(), intent.getComponent().getClassName());
			// The page's title and body come from the extras of the intent the About screen built.
			TextShower shower = Robolectric.buildActivity(TextShower.class, intent).setup().get();
			assertEquals(titles[i], ((TextView) shower.findViewById(R.id.aboutTextTitle)).getText().toString());
			assertEquals(about.getString(texts[i]), ((TextView) shower.findViewById(R.id.aboutTextBody)).getText().toString());
		}

		Intent intent = click(about, table.getChildAt(2));
		assertEquals(ImageShower.class.getName(), intent.getComponent().getClassName());
		ImageShower image = Robolectric.buildActivity(ImageShower.class, intent).setup().get();
		// The image page's view is the first child of the content frame.
		ViewGroup content = image.findViewById(android.R.id.content);
		assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());

		intent = click(about, table.getChildAt(3));
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.parse("http://www.dermatology-association.example"), intent.getData());

		intent = click(about, table.getChildAt(4));
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		// The chooser carries the real `SENDTO` intent as its `EXTRA_INTENT` extra.
		Intent email = intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, email.getAction());
		assertEquals(Uri.parse("mailto:app-support@support.example"), email.getData());
		assertEquals("Technical support for dermatology", email.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void examZoneButtonsOpenTheirSections() {
		ExamZoneActivity exam = Robolectric.setupActivity(ExamZoneActivity.class);
		// The button ids and the target classes are matched by index.
		int[] buttons = { R.id.examZoneScenarios, R.id.examZonePictureQuiz, R.id.examZoneRandomisedQuestions };
		Class<?>[] targets = { ScenariosActivity.class, PictureQuizActivity.class, RandomTestChooserActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			assertEquals(targets[i].getName(), click(exam, exam.findViewById(buttons[i])).getComponent().getClassName());
		}
	}
}
