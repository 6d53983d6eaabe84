/*
 * Shows one community member's name, relationship label, circular head photo and face-access
 * expiry, taken from a serialized member passed in the arguments under "ykjData", and lists the
 * devices the member's face is registered on. buildConvertView registers with EventBus and fills
 * the header. When the member has a head id it also posts a query whose success callback fills the
 * adapter built in buildConvertData and decides whether the edit button shows. Title-bar delete,
 * renew and edit clicks lead to a confirm-then-remove request, the activation screen, or the edit
 * page. A member-edit event merges changed fields back into the shared memberVo and the arguments
 * bundle, and onDestroy unregisters from EventBus.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.adapter.SimpleAdapter;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.ui.activitys.activation.ActivationCodeAct;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.recyclerview.DividerItemDecoration;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.adapter.recyclerview.XLinearLayoutManager;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成员详情
 */
@Page(name = "成员详情")
public class DeviceFaceDetailFragment extends BaseFragment {
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvListNum)
    TextView tvListNum;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.listData)
    RecyclerView recyclerView;
    @BindView(R.id.but_edit)
    Button but_edit;
    SimpleAdapter simpleAdapter;
    /**
     * Starts true and is only ever set to false, by the device query when some device is not in
     * state 1; it decides whether but_edit is hidden.
     */
    boolean isEdit = true;

    /**
     * Read from the arguments in buildConvertView and later patched by edit events; renew and
     * delete read its id, mobile and image from here.
     */
    private YkjCommunityMemberInfo.MemberVO memberVo;
    private TitleBar titleBar;

    @Override
    protected TitleBar initTitle() {
        // Keeps the base title bar and appends a text action that opens the delete confirmation,
        // with its text coloured in the app theme colour.
        titleBar = super.initTitle();
        TitleBar.TextAction deleteAction = new TitleBar.TextAction("删除") {
            @Override
            public void performAction(View view) {
                delMember();
            }
        };
        titleBar.addAction(deleteAction);
        TextView rightView2 = (TextView) titleBar.getViewByAction(deleteAction);
        rightView2.setTextColor(getActivity().getResources().getColor(R.color.app_color_theme_1));
        return titleBar;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_device_face_detail;
    }

    @Override
    protected void buildListeners() {

    }

    /**
     * Created in buildConvertView and handed to the device query callback, which shows it with the
     * "querying" message while the request runs.
     */
    private IProgressLoader progressLoader;

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroy; without it the FACE_EDIT events posted elsewhere
        // would not reach onEventMainThread.
        EventBus.getDefault().register(this);
        // setViewValue runs before the null check below, so this page expects the "ykjData"
        // argument to be present.
        memberVo = (YkjCommunityMemberInfo.MemberVO) getArguments().getSerializable("ykjData");
        setViewValue(memberVo);
        progressLoader = ProgressLoader.create(getContext());
        // Without a head id there is nothing to query, so the list stays empty and the edit button
        // keeps its layout visibility.
        if (memberVo != null&&!ObjectUtils.isEmpty(memberVo.getHeadId())) {
            queryDeviceList();
        }
    }

    /**
     * Expects data and its member user to be non-null. Subtype codes 1, 2, 301, 302 and 303 map to
     * fixed labels, and any other code gets the fallback label.
     */
    private void setViewValue(YkjCommunityMemberInfo.MemberVO data) {
        tvName.setText(data.getName());
        switch (data.getSubType()) {
            case 1:
                tvType.setText("户主");
                break;
            case 2:
                tvType.setText("亲属");
                break;
            case 301:
                tvType.setText("家政");
                break;
            case 302:
                tvType.setText("朋友");
                break;
            case 303:
                tvType.setText("租客");
                break;
            default:
                tvType.setText("其他");
        }
        String image = data.getImage();
        if (!StringUtils.isEmpty(image)) {
            String newURL = "";
            // The resize parameter is joined with "&" when the URL already has a query string and
            // with "?" otherwise, e.g. "a.jpg" becomes "a.jpg?process=..." while "a.jpg?v=2"
            // becomes "a.jpg?v=2&process=..."; the placeholder face image shows while loading and
            // when there is no image.
            if (image.contains("?")) {
                newURL = image+"&process=image/resize,width_300,height_300";
            } else {
                newURL = image+"?process=image/resize,width_300,height_300";
            }
            ImageViewUtil.loadCircleImage(getActivity(), newURL, R.drawable.img_face_plus, imgHead);
        } else {
            imgHead.setImageResource(R.drawable.img_face_plus);
        }
        // The end time string is parsed as a long and formatted to the minute; only an exact match
        // with "2099-12-31 23:59" takes the first branch, which prints that fixed date, and any
        // other value is reformatted at day precision.
        String expiredDate = DateUtils.format(NumberUtil.parseLong(data.getMemberUser().getCommunityVipEndTime()), "yyyy-MM-dd HH:mm");
        String dateExpired = "2099-12-31 23:59";
        if (expiredDate.equals(dateExpired)) {
            tvTime.setText("人脸开门服务到期时间：" + "2099-12-31");
        } else {
            tvTime.setText("人脸开门服务到期时间:" + DateUtils.format(NumberUtil.parseLong(data.getMemberUser().getCommunityVipEndTime()), "yyyy-MM-dd"));
        }

    }

    @Override
    protected void buildConvertData() {
        //设置布局管理器
        recyclerView.setLayoutManager(new XLinearLayoutManager(recyclerView.getContext()));
        //添加分隔线
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(),
                RecyclerView.VERTICAL, DensityUtils.dp2px(1),
                ContextCompat.getColor(getContext(), R.color.division),
                DensityUtils.dp2px(10)));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Each row shows the device name and a pass state: 1 reads as normal, 2 shows the server's
        // fail reason text, and every other state reads as under review, each with its own icon.
        simpleAdapter = new SimpleAdapter<Face.FaceBo>(R.layout.item_face_detail) {
            @Override
            protected void bindData(RecyclerViewHolder holder, int position, Face.FaceBo item) {
                holder.text(R.id.tvName, item.getName());
                TextView tvState = (TextView) holder.findViewById(R.id.tvState);
                ImageView iv_state = (ImageView) holder.findViewById(R.id.iv_state);
                // default is written first, but a Java switch matches case labels regardless of
                // their order, so only states other than 1 and 2 reach it.
                switch (item.getHeadState()) {
                    default:
                        tvState.setText("通行状态：审核中");
                        iv_state.setImageResource(R.drawable.img_face_state_0);
                        break;
                    case 1:
                        tvState.setText("通行状态：正常");
                        iv_state.setImageResource(R.drawable.img_face_state_1);
                        break;
                    case 2:
                        tvState.setText(item.getFailReason());
                        iv_state.setImageResource(R.drawable.img_face_state_2);
                        break;
                }
            }
        };
        recyclerView.setAdapter(simpleAdapter);

    }

    @SingleClick
    @OnClick({R.id.but_edit, R.id.tv_renew})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_renew:
                renew();
                break;
            case R.id.but_edit:
                // The edit page receives this fragment's own arguments bundle, including the
                // "ykjData" member.
                openPage(DeviceFaceEditFragment.class, getArguments());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageEventVo msg) {
        // Copies expiry, name, subtype and image from the event's member into the stored memberVo;
        // an event carrying no member returns early.
        switch (msg.getEventType()) {
            case IMessageEvent.EVENT_TYPE_FACE_EDIT:
                YkjCommunityMemberInfo.MemberVO memberVO = msg.getMemberVo();
                if (memberVO == null) {
                    return;
                }
                memberVo.setExpireTime(memberVO.getExpireTime());
                memberVo.setName(memberVO.getName());
                memberVo.setSubType(memberVO.getSubType());
                memberVo.setImage(memberVO.getImage());
                // The same bundle is what the edit and renew actions pass on, so storing the
                // merged member here makes a later open see the new values.
                getArguments().putSerializable("ykjData", memberVo);
                setViewValue(memberVO);
                break;
        }
    }

    /**
     * 续费
     */
    private void renew() {
        // Writes the renew extras into the fragment's own arguments bundle rather than a new one,
        // so they remain there afterwards; "cId" takes the value stored as "communityId".
        Bundle bundle = getArguments();
        bundle.putBoolean("isRenew", true);
        bundle.putString("cId", getArguments().getString("communityId"));
        bundle.putString("userId", memberVo.getId());
        bundle.putString("phone", memberVo.getMobile());
        Intent intent = new Intent();
        intent.setClass(getActivity(), ActivationCodeAct.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * 删除成员
     */
    private void delMember() {
        CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
        // The warning that the member will lose face door access is added only when the member has
        // an image.
        if (StringUtils.isEmpty(memberVo.getImage())) {
            dialog.setMessage("确定删除?");
        } else {
            dialog.setMessage("确定删除?" + "\n\n删除后该成员将无法人脸开门");
        }
        dialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, 0);
        // Both buttons are set through setNegativeButton keyed by their view ids; only the one on
        // submit_butt sends the removal.
        dialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Posts the member id with an access token. On success it broadcasts a FACE_EDIT
                // event without a member, which this page's own handler ignores through its null
                // check, then shows a toast and leaves the page.
                Map<String, Object> map = new TreeMap<>();
                map.put("id", memberVo.getId());
                PostRequest postRequest = CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/remove_member").params(map).accessToken(true);
                postRequest.execute(new NoTipCallBack<Void>() {
                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_FACE_EDIT, ""));
                        XToastUtils.success("删除成功");
                        popToBack();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // Lets the base callback handle the error first, then toasts the
                        // exception's display message.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
            }
        }, 0);


    }

    /**
     * 查询关联设备列表
     */
    private void queryDeviceList() {
        progressLoader.updateMessage("正在查询");
        Map<String, Object> map = new TreeMap<>();
        // The query is keyed only by the member's head id and sent with an access token.
        map.put("headId", memberVo.getHeadId());
        PostRequest postRequest = CustomPostRequest.post("https://server.example:9443/service-api/api/communityMember/query_head_device_register_list").accessToken(true)
                .params(map);
        postRequest.execute(new TipProgressLoadingCallBack<Face>(progressLoader) {
            @Override
            public void onSuccess(Face response) throws Throwable {
                List<Face.FaceBo> list = response.getList();
                // A null list leaves both the count text and the adapter untouched.
                if(list==null){
                    return;
                }
                tvListNum.setText("共" + list.size() + "条");
                // Rows are appended to the adapter created in buildConvertData, so that method
                // must have run before the response arrives.
                simpleAdapter.add(list);
                // Example: states [1, 1] keep isEdit true and hide but_edit, while [1, 2] set it
                // false at the second item and show the button; an empty list skips this block.
                if (list.size() > 0) {
                    for (Face.FaceBo bo : list) {
                        if (bo.getHeadState() != 1) {//有未正常通行的设备时才显示修改
                            isEdit = false;
                            break;
                        }
                    }
                    if (isEdit) {
                        but_edit.setVisibility(View.GONE);
                    } else {
                        but_edit.setVisibility(View.VISIBLE);
                    }
                }

            }
        });
    }


}
