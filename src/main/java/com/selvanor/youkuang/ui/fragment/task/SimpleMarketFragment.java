/*
 * Shows the beginner task market screen: a pager holding one task-list page, a header with the
 * total task count and amount, and a badge on tvBill with the number of pending items. Both
 * figures come from GET requests sent with an access token. The pending count is also stored under
 * the key zql_bill_num, so the badge shows the last known value as soon as the view is built,
 * before onResume fetches a fresh one. The cached userInfo supplies the id, serial number and name
 * for the share link, the pending-items page, the unread query and the contact dialog, so it must
 * be loaded before any of those run.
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

/**
 * 简单任务集市
 */
@Page(name = "新手任务")
public class SimpleMarketFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.iv_my_contact)
    ImageView iv_my_contact;
    @BindView(R.id.newMemberListBox)
    CoordinatorLayout newMemberListBox;
    @BindView(R.id.solideBox)
    RelativeLayout solideBox;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.taskNum)
    TextView taskNum;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * The only page added to fragmentAdapter, so the pager has a single tab.
     */
    private PageTaskListFragment simpleTaskList;
    private PageTaskListFragment zhenXuanTaskList;
    @BindView(R.id.tv_bill)
    LinearLayout tvBill;
    private CacheManager cacheManager = new CacheManager();
    private FragmentAdapter fragmentAdapter;
    private final String[] titleArr = {"简单任务", "甄选任务"};
    private final String TAG = "NewMemberFra";
    private final String TOTAL_ERROR_MESSAGE = "统计数据失败，请下拉页面重新查询";
    /**
     * Filled from the cache by buildConvertData and null until then; every click handler and the
     * unread query dereference it.
     */
    private UserInfo userInfo;
    /**
     * Created in setWaitHandNum and updated later from getZqlUnRead's success callback, so
     * setWaitHandNum must run before that response arrives.
     */
    private Badge mBadgeHomeBill;
    private BadgeView badgeView1;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_simple_market;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The child fragment manager makes the pages belong to this fragment rather than to the
        // hosting activity.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager());
        Bundle bundle = new Bundle();
        // Fixed arguments passed to the list page; they are the only input that sets which tasks
        // it shows.
        bundle.putInt("pageType", 3);
        bundle.putInt("groupType", 2);
        bundle.putString("taskTypeId", "1002");
        bundle.putInt("isShowType", 1);
        simpleTaskList = new PageTaskListFragment();
        simpleTaskList.setArguments(bundle);
        fragmentAdapter.addFragment(simpleTaskList, "新手任务");
        viewPager.setAdapter(fragmentAdapter);
        // Needs tvBill already bound, since the badge attaches to it.
        setWaitHandNum();
    }

    @Override
    protected void buildConvertData() {
        this.userInfo = cacheManager.getUserInfo(getContext());

    }

    @Override
    protected void buildListeners() {
        tvBill.setOnClickListener(this);
        topImage.setOnClickListener(this);
        iv_my_contact.setOnClickListener(this);
    }

    @Override
    protected void initArgs() {
        // Sends the header count query once, when arguments are set up, not on every resume.
        queryTotalData();
    }

    private void queryTotalData() {
        // A TreeMap iterates its keys in sorted order, so groupTypes always comes before source.
        Map<String, Object> params = new TreeMap<>();
        params.put("groupTypes", "2,1");
        params.put("source", 1);
        CustomGetRequest.get("https://app-server.example:9443/service-reward-task-api//api/rewardZqlGroupTask/find_count")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<ZqlGroupTaskCountQueryInfo>() {
                    @Override
                    public void onSuccess(ZqlGroupTaskCountQueryInfo data) throws Throwable {
                        // Each value's string form gets a unit appended, e.g. a count of 12 and an
                        // amount of 30.5 show as "12个" and "30.5元".
                        taskNum.setText(data.getTaskCount() + "个");
                        totalMoney.setText(data.getTaskAmount() + "元");
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Failures go only to the base callback, so both labels keep their layout
                        // text.
                        super.onError(e);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                popToBack();
                break;
            case R.id.iv_my_contact:
                showUserDialog();
                break;
            case R.id.topImage:
                ShareUtils.ShareItem item = new ShareUtils.ShareItem();
                item.setTitle("脸卡宅惠、超级赚、超级省");
                item.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
                // The invite code is the user's serial number, and the current time in
                // milliseconds makes each generated link differ.
                item.setWebpageUrl("https://app-server.example:7443/#/extra/registerLkzh?appId=YOUR_APP_ID&invite_code=" + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis());
                ShareUtils.showShareBottomSheetGrid(getActivity(), item);
                break;
            case R.id.tv_bill:
                Bundle bundle = new Bundle();
                // The pid is the user id plus a fixed suffix; the same pid and its sign also build
                // the unread query in getZqlUnRead.
                String pid = userInfo.getUserId() + "_YOUR_APP_ID";
                bundle.putString("base.webview.key_url", "https://tasks.example/task/api/mytodo?saleId=YOUR_SALE_ID" + "&pid=" + pid + "&sign=" + Utils.getZQLSign(pid) + "&");
                bundle.putString("title", "甄选区待处理");
                openNewPage(ZqlWebFragment.class, bundle);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from the pending-items page refreshes the badge.
        getZqlUnRead();

    }

    private void setWaitHandNum() {
        badgeView1 = new BadgeView(getContext());
        mBadgeHomeBill = badgeView1.bindTarget(tvBill)
                .setBadgeGravity(Gravity.TOP | Gravity.END)
                .setBadgeBackground(getContext().getDrawable(R.drawable.shape_orange_round))
                .setBadgeTextSize(9.0F, true);
        // Falls back to 0 when no count has been stored yet.
        int wait_hand_num = MMKVUtils.getInt("zql_bill_num", 0);
        mBadgeHomeBill.setBadgeNumber(wait_hand_num);
    }

    private void getZqlUnRead() {
        String pid = userInfo.getUserId() + "_YOUR_APP_ID";
        Map<String, Object> params = new HashMap<>();
        params.put("saleId", "YOUR_SALE_ID");
        params.put("pid", pid);
        params.put("sign", Utils.getZQLSign(pid));
        // keepJson(true) hands the raw response string to the callback, which parses it by hand
        // below.
        CustomGetRequest.get("https://tasks.example/task/api/getUnRead?")
                .keepJson(true)
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<String>() {
                    @Override
                    public void onSuccess(String response) throws Throwable {
                        String resultJson = response.toString();
                        try {
                            JSONObject jsonObject = new JSONObject(resultJson);
                            // A missing code reads as 0, so only an explicit 200 updates the
                            // count.
                            int code = JSONUtils.getInt(jsonObject, "code", 0);
                            if (code == 200) {
                                int wait_hand_num = JSONUtils.getInt(jsonObject, "data", null);
                                Map<String, Object> data = new HashMap<>();
                                data.put("type", 2);
                                data.put("number", String.valueOf(wait_hand_num));
                                // The stored value becomes the starting badge number the next time
                                // setWaitHandNum runs.
                                MMKVUtils.put("zql_bill_num", wait_hand_num);
                                // The int is turned into a string and parsed again, with 0 as the
                                // fallback if parsing fails.
                                mBadgeHomeBill.setBadgeNumber(NumberUtil.parseInt(String.valueOf(wait_hand_num), 0));
                            }
                        } catch (Exception e) {
                            // Parse failures leave both the badge and the stored count unchanged.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(TOTAL_ERROR_MESSAGE);
                        // The stored count drops to 0 for the next view build, while the badge on
                        // screen keeps its current number.
                        MMKVUtils.put("zql_bill_num", 0);
                    }
                });
    }

    public void showUserDialog() {
        // Decoded again on each call; the same bitmap is both displayed and passed to the save
        // button.
        Bitmap kefuWX = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.img_kefu);
        View headView = getLayoutInflater().inflate(R.layout.dialog_home_tip, null);
        TextView tvTitle = headView.findViewById(R.id.tv_title);
        tvTitle.setText("你好，" + userInfo.getName());
        ImageView imgQrcode = headView.findViewById(R.id.iv_qrcode);
        imgQrcode.setImageBitmap(kefuWX);
        // The true flag wraps the custom view in a scroll view; the dialog appears before the save
        // listener is attached.
        MaterialDialog kefuDialog = new MaterialDialog.Builder(getContext())
                .customView(headView, true)
                .show();
        headView.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving does not dismiss the dialog.
                Utils.saveImage(getActivity(), kefuWX);
            }
        });
    }
}
