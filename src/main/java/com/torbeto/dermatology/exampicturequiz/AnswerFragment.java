/*
 * Shows the answer text for one picture quiz item, with the item index carried in the fragment
 * arguments so it survives the fragment being recreated.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbeto.dermatology.R;

public class AnswerFragment extends Fragment
{
    
    /**
     * The key "which" must match the one read in onCreateView.
     */
    public static AnswerFragment newInstance(int which)
    {
        AnswerFragment frag = new AnswerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("which", which);
        frag.setArguments(bundle);
        return frag;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_picture_quiz_answer, null);
        
        // The item is read from the shared static data on every view creation, which throws
        // IllegalStateException if that data is not loaded.
        PictureQuizItem item = PictureQuizData.getItem(getArguments().getInt("which"));
        
        TextView tv = (TextView)view.findViewById(R.id.pqaBody);
        tv.setText(item.getAnswer());
        
        return view;
    }
}
