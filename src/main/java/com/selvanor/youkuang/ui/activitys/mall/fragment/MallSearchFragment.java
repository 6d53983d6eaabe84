/*
 * Searchable, paged goods list with three data sources, chosen by the source field (1, 2 or 3),
 * and a sliding underline under the three source tabs. The arguments supply the channel, the
 * starting keyword and the starting source. Every filter change follows the same order: update the
 * query fields (source, name, isCoupon, sortType, sort), reset pageIndex to 0, call
 * reStartList(true), then show a progress dialog. The base list's getListData call then sends the
 * query to the matching GoodsBill method. Each success callback appends results, dismisses the
 * dialog and stores the next page start. Item taps open a detail screen chosen by the item's own
 * source type.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.MallGoodsAdapter;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.ui.views.LastInputEditText;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述: <b>商城搜索</b>
 * <br>
 */
public class MallSearchFragment extends BaseListFragment implements View.OnClickListener, Animation.AnimationListener {
	
	private LastInputEditText etSearch;
	private TextView tvCoupons;
	private ImageView imgBack;
	private TextView tvSearch1;
	private TextView tvSearch2;
	private TextView tvSearch3;
	private ImageView tvBackTop;
	
	private TextView tvJd;
	private TextView tvTaobao;
	private TextView tvPdd;
	private View viewMove;
	private ImageView imgDelete;
	private TextView tvSearch;
	
	/**
	 * Channel filter taken from the arguments and sent unchanged with every query.
	 */
	String channelId;
	/**
	 * "0" or "1", flipped by the coupon button and sent as the coupon filter.
	 */
	String isCoupon="0";
	String name;
	/**
	 * Paging cursor sent with each query. It is reset to 0 on every filter change and replaced by
	 * the server's getStartNext value after each successful page.
	 */
	int pageIndex=0;
	String sortType = "";// 排序类型:空-默认，2-销量，3-价格
	String sort = "";// 排序方式(asc或desc)
	/**
	 * Active data source: 1, 2 or 3. It selects the query method in getListData and the underline
	 * position, where slot n sits at (n-1)*move.
	 */
	int source=1;
	
	GoodsBill goodsBill;
	MallGoodsAdapter adapter;
	/**
	 * Only one dialog is referenced at a time; dismissProgressDialog clears this reference so a
	 * second dismissal does nothing.
	 */
	ProgressDialog dialog;
	
	/**
	 * Width of one tab slot in pixels, used as the underline's horizontal step.
	 */
	float move;

	@Override
	protected int loadLayResId() {
		return R.layout.fragment_mall_search;
	}
	
	@Override
	protected void buildConvertView(View convertView, Bundle savedInstanceState) {
		super.buildConvertView(convertView, savedInstanceState);
		etSearch=convertView.findViewById(R.id.etSearch);
		tvCoupons=convertView.findViewById(R.id.tvCoupons);
		imgBack=convertView.findViewById(R.id.imgBack);
		tvSearch1=convertView.findViewById(R.id.tvSearch1);
		tvSearch2=convertView.findViewById(R.id.tvSearch2);
		tvSearch3=convertView.findViewById(R.id.tvSearch3);
		tvBackTop=convertView.findViewById(R.id.tvBackTop);
		tvJd=convertView.findViewById(R.id.tvJd);
		tvTaobao=convertView.findViewById(R.id.tvTaobao);
		tvPdd=convertView.findViewById(R.id.tvPdd);
		viewMove=convertView.findViewById(R.id.viewMove);
		imgDelete=convertView.findViewById(R.id.imgDelete);
		tvSearch=convertView.findViewById(R.id.tvSearch);

		// Uses the full screen width, so the three tabs are assumed to span the whole display.
		WindowManager wm = this.getFragmentActivity().getWindowManager();
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		int width = outMetrics.widthPixels;
		
		ViewGroup.LayoutParams params=viewMove.getLayoutParams();
		// The underline is one third of the screen wide and 1dp high. On a 1080px-wide screen
		// width2 is 360, so source 2 sits at x=360 and source 3 at x=720.
		int width2=width/3;
		params.width=width2;
		params.height=AppSdkUtils.dip2px(getApplicationContext(), 1.0F);
		viewMove.setLayoutParams(params);
		
		move=width2;
	}
	
