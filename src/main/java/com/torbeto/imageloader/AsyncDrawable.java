package com.torbeto.imageloader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

/**
 * This drawable is set in the ImageView that we try to update with the bitmap loader task.
 * 
 * By keeping the drawable in the view, we know whether it is in use and which task we last started for it.
 */
class AsyncDrawable extends BitmapDrawable {
	// weak reference in order to avoid a memory leak
	private WeakReference<BitmapLoadTask> taskRef ;

	public AsyncDrawable(Resources res, Bitmap bitmap, BitmapLoadTask bitmapLoadTask) {
		// The null bitmap means nothing is drawn while the task runs; the drawable only marks the
		// view with its task.
		super(res, bitmap);
		taskRef = new WeakReference<>(bitmapLoadTask);
	}

	public BitmapLoadTask getTask() {
		// Null once the task has been collected, which callers treat as no pending load.
		return taskRef.get();
	}
}
