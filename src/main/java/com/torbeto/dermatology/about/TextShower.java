/*
 * Shows one of three about texts chosen by the integer key in the launching intent, setting the
 * title and body from two matching lookups.
 */
package com.torbeto.dermatology.about;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.torbeto.dermatology.R;

public class TextShower extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.about_text);
        
        // If the extra is missing the key defaults to 0, the preface.
        int key = getIntent().getIntExtra("com.torbeto.dermatology.about.textkey", 0);
        
        TextView tv = (TextView)findViewById(R.id.aboutTextTitle);
        tv.setText(titleFor(key));
        
        tv = (TextView)findViewById(R.id.aboutTextBody);
        tv.setText(bodyFor(key));
    }
    
    private String titleFor(int key)
    {
        // Any key other than 0 or 1 falls through to the terms of use, so 5 and unexpected values
        // show the same text; bodyFor uses the same mapping.
        return key == 0 ? "Preface" : key == 1 ? "Foreword" : "Terms of use";
    }
    
    private String bodyFor(int key)
    {
        return key == 0 ? getString(R.string.about_text_0) : key == 1 ? getString(R.string.about_text_1) : getString(R.string.about_text_5);
    }
}
