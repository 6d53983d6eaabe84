/*
 * Lets the user add a new face-access person or edit an existing one: face photo, name, phone,
 * relationship code, permitted pass areas and an expiry. buildData picks the mode from the
 * "faceBo" extra, and initView copies an existing record into the views. onViewClicked opens child
 * screens with startActivityForResult. onActivityResult writes their answers into the shared
 * fields pic, relationShip, passArea and houseIds. The photo goes from FaceAddAct, optionally
 * through ImageSelector, to uploadFile and then updateFacePhoto. Save validates these fields and
 * then calls submit (edit) or addFace (new), while the delete button goes through a confirmation
 * dialog to deleteFace.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.BaseBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.ui.activitys.community.DoorAuthorizationAreaActivity;
import com.selvanor.youkuang.ui.activitys.community.HeadTypeChooseActivity;
import com.selvanor.youkuang.ui.common.dialog.ProgressDialog;
import com.selvanor.youkuang.utils.DateUtil;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.misavan.sdk.data.http.AsyncHttpPostFormData;
import com.misavan.sdk.data.http.AsyncHttpResponse;
import com.misavan.sdk.data.http.AsyncResponseHandler;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Result codes handed back to the caller: 9002 after a deletion, 9003 with the updated faceBo
 * after an edit; a successful add finishes without setting a result.
 */
public class DeviceFaceEditAct extends BaseActivity {


    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;

    /**
     * Request code for HeadTypeChooseActivity; the photo flow uses the literals 9111 (FaceAddAct)
     * and 1002 (ImageSelector) instead of named constants.
     */
    private static final int REQUEST_CODE_RELATIONSHIP = 9001;

    /**
     * Current face image value, seeded from the record and replaced by the uploaded path; save is
     * refused while it is empty, and submit compares it with oldPic to detect a new photo.
     */
    String pic;
    @BindView(R.id.tvRelationship)
    TextView tvRelationship;
    @BindView(R.id.tvPassArea)
    TextView tvPassArea;

    /**
     * Request code for DoorAuthorizationAreaActivity; its result replaces both passArea and
     * houseIds.
     */
    private static final int REQUEST_CODE_PASS_AREA = 9002;

    /**
     * passArea (display names) and houseIds (ids sent to the server) are built in the same order
     * and comma-joined; an empty houseIds blocks saving.
     */
    StringBuilder passArea = new StringBuilder();
    StringBuilder houseIds = new StringBuilder();
    @BindView(R.id.btnSave)
    Button btnSave;
    /**
     * Screen width in pixels, capped at 1080 in buildData.
     */
    int screenWidth;


    CommunityBill communityBill = new CommunityBill();
    @BindView(R.id.tvTime)
    TextView tvTime;

    OptionsPickerView dateOptionsPickerView;

    @BindView(R.id.tvExample)
    TextView tvExample;
    @BindView(R.id.tvTimeForever)
    TextView tvTimeForever;
    @BindView(R.id.tvTimeOthers)
    TextView tvTimeOthers;
    @BindView(R.id.linTime)
    LinearLayout linTime;

    @BindView(R.id.viewTime)
    View viewTime;

    /**
     * Relationship code: 0 means none chosen and blocks saving; 1 and 2 get a permanent expiry; 3,
     * 301, 302 and 303 are sent as type 3 with an optional dated expiry.
     */
    int relationShip = 0;

    /**
     * Null in add mode. In edit mode it also goes to the area picker, and on success it is updated
     * and returned to the caller.
     */
    Face.FaceBo faceBo;

    ProgressDialog progressDialog;

    /**
     * Image the record had on entry, kept so submit can tell whether the photo changed.
     */
    String oldPic;

    /**
     * Area group passed to the area picker and to addFace; it defaults to "" when extras exist
     * without it and stays null when there are no extras.
     */
    String groupId;

