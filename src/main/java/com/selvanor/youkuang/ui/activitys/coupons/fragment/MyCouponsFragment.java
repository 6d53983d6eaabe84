/*
 * Shows the user's balance from getDkBalance in a list header and pages through the coupon
 * purchase history below it; tapping a row opens the matching goods detail screen. Before loading
 * a page, getListData checks how close the cached mall token is to expiring and refreshes it
 * through UserBill when needed. It saves the new values to CacheManager before getList reads the
 * token back. The balance is queried again on every onResume, and the header's recharge button
 * opens RechargeAct. Item taps are routed by source type to one of three GoodsBill detail queries,
 * and all three share the progressDialog field.
 */
package com.selvanor.youkuang.ui.activitys.coupons.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.GoodsBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.GoodsBean;
import com.selvanor.youkuang.model.bo.MallUserBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.coupons.RechargeAct;
import com.selvanor.youkuang.ui.activitys.coupons.adapter.MyCouponsAdapter;
import com.selvanor.youkuang.ui.activitys.mall.GoodsDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.pdd.PddDetailAct;
import com.selvanor.youkuang.ui.activitys.mall.taobao.TaobaoDetailAct;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class MyCouponsFragment extends BaseListFragment implements View.OnClickListener {
    TextView tvRecharge, tvMoney;
    MyCouponsAdapter adapter;
    private CacheManager cacheManager;
    private UserBill userBill;
    private GoodsBill goodsBill;
    /**
     * Set by showProgressDialog when a row is tapped and cleared by dismissProgressDialog when a
     * detail query returns.
     */
    ProgressDialog progressDialog;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_my_coupons;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        super.buildConvertView(root, savedInstanceState);
        // The header is inflated without a parent and added through addHeaderView, so tvRecharge
        // and tvMoney are looked up in the header view, not in root.
        View headView = View.inflate(mContext, R.layout.act_my_coupons_head, null);
        tvRecharge = headView.findViewById(R.id.tvRecharge);
        tvMoney = headView.findViewById(R.id.tvMoney);
        listView.addHeaderView(headView);

    }

    @Override
    protected void buildConvertData() {
        // The bills and the cache manager are assigned before super.buildConvertData(), so they
        // are already set when the base class's data step runs.
        userBill = new UserBill();
        goodsBill = new GoodsBill();
        cacheManager = new CacheManager(getApplicationContext());
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        tvRecharge.setOnClickListener(this);
    }

    @Override
    protected HolderAdapter registerAdapter() {
        // The adapter is kept in a field as well as being returned to the base class.
        return adapter = new MyCouponsAdapter(getFragmentActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs on every resume, so the balance is current after returning from RechargeAct; a
        // failed query leaves tvMoney showing its previous text.
        userBill.queryYkjUserInfo(getApplicationContext(), 3, cacheManager.getUserInfo().getUserId(), new ActionCallbackListener<MallUserBean>() {
            @Override
            public void onSuccess(MallUserBean data) {
                tvMoney.setText(subZeroAndDot(String.valueOf(data.getDkBalance())));
            }

            @Override
            public void onFailure(int errorEvent, String message) {

            }
        });
    }

    @Override
    protected void getOnItemClickListener(Object itemData) {
        GoodsBean.GoodsInfo goodsInfo = (GoodsBean.GoodsInfo) itemData;
        // A null item is ignored and no dialog is created; source types 1, 2 and 3 match the JD,
        // Taobao and PDD icons set in MyCouponsAdapter.
        if (goodsInfo != null) {
            showProgressDialog("正在查询商品");
            switch (goodsInfo.getSourceType()) {
                case 1:
                    getJDGoodsDetail(goodsInfo.getgId());
                    break;
                case 2:
                    getTaobaoGoodsDetail(goodsInfo.getgId());
                    break;
                case 3:
                    getPddGoodsDetail(goodsInfo.getgId());
                    break;
            }
        }
    }

    @Override
    protected void getListData() {
        // refresh the mall token first when it expires within five minutes
        if (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() < 300 * 1000) {
            // A refresh also happens once the token has already expired, since the difference is
            // then negative. On refresh failure the page is reported as failed, a toast is shown and
            // no page is requested.
            userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(), cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
                @Override
                public void onSuccess(MallUserTokenBean data) {
                    // The user info is read again here, changed in place and saved even when data
                    // is null, so the list request that follows runs with whatever token is then
                    // stored.
                    UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                    if (data != null) {
                        userInfo.setMallUserToken(data.getExpireTimeStr());
                        userInfo.setMallUserToken(data.getToken());
                        userInfo.setLessTimes(data.getLessTimes());
                        userInfo.setExpireTime(data.getExpireTime());
                        userInfo.setExpireTimeStr(data.getExpireTimeStr());
                    }
                    // Saving has to come before getList because getList reads the token from
                    // cacheManager, not from this callback.
                    cacheManager.saveUserInfo(getApplicationContext(),userInfo);
                    getList();
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    failList();
                    StringUtils.toast(getApplicationContext(), message);
                }
            });
        } else {
            // Example: with expireTime 10:10:00 and now 10:00:00 the gap is 600000 ms, which is
            // not under 300 * 1000 = 300000, so the cached token is used directly.
            getList();
        }
    }

    private void getList() {
        // Requests the page from getStart() - 1 to getEnd() with the stored mall token; a null
        // response or a null list is still passed to addList as an empty page.
        userBill.queryCouponsHisList(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), 1, getStart() - 1, getEnd(), new ActionCallbackListener<GoodsBean>() {
            @Override
            public void onSuccess(GoodsBean data) {
                if (data != null && data.getList() != null) {
                    addList((Serializable) data.getList());
                } else {
                    addList(new ArrayList<>());
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                failList();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the header's recharge button is handled here.
        switch (view.getId()) {
            case R.id.tvRecharge:
                startActivity(RechargeAct.class);
                break;
        }
    }

    /**
     * Each of the three detail methods closes the dialog before acting on the result. On success
     * it puts the returned GoodsInfo under the "data" extra and starts its own detail activity; on
     * failure it toasts the server message.
     */
    private void getJDGoodsDetail(String gid) {
        goodsBill.queryJDGoodsDetail(getApplicationContext(), gid, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("data", data);
                startActivity(GoodsDetailAct.class, intent);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    private void getTaobaoGoodsDetail(String gid) {
        goodsBill.queryTaobaoGoodsDetail(getApplicationContext(), gid, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("data", data);
                startActivity(TaobaoDetailAct.class, intent);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    private void getPddGoodsDetail(String gid) {
        goodsBill.queryPddGoodsDetail(getApplicationContext(), gid, new ActionCallbackListener<GoodsBean.GoodsInfo>() {
            @Override
            public void onSuccess(GoodsBean.GoodsInfo data) {
                dismissProgressDialog();
                Intent intent = new Intent();
                intent.putExtra("data", data);
                startActivity(PddDetailAct.class, intent);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Same trimming as RechargeListAdapter.subZeroAndDot: 88.80 becomes 88.8 and 0.0 becomes 0.
     */
    public static String subZeroAndDot(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

    /**
     * Replaces the field with a new dialog built from the given text.
     */
    private void showProgressDialog(String log) {
        progressDialog = new ProgressDialog(getFragmentActivity(), log);
    }

    /**
     * Dismisses the dialog only if it is still showing and then drops the reference; a dialog that
     * is not showing stays in the field.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

}
