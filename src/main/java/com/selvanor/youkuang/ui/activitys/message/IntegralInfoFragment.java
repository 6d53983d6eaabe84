/*
 * Shows how many points one commission record grants and lets the user claim them. The arguments
 * hold either a full record under "CommonCommissionTempQueryListVO", when opened from the list
 * page, or only a message "id", in which case buildConvertData fetches the record by that id. The
 * record field is shared state: initArgs or the query callback fills it, and the click handler and
 * success dialog read it. A claim shows an interstitial ad, disables the button, waits 2000 ms,
 * and then posts the record id. On success it shows a dialog with the amount.
 */
package com.selvanor.youkuang.ui.activitys.message;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.CommonCommissionTempQueryList;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.InterstitialAd;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

import java.util.Map;

/**
 * 积分领取
 */
@Page(name = "积分详情")
public class IntegralInfoFragment extends BaseFragment {

    /**
     * Both requests pass this loader to their callbacks so progress shows while they run.
     */
    private IProgressLoader progressLoader;

    /**
     * Null until the arguments or getCommonCommissionInfo supply it; while it is null, taps on the
     * claim button do nothing.
     */
    private CommonCommissionTempQueryList.CommonCommissionTempQueryListVO commonCommissionTempQueryListVO;
    @BindView(R.id.tv_jifen_info)
    TextView tvJifenInfo;
    @BindView(R.id.bt_sign_in)
    Button btSignIn;
    @BindView(R.id.rl_banner_ad)
    FrameLayout rlBannerAd;
    /**
     * Message key id put in by IntegralInfoActivity; it is only used when no record came in the
     * arguments.
     */
    private String msgId;

    /**
     * 用户信息
     */
    private UserInfo userInfo = null;


