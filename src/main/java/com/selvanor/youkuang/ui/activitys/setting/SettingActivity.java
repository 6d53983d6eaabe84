/*
 * Runs the settings screen: the about and privacy rows open their screens, the exit button logs
 * the user out, and the update row checks for and downloads a new app version. An update check
 * asks the server for its version and compares it with the installed one. If the server's version
 * is newer and has a download link, AppUpdateDialog is shown. Choosing update in that dialog
 * starts and binds DownLoadService, whose progress goes into a field and reaches the dialog
 * through a handler. buildData creates the connection and the business object that the click and
 * update paths use, so it must run before them.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommonBill;
import com.selvanor.youkuang.model.bo.VersionInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.common.dialog.AppUpdateDialog;
import com.selvanor.youkuang.ui.common.dialog.DialogManager;
import com.selvanor.youkuang.ui.servers.DownLoadService;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.selvanor.youkuang.utils.SystemUtil;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

/**
 * 类描述：设置跳转类
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, AppUpdateDialog.ClickListener {
    private LinearLayout lin_update, lin_about, lin_qr, lin_privacy;//更新 关于我们 二维码 隐私政策
    private android.content.Context context;
    private CacheManager cacheManager;
    private Button btn_exit;
    private TextView tvVersion;
    /**
     * Holds the latest progress value written by the service callback and read by the posted
     * runnable, so several quick posts all show the newest value.
     */
    private int progress;
    /**
     * The handler is created with the activity, so posted work runs on the main thread, where the
     * dialog is handled.
     */
    private Handler handler = new Handler();
    private CommonBill commonBill;
    private String apkUrl;
    /**
     * Holds the time of the last accepted update click for the 500 ms guard; because it starts at
     * 0, the first click always gets through.
     */
    private long time = 0;
    private AppUpdateDialog appUpdateDialog;
    private ServiceConnection conn;
    /**
     * True only while bindService has reported success and this class has not yet unbound.
     */
    private boolean bound;
    private LinearLayout lin_box;
    @Override
    protected int loadLayResId() {
        return R.layout.setting_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle(getString(R.string.Setting), R.drawable.img_title_back, R.id.tv_title);
        lin_update = (LinearLayout) findViewById(R.id.lin_update);
        lin_about = (LinearLayout) findViewById(R.id.lin_about);
        lin_qr = (LinearLayout) findViewById(R.id.lin_qr);
        btn_exit = (Button) findViewById(R.id.btn_exit);
        lin_box = (LinearLayout) findViewById(R.id.lin_box);
        lin_privacy = (LinearLayout) findViewById(R.id.lin_privacy);
        tvVersion = (TextView) findViewById(R.id.tvVersion);
    }

    @Override
    protected void buildListeners() {
        lin_update.setOnClickListener(this);
        lin_box.setOnClickListener(this);
        lin_about.setOnClickListener(this);
        lin_qr.setOnClickListener(this);
        btn_exit.setOnClickListener(this);
        lin_privacy.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        context = this;
        cacheManager = new CacheManager(getApplicationContext());
        // Shows the app name followed directly by the version name, with no separator.
        tvVersion.setText(getResources().getString(R.string.app_name) + AppUtils.getAppVersionName(getApplicationContext()));
        commonBill = new CommonBill();
        final Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // The runnable can run before any dialog exists or after one is dismissed, so it
                // only updates a dialog that is showing.
                if (appUpdateDialog != null) {
                    if (appUpdateDialog.isShown()) {
                        appUpdateDialog.update(progress);
                    }
                }
            }
        };

        conn = new ServiceConnection() {

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {

                ((DownLoadService.MyBinder) binder).setListener(new DownLoadService.DownLoadListener() {
                    @Override
                    public void callback(int progress) {
                        SettingActivity.this.progress = progress;
                        // Posting hands the dialog update to the handler's thread instead of
                        // touching the view from the callback's thread.
                        handler.post(runnable);
                    }

                    @Override
                    public void finish() {
                        // Unbinding here sets bound to false, so a later onDestroy skips a second
                        // unbind.
                        unbindService();
                        appUpdateDialog.dismiss();
                    }

                    @Override
                    public void fail() {
                        unbindService();
                        appUpdateDialog.dismiss();
                    }
                });
            }
        };
    }

    private void unbindService() {
        // The flag is cleared before unbinding so a repeated call does not unbind a connection
        // that is no longer bound, which Android rejects with an exception.
        if (bound) {
            bound = false;
            unbindService(conn);
        }
    }

    @Override
    protected void onDestroy() {
        unbindService();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_exit:
                DialogLoader.getInstance().showConfirmDialog(this, getString(R.string.lab_logout_confirm), getString(R.string.lab_yes),
                        (dialog, which) -> {
                            dialog.dismiss();
                            // Stored user info is removed first; the caller then receives
                            // RESULT_OK with a boolean "exit" extra of true.
                            cacheManager.removeUserInfo(getApplicationContext());
                            Intent resultIntent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("exit", true);
                            resultIntent.putExtras(bundle);
                            setResult(RESULT_OK, resultIntent);
                            finish();
                        }, getString(R.string.lab_no),
                        (dialog, which) -> {
                            dialog.dismiss();
                        });
                break;
            case R.id.lin_about:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.lin_privacy:
                startActivity(PrivacyFragment.class);
                break;
            case R.id.lin_update:
                // The storage permission is requested on every click, including clicks that the
                // time guard then ignores.
                PermissionUtil.openPermission(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                // Clicks within 500 ms of the last accepted one are dropped; for example, a second
                // tap 300 ms later starts no second version query.
                if (System.currentTimeMillis() - time > 500) {
                    time = System.currentTimeMillis();
                    // The progress dialog is not shown on a finishing activity, but the query
                    // still runs.
                    if (!this.isFinishing()) {
                        DialogManager.getInstnce().showProgressDialog(this, "正在检测...");
                    }
                    downloadAPK();
                }
                break;
        }
    }

    /**
     * 检查版本更新
     */
    private void downloadAPK() {
        commonBill.queryVersion(getApplicationContext(), new ActionCallbackListener<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo result) {
                if (!SettingActivity.this.isFinishing()) {
                    DialogManager.getInstnce().dismissProgressDialog();
                }
                // 获取当前版本名称并转数字
                int vn = NumberUtil.parseInt(
                        SystemUtil.getVersionName(context).replace(".", ""), 0);
                // Three-digit values are widened: "1.2.3" gives 123, then q = 23 and vn = 12 * 100
                // + 23 = 1223, while "1.2.10" gives 1210 and is left unchanged.
                if (vn < 1000) {
                    int q = vn % 100;
                    vn = (vn / 10) * 100 + q;
                }
                // 获取最新版本
                int vo = result.getvCode();
                // An update is offered only when the server version is present and its code is
                // greater than vn, for example 1224 against 1223; equal codes report the app as up
                // to date.
                if (result.getVersion() != null
                        && vo - vn > 0) {
                    apkUrl = result.getDownUrl();
                    String msg = result.getContent();
                    int type = result.getUpdateType();
                    // A newer version with an empty download address is treated as having nothing
                    // to upgrade.
                    if (!ObjectUtils.isEmpty(apkUrl)) {

                        appUpdateDialog = new AppUpdateDialog(context, msg, type, SettingActivity.this);
                        appUpdateDialog.show();
                    } else {
                        XToastUtils.info("没有可升级版本");
                    }
                } else {
                    XToastUtils.info("已经是最新版本");
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // The server's message is shown as a toast after the progress dialog is closed.
                DialogManager.getInstnce().dismissProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    public void dismiss() {
        appUpdateDialog.dismiss();
    }

    @Override
    public void update() {
        // Resets the dialog's progress to 0 before the download starts.
        appUpdateDialog.update(0);
        Intent intent = new Intent(this, DownLoadService.class);
        intent.putExtra("apkUrl", apkUrl);
        // The service is both started and bound: starting keeps it running apart from the binding,
        // and binding lets conn attach the progress listener.
        startService(intent);
        // Records whether binding succeeded, so unbindService only acts on a live binding.
        bound = bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void backstage() {
        // Only hides the dialog; the service binding and its progress posts stay in place.
        appUpdateDialog.dismiss();
    }
}
