/*
 * Base activity for a titled page with a ViewPager and a PagerSlidingTabStrip showing a list of
 * fragments. onCreate removes the window title and sets the subclass layout. It then calls the
 * subclass hooks in order (fragments, tab titles, views, listeners, data), so fragments and TITLES
 * are filled before views that may read them are built. While alive, the activity is registered
 * with the default EventBus and finishes when the string "exit" is posted, so one post closes
 * every registered page. Launch helpers wrap the target class into an Intent.
 */
package com.misavan.sdk.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.misavan.sdk.R;
import com.misavan.sdk.widget.tabStrlpLibrary.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BasePageFragmentActivity extends FragmentActivity {

    protected TextView tv_title;

    protected ViewPager viewPager;
    protected PagerSlidingTabStrip tabStrip;
    /**
     * Built in initPagerSlidingTabStrip; its pages come from fragments and its titles from TITLES.
     */
    protected MyPagerAdapter myPagerAdapter;
    protected String title = "";
    /**
     * Filled by initFragment; the fragment at position i pairs with TITLES[i].
     */
    protected List<Fragment> fragments = new ArrayList<>();
    /**
     * Sets the page count, so it must not have more entries than fragments, since getItem would
     * then index past the end of the list.
     */
    protected String[] TITLES;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(loadLayResId());
        initFragment();
        initTabTitles();
        buildConvertView();
        buildListeners();
        buildData();
        // The guard prevents a second registration; the matching unregister is in onDestroy.
        if(!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    /**
     * Receives every String posted to the default bus, delivered on the main thread; only "exit"
     * has any effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final String event) {
        if (event.equals("exit")){
            this.finish();
        }
    }


    /**
     * 设置页面标题
     * @param title 标题
     * @param id 返回按钮
     * @param tvId 标题id
     */
    protected void setTitle(String title, int id,int tvId) {
        // The view is looked up again on each call by the id the subclass passes.
        tv_title = findViewById(tvId);
        tv_title.setText(title);

        Drawable leftDrawable = getResources().getDrawable(id);
        // setCompoundDrawables draws with the drawable's own bounds, which start empty, so they
        // are first set to its minimum size or the icon would not show.
        leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());

        tv_title.setCompoundDrawables(leftDrawable, null, null, null);
        // The whole title text acts as the back button and calls backActivity.
        tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backActivity();
            }
        });
    }


    /**
     * 初始化PagerSlidingTabStrip
     *
     * @param viewPager
     * @param tabStrip
     */
    protected void initPagerSlidingTabStrip(ViewPager viewPager, PagerSlidingTabStrip tabStrip) {
        // Uses the parameters rather than the viewPager and tabStrip fields. The adapter is set
        // before the strip is linked, because the strip takes its titles from the pager's adapter.
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorResource(R.color.color_sdk_black);//设置默认未选中tab文字颜色
        tabStrip.setTextSelectColorResource(R.color.color_sdk_red);//设置选中的tab文字颜色
        tabStrip.setIndicatorColorResource(R.color.color_sdk_red);//设置选中时候下划线的颜色
        tabStrip.setDividerColor(Color.TRANSPARENT);//设置未选中分割线不可见
    }

    /**
     * 加载布局
     *
     * @return 布局资源id
     */
    protected abstract int loadLayResId();

    /**
     * 初始化Fragment
     */
    protected abstract void initFragment();

    /**
     * 初始化Fragment Titles
     */
    protected abstract void initTabTitles();

    /**
     * 构建视图
     */
    protected abstract void buildConvertView();

    /**
     * 构建监听
     */
    protected abstract void buildListeners();

    /**
     * 构建数据
     */
    protected abstract void buildData();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registration in onCreate, so the bus no longer holds this activity.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * 从当前的Activity跳转到newActivity
     *
     * @param cls 需要跳转的Activity
     */
    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent();
        // 获取该Activity里面的组件
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 从当前的Activity跳转到newActivity
     */
    protected void startActivity(Class<?> cls, Intent intent) {
        // 获取该Activity里面的组件
        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 从当前的Activity跳转到newActivity
     *
     * @param cls 需要跳转的Activity
     */
    protected void startActivityForResult(Class<?> cls, Intent intent, int reqCode) {
        intent.setClass(this, cls);
        startActivityForResult(intent, reqCode);
    }

    /**
     * Finishes the activity; subclasses override it to change what the title's back action does.
     */
    protected void backActivity() {
        finish();
    }

    /**
     * Pages come from fragments in order, titles from TITLES, and the count follows TITLES.length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
