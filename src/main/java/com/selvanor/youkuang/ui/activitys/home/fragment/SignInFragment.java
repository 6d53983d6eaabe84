/*
 * Shows a daily sign-in screen: a sideways strip of sign-in slots, the user's points and energy
 * balances, and a panel of reward tasks whose text comes from the server. Each onResume and each
 * pull-to-refresh sends three independent requests: user balances, the sign panel and the task
 * panel. Their callbacks fill the views in whatever order they return. Signing takes two steps:
 * postSign fetches a pre-sign record that either launches a WeChat mini program or plays a
 * rewarded ad, and the ad's end triggers finishSign, which posts the signId with an MD5 digest and
 * shows a success dialog. lastSignId, integral and energy carry the pre-sign result across those
 * steps, and a CountDownTimer keeps the sign button disabled until the next slot opens.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.iBookStar.views.YmConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.SignInfo;
import com.selvanor.youkuang.model.bo.SignPresInfo;
import com.selvanor.youkuang.model.bo.TaskPanelInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.mall.activity.MallSelectedAct;
import com.selvanor.youkuang.ui.activitys.ylvideo.KSVideoActivity;
import com.selvanor.youkuang.ui.activitys.ylvideo.YLVideoActivity;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.selvanor.youkuang.ui.adv.SignRewardAD;
import com.selvanor.youkuang.ui.fragment.task.SimpleMarketFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xutil.common.StringUtils;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;
import com.misavan.sdk.utils.DigestUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@Page(name = "签到")
public class SignInFragment extends BaseFragment {

    @BindView(R.id.iv_top_back)
    ImageView ivTopBack;
    @BindView(R.id.tv_sign_top_integral)
    TextView mTopIntegralTv;
    @BindView(R.id.tv_sign_top_energy)
    TextView mTopEnergyTv;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.bt_sign_in)
    Button mBtSignIn;
    @BindView(R.id.rl_sign_youxi)
    RelativeLayout m_rl_sign_youxi;
    @BindView(R.id.rl_sign_task)
    RelativeLayout m_rl_sign_task;
    @BindView(R.id.tv_task_name)
    TextView tvTaskName;
    @BindView(R.id.tv_task_name_describe)
    TextView tvTaskNameDescribe;
    @BindView(R.id.bt_task_1)
    Button btTask1;
    @BindView(R.id.tv_task_name_2)
    TextView tvTaskName2;
    @BindView(R.id.tv_task_name_describe_2)
    TextView tvTaskNameDescribe2;
    @BindView(R.id.bt_task_2)
    Button btTask2;
    @BindView(R.id.tv_task_name_3)
    TextView tvTaskName3;
    @BindView(R.id.tv_task_name_describe_3)
    TextView tvTaskNameDescribe3;
    @BindView(R.id.bt_task_3)
    Button btTask3;
    @BindView(R.id.tv_task_name_4)
    TextView tvTaskName4;
    @BindView(R.id.tv_task_name_describe_4)
    TextView tvTaskNameDescribe4;
    @BindView(R.id.bt_task_4)
    Button btTask4;
    @BindView(R.id.bt_task_5)
    Button btTask5;
    @BindView(R.id.tv_task_name_5)
    TextView tvTaskName5;
    @BindView(R.id.tv_task_name_describe_5)
    TextView tvTaskNameDescribe5;

    @BindView(R.id.rl_banner_ad)
    FrameLayout mBannerAd;
    @BindView(R.id.tv_task_name_34)
    TextView tvTaskName34;
    @BindView(R.id.tv_task_name_describe_34)
    TextView tvTaskNameDescribe34;
    @BindView(R.id.tv_task_name_35)
    TextView tvTaskName35;
    @BindView(R.id.tv_task_name_describe_35)
    TextView tvTaskNameDescribe35;
    @BindView(R.id.tv_task_name_23)
    TextView tvTaskName23;
    @BindView(R.id.tv_task_name_describe_23)
    TextView tvTaskNameDescribe23;
    @BindView(R.id.rel_task_read)
    RelativeLayout rel_task_read;
    @BindView(R.id.bt_task_read)
    Button btTaskRead;
    @BindView(R.id.tv_task_name_read)
    TextView tvTaskNameRead;
    @BindView(R.id.tv_task_name_describe_read)
    TextView tvTaskNameDescribeRead;
    @BindView(R.id.tv_jifen)
    TextView tvJifen;
    @BindView(R.id.tv_lengliang)
    TextView tvLengliang;

    /**
     * Created once in buildConvertView for SignInfo.SignTableBean rows; updateSignListInfo clears
     * and refills it on every sign-panel response.
     */
    private SimpleAdapter listAdapter;
    /**
     * A single launch request shared by openTaskRead and openWeiXin; each caller overwrites
     * userName, path and miniprogramType before sending, so nothing from an earlier launch carries
     * over.
     */
    private WXLaunchMiniProgram.Req req;
    /**
     * Copied from the pre-sign response together with energy and read by showSignSuccessTip, so
     * both stay null until postSign has succeeded once.
     */
    private BigDecimal integral;
    private BigDecimal energy;
    private Dialog tipDialog;
    /**
     * At most one countdown runs at a time: nextSignTimePost cancels any previous timer before
     * starting a new one, and onDestroy cancels the last one.
     */
    private CountDownTimer timer;
    //微信分配的唯一标识
    private String appId = "YOUR_WECHAT_APP_ID";
    /**
     * Created in buildConvertData from appId; both mini-program launches send through it.
     */
    private IWXAPI api;//发送请求到 微信
    /**
     * progressLoader is handed to the pre_sign and finish_sign callbacks, which drive it
     * themselves; mADProgressLoader is shown by hand while an ad loads and dismissed once the ad
     * appears, so the two dialogs don't interfere.
     */
    private IProgressLoader progressLoader, mADProgressLoader;
    /**
     * Loaded from the cache in initArgs and updated field by field by queryUserTaskBalanceById;
     * most click handlers read it without a null check, and only the bt_task_23 branch tests it.
     */
    private UserInfo userInfo = null;
    private CacheManager cacheManager = new CacheManager();
    /**
     * Set by a successful pre-sign, used by finishSign to build its parameters and digest, and
     * reset to "" when the success dialog is built.
     */
    private String lastSignId = "";
    /**
     * Toggles between 0 and 1 on each video-task click, so consecutive clicks alternate between
     * two video activities.
     */
    private int index = 0;
    /**
     * Null until getTaskPanel succeeds; openTaskRead uses it as the mini program's username.
     */
    private String readWxghid;

    @Override
    protected void initArgs() {
        super.initArgs();
        // Reads the cached user once per fragment; later balance refreshes change this same object
        // instead of replacing it.
        userInfo = cacheManager.getUserInfo(getActivity());
    }

    @Override
    protected TitleBar initTitle() {
        // No TitleBar is built; the layout has its own back arrow, iv_top_back, handled in
        // onViewClicked.
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_signinl;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        StatusBarUtils.initStatusBarStyle(getActivity(), true, -1);
        // Two separate loaders, so the ad-loading dialog can stay up or be dismissed on its own
        // while the request callbacks manage theirs.
        progressLoader = ProgressLoader.create(getActivity());
        mADProgressLoader = ProgressLoader.create(getActivity());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the slots scroll sideways; updateSignListInfo scrolls this
        // list toward the current slot.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        listAdapter = new SimpleAdapter<SignInfo.SignTableBean>(R.layout.item_signln) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, SignInfo.SignTableBean item) {
                TextView tv_energy = holder.findView(R.id.tv_energy);
                TextView tvName = holder.findView(R.id.tv_item_name);
                TextView tvPs = holder.findView(R.id.tv_item_ps);
                // Energy shows only when it is positive; INVISIBLE rather than GONE keeps the
                // cell's space, so every slot keeps the same layout.
                if (item.getEnergy().doubleValue() > 0) {
                    tv_energy.setVisibility(View.VISIBLE);
                    // stripTrailingZeros plus toPlainString drops the trailing zeros and avoids
                    // exponent form, e.g. 10.50 becomes "+10.5" and 100 stays "+100".
                    tv_energy.setText("+" + item.getEnergy().stripTrailingZeros().toPlainString());
                } else {
                    tv_energy.setVisibility(View.INVISIBLE);
                }
                tvName.setText("+" + item.getIntegral().stripTrailingZeros().toPlainString());
                tvPs.setText(item.getNo() + "次");
                // signTag 1 marks a slot already signed, and its amount text is replaced by "已签".
                // Both branches set the background and text colour because holders are recycled
                // and would otherwise keep the other state's style.
                if (item.getSignTag() == 1) {
                    tvName.setBackgroundResource(R.drawable.img_sign_s);
                    tvName.setTextColor(getResources().getColor(R.color.white));
                    tvName.setText("已签");
                } else {
                    tvName.setBackgroundResource(R.drawable.img_sign_f);
                    tvName.setTextColor(getResources().getColor(R.color.fAAAAAA));
                }
            }
        };
        listAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object item, int position) {

            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onResume() {//加载到页面
        super.onResume();

        // Every return to the page reloads the banner ad and all three data requests, so balances
        // and sign state reflect anything done in other screens.
        ExpressAd.getInstance().initExpressAd(getActivity(), mBannerAd);
        queryUserTaskBalanceById();
        getSignInfo();
        getTaskPanel();
    }

    @Override
    protected void buildConvertData() {
        // Must run before any mini-program launch, because openTaskRead and openWeiXin dereference
        // api and req.
        api = WXAPIFactory.createWXAPI(getActivity(), appId);
        req = new WXLaunchMiniProgram.Req();
        //初始化下拉刷新控件
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            ExpressAd.getInstance().initExpressAd(getActivity(), mBannerAd);
            queryUserTaskBalanceById();
            getSignInfo();
            getTaskPanel();
        });
        //禁用上拉加载
        smartRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void buildListeners() {
    }

    //销毁时
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here stops onTick and onFinish from touching the sign button after the
        // fragment is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }


    @SingleClick
    @OnClick({R.id.iv_top_back, R.id.bt_sign_in, R.id.bt_task_1, R.id.bt_task_2, R.id.bt_task_3, R.id.bt_task_4,
            R.id.bt_task_5, R.id.bt_task_23, R.id.bt_task_34, R.id.bt_task_35, R.id.bt_task_read, R.id.bt_duihuan, R.id.lin_jifen, R.id.lin_lengliang})
    public void onViewClicked(View view) {//防重复点击
        switch (view.getId()) {
            case R.id.iv_top_back:
                popToBack();
                break;
            case R.id.bt_sign_in:
                postSign();
                break;
            case R.id.bt_task_1:
                taskRewardAd();
                break;
            case R.id.bt_task_2:
                //视频
                taskReVideo();
                break;
            case R.id.bt_task_read:
                //阅读
                openTaskRead();
                break;
            case R.id.bt_task_3:
                //阅读
                taskDuShu();
                break;
            case R.id.bt_task_23:
                // The only branch that checks userInfo for null before use.
                if (userInfo != null) {
                    Utils.start91TaoJin(getActivity(), userInfo.getUserId());
                }
                break;
            case R.id.bt_task_4:
            case R.id.bt_task_5:
                taskShareApp();
                break;
            case R.id.bt_task_34:
                openNewPage(SimpleMarketFragment.class);
                break;
            case R.id.bt_task_35:
                //商城列表
                Intent intent = new Intent(getContext(), MallSelectedAct.class);
                startActivity(intent);
                break;
            case R.id.lin_jifen:
                // Each balance page is a web view. The token is read at click time and appended as
                // a query parameter, so the page gets the current token.
                String token1 = TokenManager.getInstance().getTokenInfo().getToken();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://app.example:7443/#/extra/integralBalance?isNewest=1&token=" + token1);
                break;
            case R.id.bt_duihuan:
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://app.example:7443/#/extra/exchangeCash?isNewest=1&token=" + token);
                break;
            case R.id.lin_lengliang:
                String token2 = TokenManager.getInstance().getTokenInfo().getToken();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://app.example:7443/#/extra/energyBalance?token=" + token2);

                break;
            default:
                break;
        }
    }

    private void openTaskRead() {
        req.userName = readWxghid; // 拉起的小程序的username
        // The userId travels in the mini-program path's query so the read page knows who is
        // reading.
        String palm = "/pages/misc/read/index?userId=" + userInfo.getUserId();
        req.path = palm; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void taskRewardAd() {
        // The custom data marks this reward as the new-user welfare type with an empty id, unlike
        // the sign ad, which carries the signId.
        RewardADBean rewardADBean = new RewardADBean();
        rewardADBean.setmUserId(userInfo.getUserId());
        rewardADBean.setmCustomData("{\"type\":\"newUserWelfare\",\"id\":\"\"}");

        // 聚合广告
        RewardAD.getInstance().initAD(getActivity(), rewardADBean, new RewardAD.PolymerizedADListener() {

            @Override
            public void onRewardVerify(boolean res) {

            }

            @Override
            public void endCallBack() {
                // The task is shown as done and the tip shown when the ad flow ends;
                // onRewardVerify's result is not consulted.
                btTask1.setEnabled(false);
                btTask1.setText("已完成");
                showTip();
            }
        });
    }

    private void taskShareApp() {
        ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
        shareItem.setTitle("脸卡宅惠、超级赚、超级省");
        shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
        // The invite link carries the user's serialNo as the invite code and the current time in
        // milliseconds.
        shareItem.setWebpageUrl("https://app.example:7443/#/extra/registerLkzh?appId=2083&invite_code=" + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis());
        ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
    }

    private void taskReVideo() {
        // With index 0 the click opens KSVideoActivity and sets index to 1. The next click
        // preloads and starts YLVideoActivity and resets it to 0, so the two players alternate.
        if (index == 0) {
            index = 1;
            openNewPage(KSVideoActivity.class);
        } else {
            index = 0;
            YLLittleVideoFragment.preloadVideo();
            StartActivityUtils.startActivity(getContext(), YLVideoActivity.class);

        }
    }

    private void taskDuShu() {
        // Colours and the outside user id are set on YmConfig before openReader, so the reader
        // opens already configured for this user.
        YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
        YmConfig.setOutUserId(userInfo.getUserId());
        YmConfig.openReader();

    }

    private void updateSignListInfo(SignInfo result) {

        // Sums integral and energy over every slot for the header. For example, slots of 5, 5 and
        // 10 points give "今日签到可得:20积分".
        BigDecimal bigDin = new BigDecimal(0);
        BigDecimal en = new BigDecimal(0);
        for (SignInfo.SignTableBean item : result.getSignTable()) {
            bigDin = bigDin.add(item.getIntegral());
            en = en.add(item.getEnergy());
        }
        mTopIntegralTv.setText(Html.fromHtml("今日签到可得:" + "<font color=#FF8000 >" + bigDin.stripTrailingZeros().toPlainString() + "积分" + "</font>"));
        mTopEnergyTv.setText(Html.fromHtml("能量值:" + "<font color=#FF8000 >" + en.stripTrailingZeros().toPlainString() + "个" + "</font>"));

        // Clear, add, then notify, so the strip never shows the old list mixed with the new one.
        listAdapter.clear();

        int i = result.getDaySignedNum();
        listAdapter.add(result.getSignTable());
        listAdapter.notifyDataSetChanged();
        // Scrolls to daySignedNum + 2, capped at the item count. With 7 slots and 3 signed the
        // target is 5; with 6 signed, 8 exceeds 7, so the target becomes 7.
        if (i + 2 > listAdapter.getItemCount())
            recyclerView.smoothScrollToPosition(listAdapter.getItemCount());
        else
            recyclerView.smoothScrollToPosition(i + 2);

        // nextTag 1 with a positive countdown starts the timer that blocks signing, and nextTag 0
        // disables the button for the rest of the day. Any other combination leaves the button as
        // it was.
        if (result.getNextTag() == 1 && result.getCountdown() > 0) {

            nextSignTimePost(result.getCountdown());
        }
        if (result.getNextTag() == 0) {
            mBtSignIn.setText("今日签到已经完成，明天再来");
            mBtSignIn.setEnabled(false);
        }


    }

    private void nextSignTimePost(long countDown) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // CountDownTimer works in milliseconds, so countDown must be in ms; it ticks once a
        // second, and each tick shows the remaining time and keeps the button disabled.
        timer = new CountDownTimer(countDown, 1000) { // 毫秒单位
            @SuppressLint("DefaultLocale")
            @Override
            public void onTick(long d) { // 每秒调用，获取剩余时间并显示
                // Ticks can still arrive while the bound view is null; the check skips them
                // instead of throwing.
                if (mBtSignIn != null) {
                    mBtSignIn.setText("下次签到时间 " + transfer(d / 1000));
                    mBtSignIn.setEnabled(false);
                }
            }

            @Override
            public void onFinish() { // 时间为0结束做一些要做的事
                // When the countdown reaches zero the button is re-enabled with its signing label,
                // without waiting for a refresh.
                mBtSignIn.setText("签到领现金");
                mBtSignIn.setEnabled(true);
            }
        };
        timer.start(); // 开始启动
    }

    // 秒数格式化为 时:分:秒
    @SuppressLint("DefaultLocale")
    public static String transfer(long second) {
        // Splits seconds into h:m:s, each padded to two digits. For example, 3725 gives s=5,
        // min=62%60=2 and hour=1, so "01:02:05". Hours wrap modulo 24, so 90000 s (25 h) shows
        // "01:00:00".
        long s = second % 60;
        long min = second / 60 % 60;
        long hour = second / 3600 % 24;

        return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", s);
    }

    // 签到信息
    private void getSignInfo() {
        // Default request parameters plus the groupTag that selects this sign group.
        Map<String, Object> paramsMap = CustomPostRequest.getDefaultParams();
        paramsMap.put("groupTag", "LKZH");
        CustomPostRequest.<SignInfo>post("https://app.example:9443/service-reward-task-api/api/appUserSign/query_sign_panel").params(paramsMap).accessToken(true).execute(new NoTipCallBack<SignInfo>() {
            @Override
            public void onSuccess(SignInfo result) {
                // Ends the pull-to-refresh spinner before updating; the error branch ends it too,
                // so the spinner never stays stuck.
                smartRefreshLayout.finishRefresh();
                updateSignListInfo(result);
                if (result.getLastSignId() != null) {
                    result.getLastSignId().equals(lastSignId);
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                smartRefreshLayout.finishRefresh();
                XToastUtils.error("获取签到信息失败");
            }
        });
    }

    // 签到
    private void postSign() {
        Map<String, Object> paramsMap = CustomPostRequest.getDefaultParams();
        paramsMap.put("groupTag", "LKZH");
        CustomPostRequest.post("https://app.example:9443/service-reward-task-api/api/appUserSign/pre_sign").params(paramsMap).accessToken(true).execute(new TipProgressLoadingCallBack<SignPresInfo>(progressLoader) {
            @Override
            public void onSuccess(SignPresInfo result) {
                // Keeps the pre-sign data for the later steps: finishSign needs lastSignId, and
                // the success dialog needs integral and energy.
                lastSignId = result.getSignId();
                integral = result.getIntegral();
                energy = result.getEnergy();
                // jumpType 1 launches a mini program with the signId, and 2 plays a rewarded ad
                // that ends in finishSign. Any other value does neither.
                if (result.getJumpType() == 1) {//跳转小程序
                    openWeiXin(result.getJumpData(), result.getSignId());
                } else if (result.getJumpType() == 2) {//播放广告
                    // 聚合广告
                    mADProgressLoader.showLoading();
                    mADProgressLoader.updateMessage("数据加载中,请稍后...");
                    String jumpData = result.getJumpData();
                    Gson gson = new Gson();
                    // jumpData is JSON with source and androidPid; Gson's untyped Map yields
                    // numbers as Double, so source goes through NumberUtil.parseInt and the
                    // position id through StringUtils.toString.
                    Map map = gson.fromJson(jumpData, Map.class);
                    RewardADBean rewardADBean = new RewardADBean();
                    rewardADBean.setSource(NumberUtil.parseInt(map.get("source")));
                    rewardADBean.setPosId(StringUtils.toString(map.get("androidPid")));
                    rewardADBean.setmUserId(userInfo.getUserId());
                    // The ad's custom data embeds the signId and the ad position id as JSON so the
                    // ad callback can be tied to this sign attempt.
                    rewardADBean.setmCustomData("{\"type\":\"sign_noCheck\",\"id\":\"" + result.getSignId() + "\",\"p_id\":\"" + rewardADBean.getPosId() + "\"}");
                    new SignRewardAD().initAD(getActivity(), rewardADBean, new SignRewardAD.PolymerizedADListener() {
                        @Override
                        public void endCallBack() {
                            // Within the shown code this is the only path into finishSign; the
                            // mini-program branch does not call it here.
                            finishSign();
                        }

                        @Override
                        public void onShowAd(boolean res) {
                            // Hides the ad-loading dialog once the ad is on screen.
                            mADProgressLoader.dismissLoading();
                        }

                        @Override
                        public void onRewardVerify(boolean res) {

                        }
                    });
                }
                // Runs after every successful pre-sign, whatever the jumpType, so an express ad is
                // loaded before showSignSuccessTip places it in its dialog.
                ExpressAd.getInstance().initTTExpressAd(getContext(), 300, 0, "YOUR_TT_AD_CODE_ID");
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    // 完成签到
    private void finishSign() {
        Map<String, Object> paramsMap = CustomPostRequest.getDefaultParams();
        // The digest is md5("sign:" + lastSignId), e.g. signId "abc" hashes the text "sign:abc".
        // It depends on postSign having set lastSignId first.
        String input = "sign:" + lastSignId;
        String md5Text = DigestUtils.md5(input);
        paramsMap.put("signId", lastSignId);
        paramsMap.put("sign", md5Text);
        CustomPostRequest.<Map<String, Object>>post("https://app.example:9443/service-reward-task-api/api/appUserSign/finish_sign").params(paramsMap).accessToken(true).execute(new TipProgressLoadingCallBack<Map<String, Object>>(progressLoader) {
            @Override
            public void onSuccess(Map<String, Object> result) {
                showSignSuccessTip();
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    // 是否完成 任务每日奖励
    private void getTaskPanel() {
        // The task-panel request sends an empty parameter map; the access token is still attached.
        Map<String, Object> hashMap = new HashMap<>();
        CustomPostRequest.<TaskPanelInfo>post("https://app.example:9443/service-reward-task-api/api/systemOption/get_task_panel_data").params(hashMap).accessToken(true).execute(new NoTipCallBack<TaskPanelInfo>() {
            @Override
            public void onSuccess(TaskPanelInfo result) {
                // newUserEnergyTag 1 means the new-user task was already claimed, so its button is
                // disabled.
                if (result.getNewUserEnergyTag() == 1) {
                    btTask1.setEnabled(false);
                    btTask1.setText("已完成");
                }
                readWxghid = result.getWxarticle_app_jump_wxghid();
                // The read task shows only when a non-empty mini-program id comes back; otherwise
                // its whole row is hidden.
                if (readWxghid != null && !readWxghid.equals("")) {//显示阅读
                    tvTaskNameRead.setText(Html.fromHtml(result.getTaskcenter_wxarticle_title()));
                    tvTaskNameDescribeRead.setText(Html.fromHtml(result.getTaskcenter_wxarticle_content()));
                    // WxArticleCompleteTag 0 enables reading and 1 marks it done; other values
                    // leave the button unchanged.
                    if (result.getWxArticleCompleteTag() == 0) {
                        btTaskRead.setEnabled(true);
                        btTaskRead.setText("去阅读");
                    } else if (result.getWxArticleCompleteTag() == 1) {
                        btTaskRead.setEnabled(false);
                        btTaskRead.setText("已完成");
                    }
                } else {
                    rel_task_read.setVisibility(View.GONE);
                }
                tvTaskName.setText(Html.fromHtml(result.getTaskcenter_newuser_title()));
                tvTaskName2.setText(Html.fromHtml(result.getTaskcenter_video_title()));
                tvTaskName3.setText(Html.fromHtml(result.getTaskcenter_novel_title()));
                tvTaskName4.setText(Html.fromHtml(result.getTaskcenter_promotion_title()));
                tvTaskName5.setText(Html.fromHtml(result.getTaskcenter_upgradevip_title()));
                tvTaskName23.setText(Html.fromHtml(result.getTaskcenter_game_title()));
                tvTaskName34.setText(Html.fromHtml(result.getTaskcenter_reweardtask_title()));
                tvTaskName35.setText(Html.fromHtml(result.getTaskcenter_shopping_title()));

                tvTaskNameDescribe.setText(result.getTaskcenter_newuser_content());
                tvTaskNameDescribe2.setText(Html.fromHtml(result.getTaskcenter_video_content()));
                tvTaskNameDescribe3.setText(Html.fromHtml(result.getTaskcenter_novel_content()));
                tvTaskNameDescribe4.setText(Html.fromHtml(result.getTaskcenter_promotion_content()));
                tvTaskNameDescribe5.setText(Html.fromHtml(result.getTaskcenter_upgradevip_content()));
                tvTaskNameDescribe23.setText(Html.fromHtml(result.getTaskcenter_game_content()));
                tvTaskNameDescribe34.setText(Html.fromHtml(result.getTaskcenter_reweardtask_content()));
                tvTaskNameDescribe35.setText(Html.fromHtml(result.getTaskcenter_shopping_content()));
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    //查询用户 任务结余
    private void queryUserTaskBalanceById() {
        // Sent without extra parameters; only the access token identifies the user.
        CustomPostRequest.<UserInfo>post("https://app.example:9443/service-reward-task-api//api/user/query_user").accessToken(true).execute(new NoTipCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo info) throws Throwable {
                // Copies six balance fields into the cached userInfo object in place; taskBalance
                // is turned into a String by concatenation.
                if (info != null) {
                    SignInFragment.this.userInfo.setTaskBalance(info.getTaskBalance() + "");
                    SignInFragment.this.userInfo.setDistributorTaskBalance(info.getDistributorTaskBalance());
                    SignInFragment.this.userInfo.setPromotionBalance(info.getPromotionBalance());
                    SignInFragment.this.userInfo.setIdentityTag(info.getIdentityTag());
                    SignInFragment.this.userInfo.setYkjEnergy(info.getYkjEnergy());
                    SignInFragment.this.userInfo.setYkjIntegral(info.getYkjIntegral());
                }
                // These read the cached userInfo, so when info is null the previously cached
                // balances are shown.
                tvJifen.setText(SignInFragment.this.userInfo.getYkjIntegral().toString());
                tvLengliang.setText(SignInFragment.this.userInfo.getYkjEnergy().toString());
            }
        });
    }

    private void openWeiXin(String data, String signId) {
        Gson gson = new Gson();
        // data is JSON with ghId and path. The signId is appended as a query string, e.g. path
        // "/pages/sign" with signId "12" becomes "/pages/sign?signId=12".
        Map map = gson.fromJson(data, Map.class);
        req.userName = (String) map.get("ghId"); // 拉起的小程序的username
        String palm = (String) map.get("path");
        req.path = palm + "?signId=" + signId; // 拉起小程序页面的可带参路径，不填默认拉起小程序首页，对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"。
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE; // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    private void showTip() {
        // The dialog is local to the method and can't be dismissed by tapping outside; the amount
        // shown is the fixed value 5.
        Dialog tipDialog = new Dialog(getActivity(), R.style.MyDialog);
        tipDialog.setCanceledOnTouchOutside(false);
        Window window = tipDialog.getWindow();
        window.setContentView(R.layout.dialog_sign_task1_tip);
        TextView tv_message = window.findViewById(R.id.tv_name);
        tv_message.setText(Html.fromHtml("能量值已发放至您的账户" + "<br>" + "<br>" + "<big><font color=#FF8000 >+" + 5 + "能量值</font></big>"));
        RoundButton buyBt = window.findViewById(R.id.buy);
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    private void showSignSuccessTip() {
        // Clears lastSignId before anything else, so a finished sign can't be posted again with
        // the old id.
        lastSignId = "";
        // With integral 20.00 and energy 0 the message is "恭喜您获得 20积分"; a positive energy appends
        // ",<amount>能量值".
        String msg = "恭喜您获得" + "<br>" + "<br>" + "<big><font color=#FF8000 >" + " " + integral.stripTrailingZeros().toPlainString() + "</font></big>积分";
        if (energy.doubleValue() > 0) {
            msg = msg + "," + "<big><font color=#FF8000 >" + energy.stripTrailingZeros().toPlainString() + "</font></big>能量值";
        }
        // Returns before building the dialog if the fragment has lost its activity; lastSignId is
        // already cleared by then.
        if (getActivity() == null)
            return;
        Dialog tipDialog = new Dialog(getActivity(), R.style.MyDialog);
        tipDialog.setCanceledOnTouchOutside(false);
        Window window = tipDialog.getWindow();
        window.setContentView(R.layout.dialog_sign_tip);
        TextView tv_message = window.findViewById(R.id.tv_name);
        tv_message.setText(Html.fromHtml(msg));
        // The shared sign dialog layout is adapted: the close icon and checkbox are hidden and the
        // top image is swapped for the success image.
        window.findViewById(R.id.iv_close).setVisibility(View.GONE);
        ((ImageView) window.findViewById(R.id.iv_sign_top)).setImageResource(R.drawable.img_sign_success);
        RelativeLayout bannerAd = window.findViewById(R.id.rel_express_ad);
        // Shows the express ad loaded after pre-sign inside the dialog's ad container.
        ExpressAd.getInstance().showTTExpressAd(bannerAd);
        CheckBox cb = window.findViewById(R.id.tipCheckBox);
        cb.setVisibility(View.GONE);

        RoundButton buyBt = window.findViewById(R.id.buy);
        buyBt.setText("知道了");
        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }
}
