/*
 * Shows a two-tab task market screen with summary totals, a badge counting pending items, a share
 * action and a customer-service dialog. buildConvertView builds one task-list fragment per tab and
 * passes each its pageType and groupType as arguments. It then ties the tabs to a view pager.
 * buildConvertData loads the cached user, whose id, serial number and name later feed the signed
 * request, the share link and the dialog. initArgs requests the task totals, and onResume
 * refreshes the pending count every time the fragment resumes. That count is also kept under the
 * "zql_bill_num" key in MMKV storage, so the badge can show the last known value before the
 * request returns.
 */
package com.selvanor.youkuang.ui.fragment.task;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.ZqlGroupTaskCountQueryInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.fragment.task.list.PageTaskListFragment;
import com.selvanor.youkuang.ui.fragment.task.zql.ZqlWebFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.net.JSONUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

@Page(name = "做任务•兑现金")
public class MarketFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener{

    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.taskNum)
    TextView taskNum;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.memberTab)
    TabLayout newMemberTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_my_contact)
    ImageView iv_my_contact;

    private FragmentAdapter fragmentAdapter;
    @BindView(R.id.solideBox)
    RelativeLayout solideBox;

    private CacheManager cacheManager = new CacheManager();
    @BindView(R.id.newMemberListBox)
    CoordinatorLayout newMemberListBox;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * The two lists differ only in their arguments: the first gets pageType 3 with groupType 2,
     * and the second gets pageType 4 with groupType 1.
     */
    private PageTaskListFragment simpleTaskList, zhenXuanTaskList;
    /**
     * These titles are both the tab labels and the adapter's page titles, so their order must
     * match the order in which the fragments are added below.
     */
    private final String[] titleArr = {"简单任务", "甄选任务"};

    /*** 等待处理压单数 ***/
    private BadgeView badgeView1;
    /**
     * Created in setWaitHandNum and updated by the unread-count request, so that request's success
     * path expects setWaitHandNum to have run first.
     */
    private Badge mBadgeHomeBill;
    @BindView(R.id.tv_bill)
    LinearLayout tvBill;
    /**
     * Set from the cache in buildConvertData, then read without a null check by the click
     * handlers, the unread-count request and the dialog.
     */
    private UserInfo userInfo;

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        fragmentAdapter=new FragmentAdapter(getChildFragmentManager());
        for (String title : titleArr) {
            newMemberTab.addTab(newMemberTab.newTab().setText(title));
        }
        // The simple list gets pageType 3 and groupType 2; PageTaskListFragment reads these two
        // keys from its arguments.
        Bundle simpleBoj = new Bundle();
        simpleBoj.putInt("pageType", 3);
        simpleBoj.putInt("groupType", 2);
        simpleTaskList = new PageTaskListFragment();
        simpleTaskList.setArguments(simpleBoj);

        zhenXuanTaskList = new PageTaskListFragment();
        Bundle zhenXuanObj = new Bundle();
        zhenXuanObj.putInt("pageType", 4);
        zhenXuanObj.putInt("groupType", 1);
        zhenXuanTaskList.setArguments(zhenXuanObj);
        fragmentAdapter.addFragment(simpleTaskList,titleArr[0]);
        fragmentAdapter.addFragment(zhenXuanTaskList,titleArr[1]);
        newMemberTab.addOnTabSelectedListener(this);
        viewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager replaces the tabs added above with tabs built from the adapter's page
        // titles, so it must run after setAdapter.
        newMemberTab.setupWithViewPager(viewPager);
        // Attaches the badge to tvBill, so it must run after the views are bound.
        setWaitHandNum();
    }

    @Override
    protected void buildConvertData() {
        userInfo = cacheManager.getUserInfo(getContext());
    }

    @Override
    protected void buildListeners() {
        tvBill.setOnClickListener(this);
        topImage.setOnClickListener(this);
        iv_my_contact.setOnClickListener(this);
    }

    @Override
    protected void initArgs() {
        queryTotalData();
    }
    private final String TAG = "NewMemberFra";

    private final String TOTAL_ERROR_MESSAGE = "统计数据失败，请下拉页面重新查询";
    private void queryTotalData() {
        Map<String, Object> queryMap = new TreeMap<>();
        // groupTypes "2,1" requests totals for both group types that the two tab fragments use.
        queryMap.put("groupTypes", "2,1");
        queryMap.put("source", 1);
        // This request sends the access token, unlike the unread-count request below.
        CustomGetRequest.get("https://server.app-host.example:9443/service-reward-task-api//api/rewardZqlGroupTask/find_count")
                .params(queryMap)
                .accessToken(true)
                .execute(new NoTipCallBack<ZqlGroupTaskCountQueryInfo>() {
                    @Override
                    public void onSuccess(ZqlGroupTaskCountQueryInfo response) throws Throwable {
                        // Unit suffixes are appended to the values; for example, a count of 12 is
                        // shown as "12个".
                        taskNum.setText(response.getTaskCount() + "个");
                        totalMoney.setText(response.getTaskAmount() + "元");
                    }

                    @Override
                    public void onError(ApiException e) {
                        // On failure only the base callback runs, so the two totals keep the text
                        // they had before.
                        super.onError(e);
                    }
                });

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_market;
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; tv_bill, topImage and iv_my_contact are the views
        // registered in buildListeners.
        switch (v.getId()) {
            case R.id.back:
                popToBack();
                break;
            case R.id.tv_bill:  //甄选区待处理
                Bundle bundle = new Bundle();
                // The pid is the user id with a fixed suffix, and the sign is computed from that
                // same pid, so the two must change together; getZqlUnRead builds them the same
                // way.
                String task_pid = userInfo.getUserId() + "_YOUR_APP_ID";
                bundle.putString("base.webview.key_url", "https://www.yapinweb.xyz/task/api/mytodo?" +
                        "saleId=YOUR_SALE_ID&pid=" + task_pid + "&sign=" + Utils.getZQLSign(task_pid) + "&");
                bundle.putString("title", "甄选区待处理");
                openNewPage(ZqlWebFragment.class, bundle);
                break;
            case R.id.topImage:
                ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
                shareItem.setTitle("脸卡宅惠、超级赚、超级省");
                shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
                // The current time in milliseconds is appended, so each shared link is different.
                shareItem.setWebpageUrl("https://server.app-host.example:7443/#/extra/registerLkzh?appId=YOUR_APP_ID&invite_code="
                        + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis());
                ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
                break;
            case R.id.iv_my_contact:
                showUserDialog();
                break;
            default:
                break;
        }
    }
    // 设置待处理数量
    @Override
    public void onResume() {
        super.onResume();
        getZqlUnRead();
    }

    private void setWaitHandNum() {
        badgeView1 = new BadgeView(getContext());
        mBadgeHomeBill = badgeView1.bindTarget(tvBill)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackground(getContext().getDrawable(R.drawable.shape_orange_round))
                .setBadgeTextSize(9, true);
        // Falls back to 0 when nothing has been stored yet, so the badge shows 0 until the first
        // request succeeds.
        int zqlBillNum = MMKVUtils.getInt("zql_bill_num", 0);
        mBadgeHomeBill.setBadgeNumber(zqlBillNum);
    }
    private void getZqlUnRead() {
        String task_pid = userInfo.getUserId() + "_YOUR_APP_ID";
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("saleId", "YOUR_SALE_ID");
        queryMap.put("pid", task_pid);
        queryMap.put("sign", Utils.getZQLSign(task_pid));
        // The request keeps the JSON and uses a String callback, so the body arrives as raw text
        // and is parsed by hand below.
        CustomGetRequest.get("https://www.yapinweb.xyz/task/api/getUnRead?")
                .keepJson(true)
                .params(queryMap)
                .accessToken(false)
                .execute(new NoTipCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {

                        String response1 = response.toString();
                        JSONObject object = null;
                        try {
                            object = new JSONObject(response1);
                            // A missing code reads as 0, so only a body whose code is 200 updates
                            // the count; any other code leaves both the badge and storage
                            // unchanged.
                            int code = com.xuexiang.xutil.net.JSONUtils.getInt(object, "code", 0);
                            if (code == 200) {
                                int data = JSONUtils.getInt(object, "data", null);
                                Map<String, Object> map = new HashMap<>();
                                map.put("type", 2);
                                map.put("number", String.valueOf(data));
                                // Stored so that setWaitHandNum can show this value the next time
                                // the view is built.
                                MMKVUtils.put("zql_bill_num", data);
                                mBadgeHomeBill.setBadgeNumber(NumberUtil.parseInt(String.valueOf(data), 0));
                            }
                        } catch (Exception e) {
                            // A parse failure is only logged, and the badge keeps its previous
                            // number.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error("统计数据失败，请下拉页面重新查询");
                        // On failure the stored count is reset to 0, but the visible badge keeps
                        // its current number until setWaitHandNum runs again.
                        MMKVUtils.put("zql_bill_num", 0);
                    }
                });
    }

    /**
     * 显示客服二维码弹窗
     */
    public void showUserDialog() {
        // Decoded each time the dialog opens; the save button reuses this same bitmap.
        Bitmap customerServiceBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_kefu);
        View view = this.getLayoutInflater().inflate(R.layout.dialog_home_tip, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView ivQrcode = view.findViewById(R.id.iv_qrcode);
        tvTitle.setText("你好，" + userInfo.getName());
        ivQrcode.setImageBitmap(customerServiceBitmap);
        // Passing true to customView wraps the inflated view in a scroll container.
        new MaterialDialog.Builder(getContext())
                .customView(view, true)
                .show();
        // Attaching the listener after show still works, because the dialog holds this same
        // inflated view.
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveImage(getActivity(),customerServiceBitmap);
            }
        });
    }
}
