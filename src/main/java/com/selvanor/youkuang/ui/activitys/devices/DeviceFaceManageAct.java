/*
 * Shows in a grid the faces registered for one group, which is passed in the 'data' extra, and
 * lets the user open, add or pay for faces. buildData starts two independent requests. The
 * community detail query, on success, sets community and isOwner, sets the visibility of the pay
 * and add buttons, and only then loads the face list. The system option query may replace
 * maxPerson's default of 16. Each list load is followed by a head-state query, whose results are
 * merged into the loaded list before the adapter is refreshed again. The list reloads on every
 * onRestart, so changes made on the screens this one opens show up when the user returns.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.SystemOptionInfo;
import com.selvanor.youkuang.ui.activitys.community.FaceCostAct;
import com.selvanor.youkuang.ui.adapter.community.FaceListAdapter;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 人脸管理
 */

public class DeviceFaceManageAct extends BaseActivity {

    @BindView(R.id.gridView) GridView gridView;

    @BindView(R.id.tvPay) TextView tvPay;

    @BindView(R.id.tv_right) TextView tvRight;

    /**
     * Group record from the 'data' extra. Its group id keys every request, and its group name is
     * overwritten from the community detail.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;

    UserBill userBill = new UserBill();

    /**
     * Created in buildData and used for the face list and head-state queries.
     */
    AgentWaitActBills bills;

    /** 权限判断: 是否管理员 */
    boolean isOwner;

    /** 收费设置等活动用到 */
    CommunityBean community;
    /** 最大人脸数 */
    int maxPerson = 16;
    CommunityBill communityBill = new CommunityBill();
    /**
     * Stays null until the first list query succeeds. Grid clicks assume it is set; the pay button
     * does nothing until then.
     */
    List<Face.FaceBo> list;
    /**
     * Receives the list after each load and again after the head-state merge. The size of its
     * getListData is the face count used for the add limit.
     */
    FaceListAdapter adapter;

    ProgressDialog progressDialog;

    /**
     * Item callbacks from the adapter. pay opens the payment screen with that face preselected,
     * and details opens the edit screen.
     */
    FaceListAdapter.Listener listener = new FaceListAdapter.Listener() {

        @Override
        public void pay(Face.FaceBo faceBo) {
            startPay(faceBo);
        }

        @Override
        public void details(Face.FaceBo faceBo) {
            //进入人脸编辑页
            Intent intent = new Intent();
            intent.putExtra("faceBo", faceBo);
            intent.putExtra("groupId", bo.getGroupId());
            intent.putExtra("isOwner", isOwner);
            // Uses the same request code 9001 as the grid click that opens the detail screen.
            startActivityForResult(DeviceFaceEditAct.class, intent, 9001);
        }
    };

    @Override protected int loadLayResId() {
        return R.layout.act_devices_face;
    }

