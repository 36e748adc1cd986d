/*
 * Caches a list row's text and image views so that recycled rows skip repeated view lookups.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbeto.dermatology.R;

class ViewHolder
{
    TextView questionText;
    ImageView colourSquare;
    final PictureQuizAdapter adapter;
    
    ViewHolder(PictureQuizAdapter adapter, View view)
    {
        this.adapter = adapter;
        questionText = (TextView)view.findViewById(R.id.listCellText);
        colourSquare = (ImageView)view.findViewById(R.id.listCellColourSquare);
        
        // Storing itself under the holder tag is what lets getView find it again when a row is
        // recycled.
        view.setTag(R.id.holder, this);
    }
}
