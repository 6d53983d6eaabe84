/*
 * Hosts the app's main screen: a bottom tab bar whose taps pick one of five fragments, each
 * created only when first needed, plus a set of startup tasks launched from onCreate. buildData
 * starts network requests and local reads that feed shared state: unread counts are written to
 * MMKV and an EVENT_TYPE_MAIN_BADGE event is posted, which onEventMainThread handles by summing
 * the stored counts into the badge. A version check may show an update dialog whose button starts
 * and binds a download service; the service reports progress through a listener that posts back to
 * the main thread. QR scan results arriving in onActivityResult are routed to web pages or an
 * order screen. A login refusal when registering the push token clears the session and closes the
 * activity.
 */
package com.selvanor.youkuang.ui.activitys.home;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseActivity;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.CustomExpiredInterceptor;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.TokenUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommonBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.AppUserEquipmentLogVO;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.NewMessageInfo;
import com.selvanor.youkuang.model.bo.SignInfo;
import com.selvanor.youkuang.model.bo.UmMessageInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.VersionInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.file.DatabaseHelper;
import com.selvanor.youkuang.push.PushHelper;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.HomeMallFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.MessageFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewHomeKeyFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.NewMyFragment;
import com.selvanor.youkuang.ui.activitys.home.fragment.SignInFragment;
import com.selvanor.youkuang.ui.activitys.mall.localMall.order.ActivityOrderInfo;
import com.selvanor.youkuang.ui.activitys.message.IntegralInfoActivity;
import com.selvanor.youkuang.ui.activitys.web.XuiWebViewActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.common.dialog.AppUpdateDialog;
import com.selvanor.youkuang.ui.servers.DownLoadService;
import com.selvanor.youkuang.utils.AppUtils;
import com.selvanor.youkuang.utils.DateUtil;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.selvanor.youkuang.utils.SystemUtil;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.system.DeviceUtils;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener itself so one onClick switch serves every tab view registered in
 * buildListeners.
 */
public class MainFragmentActivity extends BaseActivity implements View.OnClickListener {

    private FragmentManager fragmentManager;
    /**
     * Fragment references are looked up again by tag on every setSelectTab call, so these fields
     * only hold the latest lookup rather than owning the fragments.
     */
    private HomeFragment homeFragment;
    private NewHomeKeyFragment homeKeyNewFragment;
    private HomeMallFragment homeMallFragment;
    private MessageFragment messageFragment;
    private NewMyFragment myFragment;
    /**
     * Tab containers bound in buildConvertView; tab_key and tab_key_h are shown or hidden together
     * depending on whether a community list has been cached.
     */
    private LinearLayout mainTab0, mainTab2, tab_member, tab_key, tab_key_h;

    private LinearLayout tabLayout;
    private LinearLayout mainTabSign;
    private AMapLocation curLocation;
    private RelativeLayout iv_badge;
    private Badge mBadge;
    /**
     * Last position passed to setSelectTab, 0 to 4.
     */
    private int mPosition;
    /**
     * Time in milliseconds of the first back press of a pending exit; 0 means no press is pending.
     */
    private long firstTime = 0;
    private CommonBill commonBill = new CommonBill();
    /**
     * Created with the activity on the main thread, so runnables posted from the download listener
     * run there and may touch the dialog.
     */
    Handler handler = new Handler();
    /**
     * Latest download progress written by the service listener and read by runnable when it
     * refreshes the dialog.
     */
    int progress;

