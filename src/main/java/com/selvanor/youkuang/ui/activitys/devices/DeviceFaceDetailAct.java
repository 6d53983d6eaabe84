/*
 * Shows one pass-holder's face record. The FaceBo from the extras fills a list header with photo,
 * role, name and validity, and the record's per-device status list is queried from the server into
 * FaceDetailAdapter. Owners get an edit action that opens DeviceFaceEditAct, whose result either
 * reloads the screen with the edited record (9003) or closes it (9002). When the face has expired
 * and the community restricts face access by cost, a pay row leads to FaceCostAct with this record
 * as its only item.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.ui.activitys.community.FaceCostAct;
import com.selvanor.youkuang.ui.activitys.devices.adapter.FaceDetailAdapter;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeviceFaceDetailAct extends BaseActivity {

    /**
     * These views live in an inflated list header, not in the activity layout, so they are found
     * by hand instead of bound.
     */
    ImageView imgHead;
    TextView tvType;
    TextView tvName, tvListNum, tvTime;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvFailReason)
    TextView tvFailReason;
    @BindView(R.id.listData)
    ListView listData;
    FaceDetailAdapter adapter;
    CommunityBill communityBill=new CommunityBill();
    Face.FaceBo faceBo;
    /**
     * Review state of the head image, where 2 shows the failure reason. It is seeded from faceBo
     * and reset to 0 after an edit that changed the photo.
     */
    int headState;
    @BindView(R.id.linPay)
    LinearLayout linPay;
    @BindView(R.id.btnPay)
    Button btnPay;
    String headFailReason;
    String groupId,groupName;

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_face_detail;
    }

    boolean isOwner;
    CommunityBean community;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        this.setTitle("通行人", R.drawable.img_title_back, R.id.tv_title);
        View head = View.inflate(this, R.layout.act_device_face_detail_head, null);
        // The header is added here, before initData calls setAdapter, so it scrolls as the list's
        // first row.
        listData.addHeaderView(head);
        imgHead = head.findViewById(R.id.imgHead);
        tvType = head.findViewById(R.id.tvType);
        tvName = head.findViewById(R.id.tvName);
        tvListNum = head.findViewById(R.id.tvListNum);
        tvTime = head.findViewById(R.id.tvTime);
        tvRight.setText("修改");
        tvRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            faceBo = (Face.FaceBo) getIntent().getExtras().get("faceBo");
            groupId=getIntent().getExtras().getString("groupId", "");
            groupName=getIntent().getExtras().getString("groupName", "");
            isOwner = getIntent().getExtras().getBoolean("isOwner", false);
            community = (CommunityBean) getIntent().getExtras().get("community");
        }
        // Without faceBo, nothing is drawn or queried.
        if (faceBo != null) {
            headState = faceBo.getHeadState();
            headFailReason = faceBo.getHeadFailReason();
            initData();
        }
    }

    private void initData() {
        String url = faceBo.getImage();
        if (!StringUtils.isEmpty(url)) {
            // Appends the resize request with the right separator. For example, "a.jpg" becomes
            // "a.jpg?process=…" and "a.jpg?v=1" becomes "a.jpg?v=1&process=…".
            if (url.contains("?")) {
                url = url + "&process=image/resize,width_300,height_300";
            } else {
                url = url + "?process=image/resize,width_300,height_300";
            }
            ImageViewUtil.loadCircleImage(this, url, R.drawable.img_default_head_round, imgHead);
        }
        // Role codes: 1 head of household, 2 relative, 301 housekeeper, 302 friend, 303 tenant.
        // Any other code shows "other".
        switch (faceBo.getSubType()) {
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
                break;
        }
        tvName.setText(faceBo.getName());
        // Each run of initData builds a fresh adapter, so a reload after editing shows an empty
        // list until the query returns.
        adapter=new FaceDetailAdapter(this);
        if(isOwner){
            tvRight.setVisibility(View.VISIBLE);
        }else{
            tvRight.setVisibility(View.GONE);
        }
        if (headState == 2) {
            tvFailReason.setVisibility(View.VISIBLE);
            tvFailReason.setText("审核失败原因:" + headFailReason);
        } else {
            tvFailReason.setVisibility(View.GONE);
        }
        // This check runs first: an end time that formats to 2099-12-31 23:59 marks a permanent
        // pass. An end time of 0 means the face service was never opened, and any other value is
        // shown as an expiry date.
        if (DateUtils.format(faceBo.getFaceEndTime(), "yyyy-MM-dd HH:mm").equals("2099-12-31 23:59")) {
            tvTime.setText("长期有效");
        } else if (faceBo.getFaceEndTime() == 0) {
            tvTime.setText("暂未开通");
        } else {
            tvTime.setText("有效期至:" + DateUtils.format(faceBo.getFaceEndTime(), "yyyy-MM-dd HH:mm"));
        }
        listData.setAdapter(adapter);
        // An end time of 0 also counts as earlier than now, so unopened faces show the pay row
        // whenever the community's isFaceCostRestrict is non-zero.
        if (faceBo.getFaceEndTime() < System.currentTimeMillis() && community.getIsFaceCostRestrict() != 0) {
            linPay.setVisibility(View.VISIBLE);
        } else {
            linPay.setVisibility(View.GONE);
        }
        communityBill.queryFaceDeviceStateList(this, faceBo.getHeadId(), new ActionCallbackListener<Face>() {
            @Override
            public void onSuccess(Face data) {
                // The count and the list update only when data and its list are both present; the
                // failure path shows a count of 0 instead.
                if (null != data && null != data.getList()) {
                    tvListNum.setText("共" + data.getList().size() + "条");
                    adapter.setListData(data.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                tvListNum.setText("共0条");
                StringUtils.toast(getApplicationContext(), message);

            }
        });


    }

    @Override
    protected void buildListeners() {

    }


    @OnClick({R.id.tv_right, R.id.btnPay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                Intent intent=new Intent();
                intent.putExtra("faceBo",faceBo);
                intent.putExtra("groupId",groupId);
                intent.putExtra("isOwner",isOwner);
                // Uses request code 9001, but only the result code is checked on return.
                startActivityForResult(DeviceFaceEditAct.class,intent,9001);
                break;
            case R.id.btnPay:
                startPay();
                break;
        }
    }

    private void startPay() {
        Intent intent = new Intent();
        List<Face.FaceBo> list = new ArrayList<Face.FaceBo>();
        // The record is marked checked and sent as a one-item list. The community's cost and cost
        // model go with it, plus groupName as the address and type 0.
        faceBo.setCheck(true);
        list.add(faceBo);
        intent.putExtra("listData", (Serializable) list);
        intent.putExtra("faceCost", community.getFaceCost());
        intent.putExtra("faceCostModel",community.getFaceCostModel());
        intent.putExtra("address",groupName);
        intent.putExtra("type",0);
        startActivity(FaceCostAct.class,intent);
        // This screen closes as soon as payment starts.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //修改返回
        if (resultCode == 9003) {
           // isHeadChange means a new photo was uploaded, so the old review state no longer
           // applies; headState 0 hides the failure reason.
           boolean isHeadChange= data.getExtras().getBoolean("isHeadChange",false);
           if(isHeadChange){
               headState=0;
           }
            // The edited record replaces faceBo. initData then redraws the screen and queries the
            // device list again.
            faceBo = (Face.FaceBo) data.getExtras().get("faceBo");
            initData();
        }else if(resultCode == 9002){
            finish();
        }
    }
}
