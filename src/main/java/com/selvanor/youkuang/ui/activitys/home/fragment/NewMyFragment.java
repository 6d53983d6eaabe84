/*
 * Builds the user's "my" page: a header with avatar, name and ID taken straight from the fragment
 * view, plus a vertical list of seven single-item sections joined by a DelegateAdapter on a
 * VirtualLayoutManager. onResume and pull-to-refresh both start the same five network queries.
 * Their callbacks write into fields, and into view references that are captured when the section
 * holders bind, so several callbacks depend on the matching section having been bound first. The
 * member-status query chains into the task-balance query, which merges balances into the user,
 * saves it back to the cache and ends the refresh animation. Most taps open web pages in
 * XPageWebViewFragment with the current access token in the URL, and the settings screen reports
 * back through onActivityResult.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.google.zxing.integration.android.IntentIntegrator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SingleDelegateAdapter;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.utils.TokenUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.ActivationCodeBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.QueryTeamUserTotalBo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.my.MyInformationActivity;
import com.selvanor.youkuang.ui.activitys.my.MyQrcodeFragment;
import com.selvanor.youkuang.ui.activitys.setting.SettingActivity;
import com.selvanor.youkuang.ui.fragment.my.NewWithdrawalFragment;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlWebFragment;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.DialogLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.xuexiang.xutil.data.ACache;
import com.xuexiang.xutil.data.SPUtils;
import com.xuexiang.xutil.net.JSONUtils;
import com.misavan.sdk.data.cache.AMapLocationCache;
import com.misavan.sdk.data.cache.LocationInfo;
import com.misavan.sdk.utils.ImageViewUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * Registered as an XPage page that opens with no transition animation.
 */
@Page(anim = CoreAnim.none)
public class NewMyFragment extends BaseFragment{

    @BindView(R.id.refreshHeader)
    CustomRefreshHeader refreshHeader;
    /**
     * Pull-to-refresh container. Its spinner stops only when one of the network callbacks calls
     * finishRefresh: member-status failure, task-balance success or team-total error.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private ImageView imgHead;
    private ImageView userRole;
    private TextView tvUserName;
    private TextView tv_user_invitation_code;
    /**
     * Kept as a field only for reference; the list order is fixed by the addAdapter calls at the
     * end of buildConvertView.
     */
    private SingleDelegateAdapter singleDelegateAdapterTop;
    private SingleDelegateAdapter singleDelegateAdapterTopMoney;

    /**
     * Held as a field so queryTeamTotal can call notifyDataSetChanged on it and rebind the team
     * counts after the response replaces queryTeamUserTotalBo.
     */
    private SingleDelegateAdapter myTeamAdapter;
    /**
     * These three views are looked up in buildTopView when the top section binds, and stay null
     * until then. The balance and coupon callbacks write into them.
     */
    private TextView tvLengliang;
    private TextView tvJifen;
    private TextView tv_coupon_number;

    /**
     * Source of userInfo on every onResume, and target of the saves made after the member-status
     * and task-balance queries.
     */
    private CacheManager cacheManager = new CacheManager();
    private UserBill userBill = new UserBill();

    /**
     * Null until onResume reads the cache. Most click handlers, the money section binding and
     * queryZqlTaskNum dereference it, so they need a cached user.
     */
    private UserInfo userInfo = null;

    /**
     * Settings is started with this code; onActivityResult matches it together with RESULT_OK
     * before looking for the exit flag.
     */
    private final int REQUEST_CODE_SETTING = 100;

    /**
     * Passed to the scanner in openScan. onActivityResult here tests only REQUEST_CODE_SETTING, so
     * any result carrying this code goes to CallbackContext.
     */
    public static final int SCANNING_SHOP_REQUEST_CODE = 1012;
    /**
     * The holder of the top section, replaced on every bind of that section by buildTopView.
     */
    private RecyclerViewHolder baseInfoHolder;
    private LinearLayout memberContentRel;
    private LinearLayout memberExpireBox;
    private TextView vipDate;
    /**
     * Set when the money section binds. queryZqlTaskNum and queryUserTaskBalanceById later write
     * the pending-task count and task balance through it.
     */
    private RecyclerViewHolder myMoneyHolder;
    /**
     * Starts as an empty object so the team section can bind before queryTeamTotal returns; the
     * response then replaces it as a whole.
     */
    private QueryTeamUserTotalBo queryTeamUserTotalBo = new QueryTeamUserTotalBo();

