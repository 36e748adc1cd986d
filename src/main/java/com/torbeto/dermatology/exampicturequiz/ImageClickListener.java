/*
 * Opens the tapped quiz image in a pan-and-zoom fragment that replaces the question in the
 * activity's single container, keeping the question on the back stack so back returns to it.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.R;
import com.torbeto.dermatology.PanZoomFragment;

class ImageClickListener implements View.OnClickListener
{
    final QuestionFragment fragment;
    private final String imagePath;
    
    ImageClickListener(QuestionFragment fragment, String imagePath)
    {
        this.fragment = fragment;
        this.imagePath = imagePath;
    }
    
    public void onClick(View view)
    {
        PanZoomFragment frag = PanZoomFragment.newInstance(imagePath);
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        
        // Slides in from the right on entry and back the other way on pop, the same set used when
        // a question is opened from the list.
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        ft.replace(R.id.activityOnlyFragment, frag);
        ft.addToBackStack(null);
        ft.commit();
    }
}
