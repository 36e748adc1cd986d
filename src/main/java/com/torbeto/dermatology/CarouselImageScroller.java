package com.torbeto.dermatology;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Show images on the surface and let the user swipe between them. The images are loaded from asset file names or
 * from drawable resource ids by a background thread, and the scrolling is driven by a separate scroller thread.
 */
public class CarouselImageScroller extends SurfaceView implements SurfaceHolder.Callback {
	// slide direction passed when the finger moved to the left
	static boolean slideRightOnSwipeLeft = true;
	// slide direction passed when the finger moved to the right
	static boolean slideRightOnSwipeRight = false;
	private PageChangeListener tapListener;
	private GestureDetector gestureDetector ;
	private String[] imageFileNames = null ;
	private int[] imageResourceIds = null ;
	int transitionDuration ;
	LinkedBlockingQueue<Bitmap> bitmapResults;
	private BitmapLoaderThread bitmapCreator;
	private CarouselCallback imageChangedListener;
	LinkedBlockingQueue<ScrollCommand> commandQueue;
	private CarouselScrollThread scrollerThread;
	int surfaceWidth;
	int surfaceHeight;
	private float touchSlop;
	LinkedBlockingQueue<Integer> bitmapRequests;
	boolean surfaceReady;
	int offset = 0;
	Bitmap[] bitmaps;
	SurfaceHolder holder;
	private boolean centerSmallerImages;
	private float moveThreshold;
	float downX;
	private float downY;
	Scroller scroller;
	private boolean possibleTap;
	Handler handler;
	private int currentPosition;
	private boolean canStart = false;
	/**
	 * surfaceChanged throws on the first sizing if this is still false.
	 */
	boolean connected;

	public CarouselImageScroller(Context context) {
		super(context);
		configure(context);
	}

	public CarouselImageScroller(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure(context);
	}

	public CarouselImageScroller(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		configure(context);
	}

	private void configure(Context context) {
		surfaceReady = false;
		getHolder().addCallback(this);
		scroller = new Scroller(context);
		// 20 dp in pixels, e.g. 40 px at a density factor of 2.
		touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
		// Zero means every horizontal move, however small, queues an ABS_MOVE.
		moveThreshold = 0;
		centerSmallerImages = false;
		holder = getHolder();
	}
	
	/**
	 * Drop the references held by this view and recycle the bitmaps it still holds.
	 */
	final void release() {
		// Because the image lists are nulled, a later initialize() does nothing.
		gestureDetector = null ;
		imageFileNames = null ;
		imageResourceIds = null ;
		handler = null ;
		imageChangedListener = null ;
		holder = null ;
		scroller = null ;
		
		if(bitmaps != null) {
			for(Bitmap bitmap : bitmaps) {
				if(bitmap != null) {
					bitmap.recycle() ;
				}
			}
		}

		bitmaps = null ;
	}
	
	final void stopThreads() {
		if(scrollerThread != null) {
			scrollerThread.interrupt();
			try {
				// Interrupt then join, so the thread has exited before its queue is cleared and
				// the bitmaps it may draw are recycled; this blocks the caller until then.
				scrollerThread.join() ;
			} catch(InterruptedException ex) {
				// An interrupt of the caller only ends the wait; clean-up continues.
				Logger.logError("Scroller interrupted during scroller thread death", ex) ;
			}
			commandQueue.clear() ;
			scrollerThread = null ;
			commandQueue = null ;
		}
		
		if(bitmapCreator != null) {
			bitmapCreator.interrupt();
			try {
				bitmapCreator.join() ;
			} catch(InterruptedException ex) {
				Logger.logError("Scroller interrupted during bitmap creator death", ex) ;
			}
			bitmapRequests.clear() ;
			bitmapResults.clear() ;
			bitmapCreator = null ;
			bitmapRequests = null ;
			bitmapResults = null ;
		}
		
		// bitmaps must already exist here. The array is kept and only its slots are emptied, so
		// surfaceChanged will not start the threads again; resume() does.
		for(int i = 0; i < bitmaps.length; i++) {
			if(bitmaps[i] != null) {
				bitmaps[i].recycle() ;
			}
			
			bitmaps[i] = null ;
		}
	}
	
	/**
	 * Use this method to resume the scroller from a frozen state.
	 * It starts the threads and reloads the image references.
	 */
	final void resume() {
		// Does nothing until the first surfaceChanged has set canStart, or if no image list is
		// set.
		initialize() ;
	}
	
	/**
	 * Set the lists of image file names to show in the bitmap loader thread. 
	 */
	public void setImageFileNames(String[] fileNames) {
		// File names win over resource ids when both are set.
		imageFileNames = fileNames;
	}
	