    private final String TAG = "MainFraAct:";
    private UserInfo userInfo;
    private CacheManager cacheManager = new CacheManager();
    /**
     * Tab positions; they match the literal values used in onClick and setSelectTab, where a
     * position is both the index of the tab view in tabLayout and the case that picks the
     * fragment.
     */
    private final int TAG_POSITION_HOME = 0;
    private final int TAG_POSITION_MEMBER = 1;
    private final int TAG_POSITION_SIGN = 2;
    private final int TAG_POSITION_ME = 3;
    private final int TAG_POSITION_KEY = 4;
    private UserBill userBill = new UserBill();
    /**
     * Badge counts; what drives the badge are the copies stored in MMKV under the same names,
     * which onEventMainThread reads back.
     */
    private int unBadgeSignNum = 0;
    private int unBadgeMessageNum = 0;
    private int unBadgeSumNum = 0;
    /**
     * Web address fetched by lod; stays empty until that request succeeds, and while empty
     * startWeb does nothing.
     */
    String intUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before buildData because initMessageData reads the user id from it.
        userInfo = cacheManager.getUserInfo(this);
        AppUtils.resetAnimatorDurationScale();
        // Views must be bound before listeners are attached and before setSelectTab walks
        // tabLayout.
        buildConvertView();
        buildListeners();
        // Registration precedes buildData so the badge events posted by its synchronous steps,
        // such as initMessageData, reach this activity.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        buildData();
        // Shows the home fragment first; onNewIntent can return to it as well.
        setSelectTab(0);
        StatusBarUtils.initStatusBarStyle(this,false,-1);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // A cached community list under key m means the key tabs can be shown at once; otherwise
        // they stay hidden until queryMyCommunity gets a non-empty list.
        if (ACache.get().getSerializable("m", null) == null) {
            queryMyCommunity();
            tab_key.setVisibility(View.GONE);
            tab_key_h.setVisibility(View.GONE);
        } else {
            tab_key.setVisibility(View.VISIBLE);
            tab_key_h.setVisibility(View.VISIBLE);
        }
    }

    private void buildConvertView() {
        mainTab0 = findViewById(R.id.mainTab0);
        mainTab2 = findViewById(R.id.mainTab2);
        tab_member = findViewById(R.id.tab_member);
        tab_key = findViewById(R.id.tab_key);
        tab_key_h = findViewById(R.id.tab_key_h);
        tabLayout = findViewById(R.id.tabLayout);
        mainTabSign = findViewById(R.id.main_sign);
        iv_badge = findViewById(R.id.iv_badge);
        // The badge is drawn over iv_badge at its top end corner and later set to the sum of the
        // unread message and sign counts.
        mBadge = new BadgeView(getBaseContext())
                .bindTarget(iv_badge)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackground(getBaseContext().getDrawable(R.drawable.shape_orange_round))
                .setBadgeTextSize(9, true);

        // On the default or app push channel the stored badgeNumber is shown; on other channels it
        // is shown only while initApp has not been set, which reads as NO by default.
        String channelId = PushHelper.getChannel(getApplication());
        int badgeNum = MMKVUtils.getInt("badgeNumber", 0);
        if (channelId.equals(PushHelper.DEFAULT_CHANNEL_ID)
                || channelId.equals(PushHelper.MYAPP_CHANNEL_ID)) {
            mBadge.setBadgeNumber(badgeNum);
        } else {
            String initFinish = ACache.get().getString("initApp", "NO");
            if (initFinish.equals("NO")) {
                mBadge.setBadgeNumber(badgeNum);
            }
        }
    }

    /**
     * Only these five views react to taps; tab_key_h gets no listener.
     */
    private void buildListeners() {
        mainTab0.setOnClickListener(this);
        tab_key.setOnClickListener(this);
        mainTab2.setOnClickListener(this);
        tab_member.setOnClickListener(this);
        mainTabSign.setOnClickListener(this);
    }

    /**
     * Each call starts on its own. The network ones finish later in their callbacks, while
     * handlerMessage and initMessageData run to completion here.
     */
    private void buildData() {
        lod();//获取用户页面地址
        checkVersion();//检查更新
        getSignInfo();//获取签到角标
        updateDevInfo();//更新设备信息
        handlerMessage(); //友盟消息处理
        initMessageData();//获取未读消息
        updateUmengToken();//绑定友盟推送
    }

    private void handlerMessage() {
        //友盟消息
        String umMessageBo = MMKVUtils.getString("MESSAGE_BODY", "");
        // The stored push body is removed before parsing so it is handled once, even when parsing
        // below throws.
        if (umMessageBo != null && umMessageBo.length() > 0) {
            MMKVUtils.remove("MESSAGE_BODY");
            //跳转
            try {
                int unBadgeMessageNum = MMKVUtils.getInt("unBadgeMessageNum", 0);
                MMKVUtils.put("unBadgeMessageNum", unBadgeMessageNum);
                // Posts a badge event so onEventMainThread recomputes the badge from the counts
                // stored in MMKV.
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_MAIN_BADGE, "VISIBLE"));

                Gson gson = new Gson();
                UmMessageInfo messageInfo = gson.fromJson(umMessageBo, UmMessageInfo.class);
                UmMessageInfo.ExtraBean extraBean = messageInfo.getExtra();

                // Only type 40 opens a screen, passing the extra block on as JSON; other types
                // only refresh the badge.
                int type = NumberUtil.parseInt(extraBean.getType());
                if (type == 40) {
                    final Intent intent = new Intent(this, IntegralInfoActivity.class);
                    intent.putExtra("data", gson.toJson(extraBean));
                    startActivity(intent);
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing extra block, is logged and otherwise
                // ignored.
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs on the main thread. A recharge event reloads the cached user; a main-badge event sums
     * the two unread counts stored in MMKV, for example 3 messages plus 1 sign-in gives a badge of
     * 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo event) {
        try {
            if (event.getEventType() == IMessageEvent.EVENT_TYPE_BUY_RECHARGE_SUCCESS) {
                userInfo = cacheManager.getUserInfo(this);
            } else if (event.getEventType() == IMessageEvent.EVENT_TYPE_MAIN_BADGE) {
                int unBadgeMessageNum = MMKVUtils.getInt("unBadgeMessageNum", 0);
                int unBadgeSignNum = MMKVUtils.getInt("unBadgeSignNum", 0);
                int unBadgeSumNum = unBadgeMessageNum + unBadgeSignNum;
                mBadge.setBadgeNumber(unBadgeSumNum);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinds only when bindService succeeded and neither finish nor fail has already unbound,
        // since unbinding a connection that is not bound throws.
        if (serviceBound) {
            unbindService();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Maps views to positions: mainTab0 to 0, tab_member to 1, main_sign to 2, mainTab2 to 3
        // and tab_key to 4; only the sign tab passes true to the status bar style.
        int id = view.getId();
        switch (id) {
            case R.id.mainTab0:
                StatusBarUtils.initStatusBarStyle(this,false,-1);
                setSelectTab(0);
                break;
            case R.id.tab_key:
                StatusBarUtils.initStatusBarStyle(this,false,-1);
                setSelectTab(4);
                break;
            case R.id.mainTab2:
                StatusBarUtils.initStatusBarStyle(this,false,-1);
                setSelectTab(3);
                break;
            case R.id.tab_member:
                StatusBarUtils.initStatusBarStyle(this,false,-1);
                setSelectTab(1);
                break;
            case R.id.main_sign:
                StatusBarUtils.initStatusBarStyle(this,true,-1);
                setSelectTab(2);
                break;
            default:
                break;
        }
    }


    /**
     * Fetches a user page address with the access token attached and keeps the url entry of the
     * response in intUrl; errors are left to NoTipCallBack.
     */
    private void lod() {
        CustomGetRequest.get("https://server.app.example:9443/service-reward-task-api/api/user/xly_ykj_user_url").accessToken(true)
                .execute(new NoTipCallBack<Map<String, String>>() {
                    @Override
                    public void onSuccess(Map<String, String> response) throws Throwable {
                        intUrl = response.get("url");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    private void startWeb() {
        // Nothing opens until lod has succeeded.
        if (intUrl.equals("")) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("base.webview.key_url", intUrl);
        Intent intent = new Intent(this, XuiWebViewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setSelectTab(int position) {
        mPosition = position;
        // Marks the child at index position as selected and all others as unselected, so the tab
        // views must appear in tabLayout in position order.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (position == i) {
                tabLayout.getChildAt(i).setSelected(true);
            } else {
                tabLayout.getChildAt(i).setSelected(false);
            }
        }
        // Looking fragments up by tag instead of trusting the fields finds instances the fragment
        // manager restored after the activity was recreated, so they are hidden rather than added
        // a second time.
        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("homeFragment");
        messageFragment = (MessageFragment) getSupportFragmentManager().findFragmentByTag("messageFragment");
        homeMallFragment = (HomeMallFragment) getSupportFragmentManager().findFragmentByTag("homeMallFragment");
        myFragment = (NewMyFragment) getSupportFragmentManager().findFragmentByTag("myFragment");
        homeKeyNewFragment = (NewHomeKeyFragment) getSupportFragmentManager().findFragmentByTag("homeKeyNewFragment");
        // Every existing fragment is hidden first, then only the chosen one is added if missing
        // and shown, all within one transaction.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (homeFragment != null) {
            transaction.hide(homeFragment);
        }
        if (messageFragment != null) {
            transaction.hide(messageFragment);
        }
        if (homeKeyNewFragment != null) {
            transaction.hide(homeKeyNewFragment);
        }
        if (homeMallFragment != null) {
            transaction.hide(homeMallFragment);
        }
        if (myFragment != null) {
            transaction.hide(myFragment);
        }

        // A position outside 0 to 4 leaves every fragment hidden.
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    transaction.add(R.id.mainFrameLayout, homeFragment, "homeFragment");
                }
                transaction.show(homeFragment);
                break;
            case 1:
                if (homeMallFragment == null) {
                    homeMallFragment = new HomeMallFragment();
                    transaction.add(R.id.mainFrameLayout, homeMallFragment, "homeMallFragment");
                }
                transaction.show(homeMallFragment);
                break;
            case 2:
                if (messageFragment == null) {
                    messageFragment = new MessageFragment();
                    transaction.add(R.id.mainFrameLayout, messageFragment, "messageFragment");
                }
                transaction.show(messageFragment);
                break;
            case 3:
                if (myFragment == null) {
                    myFragment = new NewMyFragment();
                    transaction.add(R.id.mainFrameLayout, myFragment, "myFragment");
                }
                transaction.show(myFragment);
                break;
            case 4:
                if (homeKeyNewFragment == null) {
                    homeKeyNewFragment = new NewHomeKeyFragment();
                    transaction.add(R.id.mainFrameLayout, homeKeyNewFragment, "homeKeyNewFragment");
                }
                transaction.show(homeKeyNewFragment);
                break;

        }
        // commit schedules the transaction to run later on the main thread rather than applying it
        // at once.
        transaction.commit();
    }

    /**
     * 检测应用更新
     */
    private void checkVersion() {

        // The runnable and the connection are built once and reused; the runnable copies progress
        // into the dialog only while the dialog is shown.
        if (runnable == null) {
            runnable = new Runnable() {
                @Override
                public void run() {
                    if (appUpdateDialog != null && appUpdateDialog.isShown()) {
                        appUpdateDialog.update(progress);
                    }
                }
            };
        }

        // On binding, the service binder receives listener, which is how download progress and
        // completion come back here.
        if (conn == null) {
            conn = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                    DownLoadService.MyBinder binder = (DownLoadService.MyBinder) iBinder;
                    binder.setListener(listener);
                }

                @Override
                public void onServiceDisconnected(ComponentName componentName) {
                }
            };
        }


        commonBill.queryVersion(getApplicationContext(), new ActionCallbackListener<VersionInfo>() {
            @Override
            public void onSuccess(VersionInfo versionInfo) {
                // The version name has its dots removed and is parsed, with 0 as fallback. Short
                // codes are rescaled: 1.2.3 gives 123, then 123 % 100 = 23 and 123 / 10 * 100 =
                // 1200, making 1223 for comparison with the server code.
                int nowVersionCode = NumberUtil.parseInt(SystemUtil.getVersionName(MainFragmentActivity.this).replace(".", ""), 0);
                if (nowVersionCode < 1000) {
                    int max100 = nowVersionCode % 100;
                    int dim10 = nowVersionCode / 10 * 100;
                    nowVersionCode = max100 + dim10;
                }
                int newVersionCode = versionInfo.getvCode();
                // A response without a version string is ignored.
                if (versionInfo.getVersion() == null) {
                    return;
                }

                // Only a strictly larger server code counts as a new version.
                if (newVersionCode - nowVersionCode > 0) { //新版本
                    apkUrl = versionInfo.getDownUrl();
                    String updateContent = versionInfo.getContent();
                    int upgradeForce = versionInfo.getUpdateType();
                    // Only update types 1 and 3 with a non-empty download address show the dialog;
                    // other types do nothing here.
                    if ((upgradeForce == 1 || upgradeForce == 3) && !ObjectUtils.isEmpty(apkUrl)) {
                        //检查存储权限
                        PermissionUtil.openPermission(MainFragmentActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                        // upgradeForce is handed to the dialog with the update notes, and
                        // appUpdateDialogListener receives its button events.
                        appUpdateDialog = new AppUpdateDialog(MainFragmentActivity.this, updateContent, upgradeForce, appUpdateDialogListener);
                        appUpdateDialog.show();

                    }
                }
            }

            // Failures are ignored and no dialog appears.
            @Override
            public void onFailure(int code, String error) {
            }
        });
    }

    /**
     * Button handlers for the update dialog; update is the only one that starts a download.
     */
    AppUpdateDialog.ClickListener appUpdateDialogListener = new AppUpdateDialog.ClickListener() {

        @Override
        public void dismiss() {
            appUpdateDialog.dismiss();
        }

        @Override
        public void update() {
            // Resets the progress display to 0 before the download begins.
            appUpdateDialog.update(0);
            Intent intent = new Intent(MainFragmentActivity.this, DownLoadService.class);
            intent.putExtra("apkUrl", apkUrl);
            // The service is both started and bound: starting passes apkUrl through the intent,
            // binding delivers the binder to conn so listener gets attached. serviceBound records
            // whether binding succeeded, for onDestroy.
            startService(intent);
            serviceBound = bindService(intent, conn, BIND_AUTO_CREATE);
        }

        @Override
        public void backstage() {
            // Only closes the dialog; nothing here stops a service that update has already
            // started.
            appUpdateDialog.dismiss();
        }
    };
    /**
     * Callbacks from DownLoadService, attached through conn.
     */
    DownLoadService.DownLoadListener listener = new DownLoadService.DownLoadListener() {
        @Override
        public void callback(int progress_num) {
            // Stores the value and posts runnable through handler so the dialog is updated on the
            // main thread whichever thread calls back.
            progress = progress_num;
            handler.post(runnable);
        }

        @Override
        public void finish() {
            // On finish, as on failure, the binding is released and the dialog closed;
            // serviceBound is cleared so onDestroy does not unbind again.
            unbindService();
            appUpdateDialog.dismiss();
        }

        @Override
        public void fail() {
            unbindService();
            appUpdateDialog.dismiss();
        }
    };
    AppUpdateDialog appUpdateDialog;
    Runnable runnable;
    String apkUrl;

    ServiceConnection conn;
    private boolean serviceBound;

    /**
     * Clears the flag, then calls the framework unbind with conn, which must be the same
     * connection that was passed to bindService.
     */
    private void unbindService() {
        serviceBound = false;
        unbindService(conn);
    }

    /**
     * Key code 4 is the back key and action 0 is a key press; repeated events from a held key are
     * not counted.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == 4) {
            if (event.getAction() == 0 && event.getRepeatCount() == 0) {
                // A first press, or one more than 2000 ms after the last, starts the window and
                // shows a toast. A press inside it, for example 1500 ms later, resets firstTime
                // and closes the activity after 300 ms; at 2500 ms the window starts over instead.
                if (this.firstTime == 0L || System.currentTimeMillis() - this.firstTime > 2000L) {
                    this.firstTime = System.currentTimeMillis();
                    StringUtils.toast(this.getApplicationContext(), this.getResources().getString(R.string.nceao_gain));
                } else {
                    this.firstTime = 0L;
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            MainFragmentActivity.this.finish();
                        }
                    }, 300L);
                }

                // Back presses are consumed here.
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are examined; request code 1012 carries a barcode scan result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1012: { //扫码
                    try {
                        //获取扫码结果
                        IntentResult intentResult = IntentIntegrator.parseActivityResult(resultCode, data);
                        // A null result or empty contents ends with an error toast.
                        if(intentResult == null){
                            XToastUtils.error("未扫描到设备信息");
                            return;
                        }

                        String dataStr = intentResult.getContents();
                        if (ObjectUtils.isEmpty(dataStr)) {
                            XToastUtils.error("未扫描到信息");
                            return;
                        }

                        // Codes with the selvanor prefix carry Base64 text after those 8
                        // characters; once decoded it is JSON with a numeric type and a string
                        // val.
                        if (dataStr.startsWith("selvanor")) {
                            dataStr = dataStr.substring(8, dataStr.length());
                            byte[] input = Base64.decode(dataStr, Base64.NO_PADDING);
                            dataStr = new String(input);

                            // A type matching none of the branches below opens nothing and shows
                            // no message.
                            int type = NumberUtil.parseInt(JSONUtils.getString(dataStr, "type", ""));
                            String val = JSONUtils.getString(dataStr, "val", "");
                            // val is URL-encoded before going into query strings; type 15 uses it
                            // unencoded as an order serial number.
                            String encodedVal = Uri.encode(val);
                            if (type == 11) {
                                // Types 11, 12 and 13 open payment pages for a service station and
                                // type 21 opens a coupon write-off page, each with the current
                                // access token and a millisecond timestamp appended as query
                                // parameters.
                                String url = "https://server.app.example:7443/#/extra/goodsScanPayment?serviceStationId=" + encodedVal + "&token=" + TokenManager.getInstance().getTokenInfo().getToken() + "&time=" + System.currentTimeMillis();
                                Bundle bundle = new Bundle();
                                bundle.putString("base.webview.key_url", url);
                                Intent intent = new Intent(this, XuiWebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 12) {
                                String url = "https://server.app.example:7443/#/extra/goodsPayment?serviceStationId=" + encodedVal + "&token=" + TokenManager.getInstance().getTokenInfo().getToken() + "&time=" + System.currentTimeMillis();
                                Bundle bundle = new Bundle();
                                bundle.putString("base.webview.key_url", url);
                                Intent intent = new Intent(this, XuiWebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 13) {
                                String url = "https://server.app.example:7443/#/extra/productListPayment?serviceStationId=" + encodedVal + "&token=" + TokenManager.getInstance().getTokenInfo().getToken() + "&time=" + System.currentTimeMillis();
                                Bundle bundle = new Bundle();
                                bundle.putString("base.webview.key_url", url);
                                Intent intent = new Intent(this, XuiWebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 15) {//订单详情
                                Bundle bundle = new Bundle();
                                bundle.putString("serialNo", val);
                                Intent intent = new Intent(this, ActivityOrderInfo.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (type == 21) {//专享券核销
                                String url = "https://server.app.example:7443/#/extra/exclCouponWriteOff?id=" + encodedVal + "&token=" + TokenManager.getInstance().getTokenInfo().getToken() + "&time=" + System.currentTimeMillis();
                                Bundle bundle = new Bundle();
                                bundle.putString("base.webview.key_url", url);
                                Intent intent = new Intent(this, XuiWebViewActivity.class);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        } else if (dataStr.startsWith("http") || dataStr.startsWith("https")) {
                            // Plain web addresses open directly in the web view.
                            Bundle bundle = new Bundle();
                            bundle.putString("base.webview.key_url", dataStr);
                            Intent intent = new Intent(this, XuiWebViewActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            // Any other content is rejected with a toast.
                            XToastUtils.error("无效二维码");
                        }
                    } catch (Exception e) {
                        // Any exception thrown while decoding or opening a page lands here and
                        // shows a scan-failed toast.
                        e.printStackTrace();
                        XToastUtils.error("扫描失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent with isBackHome set to true switches back to the home tab; other extras are
        // ignored.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                boolean isBack = bundle.getBoolean("isBackHome", false);
                if (isBack) {
                    setSelectTab(0);
                }
            }
        }
    }

    /**
     * 获取签到信息
     */
    private void getSignInfo() {
        // Reset before the request; the stored MMKV value is replaced only when the request
        // succeeds.
        unBadgeSignNum = 0;
        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        param.put("groupTag", "LKZH");

        CustomPostRequest.post("https://server.app.example:9443/service-reward-task-api/api/appUserSign/query_sign_panel").params(param).accessToken(true)
                .execute(new NoTipCallBack<SignInfo>() {
                    @Override
                    public void onSuccess(SignInfo response) {
                        // The sign badge counts 1 only when nextTag is 1 and the countdown has
                        // reached zero or below; countdown 0 gives 1, countdown 30 gives 0.
                        if (response.getNextTag() == 1 && response.getCountdown() <= 0) {
                            unBadgeSignNum = 1;
                        } else {
                            unBadgeSignNum = 0;
                        }
                        // Storing the count and posting the badge event lets onEventMainThread add
                        // it to the message count.
                        MMKVUtils.put("unBadgeSignNum", unBadgeSignNum);
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_MAIN_BADGE, "VISIBLE"));

                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * 更新设备信息
     */
    private void updateDevInfo() {
        // Sends brand, model, Android ID and OS version as a JSON body, with the default params
        // and the access token; the response is ignored.
        String equiName = DeviceUtils.getDeviceBrand();
        AppUserEquipmentLogVO devInfo = new AppUserEquipmentLogVO();
        devInfo.setEquiModel(DeviceUtils.getDeviceModel());
        devInfo.setEquiName(equiName);
        devInfo.setEquiNo(DeviceUtils.getAndroidID());
        devInfo.setOsVersion(DeviceUtils.getAndroidVersionName());

        CustomPostRequest.post("https://server.app.example:9443/service-reward-task-api//api/appUserEquipmentLog/add_log")
                .params(CustomPostRequest.getDefaultParams())
                .accessToken(true).upJson(new Gson().toJson(devInfo))
                .execute(new NoTipCallBack<Void>() {
                    @Override
                    public void onSuccess(Void response) throws Throwable {

                    }
                });
    }

    /**
     * 获取未读消息
     */
    private void initMessageData() {
        // The count restarts at 0 and is rebuilt from the local message table for the current
        // user.
        unBadgeMessageNum = 0;

        List<NewMessageInfo> messageList = new ArrayList<>();
        // Needs userInfo loaded in onCreate for the user id.
        Cursor cursor = DatabaseHelper.getInstance(getBaseContext()).systemMessageQuery(userInfo.getUserId());
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Each row holds one message group as JSON, and its unread count is added; rows
                // with 2 and 5 unread give 7.
                String contentStr = cursor.getString(cursor.getColumnIndex("content"));
                Gson gson = new Gson();
                NewMessageInfo messageInfo = gson.fromJson(contentStr, NewMessageInfo.class);
                unBadgeMessageNum = unBadgeMessageNum + messageInfo.getUnReadNum();
                messageList.add(messageInfo);
            }

            // The cursor is closed after the loop so the database resource is released.
            cursor.close();
        }

        // Stored and broadcast like the sign count so the badge shows their sum.
        MMKVUtils.put("unBadgeMessageNum", unBadgeMessageNum);
        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_MAIN_BADGE, "VISIBLE"));
    }

    /**
     * 更新友盟Token
     */
    private void updateUmengToken() {
        // Sends the push registration id and the analytics id, each turned from null to empty,
        // with the access token.
        Map<String, Object> umengInfo = new TreeMap<>();
        String umengToken = PushAgent.getInstance(this).getRegistrationId();
        umengInfo.put("umengId", StringUtils.nullStrToEmpty(UMConfigure.getUMIDString(getApplicationContext())));
        umengInfo.put("umengToken", StringUtils.nullStrToEmpty(umengToken));
        CustomPostRequest.post("https://server.app.example:9443/service-app-api/api/user/update_umeng_token")
                .params(umengInfo)
                .accessToken(true)
                .execute(new NoTipCallBack<Void>() {
                    @Override
                    public void onSuccess(Void response) throws Throwable {
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Every error shows its display message first.
                        XToastUtils.error(e.getDisplayMessage());
                        // Only a refused login ends the session; a network or server failure keeps it.
                        if (e.getCode() != CustomExpiredInterceptor.TOKEN_INVALID && e.getCode() != CustomExpiredInterceptor.TOKEN_MISSING
                                && e.getCode() != CustomExpiredInterceptor.AUTH_ERROR) {
                            return;
                        }
                        // The cached user, the token and the cached community list m are all
                        // cleared before the logout handler runs and this activity finishes, so a
                        // later login starts without them.
                        cacheManager.removeUserInfo(MainFragmentActivity.this);
                        TokenManager.getInstance().removeTokenInfo();
                        ACache.get().remove("m");
                        //退出登录
                        TokenUtils.handleLogoutSuccess(MainFragmentActivity.this);
                        finish();
                    }
                });
    }

    /**
     * 查询我的社区
     */
    private void queryMyCommunity() {
        // A non-empty list is cached under m, which onCreate checks on later launches to show the
        // key tabs without querying; an empty list or a failure hides them.
        CommunityBill bill = new CommunityBill();
        bill.queryMyList(this.getApplication(), new ActionCallbackListener<CommunityInfo>() {
            @Override
            public void onSuccess(CommunityInfo info) {
                if (info.getList() != null && info.getList().size() > 0) {
                    ACache.get().put("m", info);
                    tab_key.setVisibility(View.VISIBLE);
                    tab_key_h.setVisibility(View.VISIBLE);

                } else {
                    tab_key.setVisibility(View.GONE);
                    tab_key_h.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                tab_key.setVisibility(View.GONE);
                tab_key_h.setVisibility(View.GONE);
            }
        });
    }

    private void showTip() {
        // Skipped while the cached flag signTipStatus is YES.
        String toTip = ACache.get().getString("signTipStatus", "NO");
        if (toTip.equals("YES")) {
            return;
        }
        // Touching outside the dialog does not close it.
        Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_sign_tip); //设置布局
        CheckBox tipCheckBox = window.findViewById(R.id.tipCheckBox);
        RoundButton buyBtn = window.findViewById(R.id.buy);
        RelativeLayout rel_express_ad = window.findViewById(R.id.rel_express_ad);
        // An express ad is loaded into the dialog's ad container.
        ExpressAd.getInstance().showTTExpressAd(rel_express_ad);

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With the box checked the tip is suppressed: the flag is written to shared
                // preferences and cached as YES with the lifetime given by DateUtil.endSecond().
                if (tipCheckBox.isChecked()) {
                    SharedPreferences sharedPreferences = SPUtils.getSharedPreferences("youKuang" + ".sharedPreferences");
                    sharedPreferences.edit().putBoolean("signTipStatus", true).commit();
                    ACache.get().put("signTipStatus", "YES", (int) DateUtil.endSecond());
                }
                StatusBarUtils.initStatusBarStyle(MainFragmentActivity.this, true, -1);

                dialog.dismiss();

                // The dialog is dismissed before the sign-in page opens.
                openNewPage(SignInFragment.class);
            }
        });

        window.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Closing with the box checked suppresses the tip the same way, but without the
                // shared preferences write.
                if (tipCheckBox.isChecked()) {
                    ACache.get().put("signTipStatus", "YES", (int) DateUtil.endSecond());
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Layout for this screen; it must contain every view id looked up in buildConvertView and the
     * mainFrameLayout container used by setSelectTab.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_lay;
    }

}
