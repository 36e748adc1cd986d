package com.torbeto.dermatology.learningzone;

import android.os.AsyncTask;
import android.support.v4.app.FragmentTransaction;

import com.torbeto.dermatology.R;

// Loads the learning zone plist off the UI thread, then shows the main menu.
class ZoneLoadTask extends AsyncTask<Void, Void, Void> {

final LearningZoneActivity activity;

ZoneLoadTask(LearningZoneActivity activity) {
  this.activity = activity;
}

@Override
protected Void doInBackground(Void... params) {
  // If loading fails the store stays null and the fragment's getAll() throws.
  ZoneStore.load(this.activity.getApplicationContext());
  return null;
}

@Override
protected void onCancelled() {
  // Discards whatever was loaded, so the next start parses from scratch; after a rotation the
  // recreated activity still needs it.
  if (!activity.isChangingConfigurations()) {
    ZoneStore.unload();
  }
}

@Override
protected void onPostExecute(Void result) {
  // Runs on the UI thread, where the fragment and dialog may be touched.
  showZoneFragment(result);
}

void showZoneFragment(Void result) {
  LearningZoneFragment frag = LearningZoneFragment.newInstance("");
  FragmentTransaction transaction = this.activity.getSupportFragmentManager().beginTransaction();
  transaction.replace(R.id.activityOnlyFragment, frag);
  transaction.commit();
  activity.progressDialog.dismiss();
}
}