	/**
	 * Set the lists of image resource ids to show in the bitmap loader thread. 
	 */
	public void setImageResourceIds(int[] resourceIds) {
		imageResourceIds = resourceIds;
	}
	
	/**
	 * If you set this to true, the scroller will allow smaller images to center themselves horizontally on the surface.
	 */
	public void setCenterSmallerImages(boolean value) {
		centerSmallerImages = value;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		surfaceReady = true;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		surfaceReady = false;
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		surfaceReady = true;
		Canvas canvas = holder.lockCanvas();
		canvas.drawColor(Color.WHITE);
		holder.unlockCanvasAndPost(canvas);
		
		// Only the first sizing starts the threads; later calls just clear to white, and
		// surfaceWidth/surfaceHeight keep the first size.
		if(bitmaps == null) {
			if(connected) {
				surfaceWidth = width ;
				surfaceHeight = height ;
				canStart = true ;
				initialize() ;
			} else {
				throw new IllegalStateException("Carousel initialized without connecting to the destroy/pause/resume methods") ;
			}
		}
	}
	private void initialize() {
		// Without an image list nothing starts and bitmaps stays null, so the next surfaceChanged
		// tries again.
		if(canStart && (imageFileNames != null || imageResourceIds != null)) {
			handler = new Handler();
			transitionDuration = 500;
			bitmapRequests = new LinkedBlockingQueue<>();
			bitmapResults = new LinkedBlockingQueue<>();
			bitmapCreator = new BitmapLoaderThread(this);
			bitmapCreator.start();

			commandQueue = new LinkedBlockingQueue<>();
			scrollerThread = new CarouselScrollThread(this);
			scrollerThread.start();
						
			// size the surfaceview layout to the surface dimensions
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			// The cast needs a RelativeLayout parent.
			params.width = surfaceWidth;
			params.height = surfaceHeight;
			setLayoutParams(params);
			// Three slots; showTapFlash draws slot 1.
			bitmaps = new Bitmap[3];

			commandQueue.add(new ScrollCommand(this, ScrollAction.INITIAL_BITMAP, 0));
			gestureDetector = new GestureDetector(getContext(), new FlingListener(this));
		}
	}

	// set the position of a current index to show it in the view it part of the list
	public void setCurrentImageIndex(int index) {
		commandQueue.add(new ScrollCommand(this, ScrollAction.GOTO_POSITION, index));
	}

	public int getCurrentImagePosition() {
		return wrapIndex(currentPosition);
	}

