/*
 * Drives a points-and-tasks screen with a sign-in panel at the top, one task group per server
 * group, and a static footer, all stacked in one RecyclerView through a DelegateAdapter. Each
 * refresh runs three chained requests in a fixed order: getSignInfo stores the sign panel,
 * queryUserTaskBalanceById updates the cached user, and getTaskPanel stores the task panel and
 * calls initView, which needs both stored results. A sign-in is two steps: postSign gets a sign id
 * and reward amounts, then either a WeChat mini program or a reward ad runs before finishSign
 * confirms it. The isUpdateView flag makes onResume rebuild the screen after the user comes back
 * from an outside page.
 */
package com.selvanor.youkuang.ui.activitys.reward;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.gson.Gson;
import com.iBookStar.views.YmConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.OldPageWebViewFragment;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bo.SignInfo;
import com.selvanor.youkuang.model.bo.SignPresInfo;
import com.selvanor.youkuang.model.bo.TaskPanelInfoBo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.mall.activity.MallSelectedAct;
import com.selvanor.youkuang.ui.activitys.ylvideo.KSVideoActivity;
import com.selvanor.youkuang.ui.activitys.ylvideo.YLVideoActivity;
import com.selvanor.youkuang.ui.adv.BannerAd;
import com.selvanor.youkuang.ui.adv.ExpressAd;
import com.selvanor.youkuang.ui.adv.RewardAD;
import com.selvanor.youkuang.ui.adv.RewardADBean;
import com.selvanor.youkuang.ui.adv.SignRewardAD;
import com.selvanor.youkuang.ui.fragment.task.MarketFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.utils.WidgetUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
import com.xuexiang.xutil.common.StringUtils;
import com.xuexiang.xutil.display.DensityUtils;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;
import com.misavan.sdk.utils.DigestUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered as an XPage page; the BaseFragment hooks below set it up, and the screen content is
 * built only once the network chain completes.
 */
@Page(name = "积分墙")
public class RewardMainFragment extends BaseFragment {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Created once in buildConvertView and reused; updateView clears it before each rebuild.
     */
    DelegateAdapter delegateAdapter;
    VirtualLayoutManager virtualLayoutManager;
    SimpleAdapter listAdapter;
    RecyclerView mSignRecyclerView;
    SingleDelegateAdapter singleDelegateAdapterTop;
    SingleDelegateAdapter singleDelegateAdapterBottom;
    /**
     * Child adapters in display order: sign panel, then one per task group, then the footer;
     * initView fills it and hands it to delegateAdapter.
     */
    List<DelegateAdapter.Adapter> adapterList = new ArrayList<>();
    private IProgressLoader progressLoader;
    /**
     * Set by getTaskPanel just before initView reads its group list.
     */
    private TaskPanelInfoBo mTaskPanelInfoBo;
    /**
     * Set by getSignInfo; the sign panel binding reads it, so it must be filled before initView
     * runs.
     */
    private SignInfo mSignInfo;

    /**
     * At most one countdown runs at a time; nextSignTimePost cancels the old one and onDestroyView
     * stops it with the view.
     */
    private CountDownTimer timer;
    Button mBtSignIn;
    TextView mTopIntegralTv;
    TextView mTopEnergyTv;
    private String appId = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    /**
     * One request object reused by openTaskRead and openWeiXin, which overwrite its user name,
     * path and type before each send.
     */
    private WXLaunchMiniProgram.Req req;
    /**
     * Sign id from the last pre-sign; finishSign sends it and showSignSuccessTip resets it to an
     * empty string.
     */
    private String lastSignId = "";
    private Dialog tipDialog;
    /**
     * Reward amounts from the last pre-sign, kept for the success dialog shown after finishSign.
     */
    private BigDecimal integral;
    private BigDecimal energy;
    private IProgressLoader mADProgressLoader;
    RelativeLayout mBannerAd;
    TextView tvJifen;
    TextView tvLengliang;
    UserInfo userInfo;
    CacheManager cacheManager = new CacheManager();
    ImageView ivTopBack;
    /**
     * Set when a task or sign step leaves for an outside page, so that onResume reloads the panels
     * once; updateView clears it.
     */
    private boolean isUpdateView;

