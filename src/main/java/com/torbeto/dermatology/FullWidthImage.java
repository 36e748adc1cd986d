package com.torbeto.dermatology;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * Show an image that can be stretched over the entire width of the component, but expand in vertical direction
 * to maintain the original aspect ratio.
 * 
 * <p>
 * Integrate this in ScrollView to show images that expand the entire width of the screen and have a vertical scroller
 * for longer texts or images. 
 * </p>
 */
public class FullWidthImage extends View {
	private boolean scaled ;
	private Bitmap bitmap ;
	
	public FullWidthImage(Context context) {
		super(context);
	}
	
	public FullWidthImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FullWidthImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Set the bitmap reference and remember it as the full-size image.
	 * After you have set the bitmap in this view and everything has been initialized, you may no longer change the bitmap.
	 */
	public void setBitmap(Bitmap bitmap) {
		// Must be set before the first measure; outside edit mode, onMeasure and onDraw use it
		// without a null check.
		this.bitmap = bitmap;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Edit mode has no bitmap, so the plain View measuring is used.
		if(isInEditMode()) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec) ;
		} else {
			float bitmapWidth = bitmap.getWidth() ;
			float bitmapHeight = bitmap.getHeight() ;
			int mySizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			// Height keeps the bitmap's aspect ratio at the given width, e.g. a 400x300 bitmap at
			// width 1080 measures 810 high. The height spec is ignored.
			int mySizeHeight = (int) (bitmapHeight * mySizeWidth / bitmapWidth);
			setMeasuredDimension(mySizeWidth, mySizeHeight);	
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(isInEditMode()) {
			super.onDraw(canvas);
		} else {
			if(!scaled) {
				// Scaled only once, on the first draw; a later size change keeps the first scaled
				// copy. The unscaled bitmap is replaced, not recycled, here.
				bitmap = Bitmap.createScaledBitmap(bitmap, getWidth(), getHeight(), true) ;
				scaled = true ;
			}
			
			canvas.drawBitmap(bitmap, 0F, 0F, null);			
		}
	}
}
