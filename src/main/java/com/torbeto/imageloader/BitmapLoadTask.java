package com.torbeto.imageloader;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Decode an image in the background and then show it in a given imageview.
 * The ImageView reference is a weak. The object cannot prevent Garbage Collection of the imageView.
 * If the task has been cancelled, the decoded bitmap is recycled instead of shown.
 */
class BitmapLoadTask extends AsyncTask<Void, Void, Bitmap> {
	/**
	 * The task never keeps the view alive; if it has been collected by onPostExecute, nothing is
	 * shown.
	 */
	private WeakReference<ImageView> viewRef ;
	private BitmapProvider provider ;
	int position;
	
	
    BitmapLoadTask(BitmapProvider bitmapProvider, ImageView imageView, int index) {
        provider = bitmapProvider ;
    	viewRef = new WeakReference<>(imageView) ;
    	position = index;
    }
    
    
    @Override
    protected Bitmap doInBackground(Void... params) {
        return decodeBitmap(params);
    }
    
    @Override
    protected void onPostExecute(Bitmap bitmap) {
    	showBitmap(bitmap) ;
    }

    
    protected Bitmap decodeBitmap(Void... params) {
    	// Runs on the background thread, which is why BitmapProvider.getBitmap must be
    	// thread-safe.
    	return provider.getBitmap(position) ;
    }

    
    protected void showBitmap(Bitmap bitmap) {
        if(isCancelled()) {
        	// the call to execute() may have been cancelled while the decode thread was running
        	// in that case, we discard the decoded bitmap
            if(bitmap != null) {
            	// Nothing else refers to this bitmap once the task is cancelled, so recycling here
            	// frees its memory at once.
            	bitmap.recycle();
        	}

            bitmap = null ;
        }

        if(viewRef != null && bitmap != null) {
            final ImageView imageView = viewRef.get();
            final BitmapLoadTask currentTask = ImageLoader.getBitmapTask(imageView);
    
            // The identity check drops results for a view that has since been given a newer task,
            // for example a recycled list row now showing another position.
            if (imageView != null && this == currentTask) {
            	// the imageView still exists and is not reused for another bitmap load task
                imageView.setImageBitmap(bitmap);
            }
        }
    }
}
