/*
 * A TextView that slides in from the top when it is made visible and slides out before it is
 * hidden. For VISIBLE the override shows the view and then starts the slide-in. For GONE it only
 * starts the slide-out. The view is really hidden later through hideNow, which calls the
 * superclass directly so it does not re-enter the override.
 */
package com.torbeto.dermatology.examscenarios;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.torbeto.dermatology.R;

public class AnimatingTextView extends TextView {
  private Animation slideInAnimation;
  private Animation slideOutAnimation;
  public AnimatingTextView(Context context) {
    super(context);
    initAnimations();
  }
  public AnimatingTextView(Context context, AttributeSet attrs) { 
    super(context, attrs);
    initAnimations();
  }
  public AnimatingTextView(Context context, AttributeSet attrs, int defStyle) { 
    super(context, attrs, defStyle);
    initAnimations();  
  }
  /**
   * Every constructor calls this, so both animations exist before setVisibility can run. The null
   * check keeps a repeated call from loading them again.
   */
  private void initAnimations() {
    if (slideInAnimation == null || slideOutAnimation == null) {
      slideInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_top);
      slideOutAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_top);
      slideOutAnimation.setAnimationListener(new VisibilityAnimationListener(this));
    }
  }
  @Override
  public void setVisibility(int visibility) {
    // When the visibility does not change, the value is passed straight through, so repeated calls
    // never restart an animation.
    if (getVisibility() != visibility) {
      if (visibility == View.VISIBLE) {
        super.setVisibility(visibility);
        this.startAnimation(slideInAnimation);
      } else if (visibility == View.GONE) {
        this.startAnimation(slideOutAnimation);
      }
    } else {
      super.setVisibility(visibility);
    }
  }
  /**
   * Called by VisibilityAnimationListener when the slide-out has ended.
   */
  void hideNow() {
    super.setVisibility(View.GONE);
  }
}
