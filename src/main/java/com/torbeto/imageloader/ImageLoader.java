package com.torbeto.imageloader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Simple way to load a bitmap in a background thread and to show it in the given view
 */
public class ImageLoader {
	/**
	 * Load the correct image in the provider in the given ImageView in a background task.
	 * @param provider		the object that provides the bitmap for 'position' in the underlying data adapter
	 * @param imageView		the imageView to show the retrieved bitmap
	 * @param position		the index of the requested image in some list
	 */
	public static void loadImage(BitmapProvider provider, ImageView imageView, int position) {
		// A view whose drawable is not an AsyncDrawable, or whose task has been collected, yields
		// null here, so a new load always starts.
		BitmapLoadTask task = getBitmapTask(imageView);
        boolean rerun = true;
        
        if(task != null) {
        	// A task already loading this position is left running, so rebinding the same row does
        	// not restart its decode.
        	if(task.position == position) {
        		rerun = false;
        	} else {
        		task.cancel(true);
        	}
        }

		if(rerun) {
			task = new BitmapLoadTask(provider, imageView, position);
			// The placeholder is set before execute(), so an older task that finishes later no
			// longer matches this view and discards its result.
			imageView.setImageDrawable(new AsyncDrawable(imageView.getResources(), null, task));
			task.execute();
		}
    }
	
	
	static BitmapLoadTask getBitmapTask(ImageView imageView) {
		 if (imageView == null) {
			 return null ;
         }

		 Drawable drawable = imageView.getDrawable();
	     // Once a task has shown its bitmap, the drawable is no longer an AsyncDrawable, so the
	     // next call for this view starts a new load.
	     if (drawable != null && drawable instanceof AsyncDrawable) {
	         AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
	         return asyncDrawable.getTask();
	     }
	     
	     return null;
	}
}
