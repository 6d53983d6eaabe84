/*
 * Lets the user prepay an electricity (电费) or water (水费) fee for a room, using a grid of preset
 * amounts, a free-text amount field, a room label with a picker, and a confirm button that creates
 * an order. buildConvertView binds the views and watches the amount field. buildConvertData fills
 * the grid from dataInt and loads the first room of the user's room list. buildListeners wires
 * grid taps. The text watcher and grid handler both use payInAdvanceAdapter, so they depend on
 * buildConvertData having created it. The shared data list, dataInt and rechargeMoneyPosition hold
 * the grid state, and a typed amount wins over the highlighted preset at confirm.
 */
package com.selvanor.youkuang.ui.activitys.livepay.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.CostBillsBo;
import com.selvanor.youkuang.model.bo.PayInAdvanceBo;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.ui.activitys.devices.DeviceMyRoomAct;
import com.selvanor.youkuang.ui.activitys.livepay.PropertyOrderPayActivity;
import com.selvanor.youkuang.ui.activitys.livepay.adapter.PayInAdvanceAdapter;
import com.misavan.sdk.ui.BaseFragment;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
@Titles 充值
*/
public class PayInAdvanceFragment extends BaseFragment {


    @BindView(R.id.roomNo)
    TextView roomNo;
    @BindView(R.id.selectRoom)
    TextView selectRoom;

    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.money)
    EditText money;
    @BindView(R.id.dianfei)
    TextView dianfei;
    @BindView(R.id.shuifei)
    TextView shuifei;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.box)
    LinearLayout box;
    /**
     * Set through setCommunityId before the room query in buildConvertData runs; it is passed to
     * that query and to the room picker.
     */
    private String communityId;
    private PayInAdvanceAdapter payInAdvanceAdapter;
    private Context mContext;
    private CommunityBill communityBill = new CommunityBill();
    /**
     * Stays null until the room query returns a non-empty list or the picker returns a room;
     * confirm refuses to create an order while it is null.
     */
    private RoomBean.CommunityHouseQueryVO roomBean;
    /**
     * Sent as the fee type to addOrder; onViewClicked changes it together with rechargeTypeInt and
     * dataInt so the three always describe the same type.
     */
    private String rechargeType = "电费";
    private int rechargeTypeInt = 0;// 0 电费，1水费
    /**
     * Starts at 100, which matches dianFeiInt[0], the preset highlighted when the grid is first
     * built.
     */
    private double rechargeMoney = 100;//充值金额
    /**
     * Index into dataInt of the highlighted preset; it is reset to 0 on a type switch, so it never
     * points past the six entries of either array.
     */
    private int rechargeMoneyPosition = 0;
    /**
     * A single list instance that is cleared, refilled and handed back to the adapter on every
     * change, instead of being replaced.
     */
    private List<PayInAdvanceBo> data = new ArrayList<PayInAdvanceBo>();
    /**
     * Request code for the room picker; onActivityResult reads a room only for this code.
     */
    private final int SELECT_ROOM_NO = 1000;
    private final String TAG = "PayInAdvanceFragment:";
    /**
     * Both preset arrays have six entries, so switching types keeps the grid at two rows of three.
     */
    private final int[] dianFeiInt = {100, 200, 300, 500, 1000, 2000};
    private final int[] shuiFeiInt = {30, 50, 100, 200, 300, 500};
    private int[] dataInt = dianFeiInt;


    protected int loadLayResId() {
        return R.layout.fragment_pay_in_advance;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // The application context is used for the adapter, toasts and network calls instead of the
        // hosting activity.
        mContext = getApplicationContext();
        ButterKnife.bind(this, view);


        // The water button starts gray to match the default electricity type set in the fields.
        shuifei.setBackgroundResource(R.drawable.shape_hollow_gray);

        money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                Log.i(TAG, "afterTextChanged==" + str);
                // Each edit rebuilds the grid so the highlight shows whether a preset or the typed
                // amount will be used.
                data.clear();
                if (StringUtils.isEmpty(str)) {
                    // With an empty field, the remembered preset is highlighted again.
                    for (int i = 0; i < dataInt.length; i++) {
                        data.add(new PayInAdvanceBo(dataInt[i], rechargeMoneyPosition == i));
                    }
                    payInAdvanceAdapter.setListData(data);
                    payInAdvanceAdapter.notifyDataSetChanged();
                } else {
                    // With text present, no preset is highlighted because confirm will parse the
                    // typed amount instead.
                    for (int i = 0; i < dataInt.length; i++) {
                        data.add(new PayInAdvanceBo(dataInt[i], false));
                    }
                    payInAdvanceAdapter.setListData(data);
                    payInAdvanceAdapter.notifyDataSetChanged();
                }

                // Trims input to two decimals. For example, "12.345" has its dot at 2, giving len
                // = 6 - 2 - 1 = 3, so the character at index 5 is deleted and the result is
                // "12.34".
                int dotIndex = str.indexOf(".");
                if (dotIndex < 0) {
                    return;
                }
                /*
                获得“.”小数点后有几位
                */
                int len = str.length() - dotIndex - 1;


                if (len > 2) {
                    // Editing the Editable fires afterTextChanged again, so longer pasted tails
                    // lose one character per pass until len is 2.
                    s.delete(dotIndex + 3, dotIndex + 4);
                }
            }
        });


    }

    @Override
    protected void buildConvertData() {
        // The first preset is selected at start, in line with the initial rechargeMoney of 100.
        for (int i = 0; i < dataInt.length; i++) {
            data.add(new PayInAdvanceBo(dataInt[i], i == 0));
        }

        payInAdvanceAdapter = new PayInAdvanceAdapter(mContext, data);
        gridView.setAdapter(payInAdvanceAdapter);
        // Must run after setAdapter, because setGridViewHeight reads the adapter back from the
        // grid.
        setGridViewHeight(gridView);

        getFirstRoom();


    }

    private void getFirstRoom() {
        communityBill.queryMyRoomList(mContext, communityId, new ActionCallbackListener<RoomBean>() {
            @Override
            public void onSuccess(RoomBean data) {
                // On a null or empty list, or on failure, roomBean stays null and the label is
                // left unchanged.
                if (data.getList() != null && data.getList().size() > 0) {
                    roomBean = data.getList().get(0);
                    roomBean.getPositionName();
                    roomNo.setText(roomBean.getPositionName());
                }
            }


            @Override
            public void onFailure(int errorEvent, String message) {

            }
        });
    }


    /**
     * @param content          判断内容
     * @param paint            TextView中使用的TextPaint
     * @param TextViewMaxWidth TextView布局文件中设置的maxWidth,如果没有设置为-1
     * @return int 返回第一行最多能容纳的文字数量
     **/
    private int getLineMaxNumber(String content, TextPaint paint,
                                 int TextViewMaxWidth) {
        if (null == content || "".equals(content))
            return 0;

        StaticLayout staticLayout = new StaticLayout(content, paint,
                TextViewMaxWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        return staticLayout.getLineEnd(0);
    }

    @Override
    protected void buildListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                data.clear();
                // The tapped preset becomes both the highlighted index and the amount to charge.
                rechargeMoneyPosition = position;
                for (int i = 0; i < dataInt.length; i++) {
                    rechargeMoney = dataInt[position];
                    data.add(new PayInAdvanceBo(dataInt[i], i == position));
                }
                payInAdvanceAdapter.setListData(data);
                payInAdvanceAdapter.notifyDataSetChanged();
                // Clearing the field fires the text watcher, which rebuilds the grid with this
                // position highlighted because the text is now empty.
                if (!StringUtils.isEmpty(money.getText().toString())) {
                    money.setText("");
                }
            }
        });
    }

    /**
     * Sizes the grid to show every row without inner scrolling, by measuring the first item of
     * each row of three. For six items 100px tall, i = 0 and 3 give 200, then one more item height
     * makes 300.
     */
    public void setGridViewHeight(GridView gridView) {
        //获取GridView对应的Adapter
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        int itemHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i+=3) {
            View listItem = listAdapter.getView(i, null, gridView);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so the item reports the height
            // it wants.
            listItem.measure(0, 0);//计算子项View高度，获取子项总高度
            itemHeight = listItem.getMeasuredHeight();
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight + itemHeight;

        //设置GridView在布局文件高度的参数
        gridView.setLayoutParams(params);
    }

    @OnClick({R.id.selectRoom, R.id.dianfei, R.id.shuifei, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.selectRoom:
                Intent intent = new Intent(mContext, DeviceMyRoomAct.class);
                // Reuses the host activity's extras and adds the community id and request type 1
                // before opening the room picker.
                Bundle bundle = getActivity().getIntent().getExtras();
                bundle.putString("communityId", communityId);
                bundle.putInt("requestType", 1);
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_ROOM_NO);
                break;
            case R.id.dianfei:
                dianfei.setTextColor(Color.parseColor("#FF0000"));
                shuifei.setTextColor(Color.parseColor("#000000"));
                dianfei.setBackgroundResource(R.drawable.shape_hollow_red);
                shuifei.setBackgroundResource(R.drawable.shape_hollow_gray);
                rechargeType = "电费";
                dataInt = dianFeiInt;
                rechargeTypeInt = 0;
                // Switching the type moves the highlight and amount back to the first preset of
                // the new array.
                toggleTypeResetData();
                break;
            case R.id.shuifei:
                shuifei.setTextColor(Color.parseColor("#FF0000"));
                dianfei.setTextColor(Color.parseColor("#000000"));
                shuifei.setBackgroundResource(R.drawable.shape_hollow_red);
                dianfei.setBackgroundResource(R.drawable.shape_hollow_gray);
                rechargeType = "水费";
                rechargeTypeInt = 1;
                dataInt = shuiFeiInt;
                toggleTypeResetData();
                break;
            case R.id.confirm:
                if (roomBean == null) {
                    ToastUtils.show(mContext, "操作失败:请选择房间");
                    return;
                }
                // A typed amount takes precedence over the preset; text that does not parse as a
                // double stops here with a toast.
                if (!StringUtils.isEmpty(money.getText().toString())) {
                    try {
                        rechargeMoney = Double.parseDouble(money.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.show(mContext, "操作失败:请输入正确的金额");
                        return;
                    }
                } else {
                    rechargeMoney = dataInt[rechargeMoneyPosition];
                }
                // Amounts below 20 are rejected, whether typed or taken from a preset.
                if (rechargeMoney < 20) {
                    ToastUtils.show(mContext, "操作失败:金额不能小于20元");
                    return;
                }
                if (rechargeMoney < 0) {
                    ToastUtils.show(mContext, "操作失败:充值金额不能小于0.01元");
                    return;
                }


                // The upper limit depends on the type: 2000 for electricity and 500 for water. For
                // example, a typed 600 for water is rejected with the 500 limit in the message.
                int maxMoney = 2000;
                if (rechargeTypeInt == 0) {
                    maxMoney = 2000;
                } else {
                    maxMoney = 500;
                }

                if (rechargeMoney > maxMoney) {
                    ToastUtils.show(mContext, "操作失败:充值金额不能大于" + maxMoney + "元");
                    return;
                }


                // Creates the order on the server; only on success does the payment screen open,
                // using the id and amount from the returned bill.
                new CommunityBill().addOrder(mContext, roomBean.getId(), rechargeType, rechargeMoney, new ActionCallbackListener<CostBillsBo>() {
                    @Override
                    public void onSuccess(CostBillsBo data) {
                        Intent intent = new Intent();
                        intent.putExtra("orderId", data.getId());
                        intent.putExtra("payMoney", data.getCostMoney());
                        intent.putExtra("type", 6);
                        intent.putExtra("support", true);
                        // Opens the payment screen with request code 1, which onActivityResult
                        // does not read.
                        startActivityForResult(PropertyOrderPayActivity.class, intent, 1);
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        ToastUtils.show(mContext, message);
                    }
                });
                break;
        }
    }


    /**
     * Rebuilds the grid from the current dataInt with the first entry selected. The amount field
     * is left as is, so a typed amount still takes precedence at confirm.
     */
    private void toggleTypeResetData() {
        data.clear();
        for (int i = 0; i < dataInt.length; i++) {
            data.add(new PayInAdvanceBo(dataInt[i], i == 0));
        }
        rechargeMoney = dataInt[0];
        rechargeMoneyPosition = 0;
        payInAdvanceAdapter.setListData(data);
        payInAdvanceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // Cancelled or failed results leave the current room unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == SELECT_ROOM_NO) {
            // The picker returns the chosen room as a serializable extra under "data", replacing
            // the current room and its label.
            roomBean = (RoomBean.CommunityHouseQueryVO) data.getSerializableExtra("data");
            roomNo.setText(roomBean.getPositionName());
        }

    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
