/*
 * Shows the lock home screen: a lock section that is hidden when the user has no devices, and
 * entry points to device, password, user, share and add-lock screens. initArgs reads the
 * "isShowTitle" argument, and both initTitle and buildConvertData depend on it, so it must run
 * before them. With the title shown, the device list is fetched from the server. Without it, the
 * list comes only from the per-user cache in keyCache. Each navigation helper reads a filtered
 * cached list and then does one of three things: it shows a toast when the list is empty, opens
 * the target screen when there is one device, or opens DeviceChooseAct with a type code when there
 * are several.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.selvanor.youkuang.ui.activitys.devices.DeviceAddAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceChooseAct;
import com.selvanor.youkuang.ui.activitys.devices.DeviceMyAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdManageAct;
import com.selvanor.youkuang.ui.activitys.devices.DevicePwdShareAct;
import com.selvanor.youkuang.ui.activitys.key.LockListActivity;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.util.List;

@Page(name = "我的门锁")
public class LockHomeFragment extends BaseFragment {


    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    @BindView(R.id.lin_lock)
    LinearLayout mLock;//我的门锁
    @BindView(R.id.lin_add_lock)
    LinearLayout mAddLock;//添加门锁
    /**
     * Supplies the current user's id, which keys every keyCache lookup and update in this class.
     */
    private CacheManager cacheManager = new CacheManager();
    /**
     * Per-user device lists; compareDeviceList writes them after each successful query, and the
     * navigation helpers and the untitled path read them.
     */
    private KeyCache keyCache = new KeyCache();
    /**
     * Set only in initArgs; it stays false when there are no arguments or the key is absent.
     */
    private Boolean isShowTitle = false;

    /**
     * The type codes 2 and 3 are passed as the "type" extra to DeviceChooseAct; the share path
     * passes the literal 1 instead.
     */
    public static final int CHOOSE_DEVICE_TYPE_PWD_MANAGE = 2;
    public static final int CHOOSE_DEVICE_TYPE_PERSON_MANAGE = 3;
    /**
     * The request code and the result code must both match in onActivityResult before a refresh
     * happens.
     */
    public static final int ADD_DEVICE_REQUEST = 9001;
    public static final int ADD_DEVICE_RESULT = 9002;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_mensuohome;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle bundle) {

    }

    @Override
    protected void initArgs() {
        super.initArgs();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments fall back to false, so the fragment then runs without a title and
            // reads devices from the cache only.
            isShowTitle = bundle.getBoolean("isShowTitle", false);
        } else {
            isShowTitle = false;
        }
    }

    @Override
    protected TitleBar initTitle() {

        // Returning null means no title bar is built for the untitled case.
        if (isShowTitle) {
            return super.initTitle();
        } else {
            return null;
        }
    }

    @Override
    protected void buildConvertData() {
        // The titled case asks the server. The untitled case only consults the cache and hides the
        // lock section when the cached list is empty; a non-empty list leaves its visibility
        // unchanged.
        if (isShowTitle) {
            getDevicesListCache();
        } else {
            List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getMyDeviceList(cacheManager.getUserInfo(getActivity()).getUserId());
            if (list.size() == 0) {
                mLock.setVisibility(View.GONE);
            }
        }
        // Load-more is disabled because each query fetches the whole list at once.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    @Override
    protected void buildListeners() {
        // Pull-to-refresh runs the same server query as the initial titled load.
        refreshLayout.setOnRefreshListener(refreshLayout -> getDevicesListCache());

    }

    /**
     * The binding class also wraps each click in a debouncing listener, so rapid repeat taps are
     * filtered.
     */
    @SingleClick
    @OnClick({R.id.tv_device_equipment, R.id.tv_device_password, R.id.tv_device_user, R.id.tv_device_share, R.id.lin_add_lock})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_device_equipment:
                startActivity(DeviceMyAct.class);
                break;
            case R.id.tv_device_password:
                toPwdManageAct();
                break;
            case R.id.tv_device_user:
                toPersonManageAct();
                break;
            case R.id.tv_device_share:
                toShareAct();
                break;
            // Started for a result so that a successfully added lock can trigger a list refresh.
            case R.id.lin_add_lock:
                Intent intent = new Intent();
                startActivityForResult(intent.setClass(getContext(), DeviceAddAct.class), ADD_DEVICE_REQUEST);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Example: a result of 9002 for request 9001 with "isRefresh" false does nothing; only
        // "isRefresh" true re-queries.
        if (requestCode == ADD_DEVICE_REQUEST && resultCode == ADD_DEVICE_RESULT) {
            if (data.getExtras().getBoolean("isRefresh", false)) {
                getDevicesListCache();

            }
        }

    }

    /**
     * 请求硬件列表
     */
    private void getDevicesListCache() {
        // Queries all of the user's devices. On success it updates the cache, toggles the lock
        // section and ends the refresh animation. The callback may arrive after the views are
        // unbound, and unbinding sets them to null, hence the null checks.
        new AgentWaitActBills().queryMyAllDevicesList(getActivity(), 0, 0, 99999, new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey data) {
                List<HardAuthKey.HardInfoFamilyQueryVo> list = data.getList();
                // Stores the fresh list under the current user id, so the later navigation helpers
                // see the updated devices.
                keyCache.compareDeviceList(list, cacheManager.getUserInfo(getActivity()).getUserId());
                if (mLock != null) {
                    // Unlike the cached path in buildConvertData, this sets visibility both ways.
                    mLock.setVisibility(list.size() == 0 ? View.GONE : View.VISIBLE);
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onFailure(int errCode, String message) {
                // On failure the message is shown and the refresh animation is still stopped, so
                // the header does not stay spinning.
                ToastUtils.show(getActivity(), message);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }


    /**
     * 分享密码
     */
    private void toShareAct() {

        // Uses the same family-password device list as the password-manage path, but opens the
        // share screen instead.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getFamilyPwdDeviceList(cacheManager.getUserInfo(getActivity()).getUserId());
        if (list != null && list.size() != 0) {
            Intent intent = new Intent();
            if (list.size() == 1) {
                HardAuthKey.HardInfoFamilyQueryVo bean = list.get(0);
                intent.putExtra("data", bean);
                // A single device opens the share screen only when its type is 15; any other type
                // leads to no navigation and no message.
                if (bean.getType() == 15) {
                    startActivity(DevicePwdShareAct.class, intent);
                }


            } else {
                intent.putExtra("type", 1);
                startActivity(DeviceChooseAct.class, intent);
            }
        } else {
            StringUtils.toast(getActivity(), getString(R.string.NoEquipment));
        }

    }


    private void toPwdManageAct() {
        // Example: one device opens DevicePwdManageAct with it as "data"; three devices open the
        // chooser with type 2; an empty or null list shows the NoEquipment toast.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getFamilyPwdDeviceList(cacheManager.getUserInfo(getActivity()).getUserId());
        if (list != null && list.size() != 0) {
            Intent intent = new Intent();
            if (list.size() == 1) {
                intent.putExtra("data", list.get(0));
                startActivity(DevicePwdManageAct.class, intent);
            } else {
                intent.putExtra("type", CHOOSE_DEVICE_TYPE_PWD_MANAGE);
                startActivity(DeviceChooseAct.class, intent);
            }

        } else {
            StringUtils.toast(getActivity(), getString(R.string.NoEquipment));
        }

    }


    private void toPersonManageAct() {
        // Uses the person-manage list. A single device is passed as separate extras rather than as
        // a whole object, so LockListActivity receives its id, name, password and ownership
        // individually.
        List<HardAuthKey.HardInfoFamilyQueryVo> list = keyCache.getPersonManageDeviceList(cacheManager.getUserInfo(getActivity()).getUserId());
        if (list != null && list.size() != 0) {
            if (list.size() == 1) {
                HardAuthKey.HardInfoFamilyQueryVo equipmentBo = list.get(0);
                Intent intent = new Intent();
                intent.putExtra("hardEquiId", equipmentBo.getHardEquiId());
                intent.putExtra("title", equipmentBo.getName());
                intent.putExtra("id", equipmentBo.getId());
                intent.putExtra("hardPwd", equipmentBo.getHardPwd());
                intent.putExtra("isOwner", equipmentBo.isOwner());
                startActivity(LockListActivity.class, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", CHOOSE_DEVICE_TYPE_PERSON_MANAGE);
                startActivity(DeviceChooseAct.class, intent);

            }

        } else {
            StringUtils.toast(getActivity(), getString(R.string.NoEquipment));

        }


    }


}
