/*
 * Handles a tap on a quiz list row by opening that row's question in place of the list, keeping
 * the list on the back stack.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.R;

class QuestionClickListener implements View.OnClickListener
{
    final PictureQuizAdapter adapter;
    
    QuestionClickListener(PictureQuizAdapter adapter)
    {
        this.adapter = adapter;
    }
    
    public void onClick(View view)
    {
        // The position comes from the tag set on each bind in getView; it is unboxed for
        // newInstance, so an untagged view would throw.
        Integer which = (Integer)view.getTag(R.id.position);
        
        Fragment frag = QuestionFragment.newInstance(which);
        // The row's context must be the hosting FragmentActivity, which holds because rows are
        // inflated from an inflater built on the activity.
        FragmentActivity activity = (FragmentActivity)view.getContext();
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.activityOnlyFragment, frag);
        ft.addToBackStack(null);
        ft.commit();
    }
}
