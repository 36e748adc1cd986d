package com.torbeto.dermatology;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * Class just for rounding bitmaps
 */
public class BitmapRounder {
	/**
	 * Rounds a bitmap, adding transparent pixels if needed
	 * 
	 * @param radiusDp
	 *            The rounding radius in Poor people's DPs! (meaning the amount
	 *            of pixels on a 160DPI screen)
	 */
	public static Bitmap roundCorners(Bitmap original, float radiusDp, Context context) {
		int width = original.getWidth();
		int height = original.getHeight();
		// ARGB_8888 keeps the pixels outside the rounded path transparent.
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Path outline = new Path();
		RectF rect = new RectF(0, 0, width, height);
		// Example: 15dp on a screen with density 2 gives a 30px radius.
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics());
		outline.addRoundRect(rect, radius, radius, Path.Direction.CW);

		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);

		Paint imagePaint = new Paint();
		// SRC_IN keeps image pixels only where the white path is opaque, so the path must be drawn
		// first.
		imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawPath(outline, paint);
		canvas.drawBitmap(original, 0, 0, imagePaint);
		return result;
	}
}
