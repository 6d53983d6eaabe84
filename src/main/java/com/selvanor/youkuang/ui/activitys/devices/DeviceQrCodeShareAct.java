/*
 * Lets the user choose how many times a visitor pass may be used and how long it stays valid, then
 * press a create button. buildData sets defaults of 5 uses and one day and fills both labels. Two
 * option pickers are each built on first open and then reused. When the user confirms, a picker
 * overwrites count or passTime and its labels. The family record passed in the "data" extra is
 * kept in familyInfo, and the create button shows a fixed toast message.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.utils.CimUtils;
import com.selvanor.youkuang.utils.DateUtil;
import com.selvanor.youkuang.utils.DoorOfl;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceQrCodeShareAct extends BaseActivity {
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.linCount)
    LinearLayout linCount;
    @BindView(R.id.tvPassTime)
    TextView tvPassTime;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.linPassTime)
    LinearLayout linPassTime;
    @BindView(R.id.btnCreate)
    Button btnCreate;

    /**
     * Stays null when the starting intent carries no extras.
     */
    HardAuthKey.HardInfoFamilyQueryVo familyInfo;


    /**
     * TIME_STR and TIME_LONG are parallel arrays, and the picker row index selects both the label
     * and the duration in milliseconds, so they must keep the same length and order; for example,
     * index 4 is "1天" and 86400000 ms.
     */
    private static final String[] TIME_STR = {"1小时", "3小时", "5小时", "12小时", "1天", "2天", "3天", "4天", "5天", "6天", "7天"};
    /**
     * The day entries are multiplied in int arithmetic; the largest, 86400000 * 7 = 604800000,
     * still fits in an int before it is widened to long.
     */
    private static final long[] TIME_LONG = {3600000, 10800000, 18000000, 43200000, 86400000,
            86400000 * 2, 86400000 * 3, 86400000 * 4, 86400000 * 5, 86400000 * 6, 86400000 * 7};

    OptionsPickerView countOptionsPickerView, dateOptionsPickerView;
    private List<String> countList;
    /**
     * passTime holds the validity in minutes and count the allowed number of uses; only buildData
     * and the picker callbacks write them.
     */
    int passTime, count;

    private String filePath = CimUtils.file_path + "QRCode/";

    private DoorOfl doorOfl = new DoorOfl();

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);

        setTitle("邀请访客", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            familyInfo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }

        // 1440 minutes is one day, matching row 4 of TIME_STR, which the period picker preselects.
        passTime = 1440;//默认1天
        // The expiry shown is now plus 1440 * 60 * 1000 = 86400000 ms, formatted as month-day
        // hour:minute.
        tvDate.setText("有效期至:" + DateUtil.format(System.currentTimeMillis() + 1440 * 60 * 1000, "MM-dd HH:mm"));
        tvPassTime.setText("1天");
        //默认是5次
        count = 5;
        tvCount.setText("5次");

        // Labels run from "1次" to "30次", so list index i stands for i + 1 uses.
        countList = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            countList.add(i + "次");
        }
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_qr_code_share;
    }


    /**
     * A single handler serves all three bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.linCount, R.id.linPassTime, R.id.btnCreate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linCount:
                showCountPickerView();
                break;
            case R.id.linPassTime:
                showDatePickerView();
                break;
            case R.id.btnCreate:
                startPic();
                break;
        }
    }


    private void showCountPickerView() {
        // The picker is built once and kept, so a later open starts from the last confirmed row
        // rather than the default.
        if (countOptionsPickerView == null) {
            countOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // Strips the unit suffix to get the number back; for example, "12次" becomes
                    // 12.
                    tvCount.setText(countList.get(options1));
                    count = NumberUtil.parseInt(countList.get(options1).replace("次", ""));
                }
            }).setLayoutRes(R.layout.add_control_dialog_lay, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView title = (TextView) v.findViewById(R.id.tv_title);
                    title.setText("请选择通行次数");

                    TextView ivCancel = (TextView) v.findViewById(R.id.tv_dismiss);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            countOptionsPickerView.dismiss();
                        }
                    });

                    TextView tvFinish = (TextView) v.findViewById(R.id.tv_commit);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // returnData hands the current selection to the
                            // OnOptionsSelectListener above, which updates the label and count.
                            countOptionsPickerView.returnData();

                        }
                    });
                }
            }).setContentTextSize(20).build();
            countOptionsPickerView.setPicker(countList);

            // Row 4 is "5次", matching the default count from buildData.
            countOptionsPickerView.setSelectOptions(4);
        }
        countOptionsPickerView.show();
    }

    private void showDatePickerView() {
        if (dateOptionsPickerView == null) {
            dateOptionsPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The expiry is computed from the time of confirmation, not from when the
                    // picker was opened.
                    tvDate.setText("有效期至:" + DateUtils.format(System.currentTimeMillis() + TIME_LONG[options1], "MM-dd HH:mm"));
                    tvPassTime.setText(TIME_STR[options1]);
                    // Converts milliseconds to minutes; for example, 10800000 / 60000 = 180 for
                    // "3小时".
                    passTime = NumberUtil.parseInt(TIME_LONG[options1] / (60 * 1000));
                }
            }).setLayoutRes(R.layout.add_control_dialog_lay, new CustomListener() {
                @Override
                public void customLayout(View v) {
                    TextView title = (TextView) v.findViewById(R.id.tv_title);
                    title.setText("请选择有效期");

                    TextView ivCancel = (TextView) v.findViewById(R.id.tv_dismiss);
                    ivCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dateOptionsPickerView.dismiss();
                        }
                    });

                    TextView tvFinish = (TextView) v.findViewById(R.id.tv_commit);
                    tvFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Confirming reports the selected row to the listener above, which
                            // recomputes expiry, label and passTime together.
                            dateOptionsPickerView.returnData();

                        }
                    });
                }
            }).build();
            List list = Arrays.asList(TIME_STR);
            dateOptionsPickerView.setPicker(list);

            // Row 4 is "1天", matching the default passTime of 1440.
            dateOptionsPickerView.setSelectOptions(4);
        }
        dateOptionsPickerView.show();
    }


    /**
     * Shows a fixed toast message and returns.
     */
    private void startPic() {
        ToastUtils.show(DeviceQrCodeShareAct.this, "代码已注释_涉及到_离线式门控子协议接口文件");
    }
}