    /**
     * Starts at 0 and is set only by queryUserPower, so until that call succeeds the store entry
     * shows the "not joined" toast.
     */
    private int ykjServiceStation;//0表示未加入门店，1表示已加入门店

    /**
     * Same rule as ykjServiceStation: the access-control entry opens its page only after
     * queryUserPower has stored 1.
     */
    private int ykjAccessControl;//0表示未开通门禁，1表示开通门禁

    /**
     * Prefix for the Logger messages in queryZqlTaskNum.
     */
    private final String TAG = NewMyFragment.class.getName();

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void buildConvertData() {

    }

    /**
     * Pull-to-refresh reruns the five queries from onResume but does not reread userInfo from the
     * cache, so it works on the user already in memory.
     */
    @Override
    protected void buildListeners() {
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            queryUserMemberStatus();
            getCoupons();
            queryZqlTaskNum();
            queryTeamTotal();
            queryUserPower();
        });;
    }

    @Override
    protected void buildConvertView(View view, Bundle paramBundle) {
        // The header views sit outside the RecyclerView, so they are bound once here and not
        // through an adapter.
        imgHead = view.findViewById(R.id.imgHead);
        tvUserName = view.findViewById(R.id.tvUserName);
        tv_user_invitation_code = view.findViewById(R.id.tv_user_invitation_code);
        userRole = view.findViewById(R.id.userRole);

        // Tapping the name or the avatar opens the same profile activity.
        view.findViewById(R.id.tvUserName).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(MyInformationActivity.class);
            }
        });

        view.findViewById(R.id.imgHead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(MyInformationActivity.class);
            }
        });

        // Settings is started for a result so that onActivityResult can see its exit flag and
        // clear the login state.
        view.findViewById(R.id.iv_newseting_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SETTING);
            }
        });

        view.findViewById(R.id.iv_saoma_black).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScan();
            }
        });

        view.findViewById(R.id.tv_qrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openNewPage(MyQrcodeFragment.class);
            }
        });

        // DelegateAdapter needs a VirtualLayoutManager; the same instance is passed to the
        // DelegateAdapter constructor below.
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);

        // A pool set on this RecyclerView only, which keeps up to 15 recycled views of view type
        // 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 15);

        // Top section. buildTopView captures its views and wires its four entries. Both member
        // boxes then lead to jumpBuyWebPage, and only the content box checks for a null user
        // first.
        singleDelegateAdapterTop = new SingleDelegateAdapter(R.layout.adapter_my_item_top) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                buildTopView(holder);
                holder.click(R.id.memberExpireBox, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpBuyWebPage();
                    }
                });

                holder.click(R.id.memberContentRel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (userInfo == null) {
                            XToastUtils.error("用户信息错误");
                            return;
                        }
                        jumpBuyWebPage();
                    }
                });
            }
        };

        // Money section. On bind it reads userInfo directly. An equity state of 0 shows the
        // invitation text; otherwise the balance is shown, for example a balance of 12.5 gives
        // "宅惠卡余额：12.5元".
        singleDelegateAdapterTopMoney = new SingleDelegateAdapter(R.layout.adapter_my_proxy_money) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                // Captured so the later network callbacks can update this section's labels without
                // rebinding it.
                myMoneyHolder = holder;
                TextView viewById = holder.findViewById(R.id.tv_vip_balance);
                if(userInfo.getEquityState() == 0){
                    viewById.setText("开通宅惠卡，享百种特惠权益");
                }else {
                    viewById.setText("宅惠卡余额："+userInfo.getEquityBalance() + "元");
                }
                // 宅惠卡开通或详情
                holder.click(R.id.lin_vip_user,new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // An equity state of 0 opens the card-opening page and any other value
                        // opens the card-detail page. The token is read at tap time, so the
                        // current session is used.
                        if (userInfo.getEquityState() == 0){
                            String url =  "https://server.appmain.example:7450/zcard/open"  + "?token="+ TokenManager.getInstance().getTokenInfo().getToken();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                        }else {
                            String url =  "https://server.appmain.example:7450/zcard/info"  + "?token="+ TokenManager.getInstance().getTokenInfo().getToken();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                        }
                    }
                });

                //余额提现
                holder.click(R.id.withdrawal, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The withdrawal, task-balance and task-earnings entries all open
                        // NewWithdrawalFragment with type "1".
                        openNewPage(NewWithdrawalFragment.class,"type","1");
                    }
                });
                //任务余额
                holder.click(R.id.proxyMoney1, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openNewPage(NewWithdrawalFragment.class,"type","1");
                    }
                });

                // 任务赚金
                holder.click(R.id.taskText, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNewPage(NewWithdrawalFragment.class,"type","1");
                    }
                });

                // 待审核任务
                holder.click(R.id.waitAuditRl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The pid is the user id with a fixed suffix, signed by Utils.getZQLSign.
                        // queryZqlTaskNum builds pid and sign the same way, so the count shown and
                        // this page refer to the same account.
                        String uid = userInfo.getUserId() + "_2083";
                        String url = "https://www.yapinweb.xyz/task/api/mytodo?saleId=YOUR_SALE_ID&pid="+ uid + "&sign=" +  Utils.getZQLSign(uid);
                        openNewPage(ZqlWebFragment.class,"base.webview.key_url", url);
                    }
                });
            }
        };

        // Invite section. It holds the earning-help page and the invite share sheet, and has no
        // data binding.
        SingleDelegateAdapter singleDelegateAdapter = new SingleDelegateAdapter(R.layout.adapter_my_item_yaoqing) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.click(R.id.tv_zhuanqianhelp, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                "https://server.appmain.example:7443/#/extra/learningClassLkzh?token=" + token);
                    }
                });

                holder.click(R.id.iv_yaoqing, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
                        shareItem.setTitle("脸卡宅惠、超级赚、超级省");
                        shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
                        // The invite link carries the user's serial number as the invite code and
                        // the current time in milliseconds. It dereferences userInfo, so a user
                        // must be loaded.
                        shareItem.setWebpageUrl("https://server.appmain.example:7443/#/extra/registerLkzh?appId=2083&invite_code="+ userInfo.getSerialNo()+"&time="+System.currentTimeMillis());

                        ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
                    }
                });
            }
        };

        // Team section. The three counts come from queryTeamUserTotalBo and are turned into
        // strings by concatenation, so direct 3, indirect 5 and total 8 display as "3", "5" and
        // "8".
        myTeamAdapter = new SingleDelegateAdapter(R.layout.adapter_my_item_team) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.text(R.id.tv_friend_num, queryTeamUserTotalBo.getDirectChildNum()+"");
                holder.text(R.id.tv_friend_jiantui_num, queryTeamUserTotalBo.getIndirectChildNum()+"");
                holder.text(R.id.tv_friend_sum_num, queryTeamUserTotalBo.getTotalNum()+"");
                holder.click(R.id.lin_team, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        // Each tap adds the current time in milliseconds to the friends-page URL
                        // next to the token.
                        long timeMillis = System.currentTimeMillis();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                "https://server.appmain.example:7443/#/extra/myFriend?token=" + token +"&time="+ timeMillis);
                    }
                });
            }
        };

        // Value-added section: scan, store list, access control and nearby shops.
        SingleDelegateAdapter singleDelegateAdapterZeng= new SingleDelegateAdapter(R.layout.adapter_my_item_increment) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.click(R.id.tv_my_saoma, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openScan();
                    }
                });

                holder.click(R.id.tv_my_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the store list only when queryUserPower has reported 1; 0 or any
                        // other value shows the "not joined" toast.
                        if (ykjServiceStation == 1){
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            long timeMillis = System.currentTimeMillis();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                    "https://server.appmain.example:7443/#/extra/storeList?token=" + token + "&time=" + timeMillis);
                        }else {
                            XToastUtils.error("您还未加入门店");
                        }
                    }
                });

                holder.click(R.id.tv_menjin, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the large-screen page only when access control is 1; otherwise it
                        // shows the "no data" toast.
                        if (ykjAccessControl == 1){
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            long timeMillis = System.currentTimeMillis();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                    "https://server.appmain.example:7443/#/extra/largeScreen?token=" + token + "&time=" + timeMillis);
                        }else {
                            XToastUtils.error("暂无数据");
                        }
                    }
                });

                holder.click(R.id.tv_shop, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Uses the last location held by AMapLocationCache. If one exists,
                        // longitude and latitude go before the token; if not, the same page opens
                        // without coordinates.
                        LocationInfo locationInfo1 = new AMapLocationCache().getLocationInfo(getContext());
                        if (locationInfo1 != null) {
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            long timeMillis = System.currentTimeMillis();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                    "https://server.appmain.example:7443/#/extra/union/index?longitude=" + locationInfo1.getLongitude()
                                            + "&latitude=" + locationInfo1.getLatitude() + "&token=" + token + "&time=" + timeMillis);
                        }else {
                            String token = TokenManager.getInstance().getTokenInfo().getToken();
                            long timeMillis = System.currentTimeMillis();
                            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                    "https://server.appmain.example:7443/#/extra/union/index?token=" + token + "&time=" + timeMillis);
                        }
                    }
                });
            }
        };

        // Settings-style section: payment records, the collection page, feedback, customer service
        // and the business contact dialog.
        SingleDelegateAdapter singleDelegateAdapterTet= new SingleDelegateAdapter(R.layout.adapter_my_item_set) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {
                holder.click(R.id.tv_my_fkjl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url =  "https://server.appmain.example:7443/#/extra/payMoney"  + "?token="+ TokenManager.getInstance().getTokenInfo().getToken();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
                    }
                });

                holder.click(R.id.linCollection, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The collection entry opens NewHomeKeyFragment with type "myOpen".
                        openNewPage(NewHomeKeyFragment.class,"type","myOpen");
                    }
                });

                holder.click(R.id.feedback, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String token = TokenManager.getInstance().getTokenInfo().getToken();
                        openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                                "https://reward.feedbackhost.example:7443/#/extra/feedback?token=" + token);
                    }
                });

                holder.click(R.id.tv_my_kefu, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Asks for confirmation before handing off to QQ through Utils.toQQ; both
                        // buttons dismiss the dialog first.
                        DialogLoader.getInstance().showConfirmDialog(
                                getContext(),
                                "联系客服需要打开您的QQ，是否允许",
                                getString(R.string.lab_yes),
                                (dialog, which) -> {
                                    dialog.dismiss();
                                    Utils.toQQ(getActivity(), "10000000");
                                },
                                getString(R.string.lab_no),
                                (dialog, which) -> dialog.dismiss()
                        );
                    }
                });

                holder.click(R.id.tv_shangwu, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showShangWuDialog();
                    }
                });

            }
        };

        // Bottom section with a static layout and nothing to bind.
        SingleDelegateAdapter singleDelegateAdapterBootm= new SingleDelegateAdapter(R.layout.adapter_my_item_bottom) {
            @Override
            public void onBindViewHolder(RecyclerViewHolder holder, int position) {

            }
        };

        // Sections appear in the order they are added: top, money, invite, team, value-added,
        // settings, bottom.
        DelegateAdapter adapter = new DelegateAdapter(virtualLayoutManager);
        adapter.addAdapter(singleDelegateAdapterTop);
        adapter.addAdapter(singleDelegateAdapterTopMoney);
        adapter.addAdapter(singleDelegateAdapter);
        adapter.addAdapter(myTeamAdapter);
        adapter.addAdapter(singleDelegateAdapterZeng);
        adapter.addAdapter(singleDelegateAdapterTet);
        adapter.addAdapter(singleDelegateAdapterBootm);
        recyclerView.setAdapter(adapter);

        // Puts the footer into its no-more-data state, since this page only supports
        // pull-to-refresh.
        refreshLayout.finishLoadMoreWithNoMoreData();
    }

    /**
     * The user is reread from the cache on each resume before the queries start, so the queries
     * and bindings below see the latest saved copy.
     */
    @Override
    public void onResume() {
        super.onResume();
        userInfo = cacheManager.getUserInfo();
        queryUserMemberStatus();
        getCoupons();
        queryZqlTaskNum();
        queryTeamTotal();
        queryUserPower();
    }

    /**
     * Only a settings result with RESULT_OK and a non-null intent is handled here, and that branch
     * returns even when exit is false. Every other result is passed to
     * CallbackContext.onActivityResult.
     */
    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        getActivity();
        if (i1 == Activity.RESULT_OK && i == REQUEST_CODE_SETTING && intent != null) {
            // Logout order: the "m" ACache entry, the cached user and the token are removed before
            // handleLogoutSuccess runs and the host activity finishes.
            if (intent.getExtras().getBoolean("exit")) {
                ACache.get().remove("m");
                cacheManager.removeUserInfo(getContext());
                TokenManager.getInstance().removeTokenInfo();
                TokenUtils.handleLogoutSuccess(getActivity());
                getActivity().finish();
            }
            return;
        }
        CallbackContext.onActivityResult(i, i1, intent);
    }

    /**
     * 初始化信息显示
     *
     * @param baseInfoHolder
     */
    private void buildTopView(RecyclerViewHolder baseInfoHolder) {
        // Called on every bind of the top section, so these fields always point to the most
        // recently bound views; the callbacks that write to them rely on at least one bind.
        this.baseInfoHolder = baseInfoHolder;
        memberContentRel = baseInfoHolder.findViewById(R.id.memberContentRel);
        vipDate = this.baseInfoHolder.findViewById(R.id.vipDate);
        memberExpireBox = this.baseInfoHolder.findViewById(R.id.memberExpireBox);

        tvLengliang = this.baseInfoHolder.findViewById(R.id.tv_lengliang);
        tvJifen = this.baseInfoHolder.findViewById(R.id.tv_jifen);

        tv_coupon_number = this.baseInfoHolder.findViewById(R.id.tv_coupon_number);

        // The coupon entry opens the cash-coupon page with the token and the current time in
        // milliseconds.
        baseInfoHolder.click(R.id.lin_coupon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                long timeMillis = System.currentTimeMillis();
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                        "https://server.appmain.example:7443/#/extra/myCashCoupon?token=" + token +"&time=" + timeMillis);
            }
        });

        // The exchange entry and the points entry open the same newest integral-balance page.
        baseInfoHolder.click(R.id.lin_convert, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                String url =  "https://server.appmain.example:7443/#/extra/integralBalance?isNewest=1"  + "&token=" + token;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
            }
        });

        baseInfoHolder.click(R.id.lin_jifen, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                String url =  "https://server.appmain.example:7443/#/extra/integralBalance?isNewest=1"  + "&token=" + token;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
            }
        });

        // The energy entry opens the energy-balance page with the token as its only parameter.
        baseInfoHolder.click(R.id.lin_lengliang, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String token = TokenManager.getInstance().getTokenInfo().getToken();
                String url =  "https://server.appmain.example:7443/#/extra/energyBalance"  + "?token=" + token;
                openNewPage(XPageWebViewFragment.class, "base.webview.key_url", url);
            }
        });
    }

    /**
     * 刷新用户信息页面
     *
     */
    private void initUserInfo() {
        // Fills the header and the member boxes. With no user the header shows the login prompt
        // and the default avatar.
        if (userInfo != null) {
            tvUserName.setText(userInfo.getName());
            tv_user_invitation_code.setText("ID:"+userInfo.getSerialNo());
            // An empty photo keeps the default round avatar. Otherwise a 300x300 photo path is
            // loaded as a circle, with the default avatar as placeholder.
            if (ObjectUtils.isEmpty(userInfo.getPhoto())) {
                //设置默认头像
                imgHead.setImageResource(R.drawable.img_default_head_round);
            } else {
                ImageViewUtil.loadCircleImage(getContext(), userInfo.getPhotoPath(300, 300), R.drawable.img_default_head_round, imgHead);
            }
        } else {
            tvUserName.setText("点击登录");
            imgHead.setImageResource(R.drawable.img_default_head_round);
        }

        // A gold VIP tag of 1 shows the member box and the gold card badge and hides the expiry
        // box. Any other value hides the badge and member box and shows the expiry box.
        if (userInfo.getGoldVipTag() == 1) {
            memberContentRel.setVisibility(View.VISIBLE);
            userRole.setVisibility(View.VISIBLE);
            memberExpireBox.setVisibility(View.GONE);
            userRole.setImageResource(R.drawable.img_my_golden_card);
            Date date = new Date();
            date.setTime(userInfo.getGoldVipEndTime());
            // Uses the device's default time zone, so an end time of 86400000 ms prints as
            // 1970-01-02 under UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); //设置时间显示格式
            String dateString = sdf.format(date);
            vipDate.setText("有效期至 " + dateString);
        } else {
            userRole.setVisibility(View.GONE);
            memberContentRel.setVisibility(View.GONE);
            memberExpireBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询用户会员信息
     *
     */
    private void queryUserMemberStatus() {
        // Fetches the current user. On success the fresh object replaces the in-memory one only if
        // a user was already loaded, and is then saved. The header is then refreshed, and the
        // chain continues with the task-balance query using the user's id.
        new ActivationCodeBill().queryCurrentUser(getContext(),new ActionCallbackListener<UserInfo>(){
            @Override
            public void onSuccess(UserInfo data) {
                if(userInfo != null) {
                    userInfo = data;
                    userInfo.setOnline(true);
                    userInfo.setTaobaoRelation(data.getTaobaoRelation());
                    userInfo.setTaobaoRelationId(data.getTaobaoRelationId());
                    userInfo.setWxBindTag(data.getWxBindTag());
                    cacheManager.saveUserInfo(getActivity(), userInfo);
                }
                initUserInfo();
                queryUserTaskBalanceById(userInfo.getId());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                // Checked for null because the response can arrive after the view is gone. On
                // failure this callback is what stops the refresh spinner.
                if(refreshLayout!=null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }
        });
    }

    private void queryZqlTaskNum() {
        // Same pid and signature rule as the pending-task tap in the money section.
        String uid=userInfo.getUserId()+"_2083";
        // A TreeMap keeps the parameters sorted by key: pid, saleId, sign.
        Map<String, Object> params = new TreeMap<>();
        params.put("saleId","YOUR_SALE_ID");
        params.put("pid",uid);
        params.put("sign",Utils.getZQLSign(uid));
        // keepJson(true) delivers the raw JSON text, which is parsed by hand below.
        CustomGetRequest.get("https://www.yapinweb.xyz/task/api/getUnRead?").keepJson(true)
                .params(params)
                .execute(new NoTipCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        String res = response.toString();
                        try {
                            JSONObject res_json =new JSONObject(res);
                            int code=JSONUtils.getInt(res_json,"code",0);
                            // Only code 200 updates the label, for example data 4 shows "4个 >".
                            // Other codes and any exception during parsing are only logged,
                            // leaving the label unchanged.
                            if(code==200){
                                String totalCom=JSONUtils.getInt(res_json,"data",null).intValue()+"个 >";
                                myMoneyHolder.text(R.id.proxyMoney2Label,totalCom);
                            }else{
                                Logger.e(TAG+"查询赚钱了任务code_error:"+code);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG+"查询赚钱了任务数量出现异常:"+e.getMessage());
                        }
                    }
                });
    }

    /**
     * 跳转到会员页面
     */
    private void jumpBuyWebPage() {
        // Stores the user's mobile in shared preferences with a synchronous commit before the web
        // page opens.
        SPUtils.getSharedPreferences("youKuang.sharedPreferences").edit().putString("rechargeUserMobile",userInfo.getMobile()).commit();
        // Gold VIP members go to the super-VIP page; everyone else goes to the VIP welfare page
        // with type 2.
        if (userInfo.getGoldVipTag() == 1) {
            String token = TokenManager.getInstance().getTokenInfo().getToken();
            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                    "https://server.appmain.example:7443/#/extra/superVip?token=" + token);
        } else {
            String token = TokenManager.getInstance().getTokenInfo().getToken();
            openNewPage(XPageWebViewFragment.class, "base.webview.key_url",
                    "https://server.appmain.example:7443/#/extra/vipWelfare?type=2&token=" + token);
        }
    }

    /**
     * Posts the user id with the access token, and copies six balance and identity fields from the
     * response into the in-memory user.
     */
    private void queryUserTaskBalanceById(String userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        CustomPostRequest.post("https://server.appmain.example:9443/service-reward-task-api//api/user/query_user")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo data) throws Throwable {
                        if (data != null) {
                            // Concatenation turns the task balance into a string, so 3.5 becomes
                            // "3.5".
                            userInfo.setTaskBalance(data.getTaskBalance()+"");
                            userInfo.setDistributorTaskBalance(data.getDistributorTaskBalance());
                            userInfo.setPromotionBalance(data.getPromotionBalance());
                            userInfo.setIdentityTag(data.getIdentityTag());
                            userInfo.setYkjEnergy(data.getYkjEnergy());
                            userInfo.setYkjIntegral(data.getYkjIntegral());
                        }
                        // The points and energy labels are set even when the response is null,
                        // using the values already in the user object.
                        tvJifen.setText(userInfo.getYkjIntegral().toString());
                        tvLengliang.setText(userInfo.getYkjEnergy().toString());
                        if(myMoneyHolder!=null && data != null){
                            // Needs both a bound money section and a response; 3.5 shows as
                            // "3.5元".
                            myMoneyHolder.text(R.id.proxyMoney1, data.getTaskBalance()+"元");
                        }

                        if (userInfo.getGoldVipTag() == 1) {
                            userRole.setImageResource(R.drawable.img_my_golden_card);
                        }
                        // The merged user is saved, and on the normal path this callback ends the
                        // refresh started by onResume or the pull gesture.
                        cacheManager.saveUserInfo(getActivity(), userInfo);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    /**
     * Sends no parameters beyond the access token. NumberUtil.parseInt turns the two response
     * values into the flags read by the store and access-control taps.
     */
    private void queryUserPower() {
        Map<String, Object> params = new HashMap<>();
        CustomPostRequest.post("https://server.appmain.example:9443/service-youkuangjia-api/api/user/query_user_power")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) throws Throwable {
                        ykjServiceStation = NumberUtil.parseInt(data.get("ykjServiceStation"));
                        ykjAccessControl = NumberUtil.parseInt(data.get("ykjAccessControl"));
                    }
                });
    }

    /**
     * Replaces the team totals and calls notifyDataSetChanged so the team section rebinds with the
     * new counts. On error, super.onError runs before the spinner is stopped.
     */
    private void queryTeamTotal() {
        CustomPostRequest.post("https://server.appmain.example:9443/service-youkuangjia-api/api/appUserHome/query_child_user_total")
                .accessToken(true)
                .execute(new NoTipCallBack<QueryTeamUserTotalBo>() {
                    @Override
                    public void onSuccess(QueryTeamUserTotalBo data) throws Throwable {
                        queryTeamUserTotalBo = data;
                        myTeamAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                });
    }

    /**
     * Starts from the default request parameters and adds the office id. totalCount is parsed to
     * an int and shown, so "7" displays as 7.
     */
    private void getCoupons(){
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("appOfficeId", "863436862147760128");
        CustomPostRequest.post("https://server.appmain.example:9443/service-youkuangjia-api/api/appUserCoupon/total")
                .accessToken(true)
                .params(params)
                .execute(new NoTipCallBack<Map<String, Object>>() {
                    @Override
                    public void onSuccess(Map<String, Object> data) throws Throwable {
                        int totalCount = NumberUtil.parseInt(data.get("totalCount"));
                        // tv_coupon_number is captured by buildTopView, so this write relies on
                        // the top section having bound.
                        tv_coupon_number.setText(totalCount+"");
                    }
                });
    }

    private void openScan() {
        // Built with the host activity, so the scan is started from the activity.
        IntentIntegrator intentIntegrator = new IntentIntegrator(getActivity());
        intentIntegrator.setBeepEnabled(true);//设置是否播放扫描声音
        intentIntegrator.setCameraId(0);//设置camera 0后置 1前置
        intentIntegrator.setDesiredBarcodeFormats("QR_CODE");// 只扫描二维码格式
        intentIntegrator.setPrompt("请将二维码置于取景框内扫描");
        // 6000 * 10 gives a 60000 ms timeout, so the scanner gives up after one minute.
        intentIntegrator.setTimeout(6000 * 10);
        intentIntegrator.setRequestCode(SCANNING_SHOP_REQUEST_CODE);
        intentIntegrator.initiateScan();
    }

    public void showShangWuDialog() {
        // Decodes the business QR drawable once; the same bitmap is shown in the dialog and handed
        // to Utils.saveImage.
        Bitmap qrCodeBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_my_tip_shangwu);
        View convertView = getLayoutInflater().inflate(R.layout.dialog_my_shangwu_tip, null);
        TextView tvTitle = convertView.findViewById(R.id.tv_title);
        tvTitle.setText("你好，"+userInfo.getName());
        ImageView imgLog = convertView.findViewById(R.id.iv_qrcode);
        imgLog.setImageBitmap(qrCodeBitmap);

        // customView with true wraps the inflated view in a scroll container.
        new MaterialDialog.Builder(getContext())
                .customView(convertView, true)
                .show();

        // The save listener is set after show() but on the same view instance, so it is in place
        // before the user can tap.
        convertView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveImage(getActivity(), qrCodeBitmap);
            }
        });
    }
}
