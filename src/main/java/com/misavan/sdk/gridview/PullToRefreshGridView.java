/*
 * Vertical pull-to-refresh container around a HeaderGridView, built on
 * PullToRefreshAdapterViewBase. The base calls createRefreshableView to get the grid, which is
 * kept in gv so initHeadView can later add a header supplied by a ViewCallback. On API 9 and above
 * the grid passes each over-scroll to OverscrollHelper, so pulling past an edge drives the refresh
 * gesture. Empty-view calls on the grid are routed back to this container.
 */
package com.misavan.sdk.gridview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.misavan.sdk.R;
import com.misavan.sdk.widget.pulltorefresh.library.OverscrollHelper;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;
import com.misavan.sdk.widget.pulltorefresh.library.internal.EmptyViewMethodAccessor;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<HeaderGridView> {
	private HeaderGridView gv;
	private ViewCallback mCallback;
	
	public PullToRefreshGridView(Context context) {
		super(context);
	}
	
	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode) {
		super(context, mode);
	}
	
	public PullToRefreshGridView(Context context, PullToRefreshBase.Mode mode, PullToRefreshBase.AnimationStyle style) {
		super(context, mode, style);
	}

	@Override
	public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
		return PullToRefreshBase.Orientation.VERTICAL;
	}

	@Override
	protected final HeaderGridView createRefreshableView(Context context, AttributeSet attrs) {
		HeaderGridView gridView;
		// Over-scroll hooks exist only from GINGERBREAD (API 9), so older devices get the plain
		// inner grid, which does no over-scroll forwarding.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			gridView = new InternalGridViewSDK9(context, attrs);
		} else {
			gridView = new InternalGridView(context, attrs);
		}
		gridView.setId(R.id.gridview);
		gv = gridView;
		return gv;
	}

	/**
	 * Needs createRefreshableView to have run so that gv is set, and needs a non-null callback.
	 * The context argument is not read, and each call adds one more header.
	 */
	public void initHeadView(Context context,ViewCallback callback){
		setCallback(callback);
		View view = mCallback.setHeadView();
		gv.addHeaderView(view);
	}
	
	public void setCallback(ViewCallback mCallback) {
		this.mCallback = mCallback;
	}


	final class InternalGridViewSDK9 extends InternalGridView {

		public InternalGridViewSDK9(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
			// The grid's own result is returned unchanged. The helper call only adds the
			// pull-to-refresh side effect, using the same deltas and vertical range.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
					maxOverScrollX, maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshGridView.this, deltaX, scrollX, deltaY, scrollY, scrollRangeY, isTouchEvent);

			return returnValue;
		}
	}

	class InternalGridView extends HeaderGridView implements EmptyViewMethodAccessor {

		public InternalGridView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		@Override
		public void setEmptyView(View emptyView) {
			// Sends the grid's empty view to the outer container. setEmptyViewInternal gives a way
			// back to the grid's own setEmptyView without looping into this override.
			PullToRefreshGridView.this.setEmptyView(emptyView);
		}

		@Override
		public void setEmptyViewInternal(View emptyView) {
			super.setEmptyView(emptyView);
		}

	}
	
	public interface ViewCallback{
		public View setHeadView();
	}
}
