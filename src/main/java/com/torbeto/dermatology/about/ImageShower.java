/*
 * Opens a screen showing only the static about_image layout, reached from the about list's third
 * row.
 */
package com.torbeto.dermatology.about;

import android.app.Activity;
import android.os.Bundle;

import com.torbeto.dermatology.R;

public class ImageShower extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about_image);
    }
}
