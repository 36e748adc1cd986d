/*
 * Click handler that flips one answer TextView between VISIBLE and GONE. It reads the view's
 * current state on every click, so no toggle flag is kept.
 */
package com.torbeto.dermatology.examscenarios;

import android.view.View;
import android.widget.TextView;

/**
 * Toggles the visibility of the answer TextView when clicked
 */
class AnswerToggleListener implements View.OnClickListener {
  final ScenarioDetailFragment fragment;
  private final TextView answerView;
  AnswerToggleListener(ScenarioDetailFragment fragment, TextView answerView) {
    this.fragment = fragment;
    this.answerView = answerView;
  }
  public void onClick(View v) {
    // Any state other than VISIBLE, including INVISIBLE, flips to VISIBLE.
    int newVisibility = this.answerView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
    this.answerView.setVisibility(newVisibility);    
  }
}
