/*
 * Feeds the quiz list, where each row shows a question number and a thumbnail, and also serves as
 * the bitmap provider handed to ImageLoader for those thumbnails. Rows are recycled with a
 * ViewHolder stored under one tag, while the row position goes under a second tag that the shared
 * QuestionClickListener reads to open the right question.
 */
package com.torbeto.dermatology.exampicturequiz;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.torbeto.dermatology.BitmapRounder;
import com.torbeto.dermatology.R;
import com.torbeto.dermatology.Logger;
import com.torbeto.imageloader.BitmapProvider;
import com.torbeto.imageloader.ImageLoader;

import java.io.InputStream;

public class PictureQuizAdapter extends BaseAdapter implements BitmapProvider
{
    
    /**
     * One listener is shared by every row; it finds the row by the position tag set in getView
     * rather than by a captured position.
     */
    private View.OnClickListener clickListener = new QuestionClickListener(this);
    private LayoutInflater inflater;
    private Context context;
    private PictureQuizItem items[];
    
    PictureQuizAdapter(Context context, PictureQuizItem items[])
    {
        this.inflater = LayoutInflater.from(context);
        // Asset reads in getBitmap use the application context, while the inflater comes from the
        // context passed in.
        this.context = context.getApplicationContext();
        this.items = items;
    }
    
    public int getCount()
    {
        return items.length;
    }
    
    public Object getItem(int position)
    {
        return items[position];
    }
    
    public long getItemId(int position)
    {
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.list_cell_wide_image, null);
            holder = new ViewHolder(this, convertView);
            
            convertView.setOnClickListener(clickListener);
        }
        else
        {
            // A recycled row already carries its holder, stored by the ViewHolder constructor.
            holder = (ViewHolder)convertView.getTag(R.id.holder);
        }
        
        holder.questionText.setText("Question " + (position + 1));
        // The position tag must be refreshed on every bind, because a recycled row may last have
        // shown a different question.
        convertView.setTag(R.id.position, position);
        
        // The adapter is passed as the BitmapProvider, and its getBitmap below decodes the
        // thumbnail for this position.
        ImageLoader.loadImage(this, holder.colourSquare, position);
        
        // Same top, middle and bottom backgrounds as the about list; with one item only the top
        // selector applies.
        if (position == 0)
        {
            convertView.setBackgroundResource(R.drawable.list_cell_top_selector);
        }
        else if (position == items.length - 1)
        {
            convertView.setBackgroundResource(R.drawable.list_cell_bottom_selector);
        }
        else
        {
            convertView.setBackgroundResource(R.drawable.list_cell_middle_selector);
        }
        
        return convertView;
    }
    
    /**
     * Decodes the item's asset image at reduced size, rounds its corners, then turns portrait
     * images a quarter turn; any exception along the way is logged and null is returned.
     */
    public Bitmap getBitmap(int position)
    {
        Bitmap bitmap = null;
        
        try
        {
            InputStream is = context.getAssets().open(items[position].getImagePath());
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each dimension, so a 1200 by 800 asset decodes to 600 by
            // 400, a quarter of the pixels.
            options.inSampleSize = 2;
            bitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();
            
            bitmap = BitmapRounder.roundCorners(bitmap, 10.0F, context);
            
            // Portrait images are shown rotated to landscape
            if (bitmap.getHeight() > bitmap.getWidth())
            {
                Matrix matrix = new Matrix();
                matrix.setRotate(90);
                // The rotation swaps width and height, so 400 by 600 becomes 600 by 400; rounding
                // first still leaves all four corners rounded, since a quarter turn maps corners
                // onto corners.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        catch (Exception ioe)
        {
            // Returning null here leaves handling of a missing thumbnail to the caller.
            Logger.logError("Error decoding bitmap in " + getClass().toString(), ioe);
            bitmap = null;
        }
        
        return bitmap;
    }
}
