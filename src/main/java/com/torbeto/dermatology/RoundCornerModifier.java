/*
 * Filter that rounds a bitmap's corners with a radius of 15 dp, using the fragment's activity for
 * the display metrics.
 */
package com.torbeto.dermatology;

import android.graphics.Bitmap;

class RoundCornerModifier implements BitmapFilter {
	final PanZoomFragment	fragment;

	RoundCornerModifier(PanZoomFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public Bitmap apply(Bitmap bitmap) {
		return BitmapRounder.roundCorners(bitmap, 15, fragment.getActivity());
	}
}
