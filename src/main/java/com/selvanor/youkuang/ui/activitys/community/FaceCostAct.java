/*
 * Lists the face records of one room, lets the user tick them, totals a fixed per-record fee and
 * opens a payment screen with the ticked ids. There are two start paths. With type 0, the list,
 * fee and fee mode come from intent extras. With any other type, the community detail is fetched
 * first for the fee and mode, then the person list, keeping only records whose end date is not the
 * fixed far date in the code. Both paths end in initData. The list field is shared by the adapter,
 * item clicks, select-all and checkMoney, which recomputes payMoney after each change for the pay
 * button to send. When the pay screen returns under request 9001, this screen closes.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.ui.activitys.community.adapter.FacePayAdapter;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:人脸缴费
 */
public class FaceCostAct extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tvRoomName)
    TextView tvRoomName;
    @BindView(R.id.tvTotal)
    TextView tvTotal;
    @BindView(R.id.tvPay)
    TextView tvPay;
    @BindView(R.id.tvAll)
    TextView tvAll;
    @BindView(R.id.listView)
    ListView listView;
    CommunityBill communityBill = new CommunityBill();
    String address;
    String communityId;
    /**
     * faceCost is the fee per ticked record; payMoney is faceCost times the number of ticked
     * records.
     */
    double faceCost, payMoney;
    int faceCostModel;//收费模式
    AgentWaitActBills bills = new AgentWaitActBills();
    /**
     * Records shown and ticked; null until the extras supply it or the list query succeeds.
     */
    List<Face.FaceBo> list;
    int type;//0：列表由调用方传入，其他：按小区查询
    FacePayAdapter adapter;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("人脸缴费", R.drawable.img_title_back, R.id.tv_title);
        tvRight.setText("缴费记录");
        tvRight.setVisibility(View.VISIBLE);
        adapter = new FacePayAdapter(this);
        listView.setAdapter(adapter);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            // A missing type defaults to 1, so the query path is taken.
            type = getIntent().getExtras().getInt("type", 1);
            if (type == 0) {
                // Unchecked cast: the "listData" extra must hold a List of FaceBo.
                list = (List<Face.FaceBo>) getIntent().getExtras().get("listData");
                faceCost = getIntent().getExtras().getDouble("faceCost", 0D);
                faceCostModel = getIntent().getExtras().getInt("faceCostModel", 0);
                address = getIntent().getExtras().getString("address", "");
                initData();
            } else {
                address = getIntent().getExtras().getString("address", "");
                communityId = getIntent().getExtras().getString("communityId", "");
                getData();
            }
        }
    }

    private void initData() {
        tvRoomName.setText(address);
        // If list is null, only the address is shown and the total text is never set.
        if (list != null) {
            adapter.setFaceCostData(faceCost, faceCostModel);
            adapter.getRoot().clear();
            adapter.setListData(list);
            adapter.notifyDataSetChanged();
            checkMoney();
        }
    }

    private void getData() {
        // The fee and mode must be known before the list is shown, so getList is started only from
        // this success callback.
        communityBill.queryCommunityDetail(getApplicationContext(), communityId, new ActionCallbackListener<CommunityBean>() {
            @Override
            public void onSuccess(CommunityBean data) {
                faceCost = data.getFaceCost();
                faceCostModel = data.getFaceCostModel();
                getList();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                StringUtils.toast(getApplicationContext(), errorMessage);
            }
        });

    }

    private void getList() {
        bills.queryDevicePersonList(getApplicationContext(), communityId, 0, 2, 99999, 0, new ActionCallbackListener<Face>() {
            @Override
            public void onSuccess(Face data) {
                List<Face.FaceBo> list = data.getList();
                // A null list from the response becomes empty, so initData always receives a
                // non-null list on this path.
                list = list == null ? new ArrayList<Face.FaceBo>() : list;
                FaceCostAct.this.list = new ArrayList<>();
                for (Face.FaceBo bo : list) {
                    // Records whose end time formats to this fixed date are left out and cannot be
                    // paid for; all others are kept.
                    if (!DateUtils.format(bo.getFaceEndTime(), "yyyy-MM-dd").equals("2099-12-31")) {
                        FaceCostAct.this.list.add(bo);
                    }
                }
                initData();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                StringUtils.toast(getApplicationContext(), errorMessage);
            }
        });
    }

    @Override
    protected void buildListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tick of the tapped record, then refreshes the adapter and the total.
                if (list.get(position).isCheck()) {
                    list.get(position).setCheck(false);
                } else {
                    list.get(position).setCheck(true);
                }
                adapter.setListData(list);
                adapter.notifyDataSetChanged();
                checkMoney();
            }
        });
    }

    public void checkMoney() {
        payMoney = 0;
        for (Face.FaceBo bo : list) {
            if (bo.isCheck()) {
                // Example: faceCost 30 with three ticked records gives 90, shown after "合计:" in
                // the number format.
                payMoney = payMoney + faceCost;
            }
        }
        tvTotal.setText("合计:" + NumberUtil.parseDecimalFormat(payMoney));
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_community_face_cost;
    }


    @OnClick({R.id.tvPay, R.id.tv_right, R.id.tvAll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvPay:
                if (list == null) {
                    break;
                }
                // Ticked ids are joined with commas and no trailing separator, e.g. ids 5 and 8
                // give "5,8".
                StringBuffer buffer = new StringBuffer();
                for (Face.FaceBo bo : list) {
                    if (bo.isCheck()) {
                        if (buffer.length() == 0) {
                            buffer.append(bo.getId());
                        } else {
                            buffer.append(",");
                            buffer.append(bo.getId());
                        }
                    }
                }
                Intent intent = new Intent();
                // price comes from the last checkMoney run; with nothing ticked, memberIds is an
                // empty string and price is the formatted zero.
                intent.putExtra("price", NumberUtil.parseDecimalFormat(payMoney));
                intent.putExtra("memberIds", buffer.toString());
                startActivityForResult(com.selvanor.youkuang.ui.activitys.community.FaceCostPayAct.class, intent, 9001);
                break;
            case R.id.tv_right:
                startActivity(com.selvanor.youkuang.ui.activitys.community.FaceCostHistoryAct.class);
                break;
            case R.id.tvAll:
                if (list == null) {
                    break;
                }
                // Select-all only sets ticks; it never clears them, so tapping it twice leaves all
                // ticked.
                for (Face.FaceBo bo : list) {
                    bo.setCheck(true);
                }
                adapter.notifyDataSetChanged();
                checkMoney();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes on any result code for this request, whether payment succeeded or was cancelled.
        if (requestCode == 9001) {
            finish();
        }
    }
}
