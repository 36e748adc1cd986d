package com.torbeto.dermatology;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Test helper: the host's surface. Its holder hands out a canvas on a bitmap, which Robolectric's
 * own holder does not.
 */
@Implements(SurfaceView.class)
public class CanvasSurfaceShadow extends ShadowSurfaceView {
	private final CanvasHolder holder = new CanvasHolder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	public CanvasHolder getCanvasHolder() {
		return holder;
	}

	public static class CanvasHolder extends FakeSurfaceHolder {
		@Override
		public Canvas lockCanvas() {
			return new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
		}
	}
}
