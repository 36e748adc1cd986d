/*
 * Shows the quiz question list, building its adapter from the shared quiz data only the first time
 * a view is created.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torbeto.dermatology.R;

public class PictureQuizListFragment extends Fragment
{
    
    private PictureQuizAdapter adapter;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.frag_picture_quiz_list, null);
        ListView list = (ListView)view.findViewById(android.R.id.list);
        
        // The adapter is kept in the field, so a view rebuilt after returning from the back stack
        // reuses it; getItems throws if the data is not loaded.
        if (null == adapter)
        {
            PictureQuizItem[] items = PictureQuizData.getItems();
            adapter = new PictureQuizAdapter(getActivity(), items);
        }
        
        list.setAdapter(adapter);
        
        return view;
    }
}
