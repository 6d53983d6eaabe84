/*
 * Shows the user's locks in two tabs, QR-code locks and password locks, using a ViewPager fed by
 * MyPagerAdapter with a PagerSlidingTabStrip bound to it. buildConvertView creates both fragments,
 * and getItem hands them out. instantiateItem then overwrites the fields with the fragment the
 * manager actually attached, so onRestart's refresh calls reach the fragments on screen. Both
 * lists reload every time the activity is restarted after being stopped, for example when the user
 * returns from another screen.
 */
package com.selvanor.youkuang.ui.activitys.key;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.key.fragment.PasswordLockFragment;
import com.selvanor.youkuang.ui.activitys.key.fragment.QRCodeLockFragment;
import com.selvanor.youkuang.utils.CimUtils;
import com.misavan.sdk.ui.BaseFragmentActivity;
import com.misavan.sdk.widget.tabStrlpLibrary.PagerSlidingTabStrip;

public class MyLockActivity extends BaseFragmentActivity implements View.OnClickListener {

    QRCodeLockFragment QRCodeLockFragment;
    PasswordLockFragment passwordLockFragment;

    MyPagerAdapter adapter;

    /**
     * The order of the titles matches getItem: index 0 is the QR-code tab and index 1 the password
     * tab.
     */
    private final String[] TITLES = {"二维码锁", "密码锁"};

    @Override
    protected void buildConvertView() {
        setTitle("我的门锁", R.drawable.img_title_back, R.id.tv_title);
        QRCodeLockFragment = new QRCodeLockFragment();
        passwordLockFragment = new PasswordLockFragment();
        PagerSlidingTabStrip tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(adapter = new MyPagerAdapter(getSupportFragmentManager()));
        // Bind the tabs to the ViewPager
        tabs.setViewPager(pager);
        tabs.setTextColorResource(R.color.black);
        tabs.setTextSelectColorResource(R.color.app_main_style);
        tabs.setIndicatorColorResource(R.color.app_main_style);
        // A color of 0 is fully transparent, so the dividers between tabs do not show.
        tabs.setDividerColor(0);
        // dip2px converts dp to pixels for the screen density; 16 dp at a density of 2.0 gives
        // about 32 px.
        tabs.setTabPaddingLeftRight(CimUtils.dip2px(getApplicationContext(),16));
        tabs.setIndicatorHeight(CimUtils.dip2px(getApplicationContext(),3));
        tabs.setIndicatorPadding(CimUtils.dip2px(getApplicationContext(),10));
        pager.setCurrentItem(0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A field can be null if onRestart runs before buildConvertView has created the fragments.
        if (QRCodeLockFragment != null) {
            QRCodeLockFragment.getListData();
        }
        if (passwordLockFragment != null) {
            passwordLockFragment.getListData();
        }
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.my_key_lay;
    }

    @Override
    public void onClick(View view) {

    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // getCount is 2, so the position is only ever 0 or 1.
            return TITLES[position];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 gets the password fragment.
            if (position == 0) {
                return QRCodeLockFragment;
            }
            return passwordLockFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The manager may hand back a restored fragment instead of the one from getItem.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The casts rely on position 0 always holding a QRCodeLockFragment and position 1 a
            // PasswordLockFragment.
            if (position == 0) {
                QRCodeLockFragment = (QRCodeLockFragment) fragment;
            } else {
                passwordLockFragment = (PasswordLockFragment) fragment;
            }
            return fragment;
        }

    }
}
