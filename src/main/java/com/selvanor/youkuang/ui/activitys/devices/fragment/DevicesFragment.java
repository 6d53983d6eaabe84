/*
 * Shows a grid of device-function buttons and sends each tap to the screen for that task.
 * buildConvertData sets up the cache helpers and adapter, then getDevicesListCache fetches the
 * user's devices and stores them in KeyCache. refreshViewByCache runs after that fetch and on
 * every onResume; it reads the cached list and calls either haveData, which rebuilds the items
 * buttons from the kinds of devices present, or noData. Grid taps and the header buttons first
 * send offline users to LoginActivity, then dispatch on the button id. The to...Act helpers open a
 * task screen directly when exactly one device qualifies, and DeviceChooseAct when several do.
 */
package com.selvanor.youkuang.ui.activitys.devices.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.DeviceButtonBean;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.community.DoorAuthorizationActivity;
import com.selvanor.youkuang.ui.activitys.devices.DeviceAddAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceCarManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseMyCommunityAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceFaceManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceMyAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareResultAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceQrCodeShareAct;
import com.selvanor.youkuang.ui.activitys.devices.FaceExplainAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.DeviceButtonAdapter;
import com.selvanor.youkuang.ui.activitys.key.LockListActivity;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyCostCommunityAct;
import com.selvanor.youkuang.ui.activitys.login.LoginActivity;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 设备功能列表
 */
