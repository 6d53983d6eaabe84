/*
 * Shows one door-lock password record taken from the intent extra "data", formats its digits, and
 * picks which controls to show from its end time, state and sync flag. All clicks arrive at
 * onViewClicked, which calls AgentWaitActBills to extend the end time, recycle, delete, or
 * pause/enable the password. Extending needs a date from showDate first, which sets isMinDay and a
 * default "23:00" time. An hour picked in createDatePickerView then replaces that time, and its
 * options depend on the flag. Successful extend, delete or pause returns result 300 and closes; a
 * successful recycle updates the views in place.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.DevicePwdHistoryInfo;
import com.selvanor.youkuang.model.bo.TimeBo;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.dialog.ProgressDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.NumberUtil;
import com.misavan.sdk.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DevicePwdManageDetailAct extends BaseActivity {
    @BindView(R.id.tvPassword)
    TextView tvPassword;
    @BindView(R.id.tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.relayAddTime)
    RelativeLayout relayAddTime;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnUse)
    Button btnUse;
    @BindView(R.id.linPassTime)
    LinearLayout linPassTime;
    @BindView(R.id.view_f)
    View view_f;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvUse)
    TextView tvUse;
    @BindView(R.id.img_right)
    ImageView img_right;
    @BindView(R.id.bt_pause)
    Button bt_pause;


    /**
     * One helper instance serves every request made from this screen.
     */
    AgentWaitActBills bills = new AgentWaitActBills();

    OptionsPickerView dateOptionsPickerView;
    /**
     * Set only in buildData when extras exist; the click handlers, pickers and getTimeList read it
     * without a null check.
     */
    DevicePwdHistoryInfo.DevicePwdHistoryInfoBo bo;
    /**
     * Minutes between the chosen moment and the stored end time, filled in the btnSave branch and
     * sent to modifyDoorPassword; as a field it keeps its last value between clicks.
     */
    long minutes;
    // 是否为最小日期
    boolean isMinDay;
    long day;
    /**
     * Hour options currently loaded in the picker; onOptionsSelect indexes into this list, so it
     * is reassigned before each picker is shown.
     */
    List<TimeBo> list;

    /**
     * Replaced on every request, so stopProgressDialog can only reach the most recent one.
     */
    ProgressDialog progressDialog;
    /**
     * Kept in a field so the anonymous button listeners can dismiss the dialog they belong to.
     */
    CustomAlertDialog dialog;


    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pwd_manage_detail;
    }

    @Override
    protected void buildConvertView() {
        // Fills the @BindView fields and routes clicks on the six listed ids to onViewClicked.
        ButterKnife.bind(this);
        setTitle("开门密码管理", R.drawable.img_title_back, R.id.tv_title);
        img_right.setImageResource(R.drawable.img_device_delete_pwd);
    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            // The record is read from the "data" extra and cast directly, so the sender must put
            // this exact type under that key.
            bo = (DevicePwdHistoryInfo.DevicePwdHistoryInfoBo) getIntent().getExtras().get("data");
            // For group 1 the password needs at least 6 characters, otherwise at least 8, or
            // substring throws; any digits past those are not shown.
            String pwd = String.valueOf(bo.getPassword());
            String mPwd;
            if (bo.getGroupno() == 1) {
                // 123456 格式化后 123 456
                mPwd = pwd.substring(0, 3) + " " + pwd.substring(3, 6);
            } else {
                // 12345678 格式化后 1234 5678
                mPwd = pwd.substring(0, 4) + " " + pwd.substring(4, 8);
            }
            tvPassword.setText(mPwd);
            // passendtime is a millisecond timestamp string, parsed here and again in the expiry
            // test, showDate's companion getTimeList and the btnSave branch.
            tvEndTime.setText("有效期至：" + DateUtils.format(NumberUtil.parseLong(bo.getPassendtime()), "yyyy-MM-dd HH:mm"));
            etName.setText(bo.getRemark());

            //判断密码是否已过期，未过期时按状态显示可用操作
            if (NumberUtil.parseLong(bo.getPassendtime()) < System.currentTimeMillis()) {
                //过期了就是已失效，显示删除按钮
                img_right.setVisibility(View.VISIBLE);
                // Expiry is tested before state, so an expired password gets this layout whatever
                // its state or sync flag; only delete is offered.
                tvUse.setVisibility(View.VISIBLE);
                tvUse.setText("密码已过期");
                btnUse.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                //未过期判断是否可以进行修改操作
            } else if (bo.getState() == 0 && bo.getNeedSync().equals("0")) {
                // Active and synced: recycle, extend and disable are offered, and delete is
                // hidden. needSync must be non-null here or equals throws.
                img_right.setVisibility(View.GONE);
                tvUse.setVisibility(View.GONE);
                btnUse.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                bt_pause.setVisibility(View.VISIBLE);
                bt_pause.setText("禁用密码");
            } else if (bo.getState() == 2) {
                // 暂停的密码可以启用，回收按钮也显示
                img_right.setVisibility(View.GONE);
                // Paused (state 2): same controls as an active password, but the toggle reads as
                // enable.
                tvUse.setVisibility(View.GONE);
                btnUse.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                bt_pause.setVisibility(View.VISIBLE);
                bt_pause.setText("启用密码");
            } else if (bo.getState() == 0 && bo.getNeedSync().equals("1")) {
                // Active but not yet synced: recycle and extend are offered, while bt_pause keeps
                // whatever visibility the layout gives it.
                img_right.setVisibility(View.GONE);
                tvUse.setVisibility(View.GONE);
                btnUse.setVisibility(View.VISIBLE);
                btnSave.setVisibility(View.VISIBLE);
                //已回收可清除(needsync = 0)
            } else if (bo.getState() == 1 && bo.getNeedSync().equals("0")) {
                // Recycled and synced, so the only action left is delete.
                img_right.setVisibility(View.VISIBLE);
                tvUse.setVisibility(View.VISIBLE);
                tvUse.setText("密码已回收, 可清除");
                btnUse.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
                //已回收待同步
            } else {
                // Every other combination lands here, for example state 1 with needSync "1", or
                // state 0 with a flag other than "0" or "1"; no action is offered.
                img_right.setVisibility(View.GONE);
                tvUse.setVisibility(View.VISIBLE);
                tvUse.setText("密码已回收, 待同步");
                btnUse.setVisibility(View.GONE);
                btnSave.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void buildListeners() {

    }

    @OnClick({R.id.bt_pause, R.id.btnSave, R.id.img_right, R.id.relayAddTime, R.id.btnUse, R.id.linPassTime})
    public void onViewClicked(View view) {
        // One handler for all six bound views, dispatched by view id.
        switch (view.getId()) {

            case R.id.bt_pause:
                // State 0 sends 1, which disables the password. Any other state, including paused
                // state 2, sends 0 to re-enable it, matching the button text set in buildData.
                if (bo.getState() == 0) {
                    pausePassword(1);
                } else {
                    pausePassword(0);
                }
                break;

            //密码延期
            case R.id.btnSave:
                // Picking a date fills tvTime with "23:00", so once a date is chosen the time
                // check below can only fail if no date was ever picked.
                String mDate = tvDate.getText().toString();
                String mTime = tvTime.getText().toString();
                String name = etName.getText().toString();

                if (StringUtils.isEmpty(mDate)) {
                    StringUtils.toast(getApplicationContext(), "请选择日期");
                    return;
                } else if (StringUtils.isEmpty(mTime)) {
                    StringUtils.toast(getApplicationContext(), "请选择续期时间");
                    return;
                }

                //所选时间与密码原结束时间的时差分钟
                try {
                    // Example: if the chosen moment is 90 minutes after the stored end time,
                    // (5,400,000 ms) / 1000 / 60 = 90. An earlier moment gives a negative count,
                    // and a parse failure leaves the previous value in minutes.
                    minutes = (DateUtils.dateToMillisByCn(mDate + " " + mTime) - NumberUtil.parseLong(bo.getPassendtime())) / 1000 / 60;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                startProgressDialog("正在请求，请稍后");
                // The remark typed in etName is sent along with the minutes, so both are updated
                // by the same request.
                bills.modifyDoorPassword(getApplicationContext(), minutes, bo.getId(), name, new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        stopProgressDialog();
                        StringUtils.toast(getApplicationContext(), "密码期限调整成功");
                        backResultActivity();
                    }

                    @Override
                    public void onFailure(int errCode, String message) {
                        StringUtils.toast(getApplicationContext(), message);
                        stopProgressDialog();
                    }
                });
                break;

            //密码回收
            case R.id.btnUse:
                // Both buttons are added through setNegativeButton and told apart by the ids
                // cancel_butt and submit_butt.
                dialog = new CustomAlertDialog(this);
                dialog.setMessage("回收动态密码后，需要同步智能锁才能生效");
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
                        startProgressDialog("正在回收，请稍后");
                        //用户分享的门锁密码使用后回收**
                        bills.unUseSharePassword(getApplicationContext(), bo.getId(), new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                img_right.setVisibility(View.GONE);
                                tvUse.setVisibility(View.VISIBLE);
                                tvUse.setText("密码已回收, 待同步");
                                btnUse.setVisibility(View.GONE);
                                btnSave.setVisibility(View.GONE);
                                bt_pause.setVisibility(View.GONE);
                                stopProgressDialog();
                                StringUtils.toast(getApplicationContext(), "密码已回收");
                            }

                            @Override
                            public void onFailure(int errCode, String message) {
                                stopProgressDialog();
                                StringUtils.toast(getApplicationContext(), message);
                            }
                        });
                    }
                }, 0);
                break;


            case R.id.img_right:
                // Deleting also goes through a confirm dialog, and only the submit button sends
                // deletePwd.
                dialog = new CustomAlertDialog(this);
                dialog.setMessage("确定删除该密码吗？");
                dialog.setNegativeButton(R.id.cancel_butt, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, 0);
                dialog.setNegativeButton(R.id.submit_butt, "删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        startProgressDialog("正在删除");
                        //删除密码
                        bills.deletePwd(getApplicationContext(), bo.getId(), new ActionCallbackListener<Void>() {
                            @Override
                            public void onSuccess(Void data) {
                                stopProgressDialog();
                                StringUtils.toast(getApplicationContext(), "删除成功");
                                backResultActivity();
                            }

                            @Override
                            public void onFailure(int errCode, String message) {
                                stopProgressDialog();
                                StringUtils.toast(getApplicationContext(), message);
                            }
                        });
                    }
                }, 0);
                break;

            case R.id.relayAddTime:
                // Must be used before the time row, because it sets isMinDay and the default time
                // that the save branch relies on.
                showDate();
                break;

            case R.id.linPassTime:
                // Builds a new picker on every tap, using the isMinDay value from the last date
                // chosen.
                createDatePickerView();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // 返回结果并关闭页面
    private void backResultActivity() {
        // Result code 300 tells the calling screen that the record changed; backResultActivity is
        // used after delete, extend and pause succeed.
        setResult(300);
        finish();
    }

    private void showDate() {
        // Today's date is both the dialog's starting selection and the baseline for isMinDay.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        final int mYear = calendar.get(Calendar.YEAR); // 获取当前年份
        final int mMonth = calendar.get(Calendar.MONTH);// 获取当前月份
        final int mDay = calendar.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期号码

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                // DatePicker months are 0-based, hence the +1 in the displayed text.
                tvDate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");

                // Choosing a new date resets the time to "23:00", discarding any hour picked
                // earlier.
                tvTime.setText("23:00");

                // True only when the chosen date equals today's date; getTimeList then limits the
                // hours offered.
                if (mYear == year && mMonth == monthOfYear && mDay == dayOfMonth) {
                    isMinDay = true;
                } else {
                    isMinDay = false;
                }
            }
        }, mYear, mMonth, mDay);

        // The latest selectable date is the parsed authendtime minus 72 * 60 = 4320.
        datePickerDialog.getDatePicker().setMaxDate(NumberUtil.parseLong(bo.getAuthendtime()) - 72 * 60);

        // Dates before today cannot be chosen.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());

        datePickerDialog.show();
    }

    private void createDatePickerView() {
        OptionsPickerView.OnOptionsSelectListener optionsSelectListener = new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Guards against an index beyond the list, which can happen when the list is
                // empty.
                if (options1 < list.size()) {
                    tvTime.setText(list.get(options1).getPickerViewText());
                }
            }
        };

        CustomListener customListener = new CustomListener() {
            @Override
            public void customLayout(View v) {
                ((TextView) v.findViewById(R.id.tv_title)).setText("请选择续期时间");
                TextView tvCancel = (TextView) v.findViewById(R.id.tv_dismiss);
                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Closes the picker without calling onOptionsSelect.
                        dateOptionsPickerView.dismiss();
                    }
                });

                TextView tvFinish = (TextView) v.findViewById(R.id.tv_commit);
                tvFinish.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the current wheel position to onOptionsSelect, which writes the
                        // chosen label into tvTime.
                        dateOptionsPickerView.returnData();
                    }
                });
            }
        };

        dateOptionsPickerView = new OptionsPickerView.Builder(this, optionsSelectListener)
                .setLayoutRes(R.layout.add_control_dialog_lay, customListener)
                .build();

        // The list is rebuilt here, so its contents follow the isMinDay value set by the last date
        // pick.
        list = getTimeList(isMinDay);
        dateOptionsPickerView.setPicker(list);
        dateOptionsPickerView.setSelectOptions(0);
        dateOptionsPickerView.show();
    }

    // 获取时间集合
    private List getTimeList(boolean isMinDay) {
        // Each TimeBo pairs a label, which is shown and copied into tvTime, with an index string.
        List list = new ArrayList<TimeBo>();
        if (isMinDay) {
            Calendar calendar = Calendar.getInstance();
            // The start point is the later of now and the stored end time.
            if (System.currentTimeMillis() > NumberUtil.parseLong(bo.getPassendtime())) {
                calendar.setTimeInMillis(System.currentTimeMillis());
            } else {
                calendar.setTimeInMillis(NumberUtil.parseLong(bo.getPassendtime()));
            }
            int mHour = calendar.get(Calendar.HOUR_OF_DAY);
            // Adds a 20-minute margin to the start point. Example: at 14:05 the value is 25, which
            // is 30 or less, so "14:30" is offered, then 15:00 to 23:00. At 14:15 it is 35, so the
            // list starts at 15:00.
            int mMinute = calendar.get(Calendar.MINUTE) + 20;

            if (mMinute <= 30) {
                list.add(new TimeBo(mHour + ":" + "30", String.valueOf(0)));
            }
            mHour = mHour + 1;
            // Runs 24 - mHour times, ending at 23:00; when the start hour is 23 it adds nothing.
            for (int i = 0; i < 24 - mHour; i++) {
                list.add(new TimeBo(mHour + i + ":" + "00", String.valueOf(i)));
            }
        } else {
            // For any later date all 24 whole hours, 0:00 to 23:00, are offered; labels are not
            // zero-padded.
            for (int i = 0; i < 24; i++) {
                list.add(new TimeBo(i + ":" + "00", String.valueOf(i)));
            }
        }
        return list;
    }

    private void startProgressDialog(String message) {
        // Only constructs the dialog and stores it in the shared field.
        progressDialog = new ProgressDialog(this, message);
    }

    protected void stopProgressDialog() {
        // Dismisses only a dialog that is still showing, so calling it twice does nothing extra.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    //暂停或启用密码
    private void pausePassword(int state) {
        // state is 1 to disable and 0 to enable, as chosen by the bt_pause branch of
        // onViewClicked.
        startProgressDialog("正在更新请稍后");
        bills.pauseDoorPassword(getApplicationContext(), bo.getId(), state, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), "操作成功");
                backResultActivity();
            }

            @Override
            public void onFailure(int errCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

}
