/*
 * Explains a device sync or authorization step and, in authorization mode, lets the user confirm
 * it by querying the device list again. buildConvertView reads the intent extras: state 1 switches
 * the title and step image, takes the device record from "data", and shows the confirm button,
 * while any other state or missing extras hides that button. If the passed record has no hardware
 * id, a first query swaps in the listed record with the same id. Pressing the button runs cache(),
 * which refreshes the key cache and returns result 9002 to the caller once the device shows as
 * activated.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.cache.KeyCache;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

public class DevicePwdExPlainAct extends BaseActivity implements View.OnClickListener {

    /**
     * Shown and wired only in state 1, so cache() is reachable only after bo has been read from
     * the extras.
     */
    Button btnAlready;

    AgentWaitActBills bills = new AgentWaitActBills();
    KeyCache keyCache = new KeyCache();

    ImageView imgStep;

    /**
     * Device record from the "data" extra. The lookup query may replace it, and its hardware id
     * drives the activation check.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;
    /**
     * Replaced on each start call, so stop dismisses only the latest instance, and only when it is
     * showing.
     */
    ProgressDialog progressDialog;
    CacheManager cacheManager;

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pwd_explain;
    }

    @Override
    protected void buildConvertView() {
        setTitle("同步说明", R.drawable.img_title_back,R.id.tv_title);
        btnAlready = (Button) findViewById(R.id.btnAlready);
        if (getIntent().getExtras() != null) {
            // Defaults to 0 when absent, which takes the branch that hides the confirm button.
            int state = getIntent().getExtras().getInt("state", 0);
            if (state == 1) {
                setTitle("授权说明", R.drawable.img_title_back,R.id.tv_title);
                bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
                // Only an empty hardware id triggers the lookup; otherwise the passed record is
                // used as is.
                if (StringUtils.isEmpty(bo.getHardEquiId())) {// 从外界传过来的hardequiid 为空时
                    startMyProgressDialog("正在查询设备信息");
                    bills.queryMyAllDevicesList(getApplicationContext(), 0, 0, 9999,
                            new ActionCallbackListener<HardAuthKey>() {
                                @Override
                                public void onSuccess(HardAuthKey data) {
                                    // Matches by record id and keeps scanning without breaking, so
                                    // with duplicate ids the last match wins; with no match bo
                                    // stays the original record.
                                    for (HardAuthKey.HardInfoFamilyQueryVo ms : data.getList()) {
                                        if (ms.getId().equals(bo.getId())) {
                                            bo = ms;
                                        }
                                    }
                                    stopMyProgressDialog();

                                }

                                @Override
                                public void onFailure(int errorEvent, String message) {
                                    stopMyProgressDialog();
                                    StringUtils.toast(getApplicationContext(), message);
                                }
                            });
                }
                imgStep = (ImageView) findViewById(R.id.imgStep);
                imgStep.setImageResource(R.drawable.img_device_share_step);
                btnAlready.setVisibility(View.VISIBLE);
                btnAlready.setOnClickListener(this);
            } else {
                btnAlready.setVisibility(View.INVISIBLE);
            }

        } else {
            btnAlready.setVisibility(View.INVISIBLE);
        }
        // Created here, before any click can happen, because cache() needs it to read the current
        // user id.
        cacheManager = new CacheManager(getApplicationContext());

    }

    /**
     * Runs on each confirm click: it queries all devices again, hands the list and the user id to
     * the key cache, then checks whether the stored device is now activated.
     */
    private void cache() {
        startMyProgressDialog("正在查询");
        bills.queryMyAllDevicesList(getApplicationContext(), 0, 0, 99999,
                new ActionCallbackListener<HardAuthKey>() {
                    @Override
                    public void onSuccess(HardAuthKey data) {
                        stopMyProgressDialog();

                        List<HardAuthKey.HardInfoFamilyQueryVo> arrlist = data.getList();
                        // The cache is updated on every successful query, even when the device
                        // later turns out not to be activated.
                        keyCache.compareDeviceList(arrlist, cacheManager.getUserInfo(getApplicationContext()).getUserId());

                        // Without a record there is nothing to check, so only the cache update
                        // takes effect.
                        if (bo != null) {
                            boolean isActive = false;
                            for (HardAuthKey.HardInfoFamilyQueryVo ms : arrlist) {
                                // A suffix match, not equality: a stored id "AB12345" matches a
                                // listed id "12345", an empty listed id matches any stored id, and
                                // a null stored id never matches.
                                if (bo.getHardEquiId() != null && bo.getHardEquiId().endsWith(ms.getHardEquiId())) {
                                    // One matching entry with state 1 is enough; a later match
                                    // that is not active doesn't clear the flag.
                                    if (ms.getActivateState() == 1) {
                                        isActive = true;
                                    }
                                }
                            }
                            if (isActive) {
                                Intent intent = new Intent();
                                intent.putExtra("isActive", true);
                                // Result code 9002 plus the isActive extra tell the caller
                                // authorization succeeded; when the device is not activated
                                // nothing is returned and the screen stays open.
                                setResult(9002, intent);
                                StringUtils.toast(getApplicationContext(), "授权成功");
                                finish();
                            } else {
                                StringUtils.toast(getApplicationContext(), "设备未授权");
                            }

                        }

                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        stopMyProgressDialog();
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });
    }

    private void startMyProgressDialog(String msg) {
        // Builds a new dialog with the message; stopMyProgressDialog checks isShowing before
        // dismissing it.
        progressDialog = new ProgressDialog(this, msg);
    }

    private void stopMyProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    public void onClick(View v) {
        // Only the confirm button is registered with this listener, and only in state 1.
        switch (v.getId()) {
            case R.id.btnAlready:
                cache();
                break;
            default:
                break;

        }
    }
}
