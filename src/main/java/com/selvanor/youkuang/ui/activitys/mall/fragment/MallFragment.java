/*
 * Hosts the mall's tabbed pager. The view step styles the tab strip. The data step requests the
 * goods category list and then builds a fixed first tab backed by MallSelectedFragment, followed
 * by one MallGoodsFragment per category. TITLES and fragments are parallel lists filled in the
 * same order, and MyPagerAdapter reads both by position, so their indexes must stay aligned.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bo.CategoryBean;
import com.selvanor.youkuang.utils.CimUtils;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.widget.tabStrlpLibrary.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class MallFragment extends BaseFragment {


	MyPagerAdapter adapter;
	private ViewPager pager;
	private PagerSlidingTabStrip   tabs;
	/**
	 * Created in buildConvertData before the request is sent, and filled only on success.
	 */
	List<Fragment> fragments;
	/**
	 * Null until the category request succeeds. getCount reads it, which is why the adapter is
	 * attached only after it is filled.
	 */
	List<String>TITLES;

	GoodsBill goodsBill;

	@Override
	protected int loadLayResId() {
		return R.layout.act_mall;
	}


	@Override
	protected void buildConvertView(View view, Bundle savedInstanceState){
		tabs = view.findViewById(R.id.tabs);
		pager = view.findViewById(R.id.pager);
		tabs.setTextColorResource(R.color.white);
		tabs.setTextSelectColorResource(R.color.white);
		tabs.setIndicatorColorResource(R.color.white);
		// Colour 0 is fully transparent, so no dividers show between tabs.
		tabs.setDividerColor(0);
		// The dp sizes are converted to pixels: 15 for tab side padding, 2 for indicator height,
		// 16 for indicator padding.
		tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(),15));
		tabs.setIndicatorHeight(CimUtils.dip2px(getApplicationContext(),2));
		tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(),16));
	}

	@Override
	protected void buildConvertData() {
		goodsBill=new GoodsBill();
		fragments = new ArrayList<>();
		// The pager and tabs stay empty until this request succeeds. onFailure shows the error, and
		// a failed load leaves no tabs.
		goodsBill.queryGoodsCategoryList(getApplicationContext(), 1, 1, "0", new ActionCallbackListener<List<CategoryBean.CategoryInfo>>() {
			@Override
			public void onSuccess(List<CategoryBean.CategoryInfo> data) {
				// The first entry is always the selected tab, so category i from the reply lands
				// at pager position i + 1.
				TITLES=new ArrayList<>();
				TITLES.add("精选");
				fragments.add(new MallSelectedFragment());
				for(CategoryBean.CategoryInfo category:data){
					TITLES.add(category.getName());
					MallGoodsFragment mallGoodsFragment=MallGoodsFragment.getFragment(category);
					fragments.add(mallGoodsFragment);

				}
				// Uses the child fragment manager because the pages are nested inside this
				// fragment.
				adapter = new MyPagerAdapter(getChildFragmentManager());
				pager.setAdapter(adapter);
				tabs.setViewPager(pager);
				// Opens on the first tab without a scroll animation.
				pager.setCurrentItem(0,false);
			}

			@Override
			public void onFailure(int errorCode, String message) {
				Toast.makeText(getApplicationContext(), message != null ? message : "加载失败", Toast.LENGTH_SHORT).show();
			}
		});

	}

	@Override
	protected void buildListeners() {
	}

	public class MyPagerAdapter extends FragmentPagerAdapter{
		public MyPagerAdapter(FragmentManager fm){
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position){
			return TITLES.get(position);
		}

		@Override
		public int getCount(){
			return TITLES.size();
		}

		@Override
		public Fragment getItem(int position){
			return fragments.get(position);
		}
	}
}
