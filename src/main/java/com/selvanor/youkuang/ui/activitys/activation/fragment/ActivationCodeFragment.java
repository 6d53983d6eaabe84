/*
 * Redeems an activation code for the member passed in the arguments. The code can be typed, filled
 * by tapping one of the community's unused codes, or fetched from a batch string that arrives as a
 * String EventBus event. Confirm posts the code with memberId. On success it broadcasts a
 * MessageEventVo, waits three seconds, then pages through the community's members to find memberId
 * and opens the face editor. buildConvertView reads the arguments and builds the list, and
 * buildConvertData loads it. onResume reloads the list once whenever the "paySetMeal" flag is
 * present and removes the flag. One progressLoader is shared by the activation, member lookup and
 * batch requests.
 */
package com.selvanor.youkuang.ui.activitys.activation.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.zxing.integration.android.IntentIntegrator;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.interceptor.TokenManager;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.CommunityInfo;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.vo.YkjUserVipProductList;
import com.selvanor.youkuang.ui.fragment.devices.DeviceFaceEditFragment;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Page(name = "兑换开通")
public class ActivationCodeFragment extends BaseFragment {

    EditText activationCode;
    ImageView iv_scan_code;
    Button confirm;
    @BindView(R.id.rel_face_banner_top)
    RelativeLayout rel_face_banner_top;
    String phone = "";
    String cId = "";
    @BindView(R.id.tv_record)
    TextView tv_record;
    @BindView(R.id.recycle_view)
    RecyclerView recycle_view;

    CommunityInfo.CommunityInfoBo communityInfoBo;
    @BindView(R.id.lin_not_code)
    LinearLayout lin_not_code;

    /**
     * The member being activated: sent as memberId in the recharge request and compared with each
     * member id in updateUserFace.
     */
    String memberId;

    boolean isBack;

    SimpleAdapter simpleAdapter;

    /**
     * Read from MMKV and passed on to the face editor's arguments.
     */
    boolean owner;

    IProgressLoader progressLoader;

    CacheManager cacheManager = new CacheManager();
    /**
     * Loaded from the cache when the view is built. The banner link needs it to be non-null for
     * the mobile number.
     */
    UserInfo userInfo = null;

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        userInfo = cacheManager.getUserInfo(getActivity());
        iv_scan_code = (ImageView) findViewById(R.id.iv_scan_code);
        activationCode = (EditText) findViewById(R.id.activationCode);
        confirm = (Button) findViewById(R.id.confirm);

