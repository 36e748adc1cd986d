/*
 * Cancel handler for the loading dialog. It cancels the activity's ZoneLoadTask and finishes the
 * activity, so the menu is not shown.
 */
package com.torbeto.dermatology.learningzone;

import android.content.DialogInterface;

class LoadCancelListener implements DialogInterface.OnCancelListener {
  final LearningZoneActivity activity;
  LoadCancelListener(LearningZoneActivity activity) {
    this.activity = activity;
  }
  public void onCancel(DialogInterface di) {
    activity.loadTask.cancel(true);
    activity.finish();
  }
}