    @Override protected void buildConvertView() {
        // Fills the @BindView fields so they are set before the other methods touch gridView,
        // tvPay and tvRight.
        ButterKnife.bind(this);
        setTitle("人脸管理", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override protected void buildListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //进入人脸详情页,传入当前人脸
                Intent intent = new Intent();
                intent.putExtra("faceBo", list.get(position));
                intent.putExtra("groupId", bo.getGroupId());
                intent.putExtra("groupName", bo.getGroupName());
                //是否是管理员
                intent.putExtra("isOwner", isOwner);
                //收费设置至详情页面
                intent.putExtra("community", community);
                // Request code 9001 is shared with the edit screen opened from an item's details
                // callback.
                startActivityForResult(DeviceFaceDetailAct.class, intent, 9001);
            }
        });
    }

    @Override protected void buildData() {

        bills = new AgentWaitActBills();
        if (getIntent().getExtras() != null) {
            // The group record arrives under the 'data' key.
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }

        //构造adapter适配器
        adapter = new FaceListAdapter(this, this, listener);
        gridView.setAdapter(adapter);

        //查询小区信息详情,并做处理
        communityBill.queryCommunityDetail(getApplicationContext(), bo.getGroupId(), new ActionCallbackListener<CommunityBean>() {
            // Runs before any face list exists, so community and isOwner are set by the time the
            // list can be clicked or paid for. The pay button's null check on list relies on this
            // order.
            @Override public void onSuccess(CommunityBean communityBean) {
                community = communityBean;
                //所属小区名称
                bo.setGroupName(community.getName());
                //判断权限(是否管理员)
                isOwner = community.isOwner();
                //收费设置的小区, 支付按钮可见
                if (communityBean.getIsFaceCostRestrict() == 0) {
                    // A value of 0 means no face cost: the pay button is hidden and items are told
                    // not to offer payment. Any other value shows both.
                    tvPay.setVisibility(View.GONE);
                    adapter.setIsPay(false);
                } else {
                    tvPay.setVisibility(View.VISIBLE);
                    adapter.setIsPay(true);
                }
                //是否管理员
                if (isOwner) {
                    tvRight.setText("添加");
                    tvRight.setVisibility(View.VISIBLE);
                } else {
                    tvRight.setVisibility(View.GONE);
                }

                //查询用户人脸列表
                getListData();
            }

            // On failure only a toast appears and the face list is never queried, so list stays
            // null.
            @Override public void onFailure(int code, String msg) {
                StringUtils.toast(getApplicationContext(), msg);
            }
        });

        //查询系统配置信息, 获取最大人脸数
        userBill.querySystemOption(getApplicationContext(), new ActionCallbackListener<SystemOptionInfo>() {
            // Both info and its data must be non-null; otherwise, or on failure, maxPerson keeps
            // its current value.
            @Override public void onSuccess(SystemOptionInfo info) {
                if (info != null && info.getData() != null) {
                    maxPerson = info.getData().getMaxFaceNum();
                }
            }

            @Override public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 获取用户人脸列表
     */
    private void getListData() {
        // Replaces list wholesale each time, so head states merged earlier are gone until
        // getImageState runs again.
        bills.queryDevicePersonList(getApplicationContext(), bo.getGroupId(), 0, 2, 99999, 0, new ActionCallbackListener<Face>() {
            @Override public void onSuccess(Face face) {
                list = face.getList();
                // A null list from the server becomes an empty one, so the grid, the add-limit
                // count and startPay always get a list.
                if (list == null) {
                    list = new ArrayList<>();
                }
                adapter.setListData(list);
                adapter.notifyDataSetChanged();
                //获取图片审核状态
                getImageState(list);
            }

            @Override public void onFailure(int code, String msg) {
                StringUtils.toast(getApplicationContext(), msg);
            }
        });
    }




    /**
     * 获取图片状态
     */
    private void getImageState(final List<Face.FaceBo> list) {
        // Joins non-empty head ids with commas and skips faces without one: ids a, (none), b give
        // "a,b". The request is sent even when no face has an id.
        StringBuilder stringBuilder = new StringBuilder();
        for (Face.FaceBo faceBo : list) {
            if (faceBo.getHeadId() != null && !StringUtils.isEmpty(faceBo.getHeadId())) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append(faceBo.getHeadId());
                } else {
                    stringBuilder.append(",").append(faceBo.getHeadId());
                }
            }
        }
        bills.queryDeviceHeadState(getApplicationContext(), stringBuilder.toString(), new ActionCallbackListener<Face>() {
            // Walks the list passed in at call time, not the field, so these states land on the
            // list that was loaded with this request.
            @Override public void onSuccess(Face face) {
                List<Face.FaceBo> listFace = face.getList();
                for (Face.FaceBo faceBo : list) {
                    // Every face is marked to show its state, even one with no match in the
                    // response.
                    faceBo.setShowState(true);
                    if (listFace != null) {
                        for (Face.FaceBo f : listFace) {
                            // Faces are matched by head id, and the first matching response entry
                            // wins. The fail reason is read with getFailReason and stored with
                            // setHeadFailReason.
                            if (faceBo.getHeadId() != null && faceBo.getHeadId().equals(f.getHeadId())) {
                                faceBo.setStateName(f.getStateName());
                                faceBo.setHeadState(f.getHeadState());
                                faceBo.setHeadFailReason(f.getFailReason());
                                break;
                            }
                        }
                    }
                }
                adapter.setListData(list);
                adapter.notifyDataSetChanged();
            }

            // On failure the list stays as loaded, without states.
            @Override public void onFailure(int code, String msg) {

            }
        });
    }

    @OnClick({ R.id.tvPay, R.id.tv_right }) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                // Before the first successful list load there is nothing to pay for, so the click
                // is ignored.
                if (list == null) {
                    break;
                }
                //支付界面 调转到人脸费用支付页面
                startPay(null);

                break;
            case R.id.tv_right:
                // index is the face count. With 16 faces it is 16, which reaches the default
                // maxPerson of 16.
                int index = adapter.getListData().size();
                // Only a value of exactly 1 takes the cost branch, which needs the count below
                // both the community's faceMaxNum and maxPerson. With faceMaxNum 10 and maxPerson
                // 16, 9 existing faces open the add screen and 10 get the toast. Any other value
                // checks maxPerson alone, so with the default of 16, adding works up to 15
                // existing faces.
                if (community.getIsFaceCostRestrict() == 1) {
                    if (index < community.getFaceMaxNum() && index < maxPerson) {
                        //收费
                        Intent intent = new Intent();
                        intent.putExtra("groupId", bo.getGroupId());
                        // Started without a result request, so the grid is refreshed by onRestart
                        // on return.
                        startActivity(DeviceFaceEditAct.class, intent);
                    } else {
                        StringUtils.toast(getApplicationContext(), "人脸数已达上限, 请提高人脸数上限后再行添加.");
                    }
                } else {
                    //未收费
                    if (index >= maxPerson) {
                        //不可添加
                        StringUtils.toast(getApplicationContext(), "人脸数已达上限");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("groupId", bo.getGroupId());
                        startActivity(DeviceFaceEditAct.class, intent);
                    }
                }
                break;
        }
    }

    /**
     * 从新加载人脸
     */
    @Override protected void onRestart() {
        // Runs when the activity returns to the foreground after being stopped, such as coming
        // back from the edit, detail or payment screen, so the grid reflects what changed there.
        super.onRestart();
        getListData();
    }

    /**
     * faceBo is the face to preselect, or null when called from the pay button, in which case no
     * new check flag is set.
     */
    private void startPay(Face.FaceBo faceBo) {
        Intent intent = new Intent();
        List<Face.FaceBo> pays = new ArrayList<>();
        // The loop variable bo shadows the group field bo; after the loop, bo means the group
        // field again.
        for (Face.FaceBo bo : list) {
            if (faceBo != null) {
                if (faceBo.getId().equals(bo.getId())) {
                    // Sets the check flag on the list element itself, matched by id, so the flag
                    // stays on that object after this call.
                    bo.setCheck(true);
                }
            }
            //有效期至2099-12-31的人脸不加入支付列表
            if(!DateUtils.format(bo.getFaceEndTime(), "yyyy-MM-dd").equals("2099-12-31")) {
                pays.add(bo);
            }
        }
        // The cast selects the Serializable overload of putExtra; pays is an ArrayList.
        intent.putExtra("listData", (Serializable) pays);
        intent.putExtra("faceCost", community.getFaceCost());
        intent.putExtra("faceCostModel", community.getFaceCostModel());
        // The group name here is the one set from the community detail.
        intent.putExtra("address", bo.getGroupName());
        intent.putExtra("type", 0);
        startActivity(FaceCostAct.class, intent);
    }
}
