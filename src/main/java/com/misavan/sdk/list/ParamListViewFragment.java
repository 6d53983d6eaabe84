/*
 * Holds paging state as protected fields, matching the abstract getters and setters that
 * RootListViewFragment declares: start index, page size, page number, column count, footer count
 * and flags. Subclasses change these fields to alter paging or to turn off pull-to-refresh.
 */
package com.misavan.sdk.list;

import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

public abstract class ParamListViewFragment extends TypeListViewFragment {
	/**
	 * start is a 1-based item index and end is the page size. Each next page adds end to start, so
	 * with end 10, start goes 1, 11, 21.
	 */
	protected int start=1;
	protected int end=10;
	protected int page=1;
	/**
	 * Counts footers other than the loading row. The paging code compares the list's footer count
	 * with this value, and with this value plus one, to tell whether its loading footer is
	 * attached.
	 */
	protected int footerViewsCount=1;//底部条目数
	protected int col = 1;
	protected boolean loadFinish=false;//是否加载完数据
	protected boolean isOpenProgress = true;
	protected boolean isAllowPull = true;//是否允许下拉刷新
	protected boolean isStart = true;//是否启动即加载
	protected boolean closePage;//是否关闭分页加载
	
	protected PullToRefreshBase.Mode getListMode(){
		// Uses the library's default mode when pulling is allowed, and DISABLED otherwise.
		if (isAllowPull) {
			return PullToRefreshBase.Mode.getDefault();
		}
		return PullToRefreshBase.Mode.DISABLED;
	}
	
	protected void setPage(int page){
		this.page=page;
	};
	
	protected int getPage(){
		return page;
	}
	protected void setStart(int start){
		this.start=start;
	};
	protected int getStart(){
		return start;
	}
	protected int getEnd() {
		return end;
	}
	
	protected int getCol() {
		return col;
	}
	
	protected int getFooterViewsCount() {
		return footerViewsCount;
	}
	
	protected boolean isClosePage() {
		return closePage;
	}
	
	protected void setLoadFinish(boolean loadFinish){
		this.loadFinish=loadFinish;
	}
	
	protected boolean isLoadFinish(){
		return loadFinish;
	}
	
	protected boolean isOpenProgress(){
		return isOpenProgress;
	}
}
