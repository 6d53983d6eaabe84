/*
 * Shows the rooms of one community as a list, lets the user toggle each room's selection and
 * returns the selected rooms to the caller. buildData reads the groupId and houseIds extras, binds
 * the adapter, starts a loading animation and queries the rooms. On success it presets each room's
 * status from houseIds and hands the list to the adapter. Item clicks flip a room's status in the
 * shared dataList. The save button copies rooms whose status is set into selectorList and finishes
 * with RESULT_OK and a "resultList" extra.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.ui.adapter.community.MyRoomListAdapter;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的房间列表
 */
public class DoorAuthorizationAreaActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private TextView tvRight;
    String groupId;
    private ImageView iv_empty;
    private TextView tv_empty;
    private RelativeLayout lay_running;
    private ImageView iv_running;
    private TextView tv_running;
    private Button btnSave;
    private MyRoomListAdapter myRoomListAdapter;
    /**
     * Rooms from the query, shared by item clicks (which flip status) and save (which reads
     * status); null until a query succeeds with a body.
     */
    List<RoomBean.CommunityHouseQueryVO> dataList;
    /**
     * Filled from dataList when save is pressed, then sent back whole as the "resultList" extra.
     */
    List<RoomBean.CommunityHouseQueryVO> selectorList=new ArrayList<>();
    private AgentWaitActBills bill = new AgentWaitActBills();
    /**
     * Ids of rooms to preselect, matched as comma-separated whole ids; empty means every room
     * starts selected.
     */
    private String houseIds;

    @Override
    protected int loadLayResId() {
        return R.layout.my_room_list_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("通行区域", R.drawable.img_title_back, R.id.tv_title);
        listView = (ListView) findViewById(R.id.listView);
        tvRight = (TextView) findViewById(R.id.tv_right);
        lay_running = (RelativeLayout) findViewById(R.id.lay_running);
        iv_running = (ImageView) findViewById(R.id.iv_running);
        iv_empty = (ImageView) findViewById(R.id.iv_empty);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_running = (TextView) findViewById(R.id.tv_running);
        btnSave = (Button) findViewById(R.id.btnSave);

    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            // Both extras default to an empty string when the key is absent; with no extras at all
            // they stay null.
            groupId = getIntent().getExtras().getString("groupId","");//小区id
            houseIds = getIntent().getExtras().getString("houseIds","");
        }
        myRoomListAdapter = new MyRoomListAdapter(this);
        listView.setAdapter(myRoomListAdapter);
        listView.setOnItemClickListener(this);
        //开始动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pull_retate_left);
        iv_running.startAnimation(animation);
        // Results arrive through the callback; until onSuccess runs, dataList is null and save
        // only shows a toast.
        bill.queryRoomList(getApplicationContext(), groupId, new ActionCallbackListener<RoomBean>() {

            @Override
            public void onSuccess(RoomBean bean) {
                iv_running.clearAnimation();
                if (bean != null) {
                    dataList = bean.getList();
                    // Empty result: the save button, spinner and loading text are hidden and the
                    // empty image and text shown; lay_running itself is left visible.
                    if (dataList == null || dataList.size() == 0) {
                        btnSave.setVisibility(View.GONE);
                        iv_empty.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.VISIBLE);
                        iv_running.setVisibility(View.GONE);
                        tv_running.setVisibility(View.GONE);
                    } else {
                        lay_running.setVisibility(View.GONE);
                        // A room starts selected when its id occurs as a whole id in houseIds; with no
                        // houseIds, all rooms start selected.
                        for (RoomBean.CommunityHouseQueryVO vo:dataList){
                            if(ObjectUtils.isEmpty(houseIds)){
                                vo.setStatus(true);
                            }else{
                                // Wrapping both sides in commas stops partial matches: with
                                // houseIds "3,12", id 2 gives ",3,12," against ",2," (no match,
                                // false) while id 12 matches ",12," (true).
                                if(("," + houseIds + ",").contains("," + vo.getId() + ",")){
                                    vo.setStatus(true);
                                }else{
                                    vo.setStatus(false);
                                }
                            }
                        }
                        if (dataList.size() > 0) {
                            myRoomListAdapter.setListData(dataList);
                            myRoomListAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                // Failure only shows the message; the loading views and animation are not changed.
                StringUtils.toast(getApplicationContext(), msg);
            }
        });
    }

    @Override
    protected void buildListeners() {
        tvRight.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Only btnSave is handled; a click on tvRight reaches here but matches no case.
        switch (view.getId()) {
            case R.id.btnSave:
                // dataList is null when the room query has not succeeded yet.
                if (dataList == null) {
                    XToastUtils.info("数据为空");
                    return;
                }
                Intent intent = new Intent();
                for(RoomBean.CommunityHouseQueryVO vo:dataList){
                    if(vo.isStatus()){
                        selectorList.add(vo);
                    }
                }
                if(selectorList.size()==0){
                    XToastUtils.info("请选择通行区域");
                    return;
                }
                // The ArrayList is put as a Serializable extra, so its elements are written along
                // with it.
                intent.putExtra("resultList", (Serializable) selectorList);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes the adapter shows dataList in the same order, so a list position is an index
        // into dataList.
        RoomBean.CommunityHouseQueryVO  vo=dataList.get(position);
        vo.setStatus(!vo.isStatus());
        // The adapter is redrawn so the flipped status shows at once.
        myRoomListAdapter.notifyDataSetChanged();
    }
}
