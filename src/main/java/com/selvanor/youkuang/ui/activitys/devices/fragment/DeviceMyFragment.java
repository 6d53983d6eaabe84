/*
 * Shows the devices the current user holds, read from a local KeyCache. Each restart of the list
 * first fetches the full device list from the server and merges it into the cache, then rebuilds
 * from the cache whether or not the fetch worked. Typing in the search box stores the text and
 * restarts the list, so every change re-fetches and filters by device name. Tapping a device opens
 * its info screen, and the tips icon opens a guide page in a web view.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.devices.DeviceInfoAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.DeviceMyAdapter;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceMyFragment extends BaseListFragment implements View.OnClickListener {
    KeyCache keyCache;
    String search;
    AgentWaitActBills bills;
    ProgressDialog progressDialog;
    EditText etSearch;
    ImageView imgTips;
    CacheManager cacheManager;
    String userId;

    public DeviceMyFragment() {
        // Cache and bill objects are built in the constructor, so they are ready before any
        // lifecycle callback uses them.
        keyCache = new KeyCache();
        bills = new AgentWaitActBills();
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
        imgTips=(ImageView)convertView.findViewById(R.id.imgTips);
        // The tips icon starts hidden, though buildListeners still attaches the click handler to
        // it.
        imgTips.setVisibility(View.GONE);
        closePage = true;
        etSearch = (EditText) convertView.findViewById(R.id.etSearch);
        etSearch.addTextChangedListener(textWatcher);
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_my_list;
    }

    @Override
    protected void buildConvertData() {
        cacheManager = new CacheManager(getApplicationContext());
        // userId is read once here and used for cache reads; the refresh callbacks look it up
        // again from the cache manager.
        userId = cacheManager.getUserInfo().getUserId();
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        imgTips.setOnClickListener(this);
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new DeviceMyAdapter(getFragmentActivity());
    }

    @Override
    protected void getListData() {
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getMyDeviceList(userId);
        // The search box appears only with 10 or more cached devices, counted before filtering, so
        // it stays visible while a search narrows the list.
        if (list != null && list.size() >= 10) {
            etSearch.setVisibility(View.VISIBLE);
        } else {
            etSearch.setVisibility(View.GONE);
        }
        // Keeps devices whose name contains the search text, compared case-sensitively; with empty
        // text the whole cached list is shown.
        if (!StringUtils.isEmpty(search)) {
            List<HardAuthKey.HardInfoFamilyQueryVo> searchlist = new ArrayList<>();
            for (HardAuthKey.HardInfoFamilyQueryVo bo : list) {
                if (bo.getName().contains(search)) {
                    searchlist.add(bo);
                }
            }
            addList((Serializable) searchlist);
        } else {
            addList((Serializable) list);
        }
    }

    @Override
    protected void getOnItemClickListener(Object obj) {
        HardAuthKey.HardInfoFamilyQueryVo bo = (HardAuthKey.HardInfoFamilyQueryVo) obj;
        Intent intent = new Intent();
        intent.putExtra("data", bo);
        startActivity(DeviceInfoAct.class, intent);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            search = s.toString();
            reStartList(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void reStartList(boolean isReStart) {
        // Replaces the base restart entirely and ignores isReStart. Each call fetches from the
        // server, merges the result into the cache for the current user and rebuilds the list on
        // success or failure.
        bills.queryMyAllDevicesList(getApplicationContext(), 0, 0, 99999, new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey hardAuthKey) {
                List<HardAuthKey.HardInfoFamilyQueryVo> list = hardAuthKey.getList();
                keyCache.compareDeviceList(list, cacheManager.getUserInfo(getApplicationContext()).getUserId());
                getListData();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                getListData();
            }
        });
    }

    private void startMyProgressDialog(String msg) {
        // Each call replaces the stored dialog, so stopMyProgressDialog dismisses only the latest
        // one, and only while it is showing.
        progressDialog = new ProgressDialog(getFragmentActivity(), msg);
    }

    private void stopMyProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Same fetch-and-rebuild as reStartList, but a progress dialog stays up until the list has
     * been rebuilt.
     */
    public void cache() {
        startMyProgressDialog("正在加载，请稍后");
        bills.queryMyAllDevicesList(getApplicationContext(), 0, 0, 99999, new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey hardAuthKey) {
                List<HardAuthKey.HardInfoFamilyQueryVo> list = hardAuthKey.getList();
                keyCache.compareDeviceList(list, cacheManager.getUserInfo(getApplicationContext()).getUserId());
                getListData();
                stopMyProgressDialog();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                getListData();
                stopMyProgressDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imgTips://操作指南
                // Opens the guide page in the web view, passing the page title and address as
                // extras.
                Intent intent=new Intent();
                intent.putExtra("title","操作指南");
                intent.putExtra("url","https://app.example/staticPage/touch/opGuide");
                startActivity(WebViewActivity.class,intent);
                break;
        }
    }
}
