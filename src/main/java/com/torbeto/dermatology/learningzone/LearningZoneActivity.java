package com.torbeto.dermatology.learningzone;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torbeto.dermatology.R;

public class LearningZoneActivity extends FragmentActivity {

ProgressDialog progressDialog;
ZoneLoadTask loadTask;

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);

  setContentView(R.layout.activity_only_fragment);

  // With the store empty, ZoneLoadTask parses it off the UI thread and adds the fragment itself
  // when done.
  if (!ZoneStore.isLoaded()) {
    progressDialog = new ProgressDialog(this);
    progressDialog.setIndeterminate(true);
    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    progressDialog.setMessage("Preparing Learning Zone");
    progressDialog.setCancelable(false);
    progressDialog.setOnCancelListener(new LoadCancelListener(this));
    progressDialog.show();
    loadTask = new ZoneLoadTask(this);
    loadTask.execute();
  } else {
    // An empty entry key opens the top-level menu.
    if (savedInstanceState == null) {
      LearningZoneFragment frag = LearningZoneFragment.newInstance("");
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.activityOnlyFragment, frag);
      transaction.commit();
    }
  }
}

@Override
protected void onDestroy() {
  super.onDestroy();
  // A load still running is cancelled and its dialog closed, so neither outlives this activity.
  if (loadTask != null) {
    loadTask.cancel(true);
    progressDialog.dismiss();
  }
  // Drops the static store, so the next activity loads it again. A rotation keeps it for the
  // recreated activity, whose restored fragments read it at once.
  if (!isChangingConfigurations()) {
    ZoneStore.unload();
  }
}

}
