/*
 * Base fragment for a paged ListView driven by integer action codes. doAction posts a code to
 * pagingHandler, and doActionResult handles it. Load, refresh and reload reset to page 1 and call
 * getListData. A result arrives as 1000002, with rows under "datalist", or as 1000003 for a
 * failure. On success, addDate appends the rows, attaches or removes the loading footer and
 * reports whether the list is empty. loadFinish also serves as a guard, so the next page is not
 * requested twice.
 */
package com.misavan.sdk.list;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;

import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.config.IConstant;
import com.misavan.sdk.ui.BaseFragment;

import java.io.Serializable;
import java.util.List;

public abstract class RootListViewFragment<T> extends BaseFragment implements IConstant{
	protected ListView listView;
	protected HolderAdapter<T> pagingAdapter;
	protected List<Serializable> dataList=null;
	protected View progressLayout;
	private View headView;
	private View footerView;
	long runTime;//载入时间
	boolean firstLoad = false;
	
	protected abstract void getListData();
	protected abstract HolderAdapter<T> registerAdapter();
	protected abstract ListView createListView(View view);
	protected abstract void getOnItemClickListener(T v);
	protected abstract void getOnItemLongClickListener(T v,View view);
	protected abstract View createProgressLayout(Activity context);
	protected abstract void createLoadLayout(View view);
	protected abstract		boolean isOpenProgress();
	protected abstract void startProgressDialog();
	protected abstract void onRefreshComplete();
	protected abstract void buildLoad();
	protected abstract boolean isLoadFinish();
	protected abstract int getCol();
	protected abstract boolean isClosePage();
	protected abstract void setLoadFinish(boolean loadFinish);
	protected abstract int getStart();
	protected abstract int getPage();
	protected abstract void setPage(int i);
	protected abstract void setStart(int i);
	protected abstract int getEnd();
	protected abstract int getFooterViewsCount();
	protected abstract void clearParam();
	protected abstract void dataEmpty(boolean isEmpty,boolean showEmptyBtn , int offsetTop);//是否为空，是否是网络异常
	
	@Override
	protected void buildConvertView(View view, Bundle savedInstanceState) {
		this.listView=createListView( view);
		createLoadLayout( view);
	}
	