        // Confirm is enabled whenever the field holds any character, spaces included. For example,
        // "  " enables it, but post trims that to empty and shows the error toast.
        activationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    confirm.setEnabled(true);
                } else {
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getArguments must be non-null here. cId and phone default to "", but memberId stays null
        // if "userId" is absent.
        communityInfoBo = (CommunityInfo.CommunityInfoBo) getArguments().getSerializable("data");
        memberId = getArguments().getString("userId");
        cId = getArguments().getString("cId", "");
        phone = getArguments().getString("phone", "");
        owner = MMKVUtils.getBoolean("owner", false);
        progressLoader = ProgressLoader.create(getContext());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_view.setLayoutManager(linearLayoutManager);
        // Rows show the unused codes loaded by getYkjUserVipProduct.
        simpleAdapter = new SimpleAdapter<YkjUserVipProductList.YkjUserVipProductListVO>(R.layout.adapter_activation_item) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, YkjUserVipProductList.YkjUserVipProductListVO ykjUserVipProductListVO) {
                holder.text(R.id.tv_activation_name, "兑换码: " + ykjUserVipProductListVO.getCardNo());
                // When getVipDays is an integer, the division truncates to whole years: 730 shows
                // 2, 500 shows 1 and 200 shows 0.
                holder.text(R.id.tv_code_type, "类型: " + ykjUserVipProductListVO.getVipDays() / 365 + "年服务期");

                holder.click(R.id.iv_copy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.copy(ykjUserVipProductListVO.getCardNo(), getContext());
                    }
                });
                // Tapping a row records it as selected and copies its card number into the input,
                // and the text watcher then enables confirm.
                holder.click(R.id.rel_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //item点击
                        simpleAdapter.setSelectPosition(position);
                        activationCode.setText(ykjUserVipProductListVO.getCardNo());
                    }
                });

                ImageView imageView = (ImageView) holder.findViewById(R.id.checkbox_select);

                // The check icon is chosen on each bind, so a recycled row never keeps the
                // previous item's state.
                if (simpleAdapter.getSelectPosition() == position){
                    imageView.setImageResource(R.drawable.icon_circular_check);
                }else {
                    imageView.setImageResource(R.drawable.icon_circular_not_check);
                }
            }
        };
        recycle_view.setAdapter(simpleAdapter);
    }

    @Override
    protected void buildConvertData() {
        getYkjUserVipProduct();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_activation_code;
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, so registration is guarded. Unregistering
        // happens only in onDestroy, so batch events are still received while the screen is
        // paused.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The flag is removed before the reload, so one setting of the flag causes exactly one
        // refresh.
        if (MMKVUtils.getBoolean("paySetMeal", false)) {
            MMKVUtils.remove("paySetMeal");
            getYkjUserVipProduct();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.iv_scan_code, R.id.confirm, R.id.iv_face_banner, R.id.tv_record, R.id.rel_face_banner_top, R.id.tv_problem})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_problem:
                this.openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.example:7443/#/extra/problem");
                break;
            case R.id.rel_face_banner_top:
            case R.id.iv_face_banner:
                // Needs communityInfoBo and userInfo to be non-null. communityName is URL-encoded;
                // the other values are appended as they are. time is taken at the moment of the tap.
                String id = communityInfoBo.getId();
                String communityName = communityInfoBo.getName();
                String userMobile = userInfo.getMobile();
                long time = System.currentTimeMillis();
                String token = TokenManager.getInstance().getTokenInfo().getToken();

                this.openNewPage(XPageWebViewFragment.class, "base.webview.key_url", "https://server.example:7450/open-wisdom-life?" +
                        "communityId=" + id + "&communityName=" + Uri.encode(communityName) +
                        "&userMobile=" + userMobile + "&token=" + token + "&time=" + time);
                break;
            case R.id.iv_scan_code:
                openScan();
                break;
            case R.id.confirm:
                post();
                break;
            case R.id.tv_record:
                // The record page receives this fragment's own arguments unchanged.
                this.openPage(ActivationCodeRecordFragment.class, getArguments());
                break;
            default:
                break;
        }
    }

    /**
     * Every String posted on the default EventBus lands here on the main thread and is treated as
     * a batch to exchange for its code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String batch) {
        getFaceCode(batch);
    }

    /**
     * 立即激活
     */
    private void post() {
        String code = activationCode.getText().toString().trim();
        if (StringUtils.isEmpty(code)) {
            XToastUtils.error("请输入兑换码");
            return;
        }

        Map<String, Object> map = new TreeMap<>();
        map.put("memberId", memberId);
        map.put("cdKey", code);

        progressLoader.updateMessage("正在激活，请稍后...");
        progressLoader.showLoading();
        // memberId and cdKey go in the request body, and the access token is attached.
        CustomPostRequest.post("https://server.example:9443/service-main-api/api/ykjVipRechargeCard/recharge_for_member").accessToken(true)
                .params(map).execute(new NoTipCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) throws Throwable {
                // The success event is posted at once; only the toast and the member lookup wait
                // for the delay.
                EventBus.getDefault().post(new MessageEventVo(4, "激活成功"));
                // The loader stays visible during the three seconds. If the fragment has been
                // detached by then, the face lookup is skipped, but the toast and the "paySuccess"
                // flag still happen.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        progressLoader.dismissLoading();
                        XToastUtils.success("激活成功");
                        MMKVUtils.put("paySuccess", true);
                        if (getActivity() == null) {
                            return;
                        }
                        updateUserFace(0);
                    }
                }, 3 * 1000);
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure the loader is dismissed here, because the callback does not do it
                // itself.
                progressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * Searches the members of cId 100 at a time, from start, for memberId. A match opens the face
     * editor; no match in any page shows an error toast.
     */
    private void updateUserFace(final int start) {

        Map<String, Object> map = new TreeMap<>();
        map.put("communityId", cId);
        map.put("start", start);
        map.put("limit", 100);
        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_list").params(map)
                .accessToken(true).execute(new TipProgressLoadingCallBack<YkjCommunityMemberInfo>(progressLoader) {
            @Override
            public void onSuccess(YkjCommunityMemberInfo ykjCommunityMemberInfo) throws Throwable {
                // A reply that arrives after the fragment is detached is dropped.
                if (getActivity() == null) {
                    return;
                }

                //查询是否有匹配的成员，如果没有则提示错误
                YkjCommunityMemberInfo.MemberVO item = null;
                boolean isExit = false;
                for (YkjCommunityMemberInfo.MemberVO tempItem : ykjCommunityMemberInfo.getList()) {
                    // memberId is the receiver, so a null memberId would throw here.
                    if (memberId.equals(tempItem.getId())) {
                        item = tempItem;
                        isExit = true;
                        break;
                    }
                }
                if (isExit) {
                    openDeviceFaceEditFragment(item);
                } else if (ykjCommunityMemberInfo.getList().size() >= 100) {
                    updateUserFace(start + 100);
                } else {
                    XToastUtils.error("信息错误，请重新操作");
                }
            }

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    private void getFaceCode(String batch) {

        // Starts from the shared default parameters and adds only the batch.
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("batch", batch);
        CustomPostRequest.post("https://server.example:9443/service-main-api/api/ykjVipRechargeCard/get_cdkey_by_batch")
                .params(params).accessToken(true)
                .execute(new TipProgressLoadingCallBack<Map<String, String>>(progressLoader) {
                    @Override
                    public void onSuccess(Map<String, String> result) throws Throwable {
                        String cdKey = result.get("cdKey");
                        // Filling the field also fires the text watcher, which enables confirm
                        // when the code is non-empty.
                        activationCode.setText(cdKey);
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    private void getYkjUserVipProduct() {
        Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("communityId", cId);
        params.put("start", 0);
        // A limit of 9999 fetches everything in one page; useState 0 selects the unused codes.
        params.put("limit", 9999);
        params.put("useState", 0);
        CustomPostRequest.post("https://server.example:9443/service-main-api/api/ykjUserVipProduct/queryList").params(params).accessToken(true)
                .execute(new NoTipCallBack<YkjUserVipProductList>() {
                    @Override
                    public void onSuccess(YkjUserVipProductList ykjUserVipProductList) throws Throwable {
                        // A null or empty list shows the empty state and hides both the list and
                        // the banner. The adapter is cleared in both branches so no stale rows
                        // remain.
                        if (ykjUserVipProductList.getList() != null && ykjUserVipProductList.getList().size() > 0) {
                            simpleAdapter.clear();
                            simpleAdapter.add(ykjUserVipProductList.getList());
                            recycle_view.setVisibility(View.VISIBLE);
                            lin_not_code.setVisibility(View.GONE);
                            rel_face_banner_top.setVisibility(View.VISIBLE);
                        } else {
                            simpleAdapter.clear();
                            lin_not_code.setVisibility(View.VISIBLE);
                            recycle_view.setVisibility(View.GONE);
                            rel_face_banner_top.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 打开扫一扫
     */
    private void openScan() {
        // The scan is started from the host activity, so the result goes to that activity with
        // request code 10000, not to this fragment.
        IntentIntegrator integrator = new IntentIntegrator(getActivity());
        integrator.setBeepEnabled(true);
        integrator.setCameraId(0);
        integrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        integrator.setPrompt("请将二维码置于取景框内扫描");
        // 设置自动定时终止
        integrator.setTimeout(60 * 1000);
        // 设置请求码
        integrator.setRequestCode(10000);
        integrator.initiateScan();
    }

    /**
     * 打开修改人脸页面
     *
     * @param item
     */
    private void openDeviceFaceEditFragment(YkjCommunityMemberInfo.MemberVO item) {
        // The fragment's own argument bundle is changed in place, not copied. finish() then closes
        // this screen so that back does not return to it; the caller has already checked that the
        // activity is non-null.
        Bundle bundle = getArguments();
        bundle.putSerializable("ykjData", item);
        bundle.putBoolean("owner", owner);
        openNewPage(DeviceFaceEditFragment.class, bundle);
        getActivity().finish();
    }

}
