/*
 * Builds the about screen as a vertical list of six tappable cells, each inflated from one cell
 * layout and filled with a colour square and a title. Every cell stores its index as its tag and
 * shares one click listener, which reads that tag to choose what to open, so the order of the two
 * arrays fixes which action each row triggers.
 */
package com.torbeto.dermatology.about;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbeto.dermatology.R;

public class AboutActivity extends Activity
{
    
    /**
     * One listener serves every row and tells them apart only by the integer tag set in the loop
     * below.
     */
    private View.OnClickListener itemClickListener = new AboutClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_about);
        
        LinearLayout table = (LinearLayout)findViewById(R.id.activityAboutTable);
        
        LayoutInflater li = LayoutInflater.from(this);
        
        // Both arrays are read with the same index while the loop count comes from colour_data, so
        // text_data needs at least as many entries.
        int colour_data[] = new int[] { R.drawable.about_colour_1, R.drawable.about_colour_2, R.drawable.about_colour_3, R.drawable.about_colour_4, R.drawable.about_colour_5, R.drawable.about_colour_6 };
        String text_data[] = new String[] { "Preface", "Foreword", "How to use this application", "www.dermatology-association.example", "Technical support", "Terms of use" };
        
        int count = colour_data.length;
        for (int i = 0; i < count; i++)
        {
            View cell = li.inflate(R.layout.list_cell, null);
            // This index is the value AboutClickListener branches on, so reordering the arrays
            // changes what each row does.
            cell.setTag(i);
            cell.setOnClickListener(itemClickListener);
            
            ImageView iv = (ImageView)cell.findViewById(R.id.listCellColourSquare);
            iv.setImageResource(colour_data[i]);
            
            TextView tv = (TextView)cell.findViewById(R.id.listCellText);
            tv.setText(text_data[i]);
            
            // The first and last rows get top and bottom selectors; with a single entry only the
            // top one would apply.
            if (i == 0)
            {
                cell.setBackgroundResource(R.drawable.list_cell_top_selector);
            }
            else if (i == count - 1)
            {
                cell.setBackgroundResource(R.drawable.list_cell_bottom_selector);
            }
            else
            {
                cell.setBackgroundResource(R.drawable.list_cell_middle_selector);
            }
            
            table.addView(cell);
        }
    }
}
