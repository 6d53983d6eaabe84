/*
 * Runs a smart-config task for the SSID and password passed in as the "apSsid" and "apPassword"
 * extras, while showing a looping animation and a 60-second countdown. buildData calls setDevWifi
 * at once, which starts both the xEspTouchTask and the timer. A callback with code 0 sets
 * RESULT_OK and finishes. Any other code, or the timer reaching zero, calls setWifiDefault, which
 * stops the task, hides the progress panel and shows svDefault. There the user reports the outcome
 * with btnSuccess or btnFailed. onDestroy cancels the timer and stops the task so that neither
 * outlives the screen.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.bravodor.xsmartconfiglib.api.xEspTouchTask;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

public class DeviceWifiResultAct extends BaseActivity {

    @BindView(R.id.imgLoading)
    ImageView imgLading;

    @BindView(R.id.tvTime)
    TextView tvTime;

    /**
     * Both fields default to empty strings when the key is missing, and stay null when the intent
     * has no extras at all.
     */
    String apSsid;
    String apPassword;

    @BindView(R.id.linSetting)
    LinearLayout linSetting;

    @BindView(R.id.svDefault)
    ScrollView svDefault;

    @BindView(R.id.btnFailed)
    Button btnFailed;

    @BindView(R.id.btnSuccess)
    Button btnSuccess;

    /**
     * Taken from imgLading in buildConvertView, so setDevWifi must run after that call.
     */
    AnimationDrawable animationDrawable;

    xEspTouchTask espTouchTask;

    /**
     * 60,000 ms in total with a tick every 1,000 ms; the timer is created with the activity and
     * started in setDevWifi.
     */
    TimeCount time = new TimeCount(60000, 1000);

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("Wi-Fi配置", R.drawable.img_title_back, R.id.tv_title);
        imgLading.setImageResource(R.drawable.anim_device_wifi_setting);
        animationDrawable = (AnimationDrawable) imgLading.getDrawable();
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            apSsid = getIntent().getExtras().getString("apSsid", "");
            apPassword = getIntent().getExtras().getString("apPassword", "");
        }
        setDevWifi();
    }

    @OnClick({R.id.btnSuccess, R.id.btnFailed})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnSuccess:
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.btnFailed:
                // -2 differs from both RESULT_OK (-1) and RESULT_CANCELED (0), so the caller can
                // tell a reported failure apart from backing out.
                setResult(-2);
                finish();
                break;
        }
    }

    private void setDevWifi() {
        linSetting.setVisibility(View.VISIBLE);
        svDefault.setVisibility(View.GONE);
        animationDrawable.start();
        espTouchTask = new xEspTouchTask.Builder(this)
                .setSsid(apSsid)
                .setPassWord(apPassword)
                .creat();
        espTouchTask.startSmartConfig();
        espTouchTask.setEspTouchTaskListener(new xEspTouchTask.EspTouchTaskListener() {
            @Override
            public void EspTouchTaskCallback(int code, String message) {
                Log.e("==w", "code:" + code + ",message:" + message);
                // Codes 1, 2 and 3 and any unknown code all take the same failure path.
                switch (code) {
                    case 0:
                        StringUtils.toast(getApplicationContext(), "配置成功");
                        // On success the screen finishes straight away with RESULT_OK, skipping
                        // the manual confirmation buttons.
                        setResult(Activity.RESULT_OK);
                        finish();
                        break;
                    case 1:
                    case 2:
                    case 3:
                    default:
                        // This stops the countdown and shows the default panel at once.
                        time.cancel();
                        time.onFinish();
                        break;
                }
            }
        });
        // If no callback arrives within 60 seconds, onFinish switches the screen to the default
        // panel.
        time.start();

    }

    private void setWifiDefault() {
        // The task is stopped before the panels are swapped, whether the timer or a failure
        // callback got here.
        espTouchTask.stopSmartConfig();
        linSetting.setVisibility(View.GONE);
        svDefault.setVisibility(View.VISIBLE);
        animationDrawable.stop();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled first so onFinish cannot run setWifiDefault on a destroyed
        // screen; espTouchTask is still null if setDevWifi never ran.
        time.cancel();
        if (espTouchTask != null) {
            espTouchTask.stopSmartConfig();
        }
        super.onDestroy();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_wifi_result;
    }

    /**
     * An inner class, so onTick and onFinish can reach the activity's views and methods directly.
     */
    class TimeCount extends CountDownTimer {
        TimeCount(long milliseconds, long countDown) {
            super(milliseconds, countDown);
        }

        @Override
        public void onFinish() {
            setWifiDefault();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: 42,300 ms left reads "42s".
            String time = millisUntilFinished / 1000 + "s";
            tvTime.setText(time);
        }
    }

}
