/*
 * Screen that asks the server for a time-limited door-lock password for one device, then opens
 * DevicePwdShareResultAct with the password. buildData reads the device object and a public-lock
 * flag from the launching intent. The three duration tabs set minutes and selectPosition, and the
 * date and hour pickers fill tvDate, tvTime, isSd and selectTimeIndex. The create button turns all
 * of these into a minute count, rounds it up to a step, and sends it through AgentWaitActBills as
 * either a manage password or a lock password request. For a device with activation state 0 it
 * builds a dialog that links to DevicePwdExPlainAct, and onActivityResult dismisses that dialog
 * once the device is reported active.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.TimeBo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.devices.dialog.SuperPasswordDialog;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.StringUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 门锁密码分享
 */
public class DevicePwdShareAct extends BaseActivity {
    /**
     * Parallel arrays: label i pairs with minute count i. getTimeList puts them first in the
     * same-day list, so picker index 0 is the "20 minutes" entry, and the create handler maps it
     * back through TIME_MINUTE[0].
     */
    public static final String[] TIME_STR = {"20分钟"};
    public static final Long[] TIME_MINUTE = {20L};
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tvTime1)
    TextView tvTime1;
    @BindView(R.id.tvTime2)
    TextView tvTime2;
    @BindView(R.id.tvTime3)
    TextView tvTime3;
    @BindView(R.id.linPassTime)
    LinearLayout linPassTime;
    @BindView(R.id.view_f)
    View view_f;
    @BindView(R.id.btnCreate)
    Button btnCreate;
    @BindView(R.id.lin_date)
    LinearLayout linDate;
    @BindView(R.id.linOtherTimes)
    LinearLayout linOtherTimes;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.tvOwner)
    TextView tvOwner;
    CacheManager cacheManager;
    /**
     * The first tab resets this to 20 and the second computes it up to the end of today. For the
     * third tab it is only computed when the create button is pressed.
     */
    long minutes;//有效时间 默认20分钟
    /**
     * 0, 1 or 2 for tvTime1..tvTime3. Only 2 makes the create handler derive minutes from the date
     * and hour fields.
     */
    int selectPosition;//选择时间
    CustomAlertDialog dialog;
    HardAuthKey.HardInfoFamilyQueryVo bo;

    AgentWaitActBills bills;
    List<TimeBo> list;//可以选择时间
    /**
     * Chooses which hour list getTimeList builds and whether picker index 0 means a 20-minute
     * duration rather than a clock time.
     */
    private boolean isSd = true;//默认当前日期  如果选择的日期不是当前日期 应该从0点开始选择
    /**
     * Position chosen in the hour picker. showDate sets it to -1, so after a date pick the create
     * handler parses the date and hour text instead of reading TIME_MINUTE.
     */
    int selectTimeIndex;

    boolean isPublic;//是否是公共门锁



    @Override
    protected void buildConvertView() {
        // Binding must come first, because every line below touches a bound view.
        ButterKnife.bind(this);
        setTitle("开门密码授权",R.drawable.img_title_back,R.id.tv_title);
        cacheManager = new CacheManager(getApplicationContext());
        // Same starting state as a tap on tvTime1: the 20-minute tab is highlighted, the
        // other-time row is hidden, and the super-password toggle is hidden and unselected.
        tvTime1.setBackgroundResource(R.drawable.shape_main_style_btn_before);
        tvTime2.setBackgroundResource(R.drawable.shape_white_gray_corner);
        tvTime3.setBackgroundResource(R.drawable.shape_white_gray_corner);
        tvTime1.setTextColor(getResources().getColor(R.color.white));
        tvTime2.setTextColor(getResources().getColor(R.color.black));
        tvTime3.setTextColor(getResources().getColor(R.color.black));
        linOtherTimes.setVisibility(View.INVISIBLE);
        minutes = 20L;
        selectPosition = 0;
        tvOwner.setVisibility(View.GONE);
        tvOwner.setSelected(false);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        bills = new AgentWaitActBills();
        if (getIntent().getExtras()!=null){
            // The device object is used later for isOwner/isManager and the device id, and it is
            // passed on to the explanation and result screens.
            bo = (HardAuthKey.HardInfoFamilyQueryVo)getIntent().getExtras().get("data");
            isPublic = getIntent().getExtras().getBoolean("isPublic",false);
            // An activation state of 0 builds a two-button dialog. One button closes this screen.
            // The other opens DevicePwdExPlainAct with state 1 under request code 9001, and the
            // outcome returns in onActivityResult.
            if (bo.getActivateState() ==0){
                dialog = new CustomAlertDialog(this);
                dialog.setMessage("该设备未授权，请点击查看授权说明");
                dialog.setNegativeButton(R.id.cancel_butt,"返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        finish();
                    }
                },0);
                dialog.setNegativeButton(R.id.submit_butt,"查看激活", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("state",1);
                        intent.putExtra("data",bo);
                        startActivityForResult(DevicePwdExPlainAct.class,intent,9001);
                    }
                },0);
            }
            // With the date row hidden, public locks skip the date check both in linPassTime and
            // in the create handler.
            if(isPublic){//公共门锁不允许选择日期
                linDate.setVisibility(View.GONE);
            }
            tvOwner.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tvTime1, R.id.tvTime2, R.id.tvTime3, R.id.linPassTime, R.id.btnCreate, R.id.lin_date,R.id.tvOwner})
    public void onViewClicked(View view) {
        // May be null, so both keyboard-hiding branches check it first.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);//键盘
        switch (view.getId()) {
            // Toggles super-password mode, and turning it on shows SuperPasswordDialog. The
            // selected state decides which request the create button sends. Only tvTime3 can make
            // the toggle visible, and every tab resets it to unselected.
            case R.id.tvOwner://是否是超级密码
                if (tvOwner.isSelected()){
                    tvOwner.setSelected(false);
                }else{
                    tvOwner.setSelected(true);
                    SuperPasswordDialog dialog  = new SuperPasswordDialog(this);
                    dialog.show();
                }
                break;
            case R.id.tvTime1:
                tvTime1.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTime2.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime3.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime1.setTextColor(getResources().getColor(R.color.white));
                tvTime2.setTextColor(getResources().getColor(R.color.black));
                tvTime3.setTextColor(getResources().getColor(R.color.black));
                linOtherTimes.setVisibility(View.INVISIBLE);
                minutes = 20L;
                selectPosition = 0;
                tvOwner.setVisibility(View.GONE);
                tvOwner.setSelected(false);
                break;
            case R.id.tvTime2:
                tvTime1.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime2.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTime3.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime1.setTextColor(getResources().getColor(R.color.black));
                tvTime2.setTextColor(getResources().getColor(R.color.white));
                tvTime3.setTextColor(getResources().getColor(R.color.black));
                linOtherTimes.setVisibility(View.INVISIBLE);

                // Minutes from now until 23:59:59 today, with integer division dropping seconds.
                // For example, at 22:30:00 the end is 89 min 59 s away, giving 89. If parsing
                // throws, start stays 0, minutes goes negative, and create then rejects it with
                // the time toast.
                String  format = DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd")+" 23:59:59";
                long start = 0L;
                try {
                    start = DateUtils.dateToMillis(format);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                minutes = (start - System.currentTimeMillis()) / 1000 / 60 ;
                selectPosition = 1;
                tvOwner.setVisibility(View.GONE);
                tvOwner.setSelected(false);
                break;
            case R.id.tvTime3:
                tvTime1.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime2.setBackgroundResource(R.drawable.shape_white_gray_corner);
                tvTime3.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTime1.setTextColor(getResources().getColor(R.color.black));
                tvTime2.setTextColor(getResources().getColor(R.color.black));
                tvTime3.setTextColor(getResources().getColor(R.color.white));
                linOtherTimes.setVisibility(View.VISIBLE);
                // This tab leaves minutes unchanged; the create handler computes it from the
                // picked date and hour.
                selectPosition = 2;
                // The super-password toggle is offered only to owners or managers of the device.
                if (bo.isOwner() || bo.isManager()){
                    tvOwner.setVisibility(View.VISIBLE);
                }else{
                    tvOwner.setVisibility(View.GONE);
                }
                tvOwner.setSelected(false);
                break;
            case R.id.lin_date://选择日期
                // Drops focus from the name field and hides the keyboard so it does not cover the
                // picker.
                etName.clearFocus();
                if(imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),0);
                }
                showDate();
                break;
            case R.id.linPassTime://选中有效时间
                etName.clearFocus();
                if(imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Public locks have no date row, so isSd is forced true. getTimeList then returns
                // only the 20-minute entry, because it skips clock times for public locks.
                if (isPublic){
                    isSd = true;
                }
                String date = tvDate.getText().toString();
                if(isPublic){
                    showDateDialog();
                }else{
                    // Private locks need a date first, because the hour list depends on the isSd
                    // value the date picker sets.
                    if (StringUtils.isEmpty(date) || date.equals("请选择有效日期")) {
                        StringUtils.toast(getApplicationContext(), "请选择有效日期");
                    }else{
                        showDateDialog();
                    }
                }
                break;
            case R.id.btnCreate://确认创建
                String editName = etName.getText().toString();
                String date1 = tvDate.getText().toString();
                String strTime = tvTime.getText().toString();
                // An empty remark falls back to the visitor label before it is sent.
                if (StringUtils.isEmpty(editName)) {//开锁人备注
                    editName = "访客";//没有备注就默认成访客
                }

                // Tabs 0 and 1 have already set minutes; only the custom tab reads the picker
                // fields here.
                if (selectPosition == 2){
                    if(!isPublic){
                        if (StringUtils.isEmpty(date1) || date1.equals("请选择有效日期")){
                            StringUtils.toast(getApplicationContext(), "请选择有效日期");
                            return;
                        }
                    }

                    if (StringUtils.isEmpty(strTime) || strTime.equals("请选择有效时间")){
                        StringUtils.toast(getApplicationContext(), "请选择有效时间");
                        return;
                    }

                    // On the same day, index 0 is the duration entry and maps through TIME_MINUTE.
                    // Any other choice is a clock time, joined to the date text and turned into
                    // minutes until that instant. For example, "23:00" at 21:40 the same day gives
                    // 80.
                    if (isSd && selectTimeIndex == 0){//当天才会判断默认时间
                        minutes = TIME_MINUTE[selectTimeIndex];
                    }else{//当前日期和选择日期不同
                        try {
                            // If parsing fails, minutes keeps whatever value an earlier tab left
                            // in it.
                            long endMillis = DateUtils.dateToMillisByCn(date1+" "+strTime);
                            minutes = (endMillis - System.currentTimeMillis()) / 1000 / 60 ;
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Rejects zero or negative durations, for example an end time that has already
                // passed.
                if (minutes <=0){
                    StringUtils.toast(getApplicationContext(), "请选择有效时间");
                    return;
                }

                // Rounds short durations up to a step: 1–2 become 3, 4 becomes 5, 6–9 become 10,
                // 11–19 become 20, and 21–29 become 30. Exactly 3, 5, 10 or 20, and anything of 30
                // or more, stay unchanged.
                if (minutes >0 && minutes < 3){
                    minutes = 3L;
                }else if (minutes > 3 && minutes < 5){
                    minutes = 5L;
                }else if (minutes > 5 && minutes < 10){
                    minutes = 10L;
                }else if (minutes > 10 && minutes < 20){
                    minutes = 20L;
                }else if (minutes > 20 && minutes < 30){
                    minutes = 30L;
                }

                // Both branches send minutes, the device id and the remark. On success they open
                // the result screen with the password, its end time and the device. On failure
                // they show the server message.
                if (tvOwner.isSelected()){//是否是超级密码
                    bills.getManagePassword(getApplicationContext(),minutes,bo.getHardEquiId(), editName, new ActionCallbackListener<HardAuthKey>() {
                        @Override
                        public void onSuccess(HardAuthKey data) {
                            Intent intent = new Intent();
                            intent.putExtra("password",data.getPassword());
                            intent.putExtra("time",data.getPassendtime());
                            intent.putExtra("data",bo);
                            startActivity(DevicePwdShareResultAct.class,intent);
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            showShortText(message);
                        }
                    });
                }else{
                    bills.getLockPassword(getApplicationContext(),minutes,bo.getHardEquiId(), editName, new ActionCallbackListener<HardAuthKey>() {
                        @Override
                        public void onSuccess(HardAuthKey data) {
                            Intent intent = new Intent();
                            intent.putExtra("password",data.getPassword());
                            intent.putExtra("time",data.getPassendtime());
                            intent.putExtra("data",bo);
                            startActivity(DevicePwdShareResultAct.class,intent);
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            showShortText(message);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Opens a date picker at today, with past days disabled through the minimum date. The listener
     * compares the pick with the date captured here to set isSd, writes the date text with month +
     * 1 because picker months count from 0, defaults the hour to 23:00, and sets selectTimeIndex
     * to -1.
     */
    private void showDate(){
        Calendar cal = Calendar.getInstance();
        final int mYear = cal.get(Calendar.YEAR);
        final int mMonth = cal.get(Calendar.MONTH);
        final int mDay = cal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                if (year == mYear && month == mMonth && dayOfMonth == mDay){//当前时间
                    isSd = true;
                }else {
                    isSd = false;//不是当前时间
                }
                tvDate.setText(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
                tvTime.setText("23:00");//默认23点
                selectTimeIndex = -1;
            }
        }, mYear, mMonth, mDay);
        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());//只能选当天以后的时间
        datePickerDialog.show();
    }

    /**
     * Kept as a field so the custom layout's cancel and confirm buttons can reach the picker.
     */
    OptionsPickerView dateOptionsPickerView;
    //时间选择弹窗
    private void showDateDialog(){
        dateOptionsPickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        selectTimeIndex = options1;
                        // list is the field filled by showDateDialog just before showing, so
                        // options1 indexes the same entries shown.
                        tvTime.setText(list.get(options1).getPickerViewText());

                    }
                }).setLayoutRes(R.layout.add_control_dialog_lay, new CustomListener() {
            @Override
            public void customLayout(View v) {
                TextView titleTv = (TextView) v.findViewById(R.id.tv_title);
                titleTv.setText("请选择有时间");
                TextView tv_cancel = (TextView) v.findViewById(R.id.tv_dismiss);
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateOptionsPickerView.dismiss();
                    }
                });
                TextView tv_sure = (TextView) v.findViewById(R.id.tv_commit);
                tv_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Hands the current selection to the select listener above, which writes
                        // it to tvTime.
                        dateOptionsPickerView.returnData();

                    }
                });
            }
        }).build();

        // Rebuilt on every opening so same-day times follow the current clock. The first entry is
        // preselected.
        list = getTimeList(isSd);
        dateOptionsPickerView.setPicker(list);
        dateOptionsPickerView.setSelectOptions(0);
        dateOptionsPickerView.show();
    }

    //根据当前时间到24点小时数据
    private List<TimeBo> getTimeList(boolean isSd) {
        // For today, starts with the 20-minute entry and, for private locks, adds clock times at
        // least 20 minutes ahead. For another day, it lists 0:00 to 23:00.
        List<TimeBo> list = new ArrayList<>();
        if (isSd) {//如果当天
            for (int i = 0;i<TIME_STR.length;i++){
                list.add(new TimeBo(TIME_STR[i], String.valueOf(TIME_MINUTE[i])));
            }
            if (!isPublic) {//公共门锁不需要最近半小时
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int minute = calendar.get(Calendar.MINUTE);
                // Trace at 14:05: minute becomes 25, which is ≤ 30, so 14:30 is added. hour
                // becomes 15, and 25 < 60, so 15:00 and 15:30 are added. Then the loop adds 16:00
                // to 23:00. At 14:50, minute becomes 70, so only 15:30 is added before 16:00 to
                // 23:00.
                minute = minute + 20;//选20分钟后的时间

                if(minute <=30){
                    list.add(new TimeBo(hour+":30", String.valueOf(0)));   //当前小时的半点
                }
                hour = hour + 1;
                if (minute<60){
                    list.add(new TimeBo(hour+":00", String.valueOf(hour)));//20分钟后未到下一小时 才加入下一小时的整点
                }
                list.add(new TimeBo(hour+":30", String.valueOf(hour)));       //下一个小时的半点

                hour = hour + 1;
                // Runs 24 - hour times, so the last entry is 23:00.
                for (int i = 0; i < (24 - hour); i++) {                     //之后每个小时的整点
                    list.add(new TimeBo(i + hour + ":00", String.valueOf(i)));
                }
            }
        } else {//不是选的当天
            for (int i = 0; i < 24; i++) {
                list.add(new TimeBo(i + ":00", String.valueOf(i)));
            }
        }
        return list;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_pwd_share;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the explanation screen's 9001 request with result 9002 counts. An isActive result
        // closes the dialog and marks the in-memory device as activated.
        if (requestCode == 9001 && resultCode == 9002){
            if(data.getExtras()!=null){
                boolean isActive = data.getExtras().getBoolean("isActive",false);
                if (isActive && dialog!=null){
                    dialog.dismiss();
                    bo.setActivateState(1);
                }
            }
        }
    }
}
