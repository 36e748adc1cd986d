/*
 * Handles the answer button by replacing the question fragment with the answer for the same quiz
 * position, using a flip animation for both the forward change and the pop.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.torbeto.dermatology.R;

class AnswerButtonListener implements View.OnClickListener
{
    final QuestionFragment fragment;
    private final int position;
    
    AnswerButtonListener(QuestionFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }
    
    public void onClick(View view)
    {
        AnswerFragment frag = AnswerFragment.newInstance(position);
        FragmentTransaction ft = fragment.getActivity().getSupportFragmentManager().beginTransaction();
        
        ft.setCustomAnimations(R.anim.flip_in, R.anim.flip_out, R.anim.flip_in, R.anim.flip_out);
        ft.replace(R.id.activityOnlyFragment, frag);
        // The back stack entry lets back undo the replace and return to the question, playing the
        // pop animations.
        ft.addToBackStack(null);
        ft.commit();
    }
}
