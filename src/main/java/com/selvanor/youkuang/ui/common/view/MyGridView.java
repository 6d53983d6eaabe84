/*
 * A GridView that measures its height with a very large AT_MOST limit in place of the parent's
 * height spec, so the grid sizes itself to fit all its rows; the width spec passes through
 * unchanged.
 */
package com.selvanor.youkuang.ui.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
	public MyGridView(Context context, AttributeSet attrs){
		super(context, attrs);
	}
	
	public MyGridView(Context context) {
		super(context);
	}
	
	public MyGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		//在这里，MeasureSpec.AT_MOST 代表显示大小取决于内容的显示.
		/**
		 * Integer.MAX_VALUE>>2 是什么意思？
		 * 其实，上面传入的是一个高度值，高度的最大值Integer.MAX_VALUE
		 * 然后把其右移两位，也就意味着把最大值除以2两次，刚好是1/4
		 */
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
		// The shift keeps the value inside the size bits of a MeasureSpec, since its top two bits
		// hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
