/*
 * One page of the learning zone menu tree. An empty entry key shows the top-level items from
 * ZoneStore, and any other key shows the children of the item at that comma-separated path.
 * onCreateView inflates the layout, sets the page background from the key, then adds spacers and
 * one cell per item. Each cell is tagged with its own path, so the shared CellClickListener can
 * open the next level. The store must be loaded before the views are created.
 */
package com.torbeto.dermatology.learningzone;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeto.dermatology.Logger;
import com.torbeto.dermatology.R;

import java.util.Locale;

public class LearningZoneFragment extends Fragment {
  
  private View.OnClickListener cellClickListener;
  
  public static LearningZoneFragment newInstance(String entryKey) {
    LearningZoneFragment frag = new LearningZoneFragment();
    Bundle args = new Bundle();
    args.putString("EntryKey", entryKey);
    frag.setArguments(args);
    return frag;
  }

  /**
   * One listener serves all the cells, because the per-cell tag, not the listener, carries the
   * target.
   */
  public LearningZoneFragment() {
    super();
    cellClickListener = new CellClickListener(this);
  }
  
  @Override
  public void onAttach(Activity activity) {
    // Attaching to any other activity throws before super.onAttach runs.
    if (!(activity instanceof LearningZoneActivity)) {
      throw new IllegalStateException("LearningZoneFrag must be attached to a LearningZone activity.");
    }
    super.onAttach(activity);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View root = inflater.inflate(R.layout.frag_learning_zone, null);
    applyBackground(root);
    populateCells(inflater, root);
    return root;
  }

  private void applyBackground(View root) {
    String entryKey = this.getArguments().getString("EntryKey");
    if (entryKey.length() == 0) {
      // apply the main menu background - have to keep the padding intact when
      // changing the background programmatically
      int left = root.getPaddingLeft();
      int top = root.getPaddingTop();
      int right = root.getPaddingRight();
      int bottom = root.getPaddingBottom();
      root.setBackgroundResource(R.drawable.background_learning_zone_main_menu);
      root.setPadding(left, top, right, bottom);
    } else {
      LearningZoneItem backgroundZone = ZoneStore.getByPath(entryKey);
      LearningZoneBackground bg = backgroundZone.getBackground();
      if (bg.getType() == BackgroundType.SOLID_COLOUR) {
        // Parsed as a long because eight-digit ARGB values such as FF336699 exceed the int range.
        // The cast keeps the low 32 bits, which gives that colour with full alpha.
        int colour = (int) Long.parseLong(bg.getValue(), 16);
        root.setBackgroundColor(colour);
      } else {
        try {// strip the file extension to get the drawable name
          // For a value of Leaf.PNG the lookup name becomes lzb_leaf. A value with no dot makes
          // substring throw, and the catch logs it.
          int dotOffset = bg.getValue().lastIndexOf('.');
          String name = "lzb_" + bg.getValue().substring(0, dotOffset);
          name = name.toLowerCase(Locale.ROOT);
          int resourceId = this.getResources().getIdentifier(
              name, "drawable", "com.torbeto.dermatology");
          int left = root.getPaddingLeft();
          int top = root.getPaddingTop();
          int right = root.getPaddingRight();
          int bottom = root.getPaddingBottom();
          root.setBackgroundResource(resourceId);
          root.setPadding(left, top, right, bottom);
          
        } catch (Exception e) {
          // log and keep the current background
          Logger.logError("Error setting background", e);
        }
      }
    }
  }

  private void populateCells(LayoutInflater inflater, View root) {
    String entryKey = this.getArguments().getString("EntryKey");
    LearningZoneItem[] zoneItems;
    if (entryKey.length() == 0) {
      zoneItems = ZoneStore.getAll();
    } else {
      zoneItems = ZoneStore.getByPath(entryKey).getChildren();
    }
    
    LinearLayout container = (LinearLayout) root.findViewById(R.id.fragLearningInnerContainer);

    TextView title = (TextView) root.findViewById(R.id.fragLearningZoneTitle);
    title.setText(LearningZoneItem.getTitle(zoneItems));

    inflater.inflate(R.layout.spacer, container);
    // List pages get extra spacers until items plus extra spacers reach five, so two items get
    // three more and five or more items get none. This reads zoneItems[0], so the item list must
    // not be empty.
    if (zoneItems[0].getCellType() == CellType.LIST_CELL) {
      for (int i=0; i+zoneItems.length < 5; i++) {
        inflater.inflate(R.layout.spacer, container);
      }
    }
    for (int i=0; i<zoneItems.length; i++) {
      LearningZoneItem item = zoneItems[i];
      View v;
      // A single item takes the top-cell style, because this test is checked first.
      if (i == 0) {
        v = item.createTopCell(getActivity());
      } else if (i == zoneItems.length - 1) {
        v = item.createBottomCell(getActivity());
      } else {
        v = item.createMiddleCell(getActivity());
      }

      v.setOnClickListener(cellClickListener);
      v.setTag(R.id.plistkey, item.getKey());
      container.addView(v, item.createLayoutParams(getActivity()));
    }
  }
}
