/*
 * ListView that measures tall enough to show all of its rows, because onMeasure replaces the
 * height spec with AT_MOST a very large size.
 */
package com.misavan.sdk.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义控件，禁止listview滚动
 */
public class NoScrollListview extends ListView {
	public NoScrollListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 自定义控件，禁止listview滚动
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		// Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, since its top two
		// bits hold the mode.
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