    @Override
    protected int loadLayResId() {
        return R.layout.act_device_face_edit;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        // tv_right is the delete action; buildData hides it in add mode.
        tvRight.setText( "回收");
        // The expiry row starts hidden and is shown only by initView for type-3 codes or by a
        // relationship result other than 1 or 2.
        linTime.setVisibility(View.GONE);
        viewTime.setVisibility(View.GONE);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            // The record arrives as a serializable or parcelable extra; if it is absent, the
            // screen works in add mode.
            faceBo = (Face.FaceBo) getIntent().getExtras().get("faceBo");
            groupId = getIntent().getExtras().getString("groupId","");
        }
        if (faceBo != null) {
            setTitle("修改通行人", R.drawable.img_title_back, R.id.tv_title);
            oldPic = faceBo.getImage();
            initView();
        } else {
            setTitle("添加通行人", R.drawable.img_title_back, R.id.tv_title);
            tvRight.setVisibility(View.GONE);
        }

        WindowManager wm = this.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        // 获取屏幕信息
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        // Wider screens are capped, for example 1440 becomes 1080, while 720 stays 720.
        if (screenWidth > 1080) {
            screenWidth = 1080;
        }
    }

    private void initView() {
        pic = faceBo.getImage();
        // Asks for a 300x300 resized image: a value without '?' gets '?process=...' appended, a
        // value that already has a query gets '&process=...', and an empty value loads only the
        // placeholder.
        ImageViewUtil.loadCircleImage(this, StringUtils.isEmpty(pic) ? "" : pic.contains("?") ? pic + "&process=image/resize,width_300,height_300" : pic + "?process=image/resize,width_300,height_300", R.drawable.img_face_plus, imgHead);
        etName.setText(faceBo.getName());
        etPhone.setText(faceBo.getMobile());
        List<Face.FaceBo.HouseBo> houseList = faceBo.getHouseList();
        if (houseList != null && houseList.size() > 0) {
            for (Face.FaceBo.HouseBo houseBo : houseList) {
                // Builds both joined lists in step, for example houses A (id 7) and B (id 9) give
                // "A,B" and "7,9"; the comma is added only after the first entry.
                if (passArea != null && passArea.length() != 0) {
                    passArea.append(",").append(houseBo.getPositionName());
                    houseIds.append(",").append(houseBo.getId());
                } else {
                    passArea.append(houseBo.getPositionName());
                    houseIds.append(houseBo.getId());
                }
            }
        }
        tvPassArea.setText(passArea.toString());

        relationShip = faceBo.getSubType();
        // Code 1 locks name, phone, relationship and pass area so none of them can be changed, and
        // hides the expiry row.
        if (relationShip == 1) {
            tvRelationship.setText("户主");
            etName.setClickable(false);
            etName.setEnabled(false);
            etPhone.setClickable(false);
            etPhone.setEnabled(false);
            tvRelationship.setClickable(false);
            tvRelationship.setEnabled(false);
            tvPassArea.setClickable(false);
            tvPassArea.setEnabled(false);
            linTime.setVisibility(View.GONE);
            viewTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.INVISIBLE);
        } else if (relationShip == 2) {
            tvRelationship.setText("亲属");
            tvRight.setVisibility(View.VISIBLE);
            linTime.setVisibility(View.GONE);
            viewTime.setVisibility(View.GONE);
            tvTime.setVisibility(View.INVISIBLE);
        } else {
            tvRelationship.setText("其他");

            // Only an exact match with this millisecond constant counts as permanent and selects
            // the "forever" toggle. Any other value selects the dated toggle and shows the date as
            // yyyy-MM-dd.
            if (faceBo.getExpireTime() == 4102415999000L) {//2099-12-31
                viewTime.setVisibility(View.VISIBLE);
                linTime.setVisibility(View.VISIBLE);
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.INVISIBLE);
            } else {
                viewTime.setVisibility(View.VISIBLE);
                linTime.setVisibility(View.VISIBLE);
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(DateUtil.format(faceBo.getExpireTime(), "yyyy-MM-dd"));
            }

            // These checks replace the generic label set above when the code is 301, 302, 303 or
            // 3; any other code keeps the generic label.
            if (relationShip == 301) {
                tvRelationship.setText("家政");
            }
            if (relationShip == 302) {
                tvRelationship.setText("朋友");
            }
            if (relationShip == 303) {
                tvRelationship.setText("租客");
            }
            if (relationShip == 3) {
                tvRelationship.setText("其他");
            }
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btnSave, R.id.imgHead, R.id.tvPassArea, R.id.tvRelationship, R.id.tvExample,
            R.id.tvTime, R.id.tvTimeForever, R.id.tvTimeOthers, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                // Deletion runs only from the positive button; cancel just closes the dialog.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("提示")//标题
                        .setMessage("删除人脸后,数据不可恢复,该人脸无法通行.确认删除人脸吗?")//内容
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//设置取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//设置确定按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                deleteFace();

                            }
                        }).create();
                dialog.show();
                break;
            case R.id.btnSave:
                String name = etName.getText().toString();
                String phone = etPhone.getText().toString();

                // Checks run in order (name, photo, relationship, pass area), and only the first
                // failure is toasted. The phone number is not checked here.
                if (StringUtils.isEmpty(name)) {
                    StringUtils.toast(getApplicationContext(), "请输入姓名");
                } else if (StringUtils.isEmpty(pic)) {
                    StringUtils.toast(getApplicationContext(), "请添加人脸照片");
                } else if (relationShip == 0) {
                    StringUtils.toast(getApplicationContext(), "请选择关系");
                } else if (StringUtils.isEmpty(houseIds.toString())) {
                    StringUtils.toast(getApplicationContext(), "请选择通行区域");
                } else {
                    // The mode comes from faceBo: an existing record is updated by id, otherwise a
                    // new face is created.
                    if (faceBo != null) {
                        submit();
                    } else {
                        addFace();
                    }

                }
                break;
            case R.id.imgHead:
                // FaceAddAct answers with 9002 (a file name to upload directly) or 9003 (open the
                // image selector); onActivityResult handles both under 9111.
                startActivityForResult(FaceAddAct.class, new Intent(), 9111);
                break;
            case R.id.tvRelationship:
                Intent intent1 = new Intent();
                intent1.setClass(DeviceFaceEditAct.this, HeadTypeChooseActivity.class);
                DeviceFaceEditAct.this.startActivityForResult(intent1, REQUEST_CODE_RELATIONSHIP);
                break;
            case R.id.tvPassArea:
                Intent intent2 = new Intent();
                // The picker receives the area group and, when editing, the record so it can show
                // the current selection.
                intent2.putExtra("groupId", groupId);
                if (faceBo != null) {
                    intent2.putExtra("faceBo", faceBo);
                }
                intent2.setClass(DeviceFaceEditAct.this, DoorAuthorizationAreaActivity.class);
                DeviceFaceEditAct.this.startActivityForResult(intent2, REQUEST_CODE_PASS_AREA);
                break;
            case R.id.tvTime:
                showDate();
                break;
            case R.id.tvTimeForever:
                // The two toggles only restyle themselves and show or hide tvTime; submit and
                // addFace read tvTime.isShown() to choose between a dated and a permanent expiry.
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.INVISIBLE);

                break;
            case R.id.tvTimeOthers:
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDate() {
        // The picker opens on today's date.
        Calendar c = Calendar.getInstance();
        int y = c.get(Calendar.YEAR);
        int m = c.get(Calendar.MONTH);
        int d = c.get(Calendar.DAY_OF_MONTH);
        final DatePickerDialog dateDialog = new DatePickerDialog(DeviceFaceEditAct.this, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so month index 2 becomes 3 and is padded to
                // "03", and day 5 becomes "05". This gives the yyyy-MM-dd text that submit and
                // addFace later extend with a time.
                month = month + 1;
                String mon = "";
                if (month < 10) {
                    mon = "0" + month;
                } else {
                    mon = month + "";
                }
                String day = "";
                if (dayOfMonth < 10) {
                    day = "0" + dayOfMonth;
                } else {
                    day = dayOfMonth + "";
                }
                tvTime.setText(year + "-" + mon + "-" + day);
            }
        }, y, m, d);
        // The minimum is the current instant, so today is still selectable but earlier days are
        // not.
        dateDialog.getDatePicker().setMinDate(System.currentTimeMillis());  //只能选当前天之后的
        dateDialog.show();

    }

    private void deleteFace() {
        startProgressDialog("正在删除,请稍候.");
        // On success the caller receives result code 9002 and the screen closes; on failure the
        // server message is toasted and the screen stays open.
        communityBill.delHead(this, faceBo.getId(), new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), "删除成功");
                setResult(9002);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    private void startProgressDialog(String msg) {
        // Each call creates a new dialog and overwrites the reference, so only the latest one can
        // be closed by stopProgressDialog.
        progressDialog = new ProgressDialog(this, msg);
    }

    /**
     * 关闭dialog
     */
    private void stopProgressDialog() {
        // The dialog is dismissed, and the reference cleared, only while it is showing; a dialog
        // that is not showing keeps its reference.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    private void uploadFile(String s) {
        // The common API parameters are built first and the file path is added as the "file" form
        // field.
        AsyncHttpPostFormData postData = new BaseBill().getBaseApiParams(getApplicationContext(), true);
        postData.addFormData("file", s);
        String url = "https://files.example/file-release/upload";
        postData.postFile(url, new AsyncResponseHandler() {

            @Override
            public void onFailure(IOException e) {
                stopProgressDialog();
                e.printStackTrace();
                ToastUtils.show(getApplicationContext(), "图片上传失败");
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                String values = response.getBody();
                // The body must contain "path" after its first character. The value is then read
                // as data.path[0]; a missing array or element lands in the catch block below.
                if (values.indexOf("path") > 0) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(JSONUtils.getJSONObject(values, "data", null), "path", null);
                    try {
                        String s = (String) jsonArray.get(0);
                        updateFacePhoto(s);
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                        stopProgressDialog();
                        ToastUtils.show(getApplicationContext(), "图片上传失败");
                    }
                } else {
                    stopProgressDialog();
                    ToastUtils.show(getApplicationContext(), "图片上传失败");
                }
            }
        });
    }


    private void updateFacePhoto(String s) {
        // Records the uploaded path as the value saved with the face and shows it in the circular
        // avatar.
        pic = s;
        ImageViewUtil.loadCircleImage(this, s, R.drawable.img_face_plus, imgHead);
        stopProgressDialog();
    }

    private void submit() {
        int type = 0;
        int subType = 0;
        long expireTime = 0;
        // Codes 1 and 2 become both type and subType with the permanent expiry. Type-3 codes keep
        // their code as subType, and any other code leaves type, subType and expireTime at 0.
        if (relationShip == 1 || relationShip == 2) {
            type = relationShip;
            subType = relationShip;
            try {
                expireTime = DateUtils.dateToMillis("2099-12-31 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (relationShip == 3 || relationShip == 301 || relationShip == 302 || relationShip == 303) {
            type = 3;
            subType = relationShip;
            // isShown() is true only if tvTime and all its ancestors are visible, so a hidden
            // expiry row also means a permanent expiry. A visible but empty date stops the save
            // with a toast.
            if (tvTime.isShown()) {
                if (StringUtils.isEmpty(tvTime.getText().toString())) {
                    StringUtils.toast(getApplicationContext(), "请选择有效时间");
                    return;
                } else {
                    try {
                        // A chosen date is sent as the end of that day; if parsing fails,
                        // expireTime stays 0.
                        expireTime = DateUtils.dateToMillis(tvTime.getText().toString() + " 23:59:59");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    expireTime = DateUtils.dateToMillis("2099-12-31 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        startProgressDialog("正在提交,请稍候.");
        // Copies are needed because type and subType are reassigned above and so cannot be
        // captured by the anonymous callback.
        int finalType = type;
        int finalSubType = subType;
        communityBill.updateFace(this, faceBo.getId(), type, subType, etName.getText().toString().trim(), etPhone.getText().toString().trim(), pic, expireTime, houseIds.toString(), new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), "修改成功");
                Intent intent = new Intent();
                faceBo.setType(finalType);
                faceBo.setSubType(finalSubType);
                faceBo.setName(etName.getText().toString());
                // pic is non-null here because save refuses an empty photo. The image, and the
                // isHeadChange flag, are updated only when the path differs from the one on entry.
                if (!pic.equals(oldPic)) {
                    faceBo.setImage(pic);
                    intent.putExtra("isHeadChange", true);
                }
                intent.putExtra("faceBo", faceBo);
                setResult(9003, intent);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    private void addFace() {
        int type = 0;
        int subType = 0;
        long expireTime = 0;
        // Uses the same mapping from relationship code to type, subType and expiry as submit; the
        // request also carries the constant 2 and groupId.
        if (relationShip == 1 || relationShip == 2) {
            type = relationShip;
            subType = relationShip;
            try {
                expireTime = DateUtils.dateToMillis("2099-12-31 23:59:59");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (relationShip == 3 || relationShip == 301 || relationShip == 302 || relationShip == 303) {
            type = 3;
            subType = relationShip;
            if (tvTime.isShown()) {
                if (StringUtils.isEmpty(tvTime.getText().toString())) {
                    StringUtils.toast(getApplicationContext(), "请选择有效时间");
                    return;
                } else {
                    try {
                        expireTime = DateUtils.dateToMillis(tvTime.getText().toString() + " 23:59:59");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    expireTime = DateUtils.dateToMillis("2099-12-31 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }

        startProgressDialog("正在添加人脸,请稍候.");
        // Phone and name are trimmed before sending; on success the screen simply finishes.
        communityBill.addFace(getApplicationContext(), 2,groupId,type, subType, etName.getText().toString().trim(), etPhone.getText().toString().trim(), pic, expireTime, houseIds.toString(), new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), "人脸添加成功");
                finish();
            }

            @Override
            public void onFailure(int errorCode, String message) {
                stopProgressDialog();
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ImageSelector result: a cancelled pick or missing data leaves pic unchanged.
        if (requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images != null) {
                        // The selector runs in single mode, so only the first path is uploaded.
                        String path = images.get(0);
                        startProgressDialog("正在上传人脸图像，请稍候");
                        // 上传操作
                        uploadFile(path);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_RELATIONSHIP) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.getExtras() != null) {
                    // If the chooser omits values, the label falls back to the default text and
                    // the code to 3. Codes 1 and 2 hide the expiry row, and any other code shows
                    // it.
                    tvRelationship.setText((data.getExtras().getString("headTypeName", "朋友")));
                    relationShip = data.getExtras().getInt("headType", 3);
                    if (relationShip == 1 || relationShip == 2) {
                        viewTime.setVisibility(View.GONE);
                        linTime.setVisibility(View.GONE);
                    } else {
                        viewTime.setVisibility(View.VISIBLE);
                        linTime.setVisibility(View.VISIBLE);
                    }
                }

            }
        } else if (requestCode == REQUEST_CODE_PASS_AREA) {
            if (resultCode == RESULT_OK) {
                if (data.getExtras() != null) {
                    // Both builders are recreated, so a new selection fully replaces the old one.
                    // An empty or missing list leaves houseIds empty, and the next save is
                    // refused.
                    List<RoomBean.CommunityHouseQueryVO> list = (List<RoomBean.CommunityHouseQueryVO>) data.getExtras().get("resultList");
                    passArea = new StringBuilder();
                    houseIds = new StringBuilder();
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            // The comma is written after every entry except the last, for example
                            // rooms X (id 4) and Y (id 6) give "X,Y" and "4,6".
                            if (i == list.size() - 1) {
                                passArea.append(list.get(i).getPositionName());
                                houseIds.append(list.get(i).getId());
                            } else {
                                passArea.append(list.get(i).getPositionName()).append(",");
                                houseIds.append(list.get(i).getId()).append(",");
                            }
                        }
                        tvPassArea.setText(passArea);
                    } else {
                        tvPassArea.setText("请选择通行区域");
                    }
                }
            }
        }else if (requestCode == 9111) {
            // Result 9002 carries a file name to upload; if the extras are missing, the upload
            // runs with an empty name.
            if (resultCode == 9002) {
                String fileName = "";
                if (data.getExtras() != null) {
                    fileName = data.getExtras().getString("fileName", "");
                }
                startProgressDialog("正在上传人脸图像，请稍候");
                // 上传操作
                uploadFile(fileName);
            } else if (resultCode == 9003) {
                // Opens a single-pick, croppable gallery with a camera option; its result comes
                // back under 1002. Camera and storage permissions are then requested through
                // PermissionUtil.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否可以预览图片
                        .start(this, 1002); // 打开相册

                PermissionUtil.openPermission(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        }
    }
}