public class DevicesFragment extends BaseFragment {
    /**
     * Last device list read from KeyCache by refreshViewByCache; only whether it is empty is used,
     * to choose between haveData and noData.
     */
    List<HardAuthKey.HardInfoFamilyQueryVo> list;
    /**
     * Kept in a field so the password callbacks in toShareAct can dismiss the dialog opened before
     * the request.
     */
    ProgressDialog progressDialog;
    /**
     * Key for KeyCache queries and for the per-user face-guide preference file; set in
     * buildConvertData and refreshViewByCache, and stays null while no user info is cached.
     */
    String userId;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.linNoData)
    LinearLayout linNoData;
    @BindView(R.id.tvBuy)
    TextView tvBuy;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.imgGuide)
    ImageView imgGuide;
    @BindView(R.id.container)
    FrameLayout container;
    DeviceButtonAdapter adapter;
    CacheManager cacheManager;
    KeyCache keyCache;
    AgentWaitActBills bills;
    /**
     * Buttons currently in the grid, rebuilt by haveData; the click handler indexes it by grid
     * position, so it must match the adapter's data order.
     */
    List<DeviceButtonBean> items = new ArrayList<>();

    private final String TAG = "DevicesFragment:";
    private boolean isPreloadVideo;

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        // gridView, linNoData and the other bound fields stay null until this binding runs.
        ButterKnife.bind(this, convertView);
    }

    @Override
    protected void buildConvertData() {
        cacheManager = new CacheManager(getApplicationContext());
        // getUserInfo may return null when no user is cached, so userId is only assigned when info
        // exists.
        if (cacheManager.getUserInfo(getApplicationContext()) != null)
            userId = cacheManager.getUserInfo(getApplicationContext()).getUserId();
        bills = new AgentWaitActBills();
        keyCache = new KeyCache();
        adapter = new DeviceButtonAdapter(getFragmentActivity());
        // Starts the asynchronous device fetch; the grid is filled only when its success callback
        // calls refreshViewByCache.
        getDevicesListCache();
    }

    @Override
    protected void buildListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every function needs a logged-in user, so an offline tap opens the login screen
                // with isFinish set instead of running the action.
                if (!cacheManager.isOnline(getApplicationContext())) {
                    Intent intent = new Intent();
                    intent.putExtra("isFinish", true);
                    startActivity(LoginActivity.class, intent);
                    return;
                }
                // Dispatches on the button id rather than the position, because haveData adds only
                // the buttons that apply and then sorts them by id.
                switch (items.get(position).getId()) {
                    case 1://分享密钥
                        toShareAct();
                        break;
                    case 2://成员管理
                        toPersonManageAct();
                        break;
                    case 3://我的设备
                        startActivity(DeviceMyAct.class);
                        break;
                    case 4://呼叫管理
                        startActivity(DeviceChooseMyCommunityAct.class);
                        break;
                    case 5:
                        startActivity(DeviceCarManageAct.class);
                        break;
                    case 6://密码管理
                        toPwdManageAct();
                        break;
                    case 7://人脸管理
                        toFaceManageAct();
                        break;
                    case 8://开锁记录
                        Intent recordIntent = new Intent();
                        // The unlock-record screen reuses DeviceChooseAct; the type extra tells it
                        // which flow to run once a device is picked.
                        recordIntent.putExtra("type", CHOOSE_DEVICE_TYPE_DEVICE_RECORD);
                        startActivity(DeviceChooseAct.class, recordIntent);
                        break;

                    case 9://快捷报修
                        // Opens the web page through ACTION_VIEW with the current user id and the
                        // urlTo target in the query; the suggestions and bulletin cases differ
                        // only in urlTo.
                        String repairUrl = "https://service.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + cacheManager.getUserInfo().getUserId() + "&urlTo=repair";
                        Intent repairIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(repairUrl));
                        startActivity(repairIntent);
                        break;
                    case 10://投诉建议
                        String suggestionsUrl = "https://service.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + cacheManager.getUserInfo().getUserId() + "&urlTo=suggestions";
                        Intent suggestionsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(suggestionsUrl));
                        startActivity(suggestionsIntent);
                        break;
                    case 11://生活缴费
                        startActivity(PropertyCostCommunityAct.class);
                        break;
                    case 12://农行缴费
                        // Opens a fixed external payment page; unlike the other web cases, no user
                        // id is passed.
                        Intent abcIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://enjoy.abchina.com/jf-open/"));
                        startActivity(abcIntent);
                        break;
                    case 13://物业通知
                        String bulletinUrl = "https://service.example/gat-smartaccess-wxpublic-new-release/#/?fromApp=1&userId=" + cacheManager.getUserInfo().getUserId() + "&urlTo=bulletin";
                        Intent bulletinIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(bulletinUrl));
                        startActivity(bulletinIntent);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds from the cache on each resume so the grid reflects device changes made on other
        // screens; no server request is made here.
        refreshViewByCache();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void refreshViewByCache() {
        if (cacheManager.isOnline(getApplicationContext())) {
            // Reads the list that compareDeviceList stored for this user; a null or empty result
            // shows the empty state.
            list = keyCache.getAllListCompare(cacheManager.getUserInfo().getUserId());
            if (list != null && list.size() > 0) {
                haveData();
            } else {
                noData();
            }
            if (cacheManager.getUserInfo(getApplicationContext()) != null)
                userId = cacheManager.getUserInfo(getApplicationContext()).getUserId();
        } else {
            // Offline users always get the empty state, whatever is cached.
            noData();
        }
    }

    private void haveData() {
        gridView.setVisibility(View.VISIBLE);
        linNoData.setVisibility(View.GONE);
        if (items == null) {
            items = new ArrayList<>();
        }
        // Cleared before rebuilding because this runs on every resume, and appending again would
        // duplicate buttons.
        if (items.size() > 0) items.clear();

        // The share button appears only when at least one device is shareable; member management
        // and my-devices are always added.
        if (keyCache.getShareManageDeviceList(userId).size() > 0)
            items.add(new DeviceButtonBean(getString(R.string.ShareKeys), 1, R.drawable.img_device_share));
        items.add(new DeviceButtonBean(getString(R.string.MemberManagement), 2, R.drawable.img_device_person));
        items.add(new DeviceButtonBean(getString(R.string.MyEquipment), 3, R.drawable.img_device_equipment));
        // Unlock-record and password buttons depend on privateLock for this user; face, call,
        // repair, suggestion, payment and bulletin buttons depend on publicLock.
        if (keyCache.privateLock(cacheManager.getUserInfo(getApplicationContext()).getUserId())) {
            items.add(new DeviceButtonBean(getString(R.string.UnlockedLog), 8, R.drawable.img_device_history));
            items.add(new DeviceButtonBean(getString(R.string.PasswordManagement), 6, R.drawable.img_device_password));
        }
        if (keyCache.publicLock(cacheManager.getUserInfo(getApplicationContext()).getUserId())) {
            items.add(new DeviceButtonBean(getString(R.string.FaceManagement), 7, R.drawable.img_device_face));
            items.add(new DeviceButtonBean(getString(R.string.CallManagement), 4, R.drawable.img_device_call));
            items.add(new DeviceButtonBean("快捷报修", 9, R.drawable.img_device_repair));
            items.add(new DeviceButtonBean("投诉建议", 10, R.drawable.img_device_suggestion));
            items.add(new DeviceButtonBean("生活缴费", 11, R.drawable.img_device_life));
            items.add(new DeviceButtonBean("农行缴费", 12, R.drawable.abc));
            items.add(new DeviceButtonBean("物业通知", 13, R.drawable.icon_bulletin));
        }
        //对list进行排序，按id进行升序排序
        Collections.sort(items, new Comparator<DeviceButtonBean>() {
            @Override
            public int compare(DeviceButtonBean o1, DeviceButtonBean o2) {
                //o1.getId() 前一个id,o2.getId() 后一个id
                return o1.getId() - o2.getId();
            }
        });

        // After the sort the grid follows button id order; for example adding ids 1, 2, 3, 8, 6
        // shows them as 1, 2, 3, 6, 8.
        adapter.setListData(items);
        gridView.setAdapter(adapter);
        // Runs after setAdapter because setGridViewHeight takes the adapter from the grid itself.
        setGridViewHeight(gridView);

        adapter.notifyDataSetChanged();
    }

    //按每行3项测量行高，设置GridView总高度
    public void setGridViewHeight(GridView gridView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        // With no adapter there is nothing to measure, so the layout height is left as it is.
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int height = 0;
        // Steps by 3 so only the first item of each three-column row is measured and taken as that
        // row's height; 7 items measure positions 0, 3 and 6, giving three rows.
        for (int i = 0, len = listAdapter.getCount(); i < len; i = i + 3) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, gridView);
            // Passing 0 for both specs means UNSPECIFIED, so each item reports its natural size.
            listItem.measure(0, 0); // 计算子项View 的宽高
            height = listItem.getMeasuredHeight();
            totalHeight += listItem.getMeasuredHeight(); // 统计所有行的总高度
        }

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The final height is the row total plus the last measured row height again; three rows of
        // 100px give 400px, and no items give 0.
        params.height = totalHeight + height;
        gridView.setLayoutParams(params);
    }

    private void toShareAct() {
        // No shareable device gives a toast; one device picks a share screen from its fields;
        // several open DeviceChooseAct in share mode.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getShareManageDeviceList(userId);
        if (list == null || list.size() == 0) {
            StringUtils.toast(getApplicationContext(), getString(R.string.NoEquipment));
            return;
        }
        Intent intent = new Intent();
        if (list.size() == 1) {
            HardAuthKey.HardInfoFamilyQueryVo bo = list.get(0);
            intent.putExtra("data", bo);
            // Type 15 goes straight to DevicePwdShareAct without the activation check; other types
            // must be activated first.
            if (bo.getType() == 15) {
                startActivity(DevicePwdShareAct.class, intent);
            } else {
                // activateState 0 blocks sharing and only shows a toast.
                if (bo.getActivateState() == 0) {//未激活
                    StringUtils.toast(getApplicationContext(), getString(R.string.UnauthorizedEquipment));
                } else {
                    // Type 12, or any device with supportPass 0, shares by QR code; the rest fetch
                    // a password first.
                    if (bo.getType() == 12) {//直接生成二维码分享
                        startActivity(DeviceQrCodeShareAct.class, intent);
                    } else {
                        if (bo.getSupportPass() == 0) {//设备不支持密码开锁
                            startActivity(DeviceQrCodeShareAct.class, intent);
                        } else {//获取密码后分享
                            startProgressDialog();
                            // On success the returned password and its end time are passed with
                            // the device to DevicePwdShareResultAct; both callbacks dismiss the
                            // dialog before acting.
                            bills.getLockPassword(getApplicationContext(), 20L, bo.getHardEquiId(), "", new ActionCallbackListener<HardAuthKey>() {
                                @Override
                                public void onSuccess(HardAuthKey data) {
                                    stopProgressDialog();
                                    Intent intent = new Intent();
                                    intent.putExtra("password", data.getPassword());
                                    intent.putExtra("time", data.getPassendtime());
                                    intent.putExtra("data", bo);
                                    startActivity(DevicePwdShareResultAct.class, intent);
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    stopProgressDialog();
                                    StringUtils.toast(getApplicationContext(), msg);
                                }
                            });
                        }
                    }
                }
            }
        } else {
            intent.putExtra("type", CHOOSE_DEVICE_TYPE_SHARE);
            startActivity(DeviceChooseAct.class, intent);
        }
    }

    private void toPersonManageAct() {
        // One device opens a screen chosen by its type; several open DeviceChooseAct in
        // member-management mode.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getPersonManageDeviceList(userId);

        if (list == null || list.size() == 0) {
            StringUtils.toast(getApplicationContext(), getString(R.string.NoEquipment));
            return;
        }
        Intent intent = new Intent();
        if (list.size() == 1) {
            HardAuthKey.HardInfoFamilyQueryVo vo = list.get(0);
            intent.putExtra("data", vo);
            // Types 5, 10 and 13 get the whole device object; types 15 and 12 open
            // LockListActivity with separate fields. A single device of any other type opens
            // nothing.
            if (vo.getType() == 5 || vo.getType() == 10 || vo.getType() == 13) {
                startActivity(DoorAuthorizationActivity.class, intent);
            } else if (vo.getType() == 15 || vo.getType() == 12) {
                Intent intent2 = new Intent();
                intent2.putExtra("hardEquiId", vo.getHardEquiId());
                intent2.putExtra("title", vo.getName());
                intent2.putExtra("id", vo.getId());
                intent2.putExtra("hardPwd", vo.getHardPwd());
                intent2.putExtra("isOwner", vo.isOwner());
                startActivity(LockListActivity.class, intent2);
            }
        } else {
            intent.putExtra("type", CHOOSE_DEVICE_TYPE_PERSON_MANAGE);
            startActivity(DeviceChooseAct.class, intent);
        }
    }

    private void toPwdManageAct() {
        // One password-capable device opens its manage screen directly; several go through
        // DeviceChooseAct.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getFamilyPwdDeviceList(userId);

        if (list == null || list.size() == 0) {
            StringUtils.toast(getApplicationContext(), getString(R.string.NoEquipment));
            return;
        }
        Intent intent = new Intent();
        if (list.size() == 1) {
            intent.putExtra("data", list.get(0));
            startActivity(DevicePwdManageAct.class, intent);
        } else {
            intent.putExtra("type", CHOOSE_DEVICE_TYPE_PWD_MANAGE);
            startActivity(DeviceChooseAct.class, intent);
        }
    }

    private void toFaceManageAct() {
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getFaceManageDeviceList(userId);

        if (list == null || list.size() == 0) {
            StringUtils.toast(getApplicationContext(), getString(R.string.NoEquipment));
            return;
        }
        if (list.size() == 1) {
            HardAuthKey.HardInfoFamilyQueryVo vo = list.get(0);
            Intent intent = new Intent();
            intent.putExtra("data", vo);
            // The stored flag defaults to true, so the first visit per user shows FaceExplainAct
            // and then stores false; later visits open DeviceFaceManageAct directly.
            if (getFaceManageFirst(getApplicationContext())) {//首次进入先展示说明页
                startActivity(FaceExplainAct.class, intent);
                saveFaceManageFirst(getApplicationContext(), false);
            } else {
                startActivity(DeviceFaceManageAct.class, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("type", CHOOSE_DEVICE_TYPE_FACE_MANAGE);
            startActivity(DeviceChooseAct.class, intent);
        }

    }

    public void saveFaceManageFirst(Context context, boolean saveData) {
        // userId is part of the preference file name, so the first-visit flag is kept separately
        // for each user.
        SharedPreferences preferences = context.getSharedPreferences("isFaceManageFirst_" + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isFaceManageFirst", saveData);
        editor.apply();
    }

    public boolean getFaceManageFirst(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("isFaceManageFirst_" + userId, Context.MODE_PRIVATE);
        // Returns true when nothing has been stored yet for this user.
        boolean getData = preferences.getBoolean("isFaceManageFirst", true);

        return getData;
    }

    private void startProgressDialog() {
        // Replaces any earlier dialog reference with one carrying the loading message.
        progressDialog = new ProgressDialog(getFragmentActivity(), getString(R.string.EquipmentInformationIsBeingObtainedPleaseWaitAMoment));
    }

    private void stopProgressDialog() {
        // The null and isShowing checks make this do nothing when no dialog is visible.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void noData() {
        gridView.setVisibility(View.GONE);
        linNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refetches from the server only when DeviceAddAct returns ADD_DEVICE_RESULT with
        // isRefresh true; a result with this code must carry an extras bundle.
        if (requestCode == ADD_DEVICE_REQUEST && resultCode == ADD_DEVICE_RESULT && data.getExtras().getBoolean("isRefresh", false)) {
            getDevicesListCache();
        }
    }

    //获取设备列表。
    private void getDevicesListCache() {
        // Asks for up to 99999 devices in a single request; on success compareDeviceList stores
        // them under the user id and the view is rebuilt from the cache, while on failure only a
        // toast appears and the current view stays.
        bills.queryMyAllDevicesList(getApplicationContext(), 0, 0, 99999, new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey response) {
                List<HardAuthKey.HardInfoFamilyQueryVo> list = response.getList();
                keyCache.compareDeviceList(list, cacheManager.getUserInfo(getApplicationContext()).getUserId());
                refreshViewByCache();
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                ToastUtils.show(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_list;
    }

    /**
     * Values for the type extra that tell DeviceChooseAct which flow to run after a device is
     * picked.
     */
    public static final int CHOOSE_DEVICE_TYPE_MY_DEVICE = -1;
    public static final int CHOOSE_DEVICE_TYPE_SHARE = 1;
    public static final int CHOOSE_DEVICE_TYPE_PWD_MANAGE = 2;
    public static final int CHOOSE_DEVICE_TYPE_PERSON_MANAGE = 3;
    public static final int CHOOSE_DEVICE_TYPE_FACE_MANAGE = 4;
    public static final int CHOOSE_DEVICE_TYPE_DEVICE_RECORD = 5;
    public static final int CHOOSE_DEVICE_TYPE_CALL_MANAGE = 6;

    /**
     * Request and result codes that connect the add-device screen to onActivityResult.
     */
    public static final int ADD_DEVICE_REQUEST = 9001;
    public static final int ADD_DEVICE_RESULT = 9002;

    //打开拨号界面
    public void call(String phoneStr) {
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneStr));
        startActivity(intent);


    }

    @OnClick({R.id.img_add, R.id.imgGuide, R.id.tvBuy})
    public void onViewClicked(View view) {
        // Same login gate as grid taps: offline users go to the login screen first.
        if (!cacheManager.isOnline(getApplicationContext())) {
            Intent intent = new Intent();
            intent.putExtra("isFinish", true);
            startActivity(LoginActivity.class, intent);
            return;
        }
        switch (view.getId()) {
            case R.id.img_add:
                // Started for a result so that onActivityResult can refetch the device list after
                // a device is added.
                startActivityForResult(new Intent(getContext(), DeviceAddAct.class), ADD_DEVICE_REQUEST);
                break;
            case R.id.imgGuide:
                Intent intentGuide = new Intent();
                intentGuide.putExtra("title", "操作指南");
                // Opens the operation guide inside the app's WebViewActivity, not an external
                // browser.
                intentGuide.putExtra("url", "https://service.example/staticPage/touch/opGuide");
                startActivity(WebViewActivity.class, intentGuide);
                break;
        }
    }
}
