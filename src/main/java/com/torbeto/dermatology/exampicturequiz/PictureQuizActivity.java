/*
 * Hosts the picture quiz by loading the shared quiz data, then placing the question list into its
 * single fragment container.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.torbeto.dermatology.R;

public class PictureQuizActivity extends FragmentActivity
{
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_only_fragment);
        
        // The data must be in place before any fragment calls getItems or getItem.
        if (!PictureQuizData.isLoaded())
        {
            PictureQuizData.load(this);
        }
        
        // On recreation the fragment manager restores the existing fragments, so adding the list
        // again would stack a duplicate.
        if (savedInstanceState == null)
        {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.activityOnlyFragment, new PictureQuizListFragment());
            ft.commit();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the static data; a recreated activity loads it again in onCreate before its
        // fragments ask for items.
        PictureQuizData.release();
    }
}
