package com.torbeto.dermatology.examscenarios;

import android.view.animation.Animation;

/**
 * Makes the answer view GONE once its slide-out animation has ended.
 */
class VisibilityAnimationListener implements Animation.AnimationListener {
  final AnimatingTextView view;
  VisibilityAnimationListener(AnimatingTextView view) {
    this.view = view;
  }
  public void onAnimationStart(Animation animation) {
  }
  public void onAnimationEnd(Animation animation) {
    view.hideNow();
  }
  public void onAnimationRepeat(Animation animation) {
  }
}
