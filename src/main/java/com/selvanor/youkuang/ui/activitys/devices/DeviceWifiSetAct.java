/*
 * Lets the user choose a Wi-Fi network and enter its password, then passes both to
 * DeviceWifiResultAct. On every resume it checks the Wi-Fi permission and location services, and
 * turns Wi-Fi on if it is off. A NetBroadcastReceiver registered in buildData fills the network
 * name from the current connection. It also restores any password saved under that SSID in the
 * "wifi_set" preferences. Tapping the network row runs a scan and sends the named results to
 * DeviceWifiListAct, whose reply fills the same fields. Commit saves the password and opens
 * WifiDialog; the selected state of tvPassword then decides whether the saved password is kept or
 * removed.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.common.dialog.DialogManager;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.selvanor.youkuang.xreceiver.NetBroadcastReceiver;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.SharedPreferencesHelper;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceWifiSetAct extends BaseActivity {

    @BindView(R.id.tvWifiName)
    TextView tvWifiName;
    @BindView(R.id.tvUserOther)
    TextView tvUserOther;
    @BindView(R.id.tvPassword)
    TextView tvPassword;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.btnCommit)
    Button btnCommit;
    @BindView(R.id.linWifiName)
    LinearLayout linWifiName;
    @BindView(R.id.imgShowPassword)
    ImageView imgShowPassword;


    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Request code for DeviceWifiListAct; onActivityResult acts on it only with result code 9003
     * and a "wifiName" extra.
     */
    private int CHOOSE_WIFI_REQUEST = 9002;
    /**
     * Optional device info from the "data" extra; when null, tvUserOther is hidden and its click
     * does nothing.
     */
    HardAuthKey.HardInfoFamilyQueryVo hardInfoVo;

    /**
     * Scan receiver, built on the first tap of the network row and reused after that; it
     * unregisters itself when results arrive.
     */
    BroadcastReceiver mBroadcastReceiver;
    boolean isShowpassword = false;
    ProgressDialog progressDialog;
    /**
     * 1 while a scan receiver is registered, 0 otherwise; onDestroy reads it to decide whether
     * mBroadcastReceiver still needs unregistering.
     */
    private int wifiScanStatus = 0;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("选择Wi-fi配置", R.drawable.img_title_back, R.id.tv_title);
        // checkWifi only checks ACCESS_WIFI_STATE, and on API 23+ it stops with a toast while that
        // permission is not granted.
        PermissionUtil.openPermission(this, new String[]{Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_FINE_LOCATION});

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from the location settings screen repeats the
        // checks.
        checkWifi();
    }

    /**
     * The checks run in order (permission, then location, then Wi-Fi on/off), and the first
     * failing check ends the method.
     */
    private void checkWifi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.show(this, "无法访问wifi，请将wifi权限授予给app");
                return;
            }
        }
        if (!isOpenGps(this)) {
            openSystemSetActivity();
            return;
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }

    }


    /**
     * 获取gps定位状态
     */
    private boolean isOpenGps(Context context) {
        // Either provider is enough, so a network-only location mode counts as on.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }


    /**
     * 跳转到系统定位设置界面
     */
    private void openSystemSetActivity() {
        ToastUtils.show(this, "提示：打开wifi前，请先打开gps");
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // FLAG_ACTIVITY_NEW_TASK starts the settings screen as a separate task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // Falls back to the general settings screen when no activity handles the location
            // settings action; if that also fails, the exception is swallowed and nothing opens.
            intent.setAction(Settings.ACTION_SETTINGS);
            try {
                startActivity(intent);
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_wifi_set;
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        // Preferences file mapping each SSID to its saved password; onNetChange, onActivityResult
        // and WifiDialog all read or write it.
        sharedPreferencesHelper = new SharedPreferencesHelper(getApplicationContext(), "wifi_set");
        if (getIntent().getExtras() != null) {
            hardInfoVo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }
        if (hardInfoVo == null) {
            tvUserOther.setVisibility(View.GONE);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_CONNECTION_CHANGE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);

        // The callback ignores netChangeType and re-reads the current connection on every one of
        // the actions above.
        receiver = new NetBroadcastReceiver(new NetBroadcastReceiver.NetEvert() {
            @Override
            public void onNetChange(int netChangeType) {
                String ssid = getConnectWifiSsid();
                // "<unknown ssid>" is the placeholder returned when no SSID is available; both it
                // and an empty name show the prompt text instead.
                if (!StringUtils.isEmpty(ssid) && !ssid.equals("<unknown ssid>")) {
                    // getSSID wraps UTF-8 names in double quotes, so "\"Home\"" becomes Home and
                    // matches the key stored by setDevWifi.
                    ssid = ssid.replace("\"", "");
                    tvWifiName.setText(ssid);
                    // A saved password selects tvPassword and fills the field with the cursor at
                    // the end; otherwise both are cleared, so a password never carries over to
                    // another network.
                    if (sharedPreferencesHelper.contain(ssid)) {
                        tvPassword.setSelected(true);
                        etPassword.setText((String) sharedPreferencesHelper.getSharedPreference(ssid, ""));
                        etPassword.setSelection(etPassword.getText().toString().length());
                    } else {
                        tvPassword.setSelected(false);
                        etPassword.setText("");
                    }
                } else {
                    tvWifiName.setText("请选择Wifi");
                }
            }
        });
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(receiver, filter);

    }


    /**
     * 获取当前连接wifi
     */
    private String getConnectWifiSsid() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Returns the raw, possibly quoted SSID; the caller strips the quotes.
        return mWifiManager.getConnectionInfo().getSSID();
    }

    NetBroadcastReceiver receiver;

    @OnClick({R.id.tvUserOther, R.id.tvPassword, R.id.btnCommit, R.id.linWifiName, R.id.imgShowPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvUserOther:
                if (hardInfoVo != null) {
                    Intent intent = new Intent();
                    intent.putExtra("state", 1);
                    intent.putExtra("data", hardInfoVo);
                    // Shares request code 9001 with the result screen, so onActivityResult handles
                    // the outcome of both the same way.
                    startActivityForResult(DevicePwdExPlainAct.class, intent, 9001);
                }
                break;
            case R.id.tvPassword:
                // The selected state is the only input WifiDialog uses to decide whether the saved
                // password survives.
                if (tvPassword.isSelected()) {
                    tvPassword.setSelected(false);
                } else {
                    tvPassword.setSelected(true);
                }
                break;
            case R.id.btnCommit:
                setDevWifi();
                break;
            case R.id.linWifiName:
                if (!isOpenGps(this)) {
                    openSystemSetActivity();
                    return;
                }
                final WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                if (!mWifiManager.isWifiEnabled()) {
                    mWifiManager.setWifiEnabled(true);
                }
                // 0: not scanning, 1: scan in progress
                if (wifiScanStatus == 0) {
                    mBroadcastReceiver = new BroadcastReceiver() {
                        @Override
                        public void onReceive(Context context, Intent intent) {
                            final String action = intent.getAction();
                            if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                                // Dismisses the progress dialog, unregisters and resets the status
                                // before handling results, so a later tap can start a fresh scan.
                                DialogManager.getInstnce().dismissProgressDialog();
                                DeviceWifiSetAct.this.unregisterReceiver(mBroadcastReceiver);
                                wifiScanStatus = 0;
                                List<ScanResult> deviceWifis = new ArrayList<>();
                                List<ScanResult> results = mWifiManager.getScanResults();
                                // Only the raw list is checked for emptiness, so if every result
                                // has an empty SSID the list screen still opens with no entries.
                                if (results != null && results.size() > 0) {
                                    for (ScanResult result : results) {
                                        if (!StringUtils.isEmpty(result.SSID)) {
                                            deviceWifis.add(result);
                                        }
                                    }
                                    Intent intent2 = new Intent();
                                    intent2.putExtra("list", (Serializable) deviceWifis);
                                    startActivityForResult(DeviceWifiListAct.class, intent2, CHOOSE_WIFI_REQUEST);
                                } else {
                                    ToastUtils.show(getApplicationContext(), "未扫描到wifi,请确定手机是否开启定位，或附近是否有可用wifi");
                                }
                            }
                        }
                    };
                }
                IntentFilter mFilter = new IntentFilter();
                mFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
                // Registered before startScan so the results broadcast is not missed.
                registerReceiver(mBroadcastReceiver, mFilter);
                wifiScanStatus = 1;
                mWifiManager.startScan();
                DialogManager.getInstnce().showProgressDialog(DeviceWifiSetAct.this, "正在扫描wifi,请稍候...");
                break;
            case R.id.imgShowPassword:
                if (isShowpassword) {
                    isShowpassword = false;
                    imgShowPassword.setImageResource(R.drawable.img_wifi_password_dismiss);
                    // Changing the transformation moves the cursor, so both branches put it back
                    // at the end of the text.
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                    etPassword.setSelection(etPassword.getText().toString().length());
                } else {
                    isShowpassword = true;
                    imgShowPassword.setImageResource(R.drawable.img_wifi_password_show);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                    etPassword.setSelection(etPassword.getText().toString().length());
                }

                break;
        }
    }


    /**
     * Captured in setDevWifi so WifiDialog's callbacks use the values present when Commit was
     * pressed.
     */
    String apSsid;
    String apPassword;

    private void setDevWifi() {
        apSsid = tvWifiName.getText().toString();
        apPassword = etPassword.getText().toString();
        // Both values must be non-empty; a network with an empty password cannot be submitted.
        if (!StringUtils.isEmpty(apSsid) && !StringUtils.isEmpty(apPassword)) {
            // Saved before the dialog opens; cancelling or confirming the dialog removes it again
            // when tvPassword is not selected.
            sharedPreferencesHelper.put(apSsid, apPassword);
            new WifiDialog(this).show();
        } else {
            StringUtils.toast(getApplicationContext(), "请完善wifi信息");
        }
    }


    /**
     * Centered confirmation dialog that outlives no single call: it reads apSsid, apPassword and
     * tvPassword from the enclosing activity when its buttons fire.
     */
    class WifiDialog {
        Context context;
        Dialog dialog;

        public WifiDialog(Context context) {
            this.context = context;
            dialog = new Dialog(context, R.style.noTitleDialog);
            // With outside touches disabled, only the back key triggers the cancel listener below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface d) {
                    // Drops the password stored by setDevWifi unless tvPassword is selected.
                    if (!tvPassword.isSelected() && sharedPreferencesHelper.contain(apSsid)) {
                        sharedPreferencesHelper.remove(apSsid);
                    }
                }
            });
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_device_wifi, null);
            dialog.setContentView(view);

            Window dialogWindow = dialog.getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            LinearLayout linBack = (LinearLayout) dialogWindow.findViewById(R.id.linBack);
            ViewGroup.LayoutParams layoutParams = linBack.getLayoutParams();
            WindowManager manager = getWindowManager();
            // 获取当前Activity所在的窗体
            Display display = manager.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            // 获取屏幕宽度
            display.getMetrics(dm);
            // Content is 80% of the screen width; a 1080 px wide display gives 864 px.
            layoutParams.width = (int) (dm.widthPixels * 0.8);
            linBack.setLayoutParams(layoutParams);
            dialogWindow.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tvPassword.isSelected()) {
                        sharedPreferencesHelper.put(apSsid, apPassword);
                    } else {
                        if (sharedPreferencesHelper.contain(apSsid)) {
                            sharedPreferencesHelper.remove(apSsid);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("apSsid", apSsid);
                    intent.putExtra("apPassword", apPassword);
                    // The result screen receives the SSID and password; its reply comes back under
                    // request code 9001.
                    startActivityForResult(DeviceWifiResultAct.class, intent, 9001);
                    dismiss();
                }
            });
        }


        public void show() {
            // show and dismiss check isShowing first, so repeated calls do nothing.
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public boolean isShow() {
            if (dialog != null && dialog.isShowing()) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        // Unregisters only while a scan is pending, because the scan receiver has already
        // unregistered itself once results arrive, and a second unregisterReceiver would throw
        // IllegalArgumentException.
        if (wifiScanStatus == 1 && mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            wifiScanStatus = 0;
            DialogManager.getInstnce().dismissProgressDialog();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Under 9001, RESULT_OK is passed on to this screen's caller before closing, while -2
        // closes without setting a result.
        if (requestCode == 9001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == 9001 && resultCode == -2) {
            finish();
        } else if (requestCode == CHOOSE_WIFI_REQUEST && resultCode == 9003) {
            // An empty name keeps the current text, but the saved-password lookup below still runs
            // with the empty key.
            String wifiName = data.getExtras().getString("wifiName", "");
            if (!StringUtils.isEmpty(wifiName)) {
                tvWifiName.setText(wifiName);
            }
            if (sharedPreferencesHelper.contain(wifiName)) {
                tvPassword.setSelected(true);
                etPassword.setText((String) sharedPreferencesHelper.getSharedPreference(wifiName, ""));
                etPassword.setSelection(etPassword.getText().toString().length());
            } else {
                tvPassword.setSelected(false);
                etPassword.setText("");
            }
        }
    }
}
