/*
 * ImageView that sets its own height to keep the drawable's aspect ratio across the parent's
 * measured width. setImageDrawable records the drawable. Each size change where the height moved
 * or is zero recomputes the height and replaces the layout params, with width MATCH_PARENT. Only
 * RelativeLayout and LinearLayout parents are handled; any other parent leaves the params
 * untouched.
 */
package com.misavan.sdk.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class AutoHeightImageView extends ImageView {
	private Drawable mDrawable;

	public AutoHeightImageView(Context context) {
		super(context);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AutoHeightImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		
		mDrawable = this.getDrawable();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		// Runs only when the height changed or is still zero, so a view first laid out at zero
		// height still gets sized, and a stable non-zero height does not set params again.
		if(h != oldh || h == 0){
			if(mDrawable != null){

				setAutoHeight();
			}
		}
	}
	
	private float getAutoHeight(float w){
		// Scales the drawable's minimum height by the width ratio. For example, a 200x100 drawable
		// under a 400 px wide parent gives 100 * (400 / 200) = 200 px.
		float autoHeight = mDrawable.getMinimumHeight()
				* (w / mDrawable.getMinimumWidth());
		
		return autoHeight;
	}
	
	private void setAutoHeight(){
		if(this.getParent() instanceof RelativeLayout){
			
			float w = ((RelativeLayout)this.getParent()).getMeasuredWidth();
			float autoHeight = getAutoHeight(w);
			
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, (int) autoHeight);
			
			this.setLayoutParams(layoutParams);
		}
		
		if (this.getParent() instanceof LinearLayout) {
			
			float w = ((LinearLayout)this.getParent()).getMeasuredWidth();
			float autoHeight = getAutoHeight(w);
			
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int) autoHeight);
			
			this.setLayoutParams(layoutParams);
		}
	}

}
