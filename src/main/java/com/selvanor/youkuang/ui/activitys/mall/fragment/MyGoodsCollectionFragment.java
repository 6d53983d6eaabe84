/*
 * Shows the signed-in user's saved mall goods as a paged list, built on the shared list base
 * class. Before each page request, getListData checks the cached mall token; if it expires within
 * five minutes, it fetches a new one, saves it to CacheManager and only then calls getList.
 * Tapping a row opens the detail screen that matches the item's source and sets isRefresh, so
 * onResume reloads the list when the user comes back. dataEmpty switches between the list and the
 * no-data panel, whose button opens the home activity.
 */
package com.selvanor.youkuang.ui.activitys.mall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.MainFragmentActivity;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.adapter.GoodsCollectionAdater;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 我的商品收藏
 */

public class MyGoodsCollectionFragment extends BaseListFragment implements View.OnClickListener {
    /**
     * userBill, goodsBill and cacheManager are created in buildConvertData and are used by every
     * page request.
     */
    private UserBill userBill;
    private GoodsBill goodsBill;
    private CacheManager cacheManager;
    private LinearLayout linNoData;
    private TextView tvBuy;
    /**
     * Set when a detail screen is opened, and cleared in onResume once the list has been
     * restarted.
     */
    private boolean isRefresh = false;

    @Override
    protected int loadLayResId() {
        return R.layout.act_mall_goods_collection;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The superclass runs first so that its views exist before this class finds the no-data
        // panel and its button in the same layout.
        super.buildConvertView(view, savedInstanceState);
        linNoData = (LinearLayout) view.findViewById(R.id.linNoData);
        tvBuy = (TextView) view.findViewById(R.id.tvBuy);
    }

    @Override
    protected void buildConvertData() {
        // All three helpers are created before the superclass call, because getListData and
        // getList use each of them.
        userBill = new UserBill();
        goodsBill = new GoodsBill();
        cacheManager = new CacheManager(getApplicationContext());
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        tvBuy.setOnClickListener(this);
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new GoodsCollectionAdater(getFragmentActivity());
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        GoodsBean.GoodsInfo vo = (GoodsBean.GoodsInfo) obj;
        Intent intent = new Intent();
        intent.putExtra("data", vo);
        // A sourceType of 1 opens the own-mall detail, 2 opens the Taobao detail and 3 opens the
        // PDD detail; any other value opens nothing, but isRefresh is still set below.
        switch (vo.getSourceType()) {
            case 1:
                startActivity(GoodsDetailAct.class, intent);
                break;
            case 2:
                startActivity(TaobaoDetailAct.class, intent);
                break;
            case 3:
                startActivity(PddDetailAct.class, intent);
                break;
        }
        isRefresh = true;
    }

    @Override
    protected void getListData() {
        // Refreshes the token when less than 5 minutes (300000 ms) are left; for example, an
        // expiry 4 minutes away gives 240000 < 300000 and triggers a refresh, and an expiry
        // already in the past gives a negative gap that refreshes too.
        if ((cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis()) < 1000 * 60 * 5) {
            userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(), cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
                @Override
                public void onSuccess(MallUserTokenBean data) {
                    UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                    if (data != null) {
                        userInfo.setMallUserToken(data.getExpireTimeStr());
                        userInfo.setMallUserToken(data.getToken());
                        userInfo.setLessTimes(data.getLessTimes());
                        userInfo.setExpireTime(data.getExpireTime());
                        userInfo.setExpireTimeStr(data.getExpireTimeStr());
                    }
                    // The user info is saved even when data is null, and the list is then loaded
                    // with whatever token is cached.
                    cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                    getList();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // On failure the load is marked failed, a toast is shown and the list is not requested.
                    failList();
                    StringUtils.toast(getApplicationContext(), message);
                }
            });
        } else {
            getList();
        }
    }


    private void getList() {
        // The token is read from the cache at call time, so a refresh saved just before is used;
        // the start passed is one less than getStart(), and the end is getEnd().
        goodsBill.queryMyCollection(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), getStart() - 1, getEnd(), new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                // A null response or a null list becomes an empty list, so addList is still called
                // on every successful request.
                if (data != null && data.getList() != null) {
                    addList((Serializable) data.getList());
                } else {
                    addList(new ArrayList<GoodsBean.GoodsInfo>());
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                failList();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // The whole list is reloaded from its first page after the user comes back from a
            // detail screen.
            reStartList(true);
            isRefresh = false;
        }
    }

    @Override
    protected void dataEmpty(boolean isEmpty, boolean isPullToReresh) {
        super.dataEmpty(isEmpty, isPullToReresh);
        if (isEmpty) {
            // The loading layout is hidden in both branches; only the no-data panel and the list
            // swap visibility.
            lay_running.setVisibility(View.GONE);
            linNoData.setVisibility(View.VISIBLE);
            mPullRefreshListView.setVisibility(View.GONE);
        } else {
            lay_running.setVisibility(View.GONE);
            linNoData.setVisibility(View.GONE);
            mPullRefreshListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void startProgressDialog() {
        super.startProgressDialog();
        // Hides the no-data panel while a load is running, so it does not show behind the progress
        // view.
        linNoData.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvBuy:
                Intent intent = new Intent();
                // Opens the main activity with isBackHome set to true, from this panel that is
                // shown when nothing is saved.
                intent.putExtra("isBackHome", true);
                startActivity(MainFragmentActivity.class, intent);
                break;
        }
    }
}