	@Override
	protected void buildConvertData() {
		if(getArguments()!=null){
			channelId=getArguments().getString("channelId", "");
			name = getArguments().getString("name", "");
			source = getArguments().getInt("source", 1);
		}
		
		// getListData dereferences goodsBill, so it must exist before the first page is requested.
		goodsBill = new GoodsBill();
		
		// Pre-fills the box with the starting keyword; name already holds it, so the first query
		// uses it without a tap on search.
		if(!StringUtils.isEmpty(name)){
			etSearch.setText(name);
		}
		
		// The underline is laid out under the first tab, so a start on source 2 or 3 animates it
		// from 0 to one or two slot widths. setFillAfter keeps it at the end position.
		if (source == 2) {
			TranslateAnimation animation = new TranslateAnimation(0, move,0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			animation.setFillEnabled(true);
			animation.setInterpolator(new LinearInterpolator());
			animation.setAnimationListener(this);
			viewMove.startAnimation(animation);
		} else if (source == 3) {
			TranslateAnimation animation = new TranslateAnimation(0,2*move,0, 0);
			animation.setDuration(300);
			animation.setFillAfter(true);
			animation.setFillEnabled(true);
			animation.setInterpolator(new LinearInterpolator());
			animation.setAnimationListener(this);
			viewMove.startAnimation(animation);
		}
		
		super.buildConvertData();
	}
	
	@Override
	protected void buildListeners() {
		super.buildListeners();
		tvCoupons.setOnClickListener(this);
		imgBack.setOnClickListener(this);
		tvSearch1.setOnClickListener(this);
		tvSearch2.setOnClickListener(this);
		tvSearch3.setOnClickListener(this);
		tvBackTop.setOnClickListener(this);
		
		tvJd.setOnClickListener(this);
		tvTaobao.setOnClickListener(this);
		tvPdd.setOnClickListener(this);
	
		tvSearch.setOnClickListener(this);
		imgDelete.setOnClickListener(this);
		
		etSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// INVISIBLE rather than GONE keeps the delete icon's space, so the layout does not
				// shift while typing.
				if(StringUtils.isEmpty(etSearch.getText().toString())){
					imgDelete.setVisibility(View.INVISIBLE);
				}else{
					imgDelete.setVisibility(View.VISIBLE);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	@Override
	protected HolderAdapter registerAdapter() {
		adapter=new MallGoodsAdapter(getFragmentActivity());
		return adapter;
	}
	
	@Override
	protected void getOnItemClickListener(Object object) {
		// Unknown source types do nothing. The intent is built only for non-null items.
		GoodsBean.GoodsInfo obj=(GoodsBean.GoodsInfo)object;
		if(obj!=null){
			Intent intent = new Intent();
			intent.putExtra("data", obj);
			switch (obj.getSourceType()) {
			case 1://京东
				startActivity(GoodsDetailAct.class, intent);
				break;
			case 2://淘宝
				startActivity(TaobaoDetailAct.class, intent);
				break;
			case 3://拼多多
				startActivity(PddDetailAct.class, intent);
				break;
			}
		}
	}

	@Override
	protected void clearParam() {
        // Resets the paging cursor before the base class clears its own state, so the next load
        // starts at page 0.
        pageIndex = 0;
		super.clearParam();
	}

	@Override
	protected void getListData() {
		// Any source other than 1 to 3 loads nothing.
		switch (source) {
		case 1:
			jdList();
			break;
		case 2:
			taobaoList();
			break;
			
		case 3:
			pddList();
			break;
		}
	}
	
	/**
	 * Creates a new dialog without dismissing an earlier one; only the newest is kept for
	 * dismissProgressDialog.
	 */
	private void showProgressDialog(String font){
		dialog=new ProgressDialog(getFragmentActivity(), font);
	}
	
	private void dismissProgressDialog(){
		if (dialog!=null) {
    		dialog.dismiss();
    		dialog=null;
		}
	}
	
	private void jdList(){
		String coupon_trail = "";

		// Requests pages of 10 with the current keyword, coupon flag and sort fields; the empty
		// strings are fixed, unused filters.
		goodsBill.queryMallGoodsList(getApplicationContext(), channelId, "", name, "", coupon_trail, isCoupon, sortType, sort, pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
			@Override
			public void onSuccess(GoodsBean data) {
				// A null or empty result becomes an empty ArrayList, so addList always gets a
				// Serializable list. A non-empty list is cast as returned and must itself be
				// Serializable.
				List<GoodsBean.GoodsInfo> goodsList = new ArrayList<GoodsBean.GoodsInfo>();
				if(data.getList()!=null&&data.getList().size()>0){
					goodsList = data.getList();
				}
				addList((Serializable) goodsList);
				dismissProgressDialog();

				// The next request continues from the server-supplied start, not from pageIndex
				// plus a page size.
				pageIndex = data.getStartNext();
			}

			@Override
			public void onFailure(int errorEvent, String message) {
				// Lets the base list end its loading state before the error message is shown.
				failList();

				dismissProgressDialog();
				StringUtils.toast(getApplicationContext(), message);
			}
		});
	}
	
	private void taobaoList(){
		String trail = "";

		goodsBill.queryMallTaobaoList(getApplicationContext(), "", 3, channelId, "", name, "", trail, isCoupon, sortType, sort, pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
			@Override
			public void onSuccess(GoodsBean data) {
				List<GoodsBean.GoodsInfo> goodsList = new ArrayList<GoodsBean.GoodsInfo>();
				if(data.getList()!=null&&data.getList().size()>0){
					goodsList = data.getList();
				}
				addList((Serializable) goodsList);
				dismissProgressDialog();

				pageIndex = data.getStartNext();
			}

			@Override
			public void onFailure(int errorEvent, String message) {
				failList();

				dismissProgressDialog();
				StringUtils.toast(getApplicationContext(), message);
			}
		});
	}
	
	private void pddList(){
		String coupon_trail = "";

		goodsBill.queryMallPddList(getApplicationContext(), channelId, "", name, "", coupon_trail, isCoupon, sortType, sort, pageIndex, 10, new ActionCallbackListener<GoodsBean>() {
			@Override
			public void onSuccess(GoodsBean data) {
				List<GoodsBean.GoodsInfo> goodsList = new ArrayList<GoodsBean.GoodsInfo>();
				if(data.getList()!=null&&data.getList().size()>0){
					goodsList = data.getList();
				}
				addList((Serializable) goodsList);
				dismissProgressDialog();

				pageIndex = data.getStartNext();
			}

			@Override
			public void onFailure(int errorEvent, String message) {
				failList();

				dismissProgressDialog();
				StringUtils.toast(getApplicationContext(), message);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			getFragmentActivity().finish();
			break;
			
		case R.id.imgDelete:
			// Clears only the text box; name keeps the last searched keyword until search is
			// tapped again.
			etSearch.setText("");
			break;
			
		case R.id.tvCoupons:
			// Each tap toggles the coupon filter and its colours, then reloads from page 0.
			if(isCoupon.equals("0")){
				tvCoupons.setTextColor(getResources().getColor(R.color.white));
				tvCoupons.setBackgroundResource(R.drawable.shape_red_round);
				isCoupon="1";
				pageIndex = 0;
				reStartList(true);
			}else{
				tvCoupons.setTextColor(getResources().getColor(R.color.app_main_style));
				tvCoupons.setBackgroundResource(R.drawable.shape_white_main_round);
				isCoupon="0";
				pageIndex = 0;
				reStartList(true);
			}
			showProgressDialog("正在查询，请稍等。");
			break;
			
		case R.id.tvSearch:
			// Typed text is applied to the query only here, trimmed, so an all-space entry
			// searches with an empty keyword.
			name=etSearch.getText().toString().trim();
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;

		case R.id.tvSearch1:
			tvSearch1.setTextColor(getResources().getColor(R.color.app_main_style));
			tvSearch2.setTextColor(getResources().getColor(R.color.black_666));
			tvSearch3.setTextColor(getResources().getColor(R.color.black_666));

			sortType="";
			sort="";
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;
			
		case R.id.tvSearch2:
			tvSearch1.setTextColor(getResources().getColor(R.color.black_666));
			tvSearch2.setTextColor(getResources().getColor(R.color.app_main_style));
			tvSearch3.setTextColor(getResources().getColor(R.color.black_666));

			sortType="2";
			// Sales sort goes to descending first, then alternates; the arrow in the label records
			// the current direction.
			if(tvSearch2.getText().toString().equals("销量")||tvSearch2.getText().toString().equals("销量↑")){
				sort="desc";
				tvSearch2.setText("销量↓");
			}else{
				sort="asc";
				tvSearch2.setText("销量↑");
			}
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;
			
		case R.id.tvSearch3:
			tvSearch1.setTextColor(getResources().getColor(R.color.black_666));
			tvSearch2.setTextColor(getResources().getColor(R.color.black_666));
			tvSearch3.setTextColor(getResources().getColor(R.color.app_main_style));
			// Price sort goes to ascending on the first tap (plain label), then alternates between
			// the two arrowed labels.
			if(tvSearch3.getText().toString().equals("价格↑")){
				sort="desc";
				tvSearch3.setText("价格↓");
			}else{
				sort="asc";
				tvSearch3.setText("价格↑");
			}
			sortType="3";
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;

		case R.id.tvBackTop:
			// Scrolls the list back to the first row; the button is shown only after scrolling,
			// see onListScroll.
			mPullRefreshListView.getRefreshableView().smoothScrollToPositionFromTop(0, 0);
			break;
			
		case R.id.tvJd:
			// Tapping the active tab is a no-op and skips the reload. Otherwise the underline
			// animates from the old slot's offset to the new one, for example from 2*move to 0
			// when leaving source 3.
			if (source == 1) {
				break;
			} else if (source == 2) {
				TranslateAnimation animation = new TranslateAnimation(move, 0,0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			} else {
				TranslateAnimation animation = new TranslateAnimation(2*move,0,0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			}
			// The new source is saved before the reload, so getListData picks the matching query
			// method.
			source=1;
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;
			
		case R.id.tvTaobao:
			if (source == 1) {
				TranslateAnimation animation = new TranslateAnimation(0, move,0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			} else if (source == 2) {
				break;
			} else {
				TranslateAnimation animation = new TranslateAnimation(2*move,move, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			}
			source=2;
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;
			
		case R.id.tvPdd:
			if (source == 1) {
				TranslateAnimation animation = new TranslateAnimation(0,2*move, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			} else if (source == 3) {
				break;
			} else {
				TranslateAnimation animation = new TranslateAnimation(move,2*move, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				animation.setFillEnabled(true);
				animation.setInterpolator(new LinearInterpolator());
				animation.setAnimationListener(this);
				viewMove.startAnimation(animation);
			}
			source=3;
			pageIndex = 0;
			reStartList(true);
			showProgressDialog("正在查询，请稍等。");
			break;
		}
	}

	@Override
	protected void onListScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onListScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		
		// The back-to-top button appears once the first visible row index reaches 10, i.e. after
		// about one page of 10 has scrolled past.
		if (firstVisibleItem >= 10) {
			tvBackTop.setVisibility(View.VISIBLE);
		} else {
			tvBackTop.setVisibility(View.GONE);
		}
	}

	/**
	 * The animation callbacks are empty; setFillAfter alone keeps the underline at its final slot.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