	Bitmap loadScrollImage(int imageIndex) {
		Bitmap scaledBitmap;
		try {
			// A width of -1 lets the width follow from the image's aspect ratio at the surface
			// height.
			Bitmap imageBitmap = decodeScaledBitmap(imageIndex, -1, surfaceHeight);
			
			if(centerSmallerImages) {
				// Pads to the surface width and centres, e.g. a 720 px image on a 1080 px surface
				// starts at x = 180. A wider image gets a negative offset and loses its sides.
				scaledBitmap = Bitmap.createBitmap(surfaceWidth, imageBitmap.getHeight(), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(scaledBitmap) ;
				canvas.drawBitmap(imageBitmap, (surfaceWidth - imageBitmap.getWidth()) / 2F, 0F, null);
				imageBitmap.recycle() ;
			} else {
				scaledBitmap = imageBitmap ;
			}
		} catch (Throwable ex) {
			scaledBitmap = null ;
			Logger.logError("exception opening scrollable image", ex);
		}

		return scaledBitmap;
	}

	private Bitmap decodeScaledBitmap(int imageIndex, int reqWidth, int reqHeight) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// This pass only reads outWidth and outHeight and allocates no pixels.
		options.inJustDecodeBounds = true;
		// Without this, resource density scaling would change the sizes used below.
		options.inScaled = false ;
		
		if(imageFileNames != null) {
			AssetManager assetManager = getContext().getAssets();
			InputStream stream = assetManager.open(imageFileNames[imageIndex]);
			BitmapFactory.decodeStream(stream, null, options) ;
			stream.close() ;
		} else {
			Resources resources = getResources() ;
			BitmapFactory.decodeResource(resources, imageResourceIds[imageIndex], options);
		}
		
		// At most one requested side may be negative. Example: a 1200x1600 image at reqHeight 800
		// gives reqWidth 600.
		if(reqHeight < 0) {
			// calculate the required height from the required width
			float scale = (float) options.outHeight / (float) options.outWidth;
			reqHeight = (int) (reqWidth * scale);
		} else if (reqWidth < 0) {
			// calculate the required width from the required height 
			float scale = (float) options.outWidth / (float) options.outHeight;
			reqWidth = (int) (reqHeight * scale);
		}

		// now that the size is known if you push the bitmap through a scaling matrix, proceed
		float heightScale = (float) reqHeight / (float) options.outHeight;
		float widthScale = (float) reqWidth / (float) options.outWidth;

		boolean noCrop;
		float finalScale;
		// The larger scale makes the image cover both requested sides; the excess is cropped. With
		// noCrop true the crop is vertical, otherwise horizontal.
		if (heightScale > widthScale) {
			// the bitmap will be rendered on max height but smaller width. We crop it at the middle of the bitmap and center the length.
			noCrop = false;
			finalScale = heightScale;
		} else {
			// the bitmap will be rendered on max width but smaller height. We crop it at the middle of the bitmap and center the height.
			noCrop = true;
			finalScale = widthScale;
		}

		// we decode the bitmap on a scale x2 times too small and scale to the full size using the matrix
		// this saves quite a bit of RAM.
		options = new BitmapFactory.Options();
		options.inScaled = false ;
		// Decodes at a power-of-two fraction, e.g. finalScale 0.3 decodes at half size and the
		// matrix then applies 0.6. Scales above 0.5 decode at full size.
		if (finalScale < 0.125) {
			options.inSampleSize = 8;
		} else if (finalScale < 0.25) {
			options.inSampleSize = 4;
		} else if (finalScale < 0.5) {
			options.inSampleSize = 2;
		} else {
			options.inSampleSize = 1;
		}
		
		Bitmap bitmap ;
		// Each out-of-memory retry doubles the sample size up to 16, then falls back to a 1x1
		// bitmap without the density set below.
		while(true) {
			InputStream stream = null ;
			try {
				if(imageFileNames != null) {
					AssetManager assetManager = getContext().getAssets();
					stream = assetManager.open(imageFileNames[imageIndex]);
					bitmap = BitmapFactory.decodeStream(stream, null, options);
					stream.close() ;
				} else {
					Resources resources = getResources();
					bitmap = BitmapFactory.decodeResource(resources, imageResourceIds[imageIndex], options);
				}
	
				break ;
			} catch (OutOfMemoryError ex) {
				if(stream != null) {
					stream.close() ;
				}
	
				if (options.inSampleSize < 16) {
					options.inSampleSize *= 2;
	                Logger.log("scaleImage: not enough memory. Try downscaling by " + options.inSampleSize) ;
				} else {
	                Logger.log("scaleImage: not enough memory. return single-pixel bitmap") ;
	            	return Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) ;
				}
			}
		} 
		
		Bitmap scaledBitmap;
		int width;
		int height;
		int startingX;
		int startingY;
		Matrix matrix = new Matrix();
		// The matrix scale is relative to the sampled bitmap, which is inSampleSize times smaller.
		finalScale *= options.inSampleSize;
		matrix.postScale(finalScale, finalScale);
		if (noCrop) {
			// Crop sizes are in decoded pixels. Example: decoded 600x1000, req 600x800, scale 1
			// gives height 800 and startingY 100.
			height = (int) (reqHeight / finalScale);
			startingY = (bitmap.getHeight() - height) / 2;
			startingX = 0;
			width = bitmap.getWidth();
		} else {
			width = (int) (reqWidth / finalScale);
			startingX = (bitmap.getWidth() - width) / 2;
			startingY = 0;
			height = bitmap.getHeight();
		}
		