	@Override
	protected void buildConvertData() {
		pagingAdapter = registerAdapter();
		listView.setAdapter(pagingAdapter);
		// A zero cache color hint turns off the solid-color scrolling cache, so whatever is behind
		// the list shows while it scrolls.
		listView.setCacheColorHint(0);
		
		// Created once; addDate adds and removes this same view as the loading footer.
		progressLayout = createProgressLayout(getFragmentActivity());
		
		//有头部时等头部布局完成后再加载
		if(headView!=null){
			headView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				
				@Override
				public void onGlobalLayout() {
					// firstLoad makes buildLoad run only once, even if further layout passes fire
					// before the listener is removed. The removal uses the API 16 method name
					// where it exists and the older name before that.
					if(!firstLoad){
						firstLoad = true;
						buildLoad();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							headView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						} else {
							headView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
					}
				}
			});
		}else{
			buildLoad();
		}
	}
	
	@Override
	protected void buildListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				Object item=parent.getItemAtPosition(position);
				// The parent's getItemAtPosition accounts for header rows in position, which a raw
				// adapter index would not.
				getOnItemClickListener((T)item);
			}
		});
		
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,int position, long id) {
				Object item=parent.getItemAtPosition(position);
				getOnItemLongClickListener((T)item,view);
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}
	
	/**
	 * Runs only for a first-page result, so a reload replaces the rows instead of appending.
	 * addDate notifies the adapter afterwards.
	 */
	protected void initData(){
		dataList=null;
		pagingAdapter.getRoot().clear();
	}
	
	/**
	 * Appends dataList to the adapter, then uses the counts to manage the loading footer and the
	 * empty state.
	 */
	protected void addDate(){
		if (dataList!=null) {
			for (int i = 0; i < dataList.size(); i++) {
				Serializable q = dataList.get(i);
				pagingAdapter.getRoot().add((T)q);
			}
			pagingAdapter.notifyDataSetChanged();
		}
		if(pagingAdapter.getRoot().size()==0){
			// The list's footer count equals the subclass count plus one exactly when
			// progressLayout is attached, so these checks never add or remove it twice.
			if(listView.getFooterViewsCount()==this.getFooterViewsCount()+1)
				listView.removeFooterView(progressLayout);
			setLoadFinish(true);
			dataEmpty(true,false);
		}else{
			// Jumps to the top only for a fresh first page, not when appending.
			if(this.getStart()==1)
				listView.setSelection(0);
			// A batch counts as a full page at end / col rows or more. With end 10 and col 2, five
			// rows keep the footer, which is added if paging is not closed. Three rows remove the
			// footer and set loadFinish, which ends paging.
			if(dataList.size()>=getEnd()/getCol()){//一页够
				if(listView.getFooterViewsCount()==this.getFooterViewsCount()&&!isClosePage())
					listView.addFooterView(progressLayout);
			}else{
				if(listView.getFooterViewsCount()==this.getFooterViewsCount()+1)
					listView.removeFooterView(progressLayout);
				setLoadFinish(true);
			}
			dataEmpty(false, false);
		}
	}
	
	protected void doActionResult(int actionId, Message msg) {
		switch (actionId){
			case 1000001://载入
				this.setPage(1);
				this.setStart(1);
				if(this.isOpenProgress()){
					this.startProgressDialog();
				}
				runTime=System.currentTimeMillis();//载入时间
				getListData();
				break;
			case 1000002://载入成功
				// Clears loadFinish so the next-page guard opens again; addDate may set it back
				// when the batch is short.
				this.setLoadFinish(false);
				if(this.getStart()==1){
					initData();
				}
				dataList=(List<Serializable>) msg.getData().getSerializable("datalist");
				
				// doAction(name, t) stores only "datalist", so a result sent through it gives
				// getInterfaceParam null.
				getInterfaceParam(msg.getData().getSerializable("param"));
				addDate();
				onRefreshComplete();
				break;
			case 1000003://载入失败
				// Failure on a later page undoes the advance made by 1000005. For example, start
				// 21 with end 10 goes back to 11, and page 3 goes back to 2, so a retry asks for
				// the same page.
				if(this.getStart()>1){
					this.setPage(this.getPage() - 1);
					this.setStart(this.getStart() - this.getEnd());
				}
				dataEmpty(true, true);
				onRefreshComplete();
				// Cleared so that scrolling can request the failed page again.
				this.setLoadFinish(false);
				break;
			case 1000005://加载下一页
				if(!isLoadFinish()&&!isClosePage()){//没加载完毕,继续加载	
					// Set before the request as an in-flight guard, so repeated triggers before
					// the result arrives do not skip pages. Both success and failure clear it.
					setLoadFinish(true);
					this.setPage(this.getPage() + 1);
					this.setStart(this.getStart() + this.getEnd());
					getListData();
				}
				break;
			case 1000006://刷新
				this.setPage(1);
				this.setStart(1);
				// Refresh also calls clearParam, while 1000007 keeps the subclass's parameters.
				// Neither of them shows the progress dialog.
				this.clearParam();
				getListData();
				break;
			case 1000007://重新载入，不清除参数
				this.setPage(1);
				this.setStart(1);
				this.getListData();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 获得接口映射参数<br>
	 * 子类可根据需要实现该方法
	 */
	protected void getInterfaceParam(Serializable param){}
	
	protected void addListHeaderView(View view){
		// Must run after listView exists and before buildConvertData, so that the first load waits
		// for this header's layout.
		headView = view;
		listView.addHeaderView(headView);
	}
	
	protected void addListFooterView(View view){
		footerView = view;
		listView.addFooterView(footerView);
	}
	
	protected void dataEmpty(boolean isEmpty,boolean showEmptyBtn){
		int height = 0;
		if(headView != null){
			// The offset passed on is the header's height. A header not yet measured gives
			// MATCH_PARENT (-1), and no header gives 0.
			height = headView.getMeasuredHeight();
			if(height == 0){
				height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
		}
		dataEmpty(isEmpty, showEmptyBtn, height);
	};
	
	/**
	 * 发送一个动作到pagingHandler
	 * @param name
	 */
	protected void doAction(int name){
		// Sends only the action code, so doActionResult gets an empty data bundle.
		pagingHandler.sendEmptyMessage(name);
	}
	
	protected void doAction(int name, Serializable t){
		Message m=new Message();
		Bundle b= new Bundle();
		// Stored under "datalist", the key that case 1000002 reads.
		b.putSerializable("datalist", t);
		m.setData(b);
		m.what=name;
		pagingHandler.sendMessage(m);
	}
	
	protected Handler pagingHandler= new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Every action code passes through here, one message at a time, on the thread whose
			// looper the handler was created with.
			doActionResult(msg.what,msg);
		};
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops any pending actions, so none reach doActionResult after the fragment is destroyed.
		pagingHandler.removeCallbacksAndMessages(null);
	}
}
