/*
 * Hosts the scenario screens in a single fragment container. It parses the scenario plist
 * synchronously before showing the list and drops that data when the activity is destroyed.
 */
package com.torbeto.dermatology.examscenarios;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torbeto.dermatology.R;

public class ScenariosActivity extends FragmentActivity {

@Override
protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
                                                    
  setContentView(R.layout.activity_only_fragment);
  if (!ScenarioStore.isLoaded()) {
    ScenarioStore.load(this);
  }
  // On recreation the fragment manager restores the existing fragments, so adding another list
  // here would stack a duplicate.
  if (savedInstanceState == null) {
    ScenarioListFragment frag = new ScenarioListFragment();
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.add(R.id.activityOnlyFragment, frag);
    transaction.commit();
  }
}

@Override
protected void onDestroy() {
  super.onDestroy();
  ScenarioStore.unload();
  
}


}
