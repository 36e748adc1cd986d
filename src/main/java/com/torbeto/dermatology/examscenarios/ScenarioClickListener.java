/*
 * Click handler for a scenario list cell. It reads the cell's Integer tag as an index into the
 * scenarios array and pushes a detail fragment for that scenario onto the back stack.
 */
package com.torbeto.dermatology.examscenarios;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.R;

/**
 * Launch the scenario
 */
class ScenarioClickListener implements View.OnClickListener {
  final ScenarioListFragment fragment;
  private final Scenario[] scenarios;
  ScenarioClickListener(ScenarioListFragment fragment, Scenario[] scenarios) {
    this.fragment = fragment;
    this.scenarios = scenarios;
  }
  public void onClick(View v) {
    FragmentTransaction transaction = fragment.getActivity().getSupportFragmentManager().beginTransaction();
    // The four animations are enter, exit, pop-enter and pop-exit, so going back plays the slide
    // in reverse.
    transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, 
        R.anim.slide_in_left, R.anim.slide_out_right);
    int scenarioIndex = (Integer) v.getTag();
    ScenarioDetailFragment frag = ScenarioDetailFragment.newInstance(scenarios[scenarioIndex]);
    transaction.addToBackStack(null);
    // Using add rather than replace keeps the list fragment in the container, underneath the
    // detail.
    transaction.add(R.id.activityOnlyFragment, frag);
    transaction.commit();  
  }
}
