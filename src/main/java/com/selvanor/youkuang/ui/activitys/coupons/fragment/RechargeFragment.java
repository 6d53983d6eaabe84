/*
 * Lets the user redeem a code for mall credit and pages through the recharge history underneath.
 * Both the list load and the commit button check whether the cached mall token is within five
 * minutes of expiring. If it is, they refresh it and save it through UserBill and CacheManager
 * before getList or recharge reads it back. A successful redeem clears the input and restarts the
 * list so the history is requested again, and progressDialog covers the redeem request.
 */
package com.selvanor.youkuang.ui.activitys.coupons.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.MallRechargeBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.coupons.adapter.RechargeListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class RechargeFragment extends BaseListFragment implements View.OnClickListener {
    RechargeListAdapter adapter;
    private TextView tvCommit;
    private EditText etCard;
    private UserBill userBill;
    private ProgressDialog progressDialog;
    private CacheManager cacheManager;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_recharge;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        super.buildConvertView(root, savedInstanceState);
        // None of the header's children are looked up; tvCommit and etCard are found in root, the
        // fragment's own layout.
        View headView = View.inflate(getContext(), R.layout.head_recharge, null);
        listView.addHeaderView(headView);
        tvCommit = root.findViewById(R.id.tvCommit);
        etCard = root.findViewById(R.id.etCard);
    }

    @Override
    protected void buildConvertData() {
        // Assigned before super.buildConvertData(), so they are set by the time the base class's
        // data step runs.
        userBill = new UserBill();
        cacheManager = new CacheManager(getApplicationContext());
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        tvCommit.setOnClickListener(this);
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return adapter = new RechargeListAdapter(getFragmentActivity());
    }

    @Override
    protected void getListData() {
        // refresh the mall token first when it expires within five minutes
        if (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() < 300 * 1000) {
            // If the refresh fails, the page is reported as failed, a toast appears and no page is
            // requested.
            userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(), cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
                @Override
                public void onSuccess(MallUserTokenBean data) {
                    // The updated fields are saved before getList, which reads the token back from
                    // cacheManager; when data is null the old values are saved unchanged.
                    UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                    if (data != null) {
                        userInfo.setMallUserToken(data.getExpireTimeStr());
                        userInfo.setMallUserToken(data.getToken());
                        userInfo.setLessTimes(data.getLessTimes());
                        userInfo.setExpireTime(data.getExpireTime());
                        userInfo.setExpireTimeStr(data.getExpireTimeStr());
                    }
                    cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                    getList();
                }

                @Override
                public void onFailure(int errorEvent, String message) {
                    failList();
                    StringUtils.toast(getApplicationContext(), message);
                }
            });
        } else {
            // Example: expireTime 10:04:00 and now 10:00:00 leave 240000 ms, under 300000, so the
            // branch above refreshes; at 10:10:00 the gap is 600000 and this direct path runs.
            getList();
        }
    }

    private void getList() {
        // The offset follows the same getStart() - 1 rule as the coupon list. A failed request
        // shows its message and reports the page as failed.
        userBill.queryMallRechargeList(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), "", getStart() - 1, getEnd(), new ActionCallbackListener<MallRechargeBean>() {
            @Override
            public void onSuccess(MallRechargeBean data) {
                addList((Serializable) data.getList());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
                failList();
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCommit:
                // refresh the mall token first when it expires within five minutes
                if (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() < 300 * 1000) {
                    // The same expiry check guards the redeem, so the code is sent only after the
                    // token has been refreshed whenever the stored one is within five minutes of
                    // expiring; a failed refresh only toasts and makes no recharge request.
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
                            cacheManager.saveUserInfo(getApplicationContext(), userInfo);
                            // recharge runs after the save so that it reads the new token from
                            // cacheManager.
                            recharge();
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            StringUtils.toast(getApplicationContext(), message);
                        }
                    });
                } else {
                    recharge();
                }

                break;
        }
    }

    private void recharge() {
        // Leading and trailing spaces are trimmed, so an input of only spaces counts as empty and
        // stops here with a prompt and no request.
        String cardCode = etCard.getText().toString().trim();
        if (StringUtils.isEmpty(cardCode)) {
            StringUtils.toast(getApplicationContext(), "请输入兑换码");
            return;
        }
        // The dialog is created only once the code is known to be non-empty.
        showProgressDialog();
        userBill.mallRecharge(getApplicationContext(), cacheManager.getUserInfo().getMallUserToken(), cardCode, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), "充值成功");
                // Clearing the input and calling reStartList(true) restarts the list, so the
                // history is requested again and the new recharge can appear.
                etCard.setText("");
                reStartList(true);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * Any earlier dialog is dismissed before a new one is assigned, so repeated taps do not leave
     * an older dialog open after the field has moved on.
     */
    private void showProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new ProgressDialog(getFragmentActivity(), "正在充值，请稍等");
    }

    /**
     * Closes the dialog only if it is showing, then drops the reference.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
