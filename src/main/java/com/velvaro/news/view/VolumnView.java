/*
 * Draws a bitmap centred in the view with an orange arc around it whose sweep shows a progress
 * percentage. setProgress clamps its input to 0–100 and requests a redraw. onDraw sizes the ring
 * from the bitmap width and stroke width. The context passed to any constructor must be an
 * Activity, because initPaint casts it to read the display density.
 */
package com.velvaro.news.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.velvaro.news.R;

public class VolumnView extends View{
	float ringRadius = 0f; 
	float ringCenterX = 0f; 
	float ringCenterY = 0f; 
	float strokeWidth = 5f; //圆环的宽度 
	float ringMargin = 30f; //圆环两边的白边距离 
	float progress = 0f; 
	Paint paint;
	
	Bitmap centerBitmap;
	RectF arcBounds;
	
	public VolumnView(Context context) {
		super(context);
		initPaint(context);
	}

	public VolumnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint(context);
	}

	public VolumnView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint(context);
	}
	
	void initPaint(Context context){
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		centerBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.skip);
		DisplayMetrics  displayMetrics = new DisplayMetrics();
		((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Stroke becomes 2dp in pixels; a density of 3 gives 6 px.
		strokeWidth = 2 * displayMetrics.density;
	}

	 @Override
	 protected void onDraw(Canvas canvas) {
		  int totalHeight = getMeasuredHeight();
		  int totalWidth = getMeasuredWidth();
		  float centerX = totalWidth / 2;
		  float centerY = totalHeight/ 2;
		  canvas.drawBitmap(centerBitmap, centerX - ( centerBitmap.getWidth() / 2), centerY-(centerBitmap.getHeight()/2), paint);
		 
		  // Half the bitmap width plus half the stroke puts the ring's inner edge at the bitmap's
		  // sides; a 60 px bitmap and 6 px stroke give 33.
		  ringRadius = centerBitmap.getWidth()/2 + strokeWidth/2;
		  paint.setStyle(Paint.Style.STROKE);
		  paint.setStrokeWidth(strokeWidth);
		  paint.setColor(Color.parseColor("#f8ad18"));
		  
		  // Bounds are allocated once and updated on every draw, so the ring follows size changes.
		  if(arcBounds == null)
			  arcBounds = new RectF();
		  arcBounds.set(centerX - ringRadius, centerY - ringRadius, centerX + ringRadius, centerY + ringRadius);

		  // Start angle 270 is the top; a progress of 25 sweeps 90 degrees clockwise.
		  canvas.drawArc(arcBounds, 270, 360 * progress / 100, false, paint);
		  super.onDraw(canvas);
	 }
	
	  public void setProgress(float percent){
		  progress = percent;
		  if(progress >= 100)
			  progress = 100;
		  if(progress <= 0)
			  progress= 0;
		  // postInvalidate lets progress be set from a non-UI thread.
		  this.postInvalidate();
	  }

}
