package com.torbeto.imageloader;

import android.graphics.Bitmap;

/**
 * Callback interface to load bitmaps from any list view.
 */
public interface BitmapProvider {
	/**
	 * Load the bitmap for the given index.
	 * 
	 * This method must be thread-safe
	 * @param position	the index of the requested image
	 * @return the bitmap to show for that index
	 */
	Bitmap getBitmap(int position) ;
}