    /**
     * 缓存管理
     */
    private CacheManager cacheManager = new CacheManager();

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_integral_info;
    }

    @Override
    protected void initArgs() {
        super.initArgs();

        userInfo = cacheManager.getUserInfo(getActivity());

        // The key must match the one IntegralListCovFragment puts in the bundle when an unclaimed
        // row is tapped.
        commonCommissionTempQueryListVO = (CommonCommissionTempQueryList.CommonCommissionTempQueryListVO) getArguments().getSerializable("CommonCommissionTempQueryListVO");

        msgId = getArguments().getString("id");

    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {

        progressLoader = getProgressLoader();

    }

    @Override
    protected void buildConvertData() {
        /**
         * 聚合广告
         */
        ExpressAd.getInstance().initTTExpressAd(getContext(), 300, 0, "YOUR_TT_EXPRESS_AD_ID");
        // The same ExpressAd singleton is used again in showSignSuccessTip, which calls
        // showTTExpressAd inside the dialog.
        ExpressAd.getInstance().initExpressAd(getActivity(), rlBannerAd);

        // A record passed in is shown at once; otherwise the record is fetched by msgId and shown
        // in the callback.
        if (commonCommissionTempQueryListVO == null) {
            getCommonCommissionInfo(msgId);
        } else {
            // State 10 is the claimed state. For 50 points, the text reads "您有已领取50个积分" and the
            // button is hidden. Any other state reads "您有50个积分未领取" and shows the button.
            if (commonCommissionTempQueryListVO.getState() == 10) {
                btSignIn.setVisibility(View.GONE);
                tvJifenInfo.setText("您有已领取" + commonCommissionTempQueryListVO.getUserRewardIntegral() + "个积分");
            } else {
                tvJifenInfo.setText("您有" + commonCommissionTempQueryListVO.getUserRewardIntegral() + "个积分未领取");
                btSignIn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void buildListeners() {

    }




    /**
     * 领取
     */
    @OnClick(R.id.bt_sign_in)
    public void onViewClicked() {

        // This guard covers the case where the fetch by id failed or has not returned yet.
        if (commonCommissionTempQueryListVO != null) {

            // Both ad callbacks are empty, so the claim below goes ahead without waiting for the
            // ad's outcome.
            InterstitialAd.getInstance().initADV(getActivity(), new InterstitialAd.PolymerizedADListener() {
                @Override
                public void onRewardVerify(boolean rewardVerify) {

                }

                @Override
                public void endCallBack() {

                }
            });

            // Disabled right away so taps during the 2000 ms wait and the request cannot send more
            // claims. onError enables it again.
            btSignIn.setEnabled(false);

            // A Handler made without a looper posts to the looper of the calling thread, here the
            // UI thread. The Runnable reads the record field only when it runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    postReceive(commonCommissionTempQueryListVO.getId());


                }
            }, 2000);

        }
    }


    /**
     * Posts the default params plus "id" with the access token. The parameter hides the msgId
     * field, so the record id passed in is what gets sent.
     */
    private void postReceive(String msgId) {

        Map<String, Object> map = CustomPostRequest.getDefaultParams();

        map.put("id", msgId);


        PostRequest postRequest = CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/commonCommissionTemp/receive");
        postRequest.accessToken(true).params(map).execute(new ProgressLoadingCallBack<Void>(progressLoader) {
            @Override
            public void onSuccess(Void response) throws Throwable {
                // The button stays disabled and is relabelled, so the same record cannot be
                // claimed again from this page.
                btSignIn.setEnabled(false);
                btSignIn.setText("已领取");

                // Safe to read the record here because onViewClicked only starts a claim when it
                // is non-null.
                showSignSuccessTip();

            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // The button is enabled again after a failure, so the user can tap again.
                btSignIn.setEnabled(true);
                XToastUtils.error("领取失败");

            }
        });
    }


    /**
     * Fetches a single record by message id, stores it, and renders it with the same state-10 rule
     * used in buildConvertData.
     */
    private void getCommonCommissionInfo(String messageId) {

        Map<String, Object> map = CustomPostRequest.getDefaultParams();

        map.put("id", messageId);


        PostRequest postRequest = CustomPostRequest.post("https://api.example:9443/service-reward-task-api/api/commonCommissionTemp/query_temp");
        postRequest.accessToken(true).params(map).execute(new ProgressLoadingCallBack<CommonCommissionTempQueryList.CommonCommissionTempQueryListVO>(progressLoader) {
            @Override
            public void onSuccess(CommonCommissionTempQueryList.CommonCommissionTempQueryListVO response) throws Throwable {

                // Stored so onViewClicked and showSignSuccessTip can use it later.
                commonCommissionTempQueryListVO = response;

                if (commonCommissionTempQueryListVO.getState() == 10) {
                    btSignIn.setVisibility(View.GONE);
                    tvJifenInfo.setText("您有已领取" + commonCommissionTempQueryListVO.getUserRewardIntegral() + "个积分");
                } else {
                    tvJifenInfo.setText("您有" + commonCommissionTempQueryListVO.getUserRewardIntegral() + "个积分未领取");
                    btSignIn.setVisibility(View.VISIBLE);
                }


            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);

                // On failure the record stays null, so the claim button does nothing.
                XToastUtils.toast("查询失败");

            }
        });
    }

    private void showSignSuccessTip() {


        // HTML shown through Html.fromHtml: for 50 points it gives "领取成功", two line breaks, and
        // then a large orange "+ 50积分".
        String msg = "领取成功" +
                "<br><br>" +
                "<big><font color=#FF8000 >" +
                "+ " + commonCommissionTempQueryListVO.getUserRewardIntegral() + "积分" +
                "</font></big>";

        Dialog dialog = new Dialog(getActivity(),
                R.style.MyDialog);
        // Touches outside the dialog do not close it. The close icon is hidden below, so the
        // button is the visible way out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();

        window.setContentView(R.layout.dialog_sign_tip);

        /**
         * 提示文字
         */
        TextView tvContent = window.findViewById(R.id.tv_name);
        tvContent.setText(Html.fromHtml(msg));
        View ivClose = window.findViewById(R.id.iv_close);
        ivClose.setVisibility(View.GONE);
        ImageView ivSignTop = window.findViewById(R.id.iv_sign_top);
        ivSignTop.setImageResource(R.drawable.img_sign_success);

        RelativeLayout rlExpressAd = window.findViewById(R.id.rel_express_ad);

        ExpressAd.getInstance().showTTExpressAd(rlExpressAd);

        /**
         * 不再提示开关
         */
        CheckBox checkBox = window.findViewById(R.id.tipCheckBox);
        checkBox.setVisibility(View.GONE);
        RoundButton roundButton = window.findViewById(R.id.buy);
        roundButton.setText("知道了");

        // The button only dismisses the dialog; the claim itself is already done.
        roundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();
    }
}