		try {
			scaledBitmap = Bitmap.createBitmap(bitmap, startingX, startingY, width, height, matrix, true);
		} catch(OutOfMemoryError ex) {
			Logger.log("scaleImage: not enough memory when rescaling. return single-pixel bitmap") ;
        	scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8) ;
		}
		
		// createBitmap may return the source object itself when nothing changes, and that one must
		// stay alive.
		if (!bitmap.equals(scaledBitmap)) {
			bitmap.recycle();
		}
				
		// Matching the screen density keeps canvas drawing from rescaling the bitmap.
		scaledBitmap.setDensity(getResources().getDisplayMetrics().densityDpi) ;
		
		return scaledBitmap;
	}

	// wrap the index to make it fit to the list of file names 
	final int wrapIndex(int index) {
		// Handles indexes from -length upwards: with 3 images, -1 gives 2 and 4 gives 1. An empty
		// list makes the modulo throw.
		if (index < 0) {
			if(imageFileNames != null) {
				return imageFileNames.length + index;
			} else {
				return imageResourceIds.length + index ;
			}
		} else {
			if(imageFileNames != null) {
				return index % imageFileNames.length;
			} else {
				return index % imageResourceIds.length ; 
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch, even a consumed one, is reported as onCarouselTouched first.
		notifyUserInteraction() ;
		float xAbsolute = event.getX() ;
		boolean handled = true;
		int action = event.getAction();
		
		if (gestureDetector.onTouchEvent(event) || action == MotionEvent.ACTION_CANCEL) {
			// consumed by the gesture detector or cancelled: nothing else to do
		} else if (action == MotionEvent.ACTION_DOWN) {
			possibleTap = true;
			downX = xAbsolute;
			downY = event.getY();
		} else if (action == MotionEvent.ACTION_MOVE && Math.abs(xAbsolute - downX) > moveThreshold) {
			// The tap is cancelled once the finger travels more than touchSlop on either axis.
			if (possibleTap && (Math.abs(xAbsolute - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop)) {
				possibleTap = false;
			}
			
			// The offset is relative to the down point and positive when the finger moved right.
			enqueueAbsMove((int) (event.getX() - downX)) ;
		} else if (action == MotionEvent.ACTION_UP) {
			if (possibleTap) {
				showTapFlash();
			}
			
			// Releasing more than half the surface width from the down point commits a slide, e.g.
			// more than 540 px on a 1080 px surface.
			if (Math.abs(downX - xAbsolute) > (surfaceWidth / 2)) {
				if (downX < xAbsolute) {
					enqueueSlide(slideRightOnSwipeRight, (int) (xAbsolute - downX));
				} else {
					enqueueSlide(slideRightOnSwipeLeft, (int) (xAbsolute - downX));
				}
			} else {
				if (downX < xAbsolute) {
					// Shorter drags snap back. The offset passed is down minus up, the negative of
					// the one given to enqueueSlide.
					enqueueGoBack((int) (downX - event.getX()));
				} else {
					enqueueGoBack((int) (downX - event.getX()));
				}

				handled = false;
			}
		} else {
			handled = false;
		}

		return handled;
	}

	final void enqueueSlide(boolean turnedRight, int initialOffset) {
		if (turnedRight) {
			commandQueue.add(new ScrollCommand(this, ScrollAction.GO_RIGHT, initialOffset));
		} else {
			commandQueue.add(new ScrollCommand(this, ScrollAction.GO_LEFT, initialOffset));
		}
	}

	private void enqueueAbsMove(int initialOffset) {
		commandQueue.add(new ScrollCommand(this, ScrollAction.ABS_MOVE, initialOffset));
	}

	private void enqueueGoBack(int initialOffset) {
		commandQueue.add(new ScrollCommand(this, ScrollAction.GO_BACK, initialOffset));
	}
	
	public void setOnImageChangedListener(CarouselCallback listener) {
		imageChangedListener = listener;
	}
	
	final void notifyPositionChanged(int position) {
		// Stored before the listener runs, so getCurrentImagePosition inside the callback already
		// returns the new value.
		currentPosition = position ;
		if (imageChangedListener != null) {
			imageChangedListener.onPageSelected(position);
		}
	}
	
	private void notifyUserInteraction() {
		if (imageChangedListener != null) {
			imageChangedListener.onCarouselTouched();
		}
	}
	
	/**
	 * You MUST use this custom method. The standard method 'setOnClickListener' will throw an illegal state exception, as it 
	 * simply doesn't work with surfaceview.
	 */
	public void setOnClickListener(PageChangeListener listener) {
		tapListener = listener;
	}
	
	private void showTapFlash() {
		if (tapListener != null) {
			// The tap reports the wrapped current position before the flash is drawn.
			tapListener.onImageTapped(getCurrentImagePosition());
		}
		
	    Canvas canvas = holder.lockCanvas();
	    
		try {
		    canvas.drawColor(Color.WHITE);
		    Paint paint = new Paint() ;
		    // The layer isolates the image so that SRC_ATOP darkens only its pixels, not the white
		    // background. 0x90 is about 56% black.
		    canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
			paint.setColor(0x90000000);
	    	canvas.drawBitmap(bitmaps[1], 0, 0, null);
		    canvas.drawPaint(paint) ;
		    canvas.restore();
		} catch(Throwable ex) {
			Logger.logError("Strange exception while drawing the black flash when clicking.", ex) ;
		}
	    
	    holder.unlockCanvasAndPost(canvas);
	}
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		// Use the PageChangeListener overload.
		throw new IllegalStateException("You can't set a click listener to this; it doesn't work. Use the custom OnImageTappedListener interface instead.");
	}
}
