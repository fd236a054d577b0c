package com.velvovik.vtplib.imagemeasure;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import measure.TextAppender;

import app.tutorial.TutorialGestureListener;

import zoom.ZoomListener;

import projection.ProjectionProvider;

import touch.TouchMath;

/**
 * An ImageView that allows zooming and panning with touch gestures.
 */
public class ZoomableImageView extends AppCompatImageView implements ProjectionProvider {

	public ZoomListener viewListener;

	public ZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		gestureDetector = new GestureDetector(context, new TutorialGestureListener(this, 2));
		
		// MATRIX scale type makes the image draw through setImageMatrix, which onMeasure and
		// onTouchEvent depend on.
		setScaleType(ScaleType.MATRIX);
	}

	public ZoomableImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		gestureDetector = new GestureDetector(context, new TutorialGestureListener(this, 2));
		setScaleType(ScaleType.MATRIX);
	}
	
	/**
	 * One flag locks both pinch zoom and double-tap zoom.
	 */
	public void setZoomLocked(boolean lock) {
		setPinchZoomLocked(lock);
		setDoubleZoomLocked(lock);
	}
	
	//--------------------
	// View Size to image coordinate system
	//--------------------
	
	public final PointF imageToViewPoint(PointF imagePoint) {
		float values[] = { imagePoint.x, imagePoint.y };
		Matrix imageMatrix = getImageMatrix();
		PointF viewPoint = imagePoint;
		// With no image matrix, the same PointF object is returned, not a copy.
		if (imageMatrix != null) {
			imageMatrix.mapPoints(values);
			viewPoint = new PointF(values[0], values[1]);
		}
		return viewPoint;
	}

	public final PointF viewToImagePoint(PointF viewPoint) {
		float values[] = { viewPoint.x, viewPoint.y };
		Matrix inverse = new Matrix();
		PointF imagePoint = viewPoint;
		// A singular matrix, such as one with zero scale, cannot be inverted; the input point is
		// then returned unchanged.
		boolean invertible = getImageMatrix().invert(inverse);
		if (invertible) {
			inverse.mapPoints(values);
			imagePoint = new PointF(values[0], values[1]);
		}
		return imagePoint;
	}


	//--------------------
	// Getters and Setters
	//--------------------

	public float getMaxZoom() {
		return maxZoom;
	}

	public void setMaxZoom(float max) {
		// This caps max at 5 and has no lower bound. NaN also becomes 5, because the negated
		// comparison is true for NaN.
		if (!(max <= 5))
			max = 5;
		this.maxZoom = max;
	}
	
	public void setDoubleZoom(float zoom) {
		if (!(zoom <= 5))
			zoom = 5;
		this.doubleZoom = zoom;
	}
	
	public float getDoubleZoom() {
		return this.doubleZoom;
	}

	public void setPinchZoomLocked(boolean lock) {
		this.pinchZoomLocked = lock;
	}

	public void setDoubleZoomLocked(boolean lock) {
		this.doubleZoomLocked = lock;
	}
	
	public float getScaleXFromMatrix() {
		float[] values = new float[9];
		// The scale is read from currentMatrix, the matrix edited by touch handling, not from the
		// view's image matrix.
		currentMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}
	
	public float getScaleYFromMatrix() {
		float[] values = new float[9];
		currentMatrix.getValues(values);
		return values[Matrix.MSCALE_Y];
	}

	public float getScaleXFromInitMatrix() {
		float[] values = new float[9];
		initMatrix.getValues(values);
		return values[Matrix.MSCALE_X];
	}
	
	public float getScaleYFromInitMatrix() {
		float[] values = new float[9];
		initMatrix.getValues(values);
		return values[Matrix.MSCALE_Y];
	}
	
	public ZoomListener getViewListener() {
		return this.viewListener;
	}
	
	
	
	@Override
	public final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The overlay is drawn after the image, so it appears on top.
		if (this.viewListener != null) {
			this.viewListener.drawOverlay(this, canvas);
		}
	}

	public int getZoomableImageWidth() {
		return this.imageWidth;
	}
	
	public int getZoomableImageHeight() {
		return this.imageHeight;
	}

	@Override
	public Matrix getProjectionMatrix() {
        return this.getImageMatrix();
        // This ImageView is ScaleType.MATRIX with a matrix that maps the "original"
        // bitmap to the "viewable" bitmap affecting the scale and pan of the current image.
	}
	
	// ============
	// Zooming
	// ============

	public float maxZoom = 5; // Maximum zoom relative to the initial scale
	public float doubleZoom = 2.5f;	// Double zoom factor
	
	public int imageWidth = 0;	// The width of the image before applying initMatrix
	public int imageHeight = 0;	// The height of the image before applying initMatrix
	
	// These matrices will be used to move and zoom image
	public final Matrix currentMatrix = new Matrix();
	/**
	 * Snapshot taken at gesture start. Each MOVE rebuilds from it, so offsets replace each other
	 * instead of adding up.
	 */
	public final Matrix savedMatrix = new Matrix();
	/**
	 * onMeasure replaces this with a new matrix.
	 */
	public Matrix initMatrix = new Matrix(); // This matrix represents "100%" for the available screen
	
	// We can be in one of these 3 states
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	public int touchMode = NONE;
	public boolean pinchZoomLocked = false;
	public boolean doubleZoomLocked = false;

	// These PointF objects are used to record the point(s) the user is touching
	public final PointF startPoint = new PointF();
	public final PointF midPoint = new PointF();
	
	// Distance between fingers
	public float pinchDistance = 1f;
	
	// Coordinates of the first two pointers while pinching
	public float[] pointerCoords = null;
	
	// Gesture detector
	public final GestureDetector gestureDetector;
	
	
	/**
	 * Handles touch events when in pan/zoom mode
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		// Handle touch events here...
		float x = event.getX();
		float y = event.getY();
		
		// Let the gestureDetector get the motionEvent, so it can call the 
		// single-tap listener.
		gestureDetector.onTouchEvent(event);

		PointF curr = new PointF();
		curr.x = event.getX();
		curr.y = event.getY();

		// ACTION_MASK strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
		// finger.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			savedMatrix.set(currentMatrix);
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
			pointerCoords = null;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			pinchDistance = TouchMath.getPinchDistance(event);
			// Fingers 10 px apart or less do not start a zoom; the mode stays as it was. This also
			// keeps the zoom factor from dividing by a tiny distance.
			if (pinchDistance > 10f) {
				savedMatrix.set(currentMatrix);
				if (event.getPointerCount() > 1) {
					float xm = (event.getX(0) + event.getX(1)) / 2;
					float ym = (event.getY(0) + event.getY(1)) / 2;
					midPoint.set(xm, ym);
				} else {
					midPoint.set(event.getX(0), event.getY(0));
				}
				touchMode = ZOOM;
			}
			// Prepare pointer coords
			pointerCoords = new float[4];
			pointerCoords[0] = event.getX(0);
			pointerCoords[1] = event.getX(1);
			pointerCoords[2] = event.getY(0);
			pointerCoords[3] = event.getY(1);
			break;
			
		// Lifting any finger ends the gesture. A finger still down does not pan again until a new
		// ACTION_DOWN.
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
			touchMode = NONE;
			pointerCoords = null;
			break;
			
		case MotionEvent.ACTION_MOVE:			
			if (touchMode == DRAG) {
				
				// Pan image
				currentMatrix.set(savedMatrix);
				float moveX = event.getX() - startPoint.x;
				float moveY = event.getY() - startPoint.y;
				
				float [] values = new float[9];
				currentMatrix.getValues(values);
				float scaleX = values[Matrix.MSCALE_X];
				float scaleY = values[Matrix.MSCALE_Y];
				float tX = values[Matrix.MTRANS_X];
				float tY = values[Matrix.MTRANS_Y];
				initMatrix.getValues(values);
				float fScaleX = values[Matrix.MSCALE_X];
				float fScaleY = values[Matrix.MSCALE_Y];
				float tX0 = values[Matrix.MTRANS_X];
				float tY0 = values[Matrix.MTRANS_Y];
				float transX = tX - tX0;
				float transY = tY - tY0;
				// Limit our panning to the image
							
				// If new translation > 0 then limitation will be tX0 - tX (it will move back the image)
				if (transX + moveX > 0)
					moveX = tX0 - tX;
				if (transY + moveY > 0)
					moveY = tY0 - tY;
				// Dynamic limits, depending on zoom level
				float extraWidth = TextAppender.getTranslationLimit(scaleX, fScaleX, imageWidth, transX);
				float extraHeight = TextAppender.getTranslationLimit(scaleY, fScaleY, imageHeight, transY);
				// The limit on the other side comes from getTranslationLimit, which uses the
				// current and initial scales; moveX may not fall below -extraWidth.
				if (extraWidth + moveX < 0)
					moveX = - extraWidth;

				if (extraHeight + moveY < 0)
					moveY = - extraHeight;
				
				currentMatrix.postTranslate(moveX, moveY);
				
			} else if (touchMode == ZOOM && !pinchZoomLocked) { 
				// Zoom image
				float scaledSpacing = TouchMath.getPinchDistance(event);
				if (scaledSpacing > 10f) {
					currentMatrix.set(savedMatrix);
					// The factor is relative to the spacing at pinch start and is applied to
					// savedMatrix. Example: 200 px apart at start and 300 px now gives 1.5.
					float factor = scaledSpacing / pinchDistance;
					float scaleX = getScaleXFromMatrix();
					float scaleY = getScaleYFromMatrix();
					float initScaleX = getScaleXFromInitMatrix();
					float initScaleY = getScaleYFromInitMatrix();
					
					// Keep the scale between the initial scale and maxZoom
					if (scaleX*factor < initScaleX * 1)
						factor = (initScaleX * 1)/scaleX;
					if (scaleY*factor < initScaleY * 1)
						factor = (initScaleY * 1)/scaleY;
					
					if (scaleX*factor > (initScaleX * maxZoom))
						factor = (initScaleX * maxZoom)/scaleX;
					if (scaleY*factor > (initScaleY * maxZoom))
						factor = (initScaleY * maxZoom)/scaleY;
					// The zoom is centred on the midpoint of the fingers at pinch start, not their
					// current midpoint.
					currentMatrix.postScale(factor, factor, midPoint.x, midPoint.y);
					
					// Limit translation
					float [] values = new float[9];
					currentMatrix.getValues(values);
					scaleX = values[Matrix.MSCALE_X];
					scaleY = values[Matrix.MSCALE_Y];
					float tX = values[Matrix.MTRANS_X];
					float tY = values[Matrix.MTRANS_Y];
					// The pan limits are applied again with no finger movement, so zooming out
					// pulls the image back inside its bounds.
					float moveX = 0;
					float moveY = 0;
					initMatrix.getValues(values);
					float tX0 = values[Matrix.MTRANS_X];
					float tY0 = values[Matrix.MTRANS_Y];
					float transX = tX - tX0;
					float transY = tY - tY0;

					// If new translation > 0 then limitation will be tX0 - tX (it will move back the image)
					if (transX + moveX > 0)
						moveX = tX0 - tX;
					if (transY + moveY > 0)
						moveY = tY0 - tY;

					// Dynamic limits, depending on zoom level
					float extraWidth = TextAppender.getTranslationLimit(scaleX, initScaleX, imageWidth, transX);
					float extraHeight = TextAppender.getTranslationLimit(scaleY, initScaleY, imageHeight, transY);
					if (moveX + extraWidth < 0)
						moveX = - extraWidth;
					if (moveY + extraHeight < 0)
						moveY = - extraHeight;
					currentMatrix.postTranslate(moveX, moveY);

				}
			}
			break;
		}
		
		// Apply the current matrix
		setImageMatrix(currentMatrix);
		// Call the zoom listener
		if (touchMode == ZOOM && !pinchZoomLocked)
			if (viewListener != null) {
				viewListener.onZoom(this, getZoomableImageWidth(), getZoomableImageHeight());
			}			
		// Returning true keeps the rest of the gesture coming to this view.
		return true; // indicate event was handled
	}
	
	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Overriding onMeasure so the ImageView will scale bitmap to our height / width and initialize the initMatrix
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The viewport is the spec size, not the measured dimension.
		int viewportWidth = MeasureSpec.getSize(widthMeasureSpec);
		int viewportHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// Store the measured size in special variable, so other methods
		// can use the exact size as it is available
		imageWidth = viewportWidth;
		imageHeight = viewportHeight;
			    
		// With no drawable, or an intrinsic width of 0, the view size is used and initMatrix
		// becomes identity.
		if (getDrawable() != null && getDrawable().getIntrinsicWidth() != 0) {
			imageWidth = getDrawable().getIntrinsicWidth();
			imageHeight = getDrawable().getIntrinsicHeight();
		}
		
		// Setup the initMatrix last, this should be the last thing in overriden onMeasure
		initMatrix = new Matrix();
		// Calculates the matrix that maps initial bitmapRect to viewportRect
		RectF initBitmapRect = new RectF(0, 0, imageWidth, imageHeight);
		RectF imageViewRect = new RectF(0, 0, viewportWidth, viewportHeight);
		// CENTER fits the whole image, keeps its aspect ratio and centres it. Example: a 2000x1000
		// image in a 1000x1000 view gets scale 0.5 and ty 250.
		initMatrix.setRectToRect(initBitmapRect, imageViewRect, Matrix.ScaleToFit.CENTER);
		// Use this initMatrix and setImageMatrix again.
		currentMatrix.set(initMatrix);
		setImageMatrix(currentMatrix); 
	}

}
