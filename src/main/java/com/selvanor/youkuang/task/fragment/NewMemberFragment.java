/*
 * Shows a screen with two swipeable task-list pages under tabs and a header whose task count and
 * total amount come from the server. It also has a pending-items button with a count badge, a
 * share action and a contact dialog. The base fragment's hooks drive setup: buildConvertData loads
 * the cached user, initViews builds tabs, pages and badge, initListeners wires clicks, and
 * initArgs starts the query. The badge starts from a stored count and is then updated by EventBus
 * messages.
 */
package com.selvanor.youkuang.task.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomGetRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.ZqlGroupTaskCountQueryInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.task.work.WorkFragment;
import com.selvanor.youkuang.utils.NumberUtil;
import com.selvanor.youkuang.utils.ShareUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.FragmentAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;
import com.xuexiang.xutil.common.logger.Logger;
import com.misavan.sdk.utils.ImageViewUtil;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own tab listener and click listener, so onTabSelected and onClick receive
 * events from the tab bar and from the three clickable views.
 */
@Page(name = "福利任务")
public class NewMemberFragment extends BaseFragment implements TabLayout.OnTabSelectedListener, View.OnClickListener {

    @BindView(R.id.topImage)
    ImageView topImage;
    @BindView(R.id.taskNumTv)
    TextView taskNumTv;
    @BindView(R.id.taskNum)
    TextView taskNum;
    @BindView(R.id.totalMoneyTv)
    TextView totalMoneyTv;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.solideBox)
    RelativeLayout solideBox;
    @BindView(R.id.memberTab)
    TabLayout memberTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.newMemberListBox)
    CoordinatorLayout newMemberListBox;
    @BindView(R.id.iv_my_yaoqing_g)
    ImageView iv_my_yaoqing_g;
    @BindView(R.id.tv_bill)
    LinearLayout mTvBill;

    private FragmentAdapter fragmentAdapter;
    private int memberNum;
    private UserInfo userInfo;
    private CacheManager cacheManager = new CacheManager();
    /**
     * Page titles in page order; index 0 is the page whose selection shows the pending button.
     */
    private final String[] titleArr = {"会员任务", "推广任务"};
    private final String TAG = "NewMemberFra";
    /**
     * badgeView1 is the badge widget and mBadgeHomeBill the Badge returned by configuring it. Both
     * stay null until setWaitHandNum runs, which is why onTabSelected checks for null.
     */
    private BadgeView badgeView1;
    private Badge mBadgeHomeBill;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_member;
    }

    @Override
    protected TitleBar initTitle() {
        return super.initTitle();
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {
        // userInfo supplies the share link's invite code and the dialog greeting.
        userInfo = cacheManager.getUserInfo(getContext());
    }

    @Override
    protected void initViews() {
        fragmentAdapter = new FragmentAdapter<>(getChildFragmentManager());
        // These tabs are added by title, but setupWithViewPager below rebuilds the tab list from
        // the adapter's pages.
        for (String s : titleArr) {
            TabLayout.Tab tab1 = memberTab.newTab().setText(s);
            memberTab.addTab(tab1);
        }
        TaskGridListFragment memberFragment = new TaskGridListFragment();
        // Page order fixes the tab positions: position 0 is the member list created with argument
        // 4 and position 1 is the grid list. onTabSelected depends on this order.
        fragmentAdapter.addFragment(NewMemberListFragment.getInstance(4), titleArr[0]);
        fragmentAdapter.addFragment(memberFragment, titleArr[1]);
        memberTab.addOnTabSelectedListener(this);
        viewPager.setAdapter(fragmentAdapter);
        memberTab.setupWithViewPager(viewPager);
        ImageViewUtil.loadImage(getContext(), R.drawable.img_my_yaoqing_g, iv_my_yaoqing_g);
        setWaitHandNum();
    }

    @Override
    protected void initListeners() {
        topImage.setOnClickListener(this);
        mTvBill.setOnClickListener(this);
        iv_my_contact.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_my_contact:
                showUserDialog();
                break;
            case R.id.topImage:
                // The link carries the user's serial number as invite code plus the current time
                // in milliseconds, so each click yields a different link.
                ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
                shareItem.setTitle("脸卡宅惠、超级赚、超级省");
                shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
                shareItem.setWebpageUrl("https://server.example:7443/#/extra/registerLkzh" + "?appId=2083"  +
                        "&invite_code=" + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis());
                ShareUtils.showShareBottomSheetGrid(getActivity(), shareItem);
                break;

                case R.id.tv_bill:
                    // Opens the work page and passes it a title through the bundle key title.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "福利区待处理");
                    openNewPage(WorkFragment.class, bundle);
                    break;
        }
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tab.getCustomView();

        // Position 0 shows the pending button and its badge. Any other position hides both with
        // GONE, so they take no space.
        if (tab.getPosition() == 0){
            mTvBill.setVisibility(View.VISIBLE);

            if (badgeView1 != null){

                badgeView1.setVisibility(View.VISIBLE);
            }

        }else{
            mTvBill.setVisibility(View.GONE);

            if (badgeView1 != null){

                badgeView1.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Logger.i("NewMemberFraonTabUnselected  " + tab.getPosition());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Logger.i("NewMemberFraonTabReselected  " + tab.getPosition());
    }

    /**
     * Index must be 0 or 1, the only entries of titleArr.
     */
    private View getTabView(int index) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_tab_textview, null);
        TextView textView = (TextView) view.findViewById(R.id.tab_item_textview);
        textView.setText(titleArr[index]);
        return view;
    }

    @Override
    protected void initArgs() {
        // Setting up arguments here starts the network query that fills the header totals.
        queryTotalData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run several times, and EventBus throws when the same subscriber registers
        // twice, so registration is guarded. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {//添加EventBus订阅者
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //接收事件处理消息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEventVo vo) {
        // Only events of type 4 whose map type is 1 reach the badge, copying in its number. For
        // example, type 4 with map type 2 is ignored.
        if (4 == vo.getEventType()) {
            Map<String, Object> map = vo.getMap();
            int type = NumberUtil.parseInt(map.get("type"));
            int number = NumberUtil.parseInt(map.get("number"));
            if (type == 1) {
                mBadgeHomeBill.setBadgeNumber(NumberUtil.parseInt(Integer.valueOf(number), 0));
            }
        }
    }

    private void setWaitHandNum() {
        // Attaches a new badge to the top-end corner of mTvBill with a round orange background and
        // small text.
        badgeView1 = new BadgeView(getContext());
        mBadgeHomeBill = badgeView1
                .bindTarget(mTvBill)
                .setBadgeGravity(Gravity.
                        TOP | Gravity.END)
                .setBadgeBackground(getContext().getDrawable(R.drawable.shape_orange_round))
                .setBadgeTextSize(9, true)
        ;
        // Starts from the count stored under bill_num, or 0 when nothing is stored, so the badge
        // shows the last saved value before any event arrives.
        int billNum = MMKVUtils.getInt("bill_num", 0);
        mBadgeHomeBill.setBadgeNumber(billNum);
    }

    private void queryTotalData() {
        // Sends a GET with an empty parameter map and the access token. On success the count and
        // amount are written with their unit suffixes; errors go to NoTipCallBack's default
        // handling.
        TreeMap<String, Object> params = new TreeMap<>();
        CustomGetRequest.get("https://server.example:9443/service-reward-task-api//api/rewardZqlGroupTask/find_vip_task_count")
                .params(params)
                .accessToken(true)
                .execute(new NoTipCallBack<ZqlGroupTaskCountQueryInfo>() {
            @Override
            public void onSuccess(ZqlGroupTaskCountQueryInfo queryInfo) throws Throwable {
                taskNum.setText(queryInfo.getTaskCount() + "个");
                totalMoney.setText(queryInfo.getTaskAmount() + "元");
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
            }
        });
    }

    @BindView(R.id.iv_my_contact)
    ImageView iv_my_contact;

    public void showUserDialog() {
        Resources resources = getContext().getResources();
        // Greets the cached user by name and shows a QR image decoded from resources. The save
        // button stores that same bitmap through Utils.saveImage.
        final Bitmap qrCodeBitmap=BitmapFactory.decodeResource(resources,R.drawable.img_qr);
        View view = getLayoutInflater().inflate(R.layout.dialog_home_tip, null);
        TextView mTextView = view.findViewById(R.id.tv_title);
        mTextView.setText("你好，" + userInfo.getName());
        ImageView mImageView = view.findViewById(R.id.iv_qrcode);
        mImageView.setImageBitmap(qrCodeBitmap);
        new MaterialDialog.Builder(getContext())
                .customView(view, true)
                .show();
        view.findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.saveImage(getActivity(),qrCodeBitmap);
            }
        });
    }
}
