/*
 * Draws a row of dotsCount circles and lights one at a time, driven by a Runnable that the view's
 * Handler reposts every 500 ms. startAnimation resets the index and restarts that loop. onMeasure
 * fixes the height to one dot plus padding, and onDraw lays the dots out from the measured width.
 * Every constructor starts the loop through init, and only detaching the view stops it.
 */
package jim.photopip.pipglassphotoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public  class DotsProgressBar extends View{
	
	private float radius;
	private Paint activePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
	
	Handler handler = new Handler();
	
	/**
	 * Ranges from -1 to dotsCount; at either end no dot index matches, so nothing is lit.
	 */
	int activeIndex=0;
	private int viewWidth,viewHeight,spacing = 7;
	
	int dotsCount=4,step=1;
	
	Runnable tickRunnable = new Runnable() {
		
		@Override
		public void run() {
			 
				
			// With 4 dots the index runs 0, 1, 2, 3, 4, then -1 and back to 0, so each cycle shows
			// two 500 ms frames with no dot lit.
			if(activeIndex<dotsCount)
			{
				activeIndex++;
				invalidate();
				handler.postDelayed(this, 500);
			}
			else
			{
				activeIndex=-1;
				invalidate();
				handler.postDelayed(this, 500);
			}
			
		}
	};

	public DotsProgressBar(Context context) {
		super(context);
		
		init(context);
	}
	
	
	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	
	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	
	
	private void init(Context context)
	{
		radius = context.getResources().getDimension(R.dimen.circle_indicator_radius);
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(getResources().getColor(R.color.dot_color));
		
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(0x338560A8);
		
		startAnimation();
	}
	
	public void startAnimation()
	{
		// Reset to -1 so the first tick lights dot 0; removing pending ticks first keeps a
		// repeated call from running two loops at once.
		activeIndex=-1;
		handler.removeCallbacks(tickRunnable);
		handler.post(tickRunnable);
	}

	
	
	@Override
	protected void onDetachedFromWindow() {
		// The tick reposts itself, so it is removed when the view leaves its closing screen.
		handler.removeCallbacks(tickRunnable);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Subtracts the row's width, the dots plus the gaps between them, from the view width and
		// halves the rest: width 300, radius 10, 4 dots and spacing 7 give (300 - 80 - 21) / 2 =
		// 99.5 as the x of the first circle.
		float startX = ((this.viewWidth - this.dotsCount * this.radius * 2 - (this.dotsCount - 1) * this.spacing) / 2f);
		float startY = this.viewHeight / 2;
		for (int i=0;i<dotsCount;i++) {
			if (i == this.activeIndex) {
				canvas.drawCircle(startX, startY, this.radius, this.activePaint);
			} else {
				canvas.drawCircle(startX, startY, this.radius, inactivePaint);
			}

			startX += this.radius * 2 + this.spacing;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// The cast applies to radius before doubling, so a radius of 7.5 px yields 14 plus
		// padding; heightMeasureSpec is not consulted.
		this.viewHeight = (int) this.radius * 2 + getPaddingBottom() + getPaddingTop();
		this.setMeasuredDimension(this.viewWidth, this.viewHeight);
	}


	/**
	 * onDraw and the tick both read dotsCount each time, so a new count shows from the next frame
	 * without restarting the animation.
	 */
	public void setDotsCount(int dotsCount) {
		this.dotsCount=dotsCount;
	}

}
