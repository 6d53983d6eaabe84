/*
 * Shows a shared door-opening password with its expiry, plus an optional welcome line and address,
 * and lets the user copy these details or send them as a WeChat mini-program card. buildData reads
 * the device record, password and time from the Intent extras, then queries the device detail
 * asynchronously. Only on success does initDate fill the views, so the welcome and address shown
 * come from the server response. onViewClicked rebuilds the share text from the same fields on
 * every click. A banner-ad loader keeps its ad in mTTAd, which onDestroy releases.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.utils.BitmapUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;

public class DevicePwdShareResultAct extends BaseActivity {
    @BindView(R.id.tvPwdState)
    TextView tvPwdState;
    @BindView(R.id.tvPassword)
    TextView tvPassword;
    @BindView(R.id.tvPassword1)
    TextView tvPassword1;
    @BindView(R.id.tvTime1)
    TextView tvTime1;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvWelcome)
    TextView tvWelcome;
    @BindView(R.id.tvAddress)
    TextView tvAddress;
    @BindView(R.id.tvPwdUse)
    TextView tvPwdUse;
    @BindView(R.id.btn_weChat)
    Button btnWeChat;
    @BindView(R.id.btn_qq)
    Button btnQq;
    @BindView(R.id.btn_message)
    Button btnMessage;
    String shareTitle, shareContent;

    /**
     * Starts empty so that initDate hides the address row and the share text leaves out the
     * address line until the query supplies one.
     */
    String address = "";
    /**
     * Defaults to 0 when the extra is missing; its decimal digit count (6, 8 or 13) decides how it
     * is displayed and which WeChat card is sent.
     */
    long password;
    /**
     * time is a numeric string that NumberUtil.parseLong turns into a long for DateUtils.format;
     * result holds the display form of the password and is reused by the share text.
     */
    String time, welcome, result, encodedTime;
    AgentWaitActBills bills = new AgentWaitActBills();
    CacheManager cacheManager;
    /**
     * Device record passed in the extras; its id drives the detail query and its type selects the
     * usage instructions.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;
    ProgressDialog progressDialog;
    @BindView(R.id.btnCopy)
    Button btnCopy;
    @BindView(R.id.mSplashContainer)
    FrameLayout relativeLayou;
    @BindView(R.id.bannerContainer)
    FrameLayout container;

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pwd_share_result;
    }

    @Override
    protected void buildConvertView() {
        // Must run before any @BindView field is touched, because until then those fields are
        // still null.
        ButterKnife.bind(this);

        setTitle("开门密码", R.drawable.img_title_back, R.id.tv_title);
        // buildData reads the cached user's name through this manager when it builds the share
        // title.
        cacheManager = new CacheManager(getApplicationContext());
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
            password = getIntent().getExtras().getLong("password", 0);
            time = getIntent().getExtras().getString("time", "");
            startProgressDialog("正在查询，请稍等。");
            // Asynchronous; the views stay empty until a callback arrives, and the progress dialog
            // is dismissed on either outcome.
            bills.queryMyFamilyDeviceDetail(getApplicationContext(), bo.getId(), new ActionCallbackListener<HardAuthKey.HardInfoFamilyQueryVo>() {
                @Override
                public void onSuccess(HardAuthKey.HardInfoFamilyQueryVo data) {
                    welcome = data.getWelcome();
                    address = data.getAddress();
                    // Runs only after welcome and address are assigned, because initDate decides
                    // row visibility from them.
                    initDate();
                    stopMyProgressDialog();
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    // On failure initDate never runs, so result stays null and a later share falls
                    // back to the raw password digits.
                    stopMyProgressDialog();
                    StringUtils.toast(getApplicationContext(), message);
                }
            });
        }
        shareTitle = cacheManager.getUserInfo(getApplicationContext()).getName() + "分享了一条动态密码信息";
        shareContent = "请妥善保管，点击查看详情";
        encodedTime = StringUtils.utf8Encode(time.replaceAll("至", ""), time.replaceAll("至", ""));
        setScreenSize();
    }

    private final String TAG = "DevPwdShareRes:";


    /**
     * Timestamp in milliseconds taken when the banner arrives; the render and show logs print
     * elapsed time relative to it.
     */
    private long startTime = 0;

    /**
     * 横幅广告加载
     */
    private void initAdvert() {

        // Requests one banner express ad with an accepted size of 600 by 300; the response arrives
        // in the listener below.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(this);
        adSlot = new AdSlot.Builder().setCodeId("xxxxxx").setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(600, 300)
                .build();

        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Logger.e(TAG + code + "," + message);

            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Takes the first element because the slot asks for a single ad.
                mTTAd = ads.get(0);
                // The interval is in milliseconds, so 30 * 1000 rotates the banner every 30
                // seconds.
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                startTime = System.currentTimeMillis();
            }
        });

    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                Logger.i(TAG + "onAdClicked");
            }

            @Override
            public void onAdShow(View view, int type) {
                Logger.i(TAG + "onAdShow 广告展示:" + (System.currentTimeMillis() - startTime));

            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                Logger.i(TAG + "render fail:" + (System.currentTimeMillis() - startTime));
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                Logger.i(TAG + "onRenderSuccess  " + (System.currentTimeMillis() - startTime));

                // Clearing first keeps only the newest rendered banner in the container.
                container.removeAllViews();
                container.addView(view);
            }
        });

        ad.setDislikeCallback(DevicePwdShareResultAct.this, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onShow() {
            }

        });
    }

    private void initDate() {


        // Groups the digits for display, for example 123456 becomes "123  456" and 12345678
        // becomes "1234  5678"; other lengths are shown unchanged.
        result = String.valueOf(password);

        if (result.length() == 6) {
            result = result.substring(0, 3) + "  " + result.substring(3, 6);
        } else if (result.length() == 8) {
            result = result.substring(0, 4) + "  " + result.substring(4, 8);
        } else if (result.length() == 13) {
            // A 13-digit value such as 1234567890123 is shown on three lines as "*999*",
            // "12345678" and "90123".
            result = "*999*" + "\n" + result.substring(0, 8) + "\n" + result.substring(8, 13);
        }

        tvPassword.setText(result);
        tvPassword1.setText("开门密码：" + password);
        // Both expiry rows get the same formatted text.
        tvTime.setText("有效期至：" + DateUtils.format(NumberUtil.parseLong(time), "yyyy-MM-dd HH:mm"));
        tvTime1.setText("有效期至：" + DateUtils.format(NumberUtil.parseLong(time), "yyyy-MM-dd HH:mm"));
        if (StringUtils.isEmpty(welcome)) {
            tvWelcome.setVisibility(View.GONE);
        } else {
            tvWelcome.setVisibility(View.VISIBLE);
            tvWelcome.setText(welcome);
        }

        if (StringUtils.isEmpty(address)) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText("入住地址：" + address);
        }

        // Type 15 gets the touch-lock instructions. Every other type gets the on-screen keypad
        // instructions and, because this block runs after the address block, replaces the address
        // row with the device name.
        if (bo.getType() != 15) {
            if (bo != null && bo.getName() != null) {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText("开门地址：" + bo.getName());
            }
            tvPwdUse.setText(Html.fromHtml("密码使用方法:在屏底部数字键区域，输入开门密码，按#键结束。" +
                    "<font color='#4876FF'><a href=\"https://help.example/staticPage/touch/lock/desc\">点击查看使用说明 >></a></font>"));
        } else {
            tvPwdUse.setText(Html.fromHtml("密码使用方法:触摸锁上数字键盘,亮键后输入密码,按\"#\"结束.另外快捷添加指纹指令\"*8*加动态密码后，按#号进行添加\",快捷添加IC卡指令\"*9*加动态密码后，按#进行添加\"" +
                    "<font color='#4876FF'><a href=\"https://help.example/staticPage/touch/share/codedesc\">点击查看使用说明 >></a></font>"));
        }
        // Without a LinkMovementMethod the anchor inside the Html text would render but not
        // respond to taps.
        tvPwdUse.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    protected void buildListeners() {

    }

    @OnClick({R.id.tvPwdUse, R.id.btn_weChat, R.id.btn_qq, R.id.btn_message, R.id.btnCopy})
    public void onViewClicked(View view) {
        // Rebuilds the share text on every click from the welcome line, the password, the expiry,
        // the optional address and the instructions for the device type.
        StringBuilder stringBuffer = new StringBuilder();
        if (!StringUtils.isEmpty(welcome)) {
            stringBuffer.append(welcome);
            stringBuffer.append("\n");
        }
        result = result == null ? String.valueOf(password) : result.replaceAll("\n", " ");
        stringBuffer.append("开门密码：");
        stringBuffer.append(result);
        stringBuffer.append("\n");
        stringBuffer.append("有效期：");
        stringBuffer.append(DateUtils.format(NumberUtil.parseLong(time), "yyyy-MM-dd HH:mm"));
        stringBuffer.append("\n");
        if (!StringUtils.isEmpty(address)) {
            stringBuffer.append("入驻地址：");
            stringBuffer.append(address);
            stringBuffer.append("\n");
        }


        // Uses the same type-15 split as initDate, so the copied instructions match the ones shown
        // on screen.
        if (bo.getType() == 15) {
            stringBuffer.append("密码使用方法：\n触摸锁键盘，输入密码后，按锁键盘右下角#键结束。另外用开门密码在智能锁上还可以添加指纹和IC卡，使用说明点击https://help.example/staticPage/touch/share/codedesc\"。\n");
        } else {
            stringBuffer.append("密码使用方法：\n密码使用方法:在屏底部数字键区域，输入开门密码，按#键结束。，使用说明点击https://help.example/staticPage/touch/lock/desc\"。\n");
        }

        switch (view.getId()) {

            case R.id.btnCopy:
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setText(stringBuffer.toString());
                StringUtils.toast(getApplicationContext(), "已复制到剪切板");
                break;
            case R.id.btn_weChat:
                Bitmap bmp;
                String name;
                String passwordPath = String.valueOf(password);
                // Passwords of up to 8 digits send the ordinary card. Longer ones, such as the
                // 13-digit form, get the "*999*" prefix, a different thumbnail and a different
                // title.
                if (passwordPath.length() <= 8) {
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wxshareimage);
                    name = "欢迎来到我的家~";
                } else {
                    passwordPath = "*999*" + passwordPath;
                    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.wxshareimagemanager);
                    name = "我的超管密码~";
                }
                IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
                // address becomes null when the server returned none. It then falls back to the
                // device name or to an empty string, so that concatenation does not put the text
                // "null" into the path.
                if (address == null) {
                    if (bo != null) {
                        if (bo.getName() == null) {
                            address = "";
                        } else {
                            address = bo.getName();
                        }
                    } else {
                        address = "";
                    }
                }

                // For example, a code of 123456 and an address of A gives
                // "pages/misc/psdShare/index?code=123456&time=<formatted expiry>&addr=A".
                miniProgramObj.path = "pages/misc/psdShare/index?code=" + passwordPath + "&time=" + DateUtils.format(NumberUtil.parseLong(time), "yyyy-MM-dd HH:mm") + "&addr=" + address;            //小程序页面路径
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = name;                    // 小程序消息title
                // The thumbnail is sent as raw bytes taken from the decoded drawable.
                msg.thumbData = BitmapUtils.getImageByte(bmp);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "";
                req.message = msg;
                // WXSceneSession sends the card to a chat conversation.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;

        }

    }

    private void startProgressDialog(String showMessage) {
        // Only stores the dialog; stopMyProgressDialog dismisses it only while it is showing.
        progressDialog = new ProgressDialog(this, showMessage);
    }

    private void stopMyProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void setScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // screens aliases the screenSize array, so these writes store the display width and height
        // in the field.
        int[] screens = screenSize;
        screens[0] = screenWidth;
        screens[1] = screenHeight;
    }

    private int[] screenSize = new int[2];

    private AdSlot adSlot;
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private boolean isPreloadVideo;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is null if no banner ever loaded, so the destroy call is skipped in that case.
        if (mTTAd != null) {
            mTTAd.destroy();
        }
    }
}
