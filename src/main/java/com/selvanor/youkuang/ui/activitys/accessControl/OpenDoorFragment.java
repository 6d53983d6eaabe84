/*
 * Opens a door for the device number passed in the arguments, shows the result and loads one
 * banner ad into the page. buildConvertView starts the ad request and buildConvertData sends the
 * open request, and each callback updates its own views whenever it arrives. On success the page
 * shows the success images and text, beeps and vibrates, and hides the password row. On failure it
 * shows the server message and requests a lock password, showing it only if that call succeeds
 * with a six-digit value. The title bar from initTitle is kept so the result can retitle the page.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.display.DensityUtils;
import com.misavan.sdk.utils.Beep;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Page(name = "一键开门")
public class OpenDoorFragment extends BaseFragment {
    @BindView(R.id.iv_opendoor_state)
    ImageView iv_opendoor_state;
    @BindView(R.id.iv_opendoor_tip)
    ImageView iv_opendoor_tip;
    @BindView(R.id.tv_opendoor_tip)
    TextView tv_opendoor_tip;
    @BindView(R.id.tv_opendoor_info)
    TextView tv_opendoor_info;

    @BindView(R.id.tv_device_password)
    TextView tv_device_password;
    @BindView(R.id.lin_dev_password)
    LinearLayout lin_dev_password;
    @BindView(R.id.rl_banner_ad)
    RelativeLayout rl_banner_ad;
    @BindView(R.id.tv_show_ad_title)
    TextView tv_show_ad_title;
    IProgressLoader mIProgressLoader;
    TitleBar titleBar;
    /**
     * Read from the arguments in initArgs and used both for the open request and for the password
     * lookup after a failure.
     */
    String equiNo = "";
    @Override
    protected void initArgs() {
        super.initArgs();
        equiNo = getArguments().getString("equiNo");
        // Taken in initArgs so that openDoor's callbacks can dismiss it.
        mIProgressLoader = getProgressLoader();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_open_door;
    }

    @Override
    protected TitleBar initTitle() {
        // The base class's title bar is stored so showOpenResult can set the title to the result.
        titleBar = super.initTitle();
        return titleBar;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The ad load runs alongside the door request, and neither waits for the other.
        showAd();
    }

    @Override
    protected void buildConvertData() {
        openDoor();
    }

    @Override
    protected void buildListeners() {

    }
    private void openDoor() {
        Map<String, Object> paramsBuilder = new HashMap<>();
        paramsBuilder.put("equiNo", equiNo);
        PostRequest request = CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/wave/open_door_by_equino").params(paramsBuilder).accessToken(true);
        // Both branches update the views before dismissing the loader, so the loading indicator
        // stays up until the result is drawn.
        request.execute(new TipProgressLoadingCallBack<Void>(mIProgressLoader){
                            @Override
                            public void onSuccess(Void data) throws Throwable {
                                // The empty message is never shown, since only the failure branch
                                // writes tv_opendoor_info.
                                showOpenResult(true,"");
                                mIProgressLoader.dismissLoading();
                            }

                            @Override
                            public void onError(ApiException e) {
                                showOpenResult(false,e.getDisplayMessage());
                                mIProgressLoader.dismissLoading();
                            }
                        }

        );
    }

    /**
     * isSu picks the branch, and msg is shown only on failure.
     */
    private void showOpenResult(boolean isSu, String msg){
        if (isSu) {
            iv_opendoor_state.setImageResource(R.drawable.img_open_success);
            iv_opendoor_tip.setImageResource(R.drawable.img_face_state_1);
            // A new Beep is made for each success, with both sound and vibration switched on
            // before playing.
            Beep beep = new Beep(getContext());
            beep.setBeepEnabled(true);
            beep.setVibrateEnabled(true);
            beep.playAndVibrate();
            tv_opendoor_tip.setText("开门成功");
            tv_opendoor_tip.setText("开门成功，欢迎回家");
            titleBar.setTitle("开门成功");
            // The password row belongs only to the failure case, so it is hidden here.
            lin_dev_password.setVisibility(View.GONE);
        } else {
            iv_opendoor_state.setImageResource(R.drawable.img_open_fail);
            iv_opendoor_tip.setImageResource(R.drawable.img_face_state_2);
            tv_opendoor_tip.setText("开门失败");
            tv_opendoor_info.setText(msg);
            titleBar.setTitle("开门失败");
            // The password row keeps its layout state unless this lookup succeeds.
            showPassword(equiNo);
        }
    }

    private void showPassword(String equiNo) {
        new AgentWaitActBills().getLockPassword(getContext(), 20L, equiNo, "", new ActionCallbackListener<HardAuthKey>() {
            @Override
            public void onSuccess(HardAuthKey data) {
                String pwd = String.valueOf(data.getPassword());
                // Only a six-digit password is shown, split into two groups of three with two
                // spaces and a trailing #. For example, 123456 becomes "123  456#". Any other
                // length leaves the row unchanged, and onFailure below does nothing, so the page
                // then shows only the open error.
                if (pwd.length() == 6) {
                    pwd = pwd.substring(0,3) + "  " + pwd.substring(3,6);
                    tv_device_password.setText(pwd+"#");
                    lin_dev_password.setVisibility(View.VISIBLE);
                }
            }
            @Override
            public void onFailure(int errorEvent, String message) {

            }
        });
    }

    private void showAd() {
        // One express ad is requested, with its accepted width set to the screen width converted
        // from pixels to dp and its height passed as 0.
        TTAdSdk.getAdManager().createAdNative(getContext()).loadNativeExpressAd(new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(DensityUtils.px2dip(DensityUtils.getScreenWidth()), 0)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build(), new TTAdNative.NativeExpressAdListener() {

            @Override
            public void onError(int code, String message) {
                Logger.dTag("expressAd onError",message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // Only the first ad is used, matching the ad count of 1 in the request.
                TTNativeExpressAd mTTAd = ads.get(0);
                if (mTTAd != null) {
                    mTTAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int type) {

                        }

                        @Override
                        public void onAdShow(View view, int type) {

                        }

                        @Override
                        public void onRenderFail(View view, String msg, int code) {
                            Logger.dTag("expressAd onRenderFail",msg);
                        }

                        @Override
                        public void onRenderSuccess(View view, float width, float height) {
                            // Any earlier ad view is removed so the container holds a single ad,
                            // and the ad title is shown only once rendering succeeds.
                            rl_banner_ad.removeAllViews();
                            rl_banner_ad.addView(view);
                            tv_show_ad_title.setVisibility(View.VISIBLE);
                        }
                    });
                    // render is called after the listener is set, because its outcome is delivered
                    // through onRenderSuccess or onRenderFail.
                    mTTAd.render();
                }
            }
        });
    }
}
