/*
 * Click handler shared by the learning zone cells. It reads the comma-separated path stored under
 * R.id.plistkey, resolves that item through ZoneStore, and opens what the item's cell type calls
 * for.
 */
package com.torbeto.dermatology.learningzone;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.PanZoomFragment;
import com.torbeto.dermatology.R;

class CellClickListener implements View.OnClickListener {
  final LearningZoneFragment fragment;
  CellClickListener(LearningZoneFragment fragment) {
    this.fragment = fragment;
  }
  public void onClick(View v) {
    String index = (String) v.getTag(R.id.plistkey);
    LearningZoneItem item = ZoneStore.getByPath(index);
    CellType type = item.getCellType();
    // A list cell opens a nested LearningZoneFragment whose entry key is this same path, so the
    // new page's cells are this item's children.
    if (type == CellType.LIST_CELL) {
      LearningZoneFragment frag = LearningZoneFragment.newInstance(index);
      FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 
          R.anim.slide_in_left, R.anim.slide_out_right);
      transaction.add(R.id.activityOnlyFragment, frag);
      transaction.addToBackStack(null);
      transaction.commit();
    } else if (type == CellType.DETAIL_IMAGE) {
      PanZoomFragment frag = PanZoomFragment.newInstance(item.getImagePath());
      FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 
          R.anim.slide_in_left, R.anim.slide_out_right);
      transaction.add(R.id.activityOnlyFragment, frag);
      transaction.addToBackStack(null);
      transaction.commit();
   } else if (type == CellType.DETAIL_TEXT) {
      // text cells open nothing
    }
  }
}
