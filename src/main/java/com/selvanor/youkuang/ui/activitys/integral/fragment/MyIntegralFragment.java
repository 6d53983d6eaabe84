/*
 * Shows a paged list of the user's integral history under a header whose explain row opens
 * IntegralExplainAct. Each load request reaches getListData, which checks the cached mall token.
 * If the token has more than five minutes left, getList queries the page straight away. Otherwise
 * queryToken first fetches a new token with the cached mall user id and password, writes it into
 * the cached UserInfo, and then calls getList. A successful page goes to addList; any failure goes
 * to failList and is shown as a toast.
 */
package com.selvanor.youkuang.ui.activitys.integral.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.IntegralBean;
import com.selvanor.youkuang.model.bo.MallUserTokenBean;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.integral.IntegralExplainAct;
import com.selvanor.youkuang.ui.activitys.integral.adapter.MyIntegralAdater;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyIntegralFragment extends BaseListFragment {
    private UserBill userBill;
    private CacheManager cacheManager;//缓存管理

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);

        // The header is inflated without a parent and handed to addListHeaderView, which places it
        // above the rows.
        View header = View.inflate(getContext(), R.layout.header_my_integral_his, null);
        LinearLayout linExplain = header.findViewById(R.id.linExplain);
        linExplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(IntegralExplainAct.class);
            }
        });

        addListHeaderView(header);
    }

    @Override
    protected void buildConvertData() {
        this.userBill = new UserBill();
        this.cacheManager = new CacheManager(getApplicationContext());
        // userBill and cacheManager are assigned before super.buildConvertData() runs, and
        // getListData and its helpers dereference both.
        super.buildConvertData();
    }


    @Override
    protected void getOnItemClickListener(Object item) {
        super.getOnItemClickListener(item);
    }


    @Override
    protected HolderAdapter registerAdapter() {
        return new MyIntegralAdater(getFragmentActivity());
    }

    @Override
    protected void getListData() {
        // A token that is close to expiry is replaced first, so the list request is never sent
        // with it.
        if (checkToken()) {
            getList();
        } else {
            queryToken();
        }
    }

    /**
     * 积分列表查询
     */
    private void getList() {
        String token = cacheManager.getUserInfo().getMallUserToken();//获取token
        // The start index is sent one lower than the base class reports; if getStart() returns 1,
        // the request asks from 0 up to getEnd().
        userBill.queryMyIntegralHisList(getApplicationContext(), token, getStart() - 1, getEnd(), new ActionCallbackListener<IntegralBean>() {
            @Override
            public void onSuccess(IntegralBean data) {
                List<IntegralBean.IntegralInfo> mList = data.getList();
                // A null list becomes an empty one, so addList always receives a list and the load
                // still completes.
                if (mList == null) {
                    mList = new ArrayList<>();
                }
                // The cast succeeds for an ArrayList; any list type returned by getList() must
                // also be Serializable, or the cast throws.
                addList((Serializable) mList);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                failList();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    /**
     * 验证商城用户token是否在5分钟内过期
     */
    private boolean checkToken() {
        // expireTime and the clock are both in milliseconds; with 200000 ms left (3 min 20 s), the
        // result is below 300000, so false is returned and a new token is fetched.
        return (cacheManager.getUserInfo().getExpireTime() - System.currentTimeMillis() > 1000 * 60 * 5);
    }

    /**
     * 查询商城用户token
     */
    private void queryToken() {
        userBill.queryMallUserToken(getApplicationContext(), cacheManager.getUserInfo().getMallUserId(), cacheManager.getUserInfo().getMallUserPwd(), new ActionCallbackListener<MallUserTokenBean>() {
            @Override
            public void onSuccess(MallUserTokenBean data) {
                // The stored UserInfo is updated only when data is non-null; when data is null,
                // the cached info is saved unchanged and getList still runs with the existing
                // token.
                UserInfo userInfo = cacheManager.getUserInfo(getApplicationContext());
                if (data != null) {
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
                // A failed token request also ends the list load, so the list does not stay in a
                // loading state.
                failList();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }
}