    /**
     * Loads the cached user before any binding uses it, and creates the WeChat API handle and the
     * reusable mini program request used by the launch helpers.
     */
    @Override
    protected void initArgs() {
        super.initArgs();
        userInfo = cacheManager.getUserInfo(getContext());
        StatusBarUtils.initStatusBarStyle(getActivity(), true, Color.WHITE);
        progressLoader = getProgressLoader();
        mADProgressLoader = ProgressLoader.create(getActivity());
        api = WXAPIFactory.createWXAPI(getActivity(), appId);
        req = new WXLaunchMiniProgram.Req();
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_reward_main;
    }

    @Override
    protected void buildConvertView(View view, Bundle args) {
        // Load-more is closed for good; the list only supports pull-to-refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();//没有加载更多
        virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Caps how many recycled views of type 0 the shared pool keeps, here 15.
        viewPool.setMaxRecycledViews(0, 15);
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
    }

    /**
     * Rebuilds only when a mini program or outside task was launched; a plain resume leaves the
     * panels as they are.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isUpdateView) {
            updateView();
        }
    }

    @Override
    protected void buildConvertData() {
        updateView();
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

    @Override
    protected void buildListeners() {
        // Each pull starts the full three-request chain again; the chain's last request, or any
        // failing one, ends the refresh animation.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            updateView();
        });
        refreshLayout.setEnableLoadMore(false);
    }

    /**
     * Builds every child adapter from mSignInfo, mTaskPanelInfoBo and userInfo, so it must run
     * only after all three requests have succeeded. updateView clears adapterList first; without
     * that, each refresh would add a second set of sections.
     */
    private void initView() {
        // Footer section with a fixed layout and no data to bind.
        singleDelegateAdapterBottom = new SingleDelegateAdapter(R.layout.adapter_my_item_bottom) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            }
        };
        // The sign panel binding does all its work in onBindViewHolder: it rebuilds the horizontal
        // day list, wires the buttons, loads a banner ad and sets the totals each time it binds.
        singleDelegateAdapterTop = new SingleDelegateAdapter(R.layout.reward_main_sign_top) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                //积分签到
                mSignRecyclerView = holder.findViewById(R.id.recyclerView);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                mSignRecyclerView.setLayoutManager(linearLayoutManager);
                listAdapter = new SimpleAdapter<SignInfo.SignTableBean>(R.layout.item_signln) {
                    @Override
                    protected void bindData(RecyclerViewHolder holder, int position, SignInfo.SignTableBean item) {
                        TextView tv_energy = holder.findView(R.id.tv_energy);
                        TextView tv_item_name = holder.findView(R.id.tv_item_name);
                        TextView tv_item_ps = holder.findView(R.id.tv_item_ps);
                        // Energy is shown only when above zero; INVISIBLE keeps the item's layout
                        // width the same either way.
                        if (item.getEnergy().doubleValue() > 0) {
                            tv_energy.setVisibility(View.VISIBLE);
                            tv_energy.setText("+" + item.getEnergy().stripTrailingZeros().toPlainString());
                        } else {
                            tv_energy.setVisibility(View.INVISIBLE);
                        }

                        // stripTrailingZeros with toPlainString turns a value like 5.00 into 5
                        // without switching to exponent form.
                        tv_item_name.setText("+" + item.getIntegral().stripTrailingZeros().toPlainString());
                        tv_item_ps.setText(item.getNo() + "次");

                        // A sign tag of 1 marks a day already signed; its reward text is replaced
                        // by the signed label and gets the filled background.
                        if (item.getSignTag() == 1) {
                            tv_item_name.setBackgroundResource(R.drawable.img_sign_s);
                            tv_item_name.setTextColor(getResources().getColor(R.color.white));
                            tv_item_name.setText("已签");
                        } else {
                            tv_item_name.setBackgroundResource(R.drawable.img_sign_f);
                            tv_item_name.setTextColor(getResources().getColor(R.color.fAAAAAA));
                        }
                    }
                };
                listAdapter.setOnItemClickListener(new RecyclerViewHolder.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, Object item, int position) {

                    }
                });
                mSignRecyclerView.setAdapter(listAdapter);
                holder.click(R.id.iv_top_back, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popToBack();
                    }
                });
                holder.click(R.id.bt_sign_in, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postSign();
                    }
                });
                holder.click(R.id.bt_duihuan, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The balance pages receive the current access token in the query string;
                        // this button and the row below open the same page.
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        String url = "https://server.app.example:7443/#/extra/integralBalance" + "?isNewest=1&token=" + token;
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }
                });
                holder.click(R.id.lin_jifen, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        String url = "https://server.app.example:7443/#/extra/integralBalance" + "?isNewest=1&token=" + token;
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }
                });
                holder.click(R.id.lin_lengliang, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        String url = "https://server.app.example:7443/#/extra/energyBalance" + "?token=" + token;
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }
                });
                mBtSignIn = holder.findViewById(R.id.bt_sign_in);
                mTopIntegralTv = holder.findViewById(R.id.tv_sign_top_integral);
                mTopEnergyTv = holder.findViewById(R.id.tv_sign_top_energy);
                mBannerAd = holder.findViewById(R.id.rl_banner_ad);
                tvJifen = holder.findViewById(R.id.tv_jifen);
                tvLengliang = holder.findViewById(R.id.tv_lengliang);

                //加载广告
                BannerAd.getInstance().initTTAd(
                        getActivity(),
                        mBannerAd,
                        DensityUtils.px2dip(DensityUtils.getScreenWidth()) - 20,
                        0,
                        "YOUR_BANNER_AD_ID");
                //统计签到总积分与能量
                BigDecimal totalIntegral = new BigDecimal(0);
                BigDecimal totalEnergy = new BigDecimal(0);
                // Sums every day's integral and energy; for example, integrals 1, 2 and 3 give a
                // total of 6 shown in the header.
                for (SignInfo.SignTableBean signTableBean : mSignInfo.getSignTable()) {
                    totalIntegral = totalIntegral.add(signTableBean.getIntegral());
                    totalEnergy = totalEnergy.add(signTableBean.getEnergy());
                }
                mTopIntegralTv.setText(Html.fromHtml("今日签到可得:" + "<font color=#FF8000 >" + totalIntegral.stripTrailingZeros().toPlainString() + "积分" + "</font>"));
                // With no energy on any day, the energy line is removed from the layout instead of
                // showing zero.
                if (totalEnergy.signum() <= 0) {
                    mTopEnergyTv.setVisibility(View.GONE);
                } else {
                    mTopEnergyTv.setText(Html.fromHtml("能量值:" + "<font color=#FF8000 >" + totalEnergy.stripTrailingZeros().toPlainString() + "个" + "</font>"));
                }

                listAdapter.clear();
                int daySignedNum = mSignInfo.getDaySignedNum();
                listAdapter.add(mSignInfo.getSignTable());
                listAdapter.notifyDataSetChanged();
                // Scrolls two items past the signed count so upcoming days stay visible, clamped
                // to the item count. With 7 days and 3 signed it scrolls to 5; with 6 signed, 8
                // exceeds 7, so it scrolls to 7.
                if ((daySignedNum + 2) > listAdapter.getItemCount()) {
                    mSignRecyclerView.smoothScrollToPosition(listAdapter.getItemCount());
                } else {
                    mSignRecyclerView.smoothScrollToPosition(daySignedNum + 2);
                }

                // A next tag of 1 with time left starts a countdown that keeps the sign button
                // disabled; the countdown value is passed to CountDownTimer as milliseconds.
                if (mSignInfo.getNextTag() == 1 && mSignInfo.getCountdown() > 0) {
                    long time = mSignInfo.getCountdown();
                    nextSignTimePost(time);
                }

                // A next tag of 0 means today's signing is done, so the button is disabled with a
                // fixed message.
                if (mSignInfo.getNextTag() == 0) {
                    mBtSignIn.setText("今日签到已经完成，明天再来");
                    mBtSignIn.setEnabled(false);
                }

                // These balances come from the user fields copied in by queryUserTaskBalanceById.
                tvJifen.setText(userInfo.getYkjIntegral().toString());
                tvLengliang.setText(userInfo.getYkjEnergy().toString());
            }
        };
        adapterList.add(singleDelegateAdapterTop);

        // Each group gets its own single-item section that captures its group, so every section
        // binds its own title and items.
        for (TaskPanelInfoBo.GroupListBean groupListBean : mTaskPanelInfoBo.getGroupList()) {
            SingleDelegateAdapter singleDelegateAdapter = new SingleDelegateAdapter(R.layout.reward_main_group) {
                // Every bind creates a fresh inner adapter for the group's task list.
                @Override
                public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                    //分组标题
                    holder.text(R.id.tv_group_name, groupListBean.getTitle());
                    //初始化任务RecyclerView
                    RecyclerView recyclerView_item = holder.findViewById(R.id.recyclerView_item);
                    WidgetUtils.initRecyclerView(recyclerView_item);
                    // 绑定Adapter
                    SimpleAdapter mainAdapter = new SimpleAdapter<TaskPanelInfoBo.GroupListBean.ItemListBean>(R.layout.reward_main_group_item) {
                        @Override
                        protected void bindData(RecyclerViewHolder holder, int position, TaskPanelInfoBo.GroupListBean.ItemListBean item) {
                            TextView tv_task_name = holder.findViewById(R.id.tv_task_name);
                            TextView tv_task_name_describe = holder.findViewById(R.id.tv_task_name_describe);
                            Button bt_task_op = holder.findViewById(R.id.bt_task_op);
                            tv_task_name.setText(Html.fromHtml(item.getTitle()));
                            tv_task_name_describe.setText(Html.fromHtml(item.getContent()));
                            bt_task_op.setText(item.getButtonTitle());
                            // A button state of 0 enables the task button; any other value
                            // disables it.
                            if (item.getButtonOperState() == 0) {
                                bt_task_op.setEnabled(true);
                            } else {
                                bt_task_op.setEnabled(false);
                            }
                            bt_task_op.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    taskOpen(item);
                                }
                            });
                        }
                    };
                    recyclerView_item.setAdapter(mainAdapter);
                    mainAdapter.add(groupListBean.getItemList());
                }
            };
            adapterList.add(singleDelegateAdapter);
        }
        // The footer is added last so it stays below all the groups.
        adapterList.add(singleDelegateAdapterBottom);
        delegateAdapter.setAdapters(adapterList);
        recyclerView.setAdapter(delegateAdapter);
    }

    /**
     * Clears the flag, empties the adapter list and the DelegateAdapter, and removes the old views
     * before fetching again. initView only runs after the requests succeed, so after a failed
     * request the list stays empty.
     */
    private void updateView() {
        isUpdateView = false;
        adapterList.clear();
        delegateAdapter.clear();
        recyclerView.removeAllViews();
        //获取签到数据
        getSignInfo();
    }

    /**
     * Dispatches on the item's type string. Two codes share the share action, one code is an
     * explicit no-op, and an unmatched type does nothing. Only the reading task sets isUpdateView,
     * so returning from it reloads the panels.
     */
    private void taskOpen(TaskPanelInfoBo.GroupListBean.ItemListBean item) {
        switch (item.getItemType()) {
            case "xrfl":
                taskRewardAd();
                break;
            case "wzyd":
                openTaskRead(item.getParamContent());
                isUpdateView = true;
                break;
            case "h5url":
                openUrl(item.getParamContent());
                break;
            case "sjhy":
            case "yqqy":
                taskShareApp();
                break;
            case "gksp":
                taskReVideo();
                break;
            case "ydxs":
                taskDuShu();
                break;
            case "yhgw":
                Intent intent = new Intent(getContext(), MallSelectedAct.class);
                startActivity(intent);
                break;
            case "zbcs":
                // The user's mobile number is passed as the login id in the page address.
                String loginId = userInfo.getMobile();
                String url1 = "https://shop.partner.example/?dl=1&loginId=" + loginId;
                openNewPage(OldPageWebViewFragment.class, "base.webview.key_url", url1);
                break;
            case "rwpt":
                openNewPage(MarketFragment.class);
                break;
            case "xxyx":
                break;
        }
    }


    /**
     * Shared toggle for taskDuShu and taskReVideo: each call flips it. Because both read the same
     * field, a tap on one task changes which provider the other opens next.
     */
    private int index = 0;

    /**
     * With index 0 it opens the YmConfig reader, tagged with the user id, and sets index to 1;
     * otherwise it opens NovelFragment and resets index to 0.
     */
    private void taskDuShu() {
        if (index == 0) {
            index = 1;
            YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
            YmConfig.setOutUserId(userInfo.getUserId());
            YmConfig.openReader();
        } else {
            index = 0;
            openNewPage(NovelFragment.class);
        }
    }

    /**
     * With index 0 it opens KSVideoActivity; otherwise it preloads the little-video feed and
     * starts YLVideoActivity, then resets index to 0.
     */
    private void taskReVideo() {
        if (index == 0) {
            index = 1;
            openNewPage(KSVideoActivity.class);
        } else {
            index = 0;
            //预加载
            YLLittleVideoFragment.preloadVideo();
            StartActivityUtils.startActivity(getContext(), YLVideoActivity.class);
        }

    }

    /**
     * 分享APP
     */
    private void taskShareApp() {
        ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
        shareItem.setTitle("脸卡宅惠、超级赚、超级省");
        shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
        // The invite code is the user's serial number, and the current time in milliseconds is
        // added to the link.
        String webpageUrl = "https://server.app.example:7443/#/extra/registerLkzh?appId=2083&invite_code=" + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis();
        shareItem.setWebpageUrl(webpageUrl);
        ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
    }

    /**
     * 新人福利
     */
    private void taskRewardAd() {
        // The custom data marks this ad as the new-user welfare type with an empty id; ending the
        // ad reloads the panels.
        RewardADBean rewardADBean = new RewardADBean();
        rewardADBean.setmUserId(userInfo.getUserId());
        rewardADBean.setmCustomData("{\"type\":\"newUserWelfare\",\"id\":\"\"}");
        RewardAD.getInstance().initAD(getActivity(), rewardADBean, new RewardAD.PolymerizedADListener() {
            @Override
            public void endCallBack() {
                updateView();
            }

            @Override
            public void onRewardVerify(boolean verify) {

            }
        });
    }

    /**
     * 网赚阅读
     *
     * @param content JSON，含小程序原始ID "wxghid"
     */
    private void openTaskRead(String content) {
        // Without content nothing is launched; otherwise the JSON's "wxghid" value becomes the
        // mini program user name and the user id goes into the page path.
        if (content == null) {
            return;
        }
        Map map = new Gson().fromJson(content, Map.class);
        String wxghId = StringUtils.toString(map.get("wxghid"));
        req.userName = wxghId;
        req.path = "/pages/misc/read/index" + "?userId=" + userInfo.getUserId();
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Reads "url" from the JSON content and opens it in the web page only when it starts with
     * "http"; anything else shows an error toast.
     */
    private void openUrl(String content) {
        Map map = new Gson().fromJson(content, Map.class);
        String url = StringUtils.toString(map.get("url"));
        if (url.startsWith("http") || url.startsWith("https")) {
            openNewPage(OldPageWebViewFragment.class, "base.webview.key_url", url);
        } else {
            XToastUtils.error("无效的地址");
        }
    }

    /**
     * Replaces any running countdown. Each tick disables the sign button and shows the remaining
     * time, and finish enables it again. The tick value is in milliseconds, so l / 1000 gives
     * whole seconds for transfer.
     */
    private void nextSignTimePost(long time) {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long l) {
                if (mBtSignIn != null) {
                    mBtSignIn.setText("下次签到时间 " + transfer(l / 1000));
                    mBtSignIn.setEnabled(false);
                }
            }

            @Override
            public void onFinish() {
                mBtSignIn.setText("签到领现金");
                mBtSignIn.setEnabled(true);
            }
        };
        timer.start();
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS, with hours taken modulo 24 so whole days are
     * dropped. For example, 3725 gives 01:02:05, and 90061 gives 01:01:01.
     */
    public static String transfer(long second) {
        String strHou = String.format("%02d", second % 60);
        String strHour = String.format("%02d", second / 60 % 60);
        String strHourq = String.format("%02d", second / 60 / 60 % 24);

        StringBuffer sb = new StringBuffer();
        sb.append(strHourq).append(":").append(strHour).append(":").append(strHou);
        return sb.toString();
    }

    /**
     * Launches the release mini program named by "ghId" in the jump data, adding the sign id to
     * the JSON's "path" as a signId query parameter.
     */
    private void openWeiXin(String jumpData, String lastSignId) {
        Map<String, String> map = new Gson().fromJson(jumpData, Map.class);
        String wxghId = map.get("ghId");
        req.userName = wxghId;
        req.path = map.get("path") + "?signId" + "=" + lastSignId;
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * Builds HTML from the integral and energy saved by postSign; the energy part is added only
     * when it is above zero. lastSignId is cleared before the early return, so it is cleared even
     * when the fragment has no activity and no dialog appears.
     */
    private void showSignSuccessTip() {
        lastSignId = "";
        String text = "恭喜您获得<br><br><big><font color=#FF8000 > " + integral.stripTrailingZeros().toPlainString() + "</font></big>积分";
        if (energy.doubleValue() > 0) {
            text = text + ",<big><font color=#FF8000 >" + energy.stripTrailingZeros().toPlainString() + "</font></big>能量值";
        }

        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.MyDialog);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_sign_tip);//自定义布局

        TextView tv_name = window.findViewById(R.id.tv_name);
        tv_name.setText(Html.fromHtml(text));

        ImageView iv_close = window.findViewById(R.id.iv_close);
        iv_close.setVisibility(View.GONE);
        ImageView iv_sign_top = window.findViewById(R.id.iv_sign_top);
        iv_sign_top.setImageResource(R.drawable.img_sign_success);

        //express_ad
        RelativeLayout mExpressAdRL = window.findViewById(R.id.rel_express_ad);
        // Shows the express ad that postSign started loading.
        ExpressAd.getInstance().showTTExpressAd(mExpressAdRL);

        CheckBox checkBox = (CheckBox) window.findViewById(R.id.tipCheckBox);
        checkBox.setVisibility(View.GONE);
        RoundButton buy = (RoundButton) window.findViewById(R.id.buy);
        buy.setText("知道了");
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * First step of signing. On success it saves the sign id and reward amounts, then branches on
     * jump type. Type 1 opens a WeChat mini program and sets isUpdateView so the panels reload on
     * return. Type 2 shows a reward ad whose end calls finishSign. Any other type does neither,
     * though the express ad still starts loading.
     */
    private void postSign() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("groupTag", "LKZH");
        CustomPostRequest.<SignPresInfo>post("https://server.app.example:9443/service-reward-task-api/api/appUserSign/pre_sign")
                .params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<SignPresInfo>(progressLoader) {
                    @Override
                    public void onSuccess(SignPresInfo data) {
                        lastSignId = data.getSignId();
                        integral = data.getIntegral();
                        energy = data.getEnergy();
                        if (data.getJumpType() == 1) {
                            openWeiXin(data.getJumpData(), data.getSignId());
                            isUpdateView = true;
                        } else if (data.getJumpType() == 2) {
                            // The loader stays up until the ad reports it is showing, through
                            // onShowAd.
                            mADProgressLoader.showLoading();
                            mADProgressLoader.updateMessage("数据加载中,请稍后...");
                            String jumpData = data.getJumpData();
                            Map map = new Gson().fromJson(jumpData, Map.class);
                            RewardADBean rewardADBean = new RewardADBean();
                            // The ad source and Android position id come from the jump data JSON,
                            // and the custom data carries the sign id and that position id.
                            rewardADBean.setSource(NumberUtil.parseInt(map.get("source")));
                            rewardADBean.setPosId(StringUtils.toString(map.get("androidPid")));
                            rewardADBean.setmUserId(userInfo.getUserId());
                            rewardADBean.setmCustomData("{\"type\":\"sign_noCheck\",\"id\":\"" + data.getSignId() + "\",\"p_id\":\"" + rewardADBean.getPosId() + "\"}");
                            SignRewardAD signRewardAD = new SignRewardAD();
                            signRewardAD.initAD(getActivity(), rewardADBean, new SignRewardAD.PolymerizedADListener() {
                                @Override
                                public void endCallBack() {
                                    finishSign();
                                }

                                @Override
                                public void onRewardVerify(boolean verify) {

                                }

                                @Override
                                public void onShowAd(boolean b) {
                                    mADProgressLoader.dismissLoading();
                                }
                            });
                        }
                        // Loads the express ad in advance so showSignSuccessTip can display it
                        // later.
                        ExpressAd.getInstance().initTTExpressAd(getContext(), 300, 0, "YOUR_EXPRESS_AD_ID");
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Confirms the sign with the saved id and a DigestUtils.md5 value over "sign:" plus that id.
     * On success it reloads the panels and then shows the reward dialog, which relies on integral
     * and energy still holding the pre-sign values.
     */
    private void finishSign() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        String md5Util16 = DigestUtils.md5("sign:" + lastSignId);
        params.put("signId", lastSignId);
        params.put("sign", md5Util16);
        CustomPostRequest.<Map<String, Object>>post("https://server.app.example:9443/service-reward-task-api/api/appUserSign/finish_sign")
                .params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<Map<String, Object>>(progressLoader) {
                    @Override
                    public void onSuccess(Map<String, Object> data) {
                        updateView();
                        showSignSuccessTip();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Second link of the refresh chain. It copies the returned balances, identity tag, energy and
     * integral into the cached user; taskBalance is turned into a string by concatenation. It then
     * requests the task panel even when the response body is null.
     */
    private void queryUserTaskBalanceById() {
        CustomPostRequest.<UserInfo>post("https://server.app.example:9443/service-reward-task-api//api/user/query_user")
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<UserInfo>(progressLoader) {
                    @Override
                    public void onSuccess(UserInfo data) throws Throwable {
                        if (data != null) {
                            userInfo.setTaskBalance(data.getTaskBalance() + "");
                            userInfo.setDistributorTaskBalance(data.getDistributorTaskBalance());
                            userInfo.setPromotionBalance(data.getPromotionBalance());
                            userInfo.setIdentityTag(data.getIdentityTag());
                            userInfo.setYkjEnergy(data.getYkjEnergy());
                            userInfo.setYkjIntegral(data.getYkjIntegral());
                        }
                        getTaskPanel();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // A failure here ends the chain, so the refresh animation must be stopped
                        // here.
                        refreshLayout.finishRefresh();
                        XToastUtils.error("获取信息失败");
                    }
                });
    }

    /**
     * Start of the refresh chain. It stores the sign panel and moves on to the user query, and a
     * failure stops the chain with a toast.
     */
    private void getSignInfo() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("groupTag", "LKZH");
        CustomPostRequest.<SignInfo>post("https://server.app.example:9443/service-reward-task-api/api/appUserSign/query_sign_panel")
                .params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<SignInfo>(progressLoader) {
                    @Override
                    public void onSuccess(SignInfo data) {
                        mSignInfo = data;
                        queryUserTaskBalanceById();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        XToastUtils.error("获取签到信息失败");
                    }
                });
    }

    /**
     * Last link of the refresh chain. It stores the task panel, ends the refresh and builds the
     * list; a failure leaves the list as updateView left it.
     */
    private void getTaskPanel() {
        Map<String, Object> saveParams = CustomPostRequest.getDefaultParams();
        CustomPostRequest.<TaskPanelInfoBo>post("https://server.app.example:9443/service-reward-task-api/api/ykjTaskPanel/query_panel_data")
                .params(saveParams).accessToken(true)
                .execute(new TipProgressLoadingCallBack<TaskPanelInfoBo>(progressLoader) {
                    @Override
                    public void onSuccess(TaskPanelInfoBo data) throws Throwable {
                        mTaskPanelInfoBo = data;
                        refreshLayout.finishRefresh();
                        initView();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        XToastUtils.error("获取信息失败");
                    }
                });
    }

}
