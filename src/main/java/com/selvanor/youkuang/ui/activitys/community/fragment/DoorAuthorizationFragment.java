/*
 * Shows the members linked to one door lock's community as a paged list, and lets the user open
 * the add screen for a row or for a new member, or unbind a member. getInstenceState stores a
 * HardInfoFamilyQueryVo under "data". buildConvertData reads it back and takes its group id as
 * communityId, and getListData sends that id with the paging window to queryUserHeadList. Both
 * launches use REQUEST_ADD_PASS, and an OK result reloads the list. A long press asks for
 * confirmation, then calls delHead and reloads on success.
 */
package com.selvanor.youkuang.ui.activitys.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CityBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.activitys.community.DoorAuthorizationAddActivity;
import com.selvanor.youkuang.ui.adapter.community.MyFamilyListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

/**
 * 门锁的家庭成员
 */
public class DoorAuthorizationFragment extends BaseListFragment implements View.OnClickListener {
    private Button btnAdd;
    /**
     * Set only in buildConvertData from the arguments, and it stays null if the fragment has no
     * arguments. It is passed as the "data" extra on every launch of DoorAuthorizationAddActivity.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;
    private String communityId;//当前选择门锁小区id
    private CityBill cityBill = new CityBill();
    private CommunityBill communityBill = new CommunityBill();
    /**
     * Shared by the row tap and the add button, so onActivityResult reloads the list after either
     * screen returns RESULT_OK.
     */
    private static final int REQUEST_ADD_PASS = 9001;
    /**
     * Kept in a field because the button listeners dismiss the dialog through this reference. Each
     * long press replaces it with a new dialog.
     */
    CustomAlertDialog dialog;

    /**
     * Puts bo in the arguments under "data". buildConvertData reads the same key, so the two must
     * change together.
     */
    public static DoorAuthorizationFragment getInstenceState( HardAuthKey.HardInfoFamilyQueryVo bo) {
        DoorAuthorizationFragment fragment = new DoorAuthorizationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        // end is assigned before calling super, so the value 20 is already in place during the
        // superclass setup.
        end = 20;
        super.buildConvertView(convertView, savedInstanceState);
        // btnAdd must be found here before buildListeners makes this fragment its click listener.
        // The layout from loadLayResId must therefore contain btn_add.
        btnAdd = (Button) convertView.findViewById(R.id.btn_add);
    }

    @Override
    protected void buildConvertData() {
        if (getArguments() != null) {
            // Reads the object back from the "data" argument. communityId is derived before
            // super.buildConvertData runs, so it is set before any work the superclass starts.
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getArguments().get("data");
            communityId = bo.getGroupId();
        }
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
        btnAdd.setOnClickListener(this);
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new MyFamilyListAdapter (getFragmentActivity());
    }

    @Override
    public void getListData() {
        // Sends getStart() minus one and getEnd() as the window, plus a fixed 1. On success the
        // returned list is cast to Serializable for addList. On failure failList runs before the
        // server message is toasted.
        communityBill.queryUserHeadList(getApplicationContext(), communityId, getStart() - 1, getEnd(),1, new ActionCallbackListener<Face>() {
            @Override
            public void onSuccess(Face data) {
                addList((Serializable) data.getList());
            }

            @Override
            public void onFailure(int errorCode, String message) {
                failList();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }


    @Override
    protected void getOnItemClickListener(Object obj) {
        // The local bo is the tapped Face.FaceBo and shadows the field, so the field is reached as
        // this.bo. The intent carries the row as "faceBo" and the lock query object as "data".
        final Face.FaceBo bo =(Face.FaceBo)obj;
        Intent intent = new Intent();
        intent.putExtra("faceBo", bo);
        intent.putExtra("data", this.bo);
        startActivityForResult(DoorAuthorizationAddActivity.class, intent, REQUEST_ADD_PASS);
    }


    @Override
    protected void getOnItemLongClickListener(Object obj, View itemView) {
        final Face.FaceBo bo =(Face.FaceBo)obj;
        dialog = new CustomAlertDialog(getFragmentActivity());
        dialog.setMessage("解除绑定");
        // Both buttons go through setNegativeButton and are told apart by the cancel_butt and
        // submit_butt ids. Cancel only dismisses the dialog.
        dialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        }, 0);
        dialog.setNegativeButton(R.id.submit_butt, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Unbinds by the row's id. Success toasts and calls getListData to refresh;
                // failure only toasts and leaves the list as it was.
                communityBill.delHead(getApplicationContext(), bo.getId(), new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        StringUtils.toast(getApplicationContext(),"解绑成功");
                        getListData();
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                    }
                });

            }
        }, 0);
    }


    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.btn_add){
            // Fetches the community detail first, and only an owner, per isOwner, gets the add
            // screen; anyone else gets a toast. This intent carries only "data", with no "faceBo",
            // unlike a row tap.
            communityBill.queryCommunityDetail(getApplicationContext(),communityId, new ActionCallbackListener<CommunityBean>() {
                @Override
                public void onSuccess(CommunityBean data) {
                    if (data.isOwner()){
                        Intent i = new Intent();
                        i.putExtra("data", bo);
                        startActivityForResult(DoorAuthorizationAddActivity.class, i, REQUEST_ADD_PASS);
                    }else {
                        StringUtils.toast(getApplicationContext(), "您还不是户主");
                    }
                }

                @Override
                public void onFailure(int errorCode, String message) {
                    StringUtils.toast(getApplicationContext(), message);
                }
            });

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a result other than RESULT_OK, leaves the list unchanged.
        if (requestCode == REQUEST_ADD_PASS) {
            if (resultCode == Activity.RESULT_OK) {
                getListData();
            }
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.add_lock_family_lay;
    }
}
