package com.torbeto.dermatology;

import android.graphics.Bitmap;

/**
 * One transformation from a source bitmap to a filtered bitmap.
 */
public interface BitmapFilter
{
    /**
     * Applies the filter to the bitmap.
     * @param source The source bitmap
     * @return Returns the filtered bitmap.
     */
    Bitmap apply(Bitmap source);
}
