package com.torbeto.dermatology;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import org.apache.commons.io.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A view which is capable of panning and zooming onto a bitmap.
 */
public class PanZoomImage extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * When true the first layout uses the exact fit scale. When false it starts at 90% of it,
	 * leaving a margin around the image.
	 */
	private boolean																				startingScaleFillsScreen;
	/** The distance between the two pointers when a pinch started */
	private float																					pinchStartDistance;
	/** The scale the image had when a pinch started */
	private float																					pinchStartScale;
	/** Are we currently pinching? */
	private boolean																			isPinching						= false;
	/** Paint instance used for drawing the bitmap */
	private Paint																				paint;
	/** The entire bitmap data is dumped into this byte array and decoded from there */
	private byte[]																			imageBytes;

	/**
	 * Optional. It is applied once, to the already sampled bitmap, so its output size drives
	 * fitting and clamping.
	 */
	private BitmapFilter																bitmapModifier;

	private Bitmap																			bitmap;
	/** Are we just in the middle of performing a fling? */
	private boolean																			scrollDisabled				= false;

	/** The velocity of the fling animation in pixels per second */
	float																								velocityX, velocityY;
	long																								flingStartTime;
	/** Used to hold the current scale factor */
	private float																				scale;
	/** Used to hold the current offset in the x axis */
	float																								offsetX;
	/** Used to hold the current offset in the y axis */
	float																								offsetY;
	/** The view's width and height in pixels */
	private float																				viewWidth, viewHeight;
	/**
	 * Pinch limits. Both are set during layout and decoding, so neither is valid before the first
	 * surfaceChanged.
	 */
	private float																				maxScale, minScale;
	private SurfaceHolder																holder;
	/** The pinch gesture works with multiple pointers, this one is the first one to touch the screen */
	private int																							primaryPointerId;
	/** The pinch gesture works with multiple pointers, this is the second one to touch the screen */
	private int																							secondaryPointerId;

	/**
	 * This is the previous event position. A move pans by the difference divided by scale, so
	 * offsets stay in bitmap pixels.
	 */
	private float																				lastX, lastY;
	/**
	 * A single shared instance lets removeCallbacks on ACTION_DOWN cancel a running fling.
	 */
	private Runnable																		flingRunnable							= new FlingAnimator(this);
	/** Used to record velocity information for the fling animation */
	private VelocityTracker	velocityTracker;

	public PanZoomImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public PanZoomImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public PanZoomImage(Context context) {
		super(context);
		initView();
	}

	/**
	 * All initialization tasks common to all constructors
	 */
	private void initView() {
		holder = getHolder();
		holder.addCallback(this);
		startingScaleFillsScreen = true;
		paint = new Paint();
		paint.setAntiAlias(true);
	}

	/**
	 * @param stream
	 *            May not be null.
	 */
	public void setBitmap(InputStream stream) {
		// On IOException the error is only logged and no image is kept, so the view stays blank.
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream(1000);
			IOUtils.copy(stream, byteStream);
			imageBytes = byteStream.toByteArray();
			byteStream.close();
		} catch (IOException e) {
			Logger.logError("Error opening bitmap", e);
			imageBytes = null;
		}
	}

	/**
	 * This is read only inside decodeBitmap, so it must be set before the surface is laid out.
	 */
	public void setBitmapModifier(BitmapFilter bitmapModifier) {
		this.bitmapModifier = bitmapModifier;
	}

	public void setStartingScaleFillsScreen(boolean startingScaleFillsScreen) {
		this.startingScaleFillsScreen = startingScaleFillsScreen;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With these we can handle multiple pointers, but once we start
		// relying on that we need to record what's the pointer ID
		final int action = event.getAction() & MotionEvent.ACTION_MASK;
		// Without an image there is nothing to pan or zoom.
		if (bitmap == null) return true;
		float x = event.getX();
		float y = event.getY();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				// A new touch cancels any fling and resets the pinch and scroll flags.
				recordPrimaryPointer(event);
				// A tracker is obtained per gesture and recycled when the last finger lifts.
				velocityTracker = VelocityTracker.obtain();
				velocityTracker.addMovement(event);
				removeCallbacks(flingRunnable);
				scrollDisabled = false;
				isPinching = false;
				break;
			case MotionEvent.ACTION_UP:
				if (!scrollDisabled) {
					startFling();
				} else {
					velocityTracker.recycle();
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (isPinching) {
					updatePinch(event);
				} else if (!scrollDisabled) {
					velocityTracker.addMovement(event);
					// Offsets are in bitmap pixels because drawFrame scales the canvas before
					// drawing. At scale 2, a 30px drag moves the offset by 15.
					float dX = (lastX - x) / scale, dY = (lastY - y) / scale;
					offsetX -= dX;
					offsetY -= dY;
					clampOffsets();
				}
				break;
			// Lifting either finger ends the pinch. scrollDisabled stays true, so the remaining
			// finger neither pans nor flings until the next ACTION_DOWN.
			case MotionEvent.ACTION_POINTER_UP:
				isPinching = false;
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				startPinch(event);
				break;
		}
		// This is updated for every action, including DOWN, so the first MOVE measures from the
		// touch point.
		lastX = x;
		lastY = y;
		drawFrame();
		return true;
	}

	private void layoutBitmap(float viewWidth, float viewHeight) {
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;
		// A later layout, after a resize or a new surface, refits the bitmap decoded the first time.
		if (imageBytes != null) decodeBitmap();
		// Without an image, as after a failed setBitmap, there is nothing to fit.
		if (bitmap == null) return;
		// Example: a 1000x500 bitmap in a 500x500 view gives min(1, 0.5) = 0.5.
		float fitScale = Math.min(viewHeight / (float) bitmap.getHeight(), viewWidth / (float) bitmap.getWidth());
		scale = fitScale;
		if (!startingScaleFillsScreen) {
			scale *= 0.9f;
		}
		/*
		 * To make you feel like you're not zooming out if the source image
		 * happens to be small
		 */
		minScale = fitScale;
		// A bitmap smaller than the view gets a fitScale above 1, so zooming out stops at 100%.
		if (minScale > 1) minScale = 1;

		/* The offset needed to center the bitmap */
		offsetX = (viewWidth / scale - bitmap.getWidth()) / 2;
		offsetY = (viewHeight / scale - bitmap.getHeight()) / 2;
	}

	private void decodeBitmap() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight, without allocating pixels.
		options.inJustDecodeBounds = true;
		options.inSampleSize = 1;
		BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);

		/* This time we actually decode the bitmap */
		options.inJustDecodeBounds = false;
		/* These represent how many times smaller the source is */
		float factorX = viewWidth / (float) options.outWidth, factorY = viewHeight / (float) options.outHeight;
		/* The source is wider than the view */
		boolean limitedByWidth;
		// The smaller factor is the one that fits, and factorY holds it from here on.
		if (factorX < factorY) {
			limitedByWidth = true;
			factorY = factorX;
		} else limitedByWidth = false;
		// Example: a view of 500 and a source of 5000 give a factor of 0.1, so every 8th pixel is
		// sampled.
		if (factorY < 0.125) options.inSampleSize = 8;
		else if (factorY < 0.25) options.inSampleSize = 4;
		else if (factorY < 0.5) options.inSampleSize = 2;
		else options.inSampleSize = 1;

		/*
		 * Get the scale needed to go from a sampled image to 100%, with a
		 * minimum of 2
		 */
		if (limitedByWidth) {
			// The division is integer division. Example: a 500x800 view and a 2000x2000 source
			// give 800 / (2000 / 2) = 0.8, raised to 2, then 2.4 after the margin.
			maxScale = Math.max(viewHeight / (options.outHeight / options.inSampleSize), 2);
		} else maxScale = Math.max(viewWidth / (options.outWidth / options.inSampleSize), 2);
		// Add 20% margin
		maxScale *= 1.2f;

		// imageBytes is cleared after this, so each setBitmap allows one decode.
		bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length, options);
		/* Now the data has been decoded, we no longer need to keep it */
		imageBytes = null;

		if (bitmapModifier != null) bitmap = bitmapModifier.apply(bitmap);
	}

	/**
	 * Ensures that scroll offset makes sense
	 */
	final void clampOffsets() {
		// When wider than the view, offsetX stays in [-(width - viewWidth / scale), 0], so no gap
		// shows at either edge. Example: width 1000, view 500 and scale 1 give [-500, 0].
		if (bitmap.getWidth() * scale > viewWidth) {
			offsetX = Math.min(0, Math.max(offsetX, -(bitmap.getWidth() - viewWidth / scale)));
		} else {
			/* Keep image centered */
			offsetX = (viewWidth - bitmap.getWidth() * scale) / scale / 2;
		}

		if (bitmap.getHeight() * scale > viewHeight) {
			offsetY = Math.min(0, Math.max(offsetY, -(bitmap.getHeight() - viewHeight / scale)));
		} else {
			/* Keep image centered */
			offsetY = (viewHeight - bitmap.getHeight() * scale) / scale / 2;
		}
	}

	/**
	 * Draws the view
	 */
	final void drawFrame() {
		if (holder == null) {
			holder = getHolder();
		}
		// Any failure here, including a canvas unavailable before the surface exists, is only
		// logged.
		try {
			Canvas canvas = holder.lockCanvas();
			canvas.drawColor(Color.WHITE);
			canvas.save();
			canvas.scale(scale, scale);
			canvas.drawBitmap(bitmap, offsetX, offsetY, paint);
			canvas.restore();
			holder.unlockCanvasAndPost(canvas);
		}
		catch (Throwable e) {
			Logger.logError("Exception when drawing.", e);
		}

	}

	final boolean isMoving() {
		// If the speed is too low it shouldn't count (snap to 0)
		float minSpeed = 100 / scale;
		if (Math.abs(velocityX) < minSpeed) velocityX = 0;
		if (Math.abs(velocityY) < minSpeed) velocityY = 0;

		return velocityX != 0 || velocityY != 0;
	}

	private void startFling() {
		// The velocity is in screen pixels per second, capped at 500000 / scale. It is then
		// negated and converted to bitmap pixels so FlingAnimator's subtraction moves the image
		// the way the finger went.
		velocityTracker.computeCurrentVelocity(1000,
		/*
		 * The faster it is, the more zoomed in it is, so it needs to slow down
		 * too
		 */
		500000f / scale);
		velocityX = -velocityTracker.getXVelocity() / scale;
		velocityY = -velocityTracker.getYVelocity() / scale;
		velocityTracker.recycle();
		flingStartTime = SystemClock.elapsedRealtime();
		// The first step runs after 16ms (integer 1000 / 60).
		if (isMoving()) postDelayed(flingRunnable, 1000 / 60);
	}

	private void recordPrimaryPointer(MotionEvent event) {
		// For ACTION_DOWN the index bits are 0, so this records the pointer at index 0.
		primaryPointerId = event.getPointerId((event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
	}

	private void startPinch(MotionEvent event) {
		// This is -1 if the primary pointer has gone, and then no pinch starts.
		int index = event.findPointerIndex(primaryPointerId);
		if (index < 0) {
			isPinching = false;
			return;
		}
		try {
			float firstTouchX = event.getX(index), firstTouchY = event.getY(index);
			index = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
			secondaryPointerId = event.getPointerId(index);
			float secondTouchX = event.getX(index), secondTouchY = event.getY(index);
			if (primaryPointerId != secondaryPointerId) {
				isPinching = true;
				scrollDisabled = true;
				pinchStartDistance = (float) Math.sqrt(square(secondTouchX - firstTouchX) + square(secondTouchY - firstTouchY));
				pinchStartScale = scale;
			} else {
				isPinching = false;
			}
		} catch (ArrayIndexOutOfBoundsException e) {
			/*
			 * Some freak accidents happen when moving too fast inside the image,
			 * it doesn't matter the gesture failed
			 */
			isPinching = false;
		}
	}

	private void updatePinch(MotionEvent event) {
		if (event.getPointerCount() <= 1) {
			isPinching = false;
		} else {
			int index = event.findPointerIndex(primaryPointerId);
			float firstTouchX = event.getX(index), firstTouchY = event.getY(index);
			index = event.findPointerIndex(secondaryPointerId);
			float secondTouchX = event.getX(index), secondTouchY = event.getY(index);

			float newPinchDistance = (float) Math.sqrt(square(secondTouchX - firstTouchX) + square(secondTouchY - firstTouchY));
			float stretchFactor = (newPinchDistance / pinchStartDistance);
			// Zooming in adds half the stretch: stretch 3 from scale 1 gives 2. Zooming out
			// subtracts all of it: stretch 0.5 from 1 gives 0.5, then the minScale clamp applies.
			if (stretchFactor > 1) {
				/*
				 * The image should transition from its original scale to the
				 * max scale
				 */
				scale = pinchStartScale + (stretchFactor - 1) * 0.5f;
				if (scale > maxScale) scale = maxScale;
			} else {
				scale = pinchStartScale - (1 - stretchFactor);
				if (scale < minScale) scale = minScale;
			}
			// Only clamping adjusts the offsets, so zoom is anchored to the bitmap's top-left
			// rather than to the fingers.
			clampOffsets();
		}
	}

	/**
	 * Returns the square of the given value
	 */
	private float square(float value) {
		return value * value;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		layoutBitmap(width, height);
		drawFrame();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The callback stays, so a new surface is laid out and drawn again.
	}
}
