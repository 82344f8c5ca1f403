/*
 * Tab strip whose children are all cast to TextView; it draws a coloured bar under them that
 * follows a scroll position, paints the selected child's text red and paints the others black.
 * onFinishInflate counts the children once. onMeasure splits the width into equal slots and adds
 * room for the bar. updatePosition moves the bar and selection and invalidates, and onDraw paints
 * the bar and text colours. Children added after inflation are not counted.
 */
package com.brivatra.job.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivatra.job.R;

public class Indicator extends LinearLayout {
	
	private Paint paint;
	private int color;
	/**
	 * Bar height in pixels; onMeasure grows the view's height by this amount so the bar sits below
	 * the children.
	 */
	private int indicatorThickness = 5;
	private int measuredHeight;
	private int indicatorLeft;
	private int itemWidth;
	private int selectedIndex;
	
	//子元素的个数
	private int itemCount;
	
	public Indicator(Context context) {
		this(context, null);
	}
	
	public Indicator(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public Indicator(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Indicator, 0, 0);
		// Only the bar colour comes from the attribute, at index 0 and red by default; the
		// selected text colour stays fixed red.
		color = typedArray.getColor(0, Color.RED);
		typedArray.recycle();
		// LinearLayout skips onDraw by default, so without this the bar would never be painted.
		setWillNotDraw(false);
		
		initPaint();
	}
	
	private void initPaint() {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		itemCount = getChildCount();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		measuredHeight = getMeasuredHeight();
		int measuredWidth = getMeasuredWidth();
		int indicatorHeight = measuredHeight + indicatorThickness;
		// Each child gets an equal slot, so a strip 600 pixels wide with 3 children gives an
		// itemWidth of 200.
		itemWidth = measuredWidth / itemCount;
		
		setMeasuredDimension(measuredWidth, indicatorHeight);
	}
	
	/**
	 * @param position
	 *            当前位置
	 * @param offset
	 *            百分比
	 * */
	public void updatePosition(int position, float offset) {
		// offset is the fraction of the way toward the next item, so position 1 with offset 0.5
		// and itemWidth 200 puts the bar's left edge at 300.
		indicatorLeft = (int) ((position + offset) * itemWidth);
		
		selectedIndex = position;

		// 重绘
		invalidate();
	}
	
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The bar fills one slot, from the children's bottom edge down through the extra thickness
		// that onMeasure added.
		canvas.drawRect(new Rect(indicatorLeft, measuredHeight,
				indicatorLeft + itemWidth, measuredHeight + indicatorThickness), paint);
		
		//重置文字颜色
		resetTextColors();
		//设置选中文字颜色
		((TextView)getChildAt(selectedIndex)).setTextColor(Color.RED);
	}
	
	private void resetTextColors() {
		for (int i = 0; i < itemCount; i++) {
			((TextView)getChildAt(i)).setTextColor(Color.BLACK);
		}
	}
}
