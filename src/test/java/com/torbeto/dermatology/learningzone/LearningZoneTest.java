/*
 * Robolectric tests of the Learning Zone. If `ZoneStore` is empty, the activity shows a dialog and
 * loads the store on a paused AsyncTask. Only after that does the top menu appear, and from it
 * sections, detail pages and a pan-zoom image are reached by clicking cells. The store is static
 * and is unloaded when the activity is destroyed; if it is already loaded, the menu appears at
 * once. Other checks cover that a recreated activity keeps the open section, and that the store's
 * comma-separated paths give each item's cell type and background.
 */
package com.torbeto.dermatology.learningzone;

import static com.torbeto.dermatology.Screens.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.dermatology.PanZoomFragment;
import com.torbeto.dermatology.PanZoomImage;
import com.torbeto.dermatology.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LearningZoneTest {
	/** support-v4 wraps a fragment's own view in a frame of its own. */
	static View root(Fragment fragment) {
		return ((ViewGroup) fragment.getView()).getChildAt(0);
	}

	/**
	 * The cells are found by id inside the fragment's view, not by position.
	 */
	static ViewGroup cells(Fragment fragment) {
		return (ViewGroup) fragment.getView().findViewById(R.id.fragLearningInnerContainer);
	}

	static String title(Fragment fragment) {
		return ((TextView) fragment.getView().findViewById(R.id.fragLearningZoneTitle)).getText().toString();
	}

	@Test
	public void loadsInTheBackgroundThenBrowsesDownToThePanZoomImage() {
		// With the store unloaded and AsyncTask work held, the activity shows its dialog and adds
		// no fragment yet.
		ZoneStore.unload();
		PausedExecutorService background = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(background);
		ActivityController<LearningZoneActivity> controller = Robolectric.buildActivity(LearningZoneActivity.class).setup();
		LearningZoneActivity activity = controller.get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNull(top(activity));

		// Running the held work finishes loading, which dismisses the dialog and adds the menu
		// fragment.
		background.runAll();
		Fragment menu = top(activity);
		assertFalse(dialog.isShowing());
		// The background is read from the fragment's own root, inside the wrapper frame.
		assertEquals(R.drawable.background_learning_zone_main_menu, shadowOf(root(menu).getBackground()).getCreatedFromResId());
		assertEquals("Learning Zone", title(menu));
		// One spacer, then the ten sections with their icons.
		assertEquals(11, cells(menu).getChildCount());
		// Index 10 is the last of the ten sections.
		assertNotNull(((ImageView) cells(menu).getChildAt(10).findViewById(R.id.listCellColourSquare)).getDrawable());

		// After the spacer at 0, child 6 is the sixth section.
		cells(menu).getChildAt(6).performClick();
		Fragment cancer = top(activity);
		assertEquals("Skin Cancer", title(cancer));
		assertEquals(R.drawable.lzb_skincancer, shadowOf(root(cancer).getBackground()).getCreatedFromResId());

		// The Skin Cancer list also starts with a spacer, so 1 + 3 is its fourth item.
		cells(cancer).getChildAt(1 + 3).performClick();
		Fragment melanoma = top(activity);
		assertEquals("Melanoma", title(melanoma));
		// A detail page's background is a solid colour rather than a drawable.
		assertEquals(0xFFe0ffd0, ((ColorDrawable) root(melanoma).getBackground()).getColor());
		View text = cells(melanoma).getChildAt(1);
		assertEquals("ABCDE rule", ((TextView) text.findViewById(R.id.detailTextHeader)).getText().toString());
		assertEquals("Asymmetry, Border, Colour, Diameter, Evolution.", ((TextView) text.findViewById(R.id.detailTextMain)).getText().toString());
		// Clicking a text cell opens nothing; the same fragment stays on top.
		text.performClick();
		assertEquals(melanoma, top(activity));

		// Child 2 is the image cell, which opens the pan-zoom fragment.
		cells(melanoma).getChildAt(2).performClick();
		PanZoomFragment zoom = (PanZoomFragment) top(activity);
		PanZoomImage image = (PanZoomImage) zoom.getView().findViewById(R.id.panZoomImage);
		// The surface callback is called directly, since nothing gives the view a surface here.
		image.surfaceChanged(image.getHolder(), 0, 480, 320);
		// The decoded image is drawn through the rounded outline.
		Bitmap shown = ReflectionHelpers.getField(image, "bitmap");
		// The description begins with the decoded size, 400x300.
		assertTrue(shadowOf(shown).getDescription().startsWith("Bitmap (400 x 300)\nPath"));

		activity.onBackPressed();
		assertEquals(melanoma, top(activity));
		// Destroying the activity unloads the store.
		controller.pause().stop().destroy();
		assertFalse(ZoneStore.isLoaded());

		// With the store already loaded the menu appears at once.
		ZoneStore.load(RuntimeEnvironment.getApplication());
		// The store was loaded beforehand, so no background work is run and the menu is on top
		// right after setup.
		assertEquals("Learning Zone", title(top(Robolectric.buildActivity(LearningZoneActivity.class).setup().get())));
	}

	@Test
	public void aTurnedScreenKeepsTheStoreAndItsSection() {
		// Loading the store first skips the dialog and background step.
		ZoneStore.load(RuntimeEnvironment.getApplication());
		ActivityController<LearningZoneActivity> controller = Robolectric.buildActivity(LearningZoneActivity.class).setup();
		cells(top(controller.get())).getChildAt(6).performClick();
		// The Skin Cancer section opened before `recreate` is still on top after it.
		controller.recreate();
		assertEquals("Skin Cancer", title(top(controller.get())));
		controller.pause().stop().destroy();
		assertFalse(ZoneStore.isLoaded());
	}

	@Test
	public void storeFollowsPathsAndItemsPickTheirCellTypeAndBackground() {
		ZoneStore.unload();
		ZoneStore.load(RuntimeEnvironment.getApplication());
		// A path lists indexes from the top level down, and the item's key is the path itself.
		LearningZoneItem image = ZoneStore.getByPath("5,0,1");
		assertEquals("5,0,1", image.getKey());
		assertEquals("LearningZoneImages/Melanoma.png", image.getImagePath());
		// Here the image item at depth three is `DETAIL_IMAGE`, the text item `DETAIL_TEXT`, and
		// the level-two item "5,1" a `LIST_CELL`.
		assertEquals(CellType.DETAIL_IMAGE, image.getCellType());
		assertEquals(CellType.DETAIL_TEXT, ZoneStore.getByPath("5,1,0").getCellType());
		assertEquals(CellType.LIST_CELL, ZoneStore.getByPath("5,1").getCellType());

		// Section "5" names an image file as its background. Item "5,1" gives a hex colour, the
		// same 0xFFe0ffd0 that the UI test reads from the Melanoma page.
		LearningZoneBackground ofLists = ZoneStore.getByPath("5").getBackground();
		assertEquals(BackgroundType.IMAGE_PATH, ofLists.getType());
		assertEquals("SkinCancer.png", ofLists.getValue());
		LearningZoneBackground ofDetails = ZoneStore.getByPath("5,1").getBackground();
		assertEquals(BackgroundType.SOLID_COLOUR, ofDetails.getType());
		assertEquals("FFe0ffd0", ofDetails.getValue());
		// Unloaded so later tests start from an empty store.
		ZoneStore.unload();
	}
}
