/*
 * Hosts a HomeKeyFragment and a LockHomeFragment in mainFrameLayout behind a two-tab header and
 * switches which one is visible. initArgs reads an optional "type" argument. buildConvertView then
 * uses it to decide whether the top view stays, requests storage write permission and opens tab 1.
 * Clicks on either header reach onViewClicked, which restyles the header and calls setSelectTab.
 * setSelectTab looks up existing children by tag so they are reused instead of added again.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.ui.fragment.devices.LockHomeFragment;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.StringUtils;

@Page(anim = CoreAnim.slide)
public class NewHomeKeyFragment extends BaseFragment {
    @BindView(R.id.view_top)
    View view_top;
    @BindView(R.id.myDoorRl)
    RelativeLayout myDoorRl;
    @BindView(R.id.myLockRl)
    RelativeLayout myLockRl;
    @BindView(R.id.tv_menjin)
    TextView tv_menjin;
    @BindView(R.id.tv_lock)
    TextView tv_lock;
    @BindView(R.id.iv_tab_mind)
    ImageView iv_tab_mind;
    private HomeKeyFragment homeKeyFragment;
    private LockHomeFragment lockHomeFragment;
    String type = "";

    @Override
    protected void initArgs() {
        super.initArgs();
        //获取参数
        if (getArguments() != null) {
            // A missing key falls back to an empty string, so type is never null when
            // buildConvertView tests it.
            type = getArguments().getString("type", "");
        }
    }

    @Nullable
    @Override
    protected TitleBar initTitle() {
        // Without arguments no title bar is built and null is returned; with any arguments the
        // base title bar gets the fixed title.
        if (getArguments() == null) {
            return null;
        }
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle("我的钥匙");
        return titleBar;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_key_new;
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView(View v, Bundle savedInstanceState) {

        // A non-blank type hides view_top; with no arguments, or an empty or blank value, it stays
        // visible.
        if (!StringUtils.isBlank(type)){
            view_top.setVisibility(View.GONE);
        }
        PermissionUtil.openPermission(this.getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        // The starting state copies the myDoorRl branch of onViewClicked: tab 1 shown, door header
        // selected with bold text and the first background image.
        setSelectTab(1);
        myDoorRl.setSelected(true);
        myLockRl.setSelected(false);
        iv_tab_mind.setImageResource(R.drawable.img_key_tab_bg1);
        tv_menjin.setTypeface(Typeface.DEFAULT_BOLD);
        tv_lock.setTypeface(Typeface.DEFAULT);
    }

    @Override
    protected void buildConvertData() {

    }

    private void setSelectTab(int index) {
        // Looking up by tag first means fragments the child manager already holds are reused, not
        // added a second time under the same tag.
        homeKeyFragment = (HomeKeyFragment) getChildFragmentManager().findFragmentByTag("homeKeyFragment");
        lockHomeFragment = (LockHomeFragment) getChildFragmentManager().findFragmentByTag("lockHomeFragment");
        //开启一个事务-fragment事务,对fragment进行操作
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        //每次进行fragment先隐藏所有的fragment
        if (homeKeyFragment != null) {
            transaction.hide(homeKeyFragment);
        }
        if (lockHomeFragment != null) {
            transaction.hide(lockHomeFragment);
        }
        // Both children were hidden above, so only the chosen one ends up visible. For example,
        // the first call with 2 adds a new LockHomeFragment under tag "lockHomeFragment" and shows
        // it, while HomeKeyFragment stays hidden. Any index other than 1 or 2 leaves both hidden.
        switch (index) {
            case 1:
                if (homeKeyFragment == null) {
                    homeKeyFragment = new HomeKeyFragment();
                    transaction.add(R.id.mainFrameLayout, homeKeyFragment, "homeKeyFragment");
                }
                transaction.show(homeKeyFragment);
                break;
            case 2:
                if (lockHomeFragment == null) {
                    lockHomeFragment = new LockHomeFragment();
                    transaction.add(R.id.mainFrameLayout, lockHomeFragment, "lockHomeFragment");
                }
                transaction.show(lockHomeFragment);
                break;
            default:
                break;
        }
        //事务提交
        transaction.commit();

    }

    @OnClick({R.id.myDoorRl, R.id.myLockRl})
    public void onViewClicked(View view) {
        // Both branches set the same four header properties in opposite ways. Keep them in step
        // with the initial setup in buildConvertView when changing the header look.
        switch (view.getId()) {
            case R.id.myDoorRl:
                setSelectTab(1);
                myDoorRl.setSelected(true);
                myLockRl.setSelected(false);
                iv_tab_mind.setImageResource(R.drawable.img_key_tab_bg1);
                tv_menjin.setTypeface(Typeface.DEFAULT_BOLD);
                tv_lock.setTypeface(Typeface.DEFAULT);
                break;
            case R.id.myLockRl:
                myDoorRl.setSelected(false);
                myLockRl.setSelected(true);
                iv_tab_mind.setImageResource(R.drawable.img_key_tab_bg2);
                tv_menjin.setTypeface(Typeface.DEFAULT);
                tv_lock.setTypeface(Typeface.DEFAULT_BOLD);
                setSelectTab(2);
                break;
        }
    }
}
