/*
 * Lists the current user's devices for one task chosen by the type argument and reacts to a tap
 * according to that task. The task can be editing, opening a door, sharing, passwords, per-person
 * locks, face management or public-lock passwords. Devices come from a local KeyCache keyed by
 * user id. In edit mode the cache is refreshed from the server before each rebuild, and again
 * after the edit screen reports a change. A search box filters the list by device name and
 * rebuilds it on every text change.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.devices.DeviceEditAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceFaceManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareResultAct;
import com.selvanor.youkuang.ui.activitys.devices.FaceExplainAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.DeviceChooseAdapter;
import com.selvanor.youkuang.ui.activitys.devices.dialog.DeviceOpenDialog;
import com.selvanor.youkuang.ui.activitys.key.LockListActivity;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.utils.ScreenManager;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceChooseFragment extends BaseListFragment implements View.OnClickListener {
    String search, userId;
    int type;
    String communityId = "";
    CacheManager cacheManager;
    AgentWaitActBills bills;
    KeyCache keyCache;
    EditText etSearch;
    ProgressDialog progressDialog;

    /**
     * Stores type and communityId in the fragment arguments; buildConvertData reads them back
     * rather than the fragment keeping them in fields across recreation.
     */
    public static DeviceChooseFragment newsInstenstate(int type, String communityId) {
        DeviceChooseFragment homeFg = new DeviceChooseFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("communityId", communityId);
        homeFg.setArguments(args);
        return homeFg;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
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
        userId = cacheManager.getUserInfo(getApplicationContext()).getUserId();
        bills = new AgentWaitActBills();
        keyCache = new KeyCache();
        // Both values are read before delegating to the base class. A missing communityId, or a
        // null one passed to newsInstenstate, comes back as "" because Bundle.getString returns
        // the default in both cases.
        type = getArguments().getInt("type", -1);
        communityId = getArguments().getString("communityId", "");
        closePage = true;
        super.buildConvertData();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new DeviceChooseAdapter(getFragmentActivity(), type);
    }

    @Override
    public void reStartList(boolean isReStart) {
        // Only edit mode re-fetches first: the server list is merged into the cache for this user,
        // then the list is rebuilt from the cache on success or failure, so a failed fetch still
        // shows cached devices. isReStart is not passed on in this mode.
        if (type == -1) {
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
        } else {
            super.reStartList(isReStart);
        }
    }

    @Override
    protected void getListData() {
        // Starts as an empty list, so type 0 and any type not listed below show nothing. Cases 1
        // to 4 keep that empty list when the cache returns null, while -1, 5 and 10 assign the
        // cache result directly.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = new ArrayList<>();
        switch (type) {
            case -1:
                list = keyCache.getMyDeviceList(userId);
                break;

            case 0:
                break;

            case 10:
                // An empty community id means all public locks of the user; otherwise they are
                // narrowed to that community.
                if (!communityId.equals("")) {
                    list = keyCache.getPublicLock(userId, communityId);
                } else {
                    list = keyCache.getPublicLock(userId);
                }
                break;

            case 1:
                if (keyCache.getShareManageDeviceList(userId) != null) {
                    list = keyCache.getShareManageDeviceList(userId);
                }
                break;

            case 2:
                if (keyCache.getFamilyPwdDeviceList(userId) != null) {
                    list = keyCache.getFamilyPwdDeviceList(userId);
                }
                break;

            case 3:
                if (keyCache.getPersonManageDeviceList(userId) != null) {
                    list = keyCache.getPersonManageDeviceList(userId);
                }
                break;

            case 4:
                if (keyCache.getFaceManageDeviceList(userId) != null) {
                    list = keyCache.getFaceManageDeviceList(userId);
                }
                break;

            case 5:
                list = keyCache.getFamilyPwdDeviceList(userId);
                break;
        }
        // The box appears only with 10 or more devices. It is counted on the unfiltered list, so
        // it stays visible while a search narrows the results.
        if (list != null && list.size() >= 10) {
            etSearch.setVisibility(View.VISIBLE);
        } else {
            etSearch.setVisibility(View.GONE);
        }
        // Matching is a case-sensitive substring test on the device name: "Gate" keeps "Front
        // Gate" but not "gate".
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
        // Each mode has its own tap action. Mode 5, and mode 1 for devices whose type is not 15,
        // match no action, so a tap does nothing.
        HardAuthKey.HardInfoFamilyQueryVo bo = (HardAuthKey.HardInfoFamilyQueryVo) obj;
        Intent intent = new Intent();
        switch (type) {
            case -1://编辑
                intent = new Intent();
                intent.putExtra("data", bo);
                // Request code 9001 ties this launch to onActivityResult, which reloads the cache
                // when the edit screen answers 9002 with isRefresh set.
                startActivityForResult(DeviceEditAct.class, intent, 9001);
                break;

            case 0://开门
                // Checks run in order: an unactivated device is refused before its type is looked
                // at. Type 13 opens remotely by its wave code, and other devices need at least one
                // authorisation to show the code dialog.
                if (bo.getActivateState() == 0) {
                    StringUtils.toast(getApplicationContext(), "该设备未授权");
                } else if (bo.getType() == 13) {
                    // The progress dialog is dismissed in both callbacks, and on failure the
                    // server message is shown as the toast.
                    startMyProgressDialog("正在开门，请稍等");
                    bills.waveOpenDoor(getApplicationContext(), bo.getWaveCode(), new ActionCallbackListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            stopMyProgressDialog();
                            StringUtils.toast(getApplicationContext(), "开门成功");
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            stopMyProgressDialog();
                            StringUtils.toast(getApplicationContext(), message);
                        }
                    });
                } else if (bo.getAuthList() != null && bo.getAuthList().size() != 0) {
                    // The current brightness is captured before the dialog raises it to full, and
                    // the dismiss listener puts it back.
                    float bright = ScreenManager.getActivityBrightness(getFragmentActivity());
                    DeviceOpenDialog deviceOpenDialog = new DeviceOpenDialog(getFragmentActivity(), bo, getFragmentActivity());
                    deviceOpenDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ScreenManager.setActivityBrightness(getFragmentActivity(), bright);
                        }
                    });
                    deviceOpenDialog.show();
                } else {
                    StringUtils.toast(getApplicationContext(), "设备未授权");
                }
                break;

            case 1://分享管理
                intent.putExtra("data", bo);
                if (bo.getType() == 15) {
                    startActivity(DevicePwdShareAct.class, intent);
                }
                break;

            case 2://家人密码/长期密码
                intent.putExtra("data", bo);
                startActivity(DevicePwdManageAct.class, intent);
                break;

            case 3:
                intent = new Intent();
                intent.putExtra("hardEquiId", bo.getHardEquiId());
                intent.putExtra("title", bo.getName());
                intent.putExtra("id", bo.getId());
                intent.putExtra("hardPwd", bo.getHardPwd());
                intent.putExtra("isOwner", bo.isOwner());

                startActivity(LockListActivity.class, intent);
                break;

            case 4:
                intent = new Intent();
                intent.putExtra("data", bo);
                // The first tap per user opens the explanation screen and clears the flag. Every
                // later tap goes straight to face management.
                if (getFaceManageFirst(getApplicationContext())) {
                    startActivity(FaceExplainAct.class, intent);
                    saveFaceManageFirst(getApplicationContext(), false);
                } else {
                    startActivity(DeviceFaceManageAct.class, intent);
                }
                break;

            case 10:
                // Requests a password for the lock by its hardware id. On success the password,
                // its end time and the device are passed to the result screen; on failure the
                // server message is toasted.
                bills.getLockPassword(getApplicationContext(), 20L, bo.getHardEquiId(), "", new ActionCallbackListener<HardAuthKey>() {
                    @Override
                    public void onSuccess(HardAuthKey hardAuthKey) {
                        Intent intent = new Intent();
                        intent.putExtra("password", hardAuthKey.getPassword());
                        intent.putExtra("time", hardAuthKey.getPassendtime());
                        intent.putExtra("data", bo);
                        startActivity(DevicePwdShareResultAct.class, intent);
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
                break;
        }
    }

    /**
     * The preferences file name includes userId, so each user on the device has their own
     * first-visit flag. apply writes in the background, but a read straight after already sees the
     * new value.
     */
    public void saveFaceManageFirst(Context context, boolean isFirst) {
        SharedPreferences mySharePreferences =
                context.getSharedPreferences("isFaceManageFirst_" + userId,
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharePreferences.edit();
        editor.putBoolean("isFaceManageFirst", isFirst);
        editor.apply();
    }

    public boolean getFaceManageFirst(Context context) {
        SharedPreferences mySharePreferences =
                context.getSharedPreferences("isFaceManageFirst_" + userId,
                        Context.MODE_PRIVATE);
        // Defaults to true when the flag has never been saved, which is what makes the first visit
        // show the explanation.
        boolean isFaceManageFirst = mySharePreferences.getBoolean("isFaceManageFirst", true);
        return isFaceManageFirst;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each character typed triggers a full rebuild; in edit mode that also means one
            // server fetch per change.
            search = s.toString();
            reStartList(true);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Same refresh as edit-mode reStartList, wrapped in a progress dialog that is dismissed only
     * after the list has been rebuilt, whether the fetch succeeded or failed.
     */
    private void cache() {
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

    /**
     * Each call replaces the stored dialog, so stopMyProgressDialog can only dismiss the one
     * created last.
     */
    private void startMyProgressDialog(String msg) {
        progressDialog = new ProgressDialog(getFragmentActivity(), msg);
    }

    private void stopMyProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when the edit screen returned 9002 with isRefresh true; any other result
        // leaves the list as it is.
        if (requestCode == 9001 && resultCode == 9002) {
            boolean isChanged = data.getExtras().getBoolean("isRefresh", false);
            if (isChanged) {
                cache();
            }
        }
    }
}
