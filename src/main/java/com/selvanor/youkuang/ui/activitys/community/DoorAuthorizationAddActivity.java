/*
 * Lets a user add or edit one person's door-access authorization, either with a face photo or with
 * a mobile number. Launch extras set the mode: "isFace" picks the photo row or the mobile row,
 * "data" supplies the group whose areas can be picked, and a "faceBo" extra switches Save from
 * create to update and pre-fills the form through initView. Picker screens, a date dialog and a
 * photo upload feed shared fields (headType, houseIds, passArea, expireTime, pic). addFace or
 * modifyFace turns those fields into one request, and on success the activity returns RESULT_OK
 * and closes.
 */
package com.selvanor.youkuang.ui.activitys.community;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.AgentWaitActBills;
import com.selvanor.youkuang.model.bill.BaseBill;
import com.selvanor.youkuang.model.bill.CityBill;
import com.selvanor.youkuang.model.bill.CommunityBill;
import com.selvanor.youkuang.model.bo.Face;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.model.bo.RoomBean;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class DoorAuthorizationAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These codes tell results apart in onActivityResult. The photo selector uses the literal 1002
     * instead.
     */
    private static final int REQUEST_CODE_RELATIONSHIP = 9001;//通行人身份
    private static final int REQUEST_CODE_PASS_AREA = 9002;//通行区域


    /**
     * Group record from the "data" extra. Its group id goes to the area picker and to addFace, and
     * its group name heads the area text, so those paths dereference it directly.
     */
    HardAuthKey.HardInfoFamilyQueryVo bo;

    /**
     * Validity toggle chips. The selected chip gets the filled background and white text, and
     * tvTime is visible only while the second chip is selected.
     */
    TextView tvTimeForever;
    TextView tvTimeOthers;

    ProgressDialog progressDialog;

    /**
     * Existing record from the "faceBo" extra. When it is non-null, the screen is in edit mode and
     * Save calls modifyFace.
     */
    Face.FaceBo faceBo;
    private ImageView imgHead;
    private LinearLayout linHead;
    private Button btnSave;
    private LinearLayout linTime;
    private TextView tvTime;
    private LinearLayout linRelationship;
    private TextView tvRelationship;
    private EditText etName;
    private EditText etMobile;
    private LinearLayout linPassArea;
    private TextView tvPassArea;
    private TextView tvExample;
    private LinearLayout linMobile;
    private View viewFace;
    private View viewMobile;
    private View viewTime;
    private TextView tvEndContent;
    /**
     * houseIds is the comma-separated id list sent to the server, and passArea is the display text
     * (group name first, then position names). Both are built in the same loop, so their entries
     * line up.
     */
    StringBuilder houseIds = new StringBuilder();
    StringBuilder passArea = new StringBuilder();

    /**
     * Subtype codes. The value 1 is used as a literal for a separate role, and codes 301 to 303
     * are sent with subtype RELATIONSHIP_FRIEND.
     */
    private static final int RELATIONSHIP_FAMILY = 2;
    private static final int RELATIONSHIP_FRIEND = 3;
    /**
     * Expiry in milliseconds, taken from the edited record or from the date dialog. Saving does
     * not read it; it re-parses the tvTime text instead.
     */
    private long expireTime;

    private String name;
    private String mobile;
    /**
     * Starts as RELATIONSHIP_FRIEND for a new record. It is replaced by the relationship picker's
     * result or by the edited record's subtype.
     */
    int headType = RELATIONSHIP_FRIEND;//身份

    CommunityBill communityBill = new CommunityBill();
    CityBill cityBill = new CityBill();

    boolean isFace = false;
    TextView tvRight;

    private AgentWaitActBills bills = new AgentWaitActBills();

    /**
     * Image reference sent with the request. It comes from the edited record in face mode or from
     * a finished upload, and it is set to null when an upload reply has no "path".
     */
    String pic;

    @Override
    protected int loadLayResId() {
        return R.layout.activity_add_face;
    }

    @Override
    protected void buildConvertView() {
        imgHead = findViewById(R.id.imgHead);
        linHead = findViewById(R.id.linHead);
        btnSave = findViewById(R.id.btnSave);
        linTime = findViewById(R.id.linTime);
        tvTime = findViewById(R.id.tvTime);
        tvRelationship = findViewById(R.id.tvRelationship);
        linRelationship = findViewById(R.id.linRelationship);
        etName = findViewById(R.id.etName);
        etMobile = findViewById(R.id.etMobile);
        linPassArea = findViewById(R.id.linPassArea);
        tvPassArea = findViewById(R.id.tvPassArea);
        tvExample = findViewById(R.id.tvExample);
        linMobile = findViewById(R.id.linMobile);
        viewFace = findViewById(R.id.viewFace);
        viewMobile = findViewById(R.id.viewMobile);
        tvEndContent = findViewById(R.id.tvEndContent);
        tvRight = findViewById(R.id.tv_right);
        viewTime = findViewById(R.id.viewTime);
        tvTimeForever = findViewById(R.id.tvTimeForever);
        tvTimeOthers = findViewById(R.id.tvTimeOthers);

        // The time row stays hidden until a relationship with limited validity is picked or an
        // edited record needs it.
        linTime.setVisibility(View.GONE);
        viewTime.setVisibility(View.GONE);
    }

    @Override
    protected void buildData() {
        // Extras are read only when present. Without them, bo and faceBo stay null and isFace
        // stays false.
        if (getIntent().getExtras() != null) {
            faceBo = (Face.FaceBo) getIntent().getSerializableExtra("faceBo");
            title = getIntent().getExtras().getString("title", "添加通行人");
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");

            isFace = getIntent().getExtras().getBoolean("isFace", false);
        }

        setTitle(title, R.drawable.img_title_back, R.id.tv_title);

        // The mode decides which credential row is visible and which end note is shown.
        if (isFace) {
            linHead.setVisibility(View.VISIBLE);
            viewFace.setVisibility(View.VISIBLE);
            linMobile.setVisibility(View.GONE);
            viewMobile.setVisibility(View.GONE);

            tvEndContent.setText("门禁授权之后，可通过人脸开门");
        } else {
            linHead.setVisibility(View.GONE);
            viewFace.setVisibility(View.GONE);
            linMobile.setVisibility(View.VISIBLE);
            viewMobile.setVisibility(View.VISIBLE);

            tvEndContent.setText("门禁授权之后，可通过门禁APP开门");
        }

        // initView runs after isFace is set, because it reads isFace to choose between loading the
        // photo and filling the mobile field.
        if (faceBo != null) {
            initView();
        }
    }

    @Override
    protected void buildListeners() {
        linHead.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        linRelationship.setOnClickListener(this);
        linPassArea.setOnClickListener(this);
        tvExample.setOnClickListener(this);
        tvTimeForever.setOnClickListener(this);
        tvTimeOthers.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linHead: {
                // Opens a single-image selector with camera and crop enabled. The chosen path
                // comes back in onActivityResult under code 1002. The permission request is issued
                // after the selector has already been started.
                ImageSelector.builder()
                        .useCamera(true) // 设置是否使用拍照
                        .setCrop(true)
                        .setSingle(true)  //设置是否单选
                        .canPreview(true) //是否点击放大图片查看
                        .start(this, 1002); // 打开相册

                PermissionUtil.openPermission(this, new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
            break;

            case R.id.btnSave: {
                // Checks run in order: name, then relationship, then area. The first failing check
                // shows a toast, and break leaves without sending anything. The mobile number is
                // not checked here.
                name = etName.getText().toString();
                if (StringUtils.isEmpty(name)) {
                    StringUtils.toast(getApplicationContext(), "请输入姓名");
                    break;
                }

                mobile = etMobile.getText().toString();

                if (headType < 1) {
                    StringUtils.toast(getApplicationContext(), "请选择关系");
                    break;
                }

                //通行区域
                if (StringUtils.isEmpty(houseIds.toString())) {
                    StringUtils.toast(getApplicationContext(), "请选择通行区域");
                    break;
                }

                if (faceBo != null) {
                    modifyFace();
                } else {
                    addFace();
                }
            }
            break;

            case R.id.linPassArea: {//选择通行区域
                Intent intent = new Intent();
                // The group id scopes the area picker, and its result arrives under
                // REQUEST_CODE_PASS_AREA.
                intent.putExtra("groupId", bo.getGroupId());
                intent.setClass(this, DoorAuthorizationAreaActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PASS_AREA);
            }
            break;

            case R.id.linRelationship: {//选择通行身份
                Intent intent = new Intent();
                intent.setClass(this, HeadTypeChooseActivity.class);
                startActivityForResult(intent, REQUEST_CODE_RELATIONSHIP);
            }
            break;

            case R.id.tvTime: {

                // The calendar is loaded from expireTime but is not passed on. showTimePickerView
                // always opens on the current date.
                Calendar calendar = Calendar.getInstance();
                Date date = new Date();
                date.setTime(expireTime);

                calendar.setTime(date);

                showTimePickerView();
            }
            break;

            // Hiding tvTime is what makes addFace and modifyFace send the fixed far-off expiry,
            // because both test tvTime.isShown().
            case R.id.tvTimeForever: {
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.INVISIBLE);
            }
            break;

            // Showing tvTime makes Save require a chosen date.
            case R.id.tvTimeOthers: {
                tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                tvTime.setVisibility(View.VISIBLE);
            }
            break;

        }
    }

    /**
     * Fills the form from faceBo: relationship label and time controls by subtype, then area text
     * and ids, then the photo or the mobile number.
     */
    private void initView() {
        etName.setText(faceBo.getName());

        // Loading the record's subtype into headType means Save resends the same category unless
        // the user picks another one.
        headType = faceBo.getSubType();
        switch (headType) {
            // Code 1 locks the name, mobile and relationship fields and hides the whole time row.
            case 1:
                tvRelationship.setText("户主");
                linTime.setClickable(false);
                linRelationship.setClickable(false);
                etName.setClickable(false);
                etName.setEnabled(false);

                etMobile.setClickable(false);
                etMobile.setEnabled(false);

                linTime.setVisibility(View.GONE);
                viewTime.setVisibility(View.GONE);
                tvTime.setVisibility(View.INVISIBLE);
                break;

            // Family members have no expiry choice, so the time row is hidden.
            case RELATIONSHIP_FAMILY:
                tvRelationship.setText("亲属");
                linRelationship.setClickable(true);

                linTime.setVisibility(View.GONE);
                viewTime.setVisibility(View.GONE);
                tvTime.setVisibility(View.INVISIBLE);
                break;

            // Codes 301, 302, 303 and any other code show the time row, and the stored expiry
            // decides which chip is selected.
            case 301:
                tvRelationship.setText("家政");
                linRelationship.setClickable(true);

                linTime.setVisibility(View.VISIBLE);
                viewTime.setVisibility(View.VISIBLE);

                expireTime = faceBo.getExpireTime();
                // A stored expiry equal to this fixed constant selects the forever chip and hides
                // tvTime. Any other value selects the second chip and shows the date as
                // yyyy-MM-dd.
                if (expireTime == 4102415999000L) {
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.VISIBLE);

                    tvTime.setText(DateUtils.format(expireTime, "yyyy-MM-dd"));
                }
                break;

            case 303:
                tvRelationship.setText("租客");
                linRelationship.setClickable(true);

                linTime.setVisibility(View.VISIBLE);
                viewTime.setVisibility(View.VISIBLE);

                expireTime = faceBo.getExpireTime();
                if (expireTime == 4102415999000L) {
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.VISIBLE);

                    tvTime.setText(DateUtils.format(expireTime, "yyyy-MM-dd"));
                }
                break;

            case 302:
                tvRelationship.setText("朋友");
                linRelationship.setClickable(true);

                linTime.setVisibility(View.VISIBLE);
                viewTime.setVisibility(View.VISIBLE);

                expireTime = faceBo.getExpireTime();
                if (expireTime == 4102415999000L) {
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.VISIBLE);

                    tvTime.setText(DateUtils.format(expireTime, "yyyy-MM-dd"));
                }
                break;

            // Unlisted codes get the 其他 label but the same expiry handling as 301 to 303.
            default:
                tvRelationship.setText("其他");
                linRelationship.setClickable(true);

                linTime.setVisibility(View.VISIBLE);
                viewTime.setVisibility(View.VISIBLE);

                expireTime = faceBo.getExpireTime();
                if (expireTime == 4102415999000L) {
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.white));
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.INVISIBLE);
                } else {
                    tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
                    tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
                    tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
                    tvTimeForever.setTextColor(getResources().getColor(R.color.black));
                    tvTime.setVisibility(View.VISIBLE);

                    tvTime.setText(DateUtils.format(expireTime, "yyyy-MM-dd"));
                }
                break;
        }

        // Builds the area text and ids from the record's houses. For group G with houses A (id 5)
        // and B (id 7), the first pass writes "G,A" and "5", and the second appends ",B" and ",7",
        // giving "G,A,B" and "5,7".
        List<Face.FaceBo.HouseBo> houseList = faceBo.getHouseList();
        if (houseList != null && houseList.size() > 0) {
            for (Face.FaceBo.HouseBo houseBo : houseList) {
                if (passArea == null || passArea.length() == 0) {
                    passArea.append(bo.getGroupName()).append(",");
                    passArea.append(houseBo.getPositionName());
                    houseIds.append(houseBo.getId());
                } else {
                    passArea.append(",").append(houseBo.getPositionName());
                    houseIds.append(",").append(houseBo.getId());
                }
            }
        }

        tvPassArea.setText(passArea);
        // A resize query is appended to the stored image for the thumbnail, while pic keeps the
        // plain value. Saving without picking a new photo therefore resends the record's image.
        if (isFace) {
            pic = faceBo.getImage();
            ImageViewUtil.loadCircleImage(DoorAuthorizationAddActivity.this, pic + "?process=image/resize,width_300,height_300", R.drawable.face_add2, imgHead);
        } else {
            etMobile.setText(faceBo.getMobile());
        }
    }


    /**
     * Maps headType to the request's subtype, headType and expiry values, then creates a new
     * authorization under bo's group.
     */
    private void addFace() {
        cityBill.getCommunity(getApplicationContext());

        // These stay 0 for any headType not listed in the switch below.
        int subType = 0;
        int headTypeVal = 0;
        long expireTimeVal = 0;
        // Codes 1 and RELATIONSHIP_FAMILY send their own code as both subtype and headType, with a
        // permanent expiry parsed from a fixed string. If parsing throws, the expiry stays 0.
        switch (headType) {
            case 1:
            case RELATIONSHIP_FAMILY: {
                subType = headType;
                headTypeVal = headType;
                try {
                    expireTimeVal = DateUtils.dateToMillis("2099-12-31 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            break;

            // Friend-type codes all send subtype RELATIONSHIP_FRIEND but keep the finer code as
            // headType. For example, 303 is sent as subType 3 and headTypeVal 303.
            case RELATIONSHIP_FRIEND:
            case 301:
            case 302:
            case 303: {
                subType = RELATIONSHIP_FRIEND;
                headTypeVal = headType;

                // isShown is true only when tvTime and all its ancestors are visible. A hidden
                // time row or the forever chip therefore both lead to the permanent expiry.
                if (tvTime.isShown()) {
                    if (StringUtils.isEmpty(tvTime.getText().toString())) {
                        StringUtils.toast(getApplicationContext(), "请选择有效时间");
                        // An empty date ends the save here, before the progress dialog starts.
                        return;
                    } else {
                        try {
                            // Appending 23:59:59 makes access last through the whole chosen day.
                            expireTimeVal = DateUtils.dateToMillis(tvTime.getText().toString() + " 23:59:59");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        expireTimeVal = DateUtils.dateToMillis("2099-12-31 23:59:59");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }

        // The progress dialog is shown before the request, and both callbacks dismiss it.
        startMyProgressDialog("正在提交认证信息，请稍后。");
        // On success, RESULT_OK lets the caller refresh before the screen closes. On failure, the
        // form stays open and shows the server's message.
        communityBill.addFace(getApplicationContext(), 1, bo.getGroupId(),
                subType, headTypeVal, name, mobile, pic, expireTimeVal, houseIds.toString(), new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void data) {
                        stopMyProgressDialog();
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        stopMyProgressDialog();
                        StringUtils.toast(getApplicationContext(), errorMsg);
                    }
                });
    }

    /**
     * Uses the same headType mapping and date checks as addFace, but updates the record by
     * faceBo's id instead of creating one under the group.
     */
    private void modifyFace() {
        cityBill.getCommunity(getApplicationContext());

        int subType = 0;
        int headTypeVal = 0;
        long expireTimeVal = 0;
        switch (headType) {
            case 1:
            case RELATIONSHIP_FAMILY: {
                subType = headType;
                headTypeVal = headType;
                try {
                    expireTimeVal = DateUtils.dateToMillis("2099-12-31 23:59:59");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            break;

            case RELATIONSHIP_FRIEND:
            case 301:
            case 302:
            case 303: {
                subType = RELATIONSHIP_FRIEND;
                headTypeVal = headType;

                if (tvTime.isShown()) {
                    if (StringUtils.isEmpty(tvTime.getText().toString())) {
                        StringUtils.toast(getApplicationContext(), "请选择有效时间");
                        return;
                    } else {
                        try {
                            expireTimeVal = DateUtils.dateToMillis(tvTime.getText().toString() + " 23:59:59");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    try {
                        expireTimeVal = DateUtils.dateToMillis("2099-12-31 23:59:59");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        }

        startMyProgressDialog("正在修改认证信息，请稍后。");
        // Same completion handling as addFace: success returns RESULT_OK and closes the screen,
        // and failure shows the message and keeps the form.
        communityBill.updateFace(getApplicationContext(), faceBo.getId(), subType, headTypeVal, name, mobile, pic, expireTimeVal, houseIds.toString(), new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                stopMyProgressDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                stopMyProgressDialog();
                StringUtils.toast(getApplicationContext(), errorMsg);
            }
        });
    }

    /**
     * A new dialog is created on each call and kept so stopMyProgressDialog can dismiss it.
     */
    private void startMyProgressDialog(String msg) {
        progressDialog = new ProgressDialog(this, msg);
    }

    /**
     * The null check and the reset make a second stop call do nothing.
     */
    private void stopMyProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Posts the local file as form field "file", along with the base parameters from BaseBill. The
     * reply's data.path[0] becomes pic through updateFacePhoto. The call is asynchronous, so a
     * Save made before the reply arrives sends whatever pic held at that moment.
     */
    private void uploadFile(String pic) {
        BaseBill baseBill = new BaseBill();
        AsyncHttpPostFormData asyncHttpPostFormData = baseBill.getBaseApiParams(getApplicationContext(), true);
        asyncHttpPostFormData.addFormData("file", pic);
        asyncHttpPostFormData.postFile("https://upload.example/file-release/upload", new AsyncResponseHandler() {

            @Override
            public void onFailure(IOException e) {
                e.printStackTrace();
                ToastUtils.show(getApplicationContext(), "图片上传失败");
            }

            @Override
            public void onSuccess(AsyncHttpResponse response) {
                String body = response.getBody();
                // "path" must appear after position 0 in the body; otherwise the branch below
                // treats the upload as failed and clears pic.
                if (body.indexOf("path") > 0) {
                    JSONArray jsonArray = JSONUtils.getJSONArray(JSONUtils.getJSONObject(body, "data", null), "path", null);
                    try {
                        String content = (String) jsonArray.get(0);
                        updateFacePhoto(content);
                    } catch (JSONException | NullPointerException e) {
                        e.printStackTrace();
                        ToastUtils.show(getApplicationContext(), "图片上传失败");
                    }
                } else {
                    ToastUtils.show(getApplicationContext(), "图片上传失败");
                    DoorAuthorizationAddActivity.this.pic = null;
                }
            }
        });
    }

    /**
     * Stores the uploaded path so the next addFace or modifyFace call sends it.
     */
    private void updateFacePhoto(String content) {
        this.pic = content;
    }

    /**
     * Opens a date dialog on today's date, with the minimum set to now so past days cannot be
     * picked. The picked date is written to tvTime as yyyy-MM-dd.
     */
    private void showTimePickerView() {
        Calendar currentCal = Calendar.getInstance();

        int year = currentCal.get(Calendar.YEAR);
        int month = currentCal.get(Calendar.MONTH);//获取0-11

        int day = currentCal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int j, int k) {

                String month = "";
                String day = "";

                // The month arrives 0-based and the day 1-based, and both are zero-padded. For
                // example, year Y with j=2 and k=5 gives "Y-03-05".
                if (j + 1 < 10) {
                    month = "0" + (j + 1);
                } else {
                    month = "" + (j + 1);
                }

                if (k < 10) {
                    day = "0" + k;
                } else {
                    day = "" + k;
                }
                tvTime.setText(i + "-" + month + "-" + day);

                // expireTime is set to the end of the picked day, matching the 23:59:59 that Save
                // appends when it parses tvTime.
                Date date = DateUtil.strToDate(i + "-" + month + "-" + day + " 23:59:59");
                expireTime = date.getTime();
            }
        }, year, month, day);
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    //选择结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first selected path is used. It is shown at once as the thumbnail and then
        // uploaded.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");

            if (pathList != null) {
                String path = pathList.get(0);

                ImageViewUtil.loadCircleImage(DoorAuthorizationAddActivity.this, path,
                        R.drawable.face_add2, imgHead);

                uploadFile(path);
            }
        } else if (requestCode == REQUEST_CODE_RELATIONSHIP && resultCode == RESULT_OK) {
            // The relationship picker returns a label and a code, defaulting to the friend label
            // and RELATIONSHIP_FRIEND. Codes 1 and RELATIONSHIP_FAMILY hide the time row, and all
            // others show it. The chip selection is left as it was.
            if (data != null && data.getExtras() != null) {
                tvRelationship.setText(data.getExtras().getString("headTypeName", "朋友"));
                headType = data.getExtras().getInt("headType", RELATIONSHIP_FRIEND);

                if (headType == RELATIONSHIP_FAMILY || headType == 1) {
                    viewTime.setVisibility(View.GONE);
                    linTime.setVisibility(View.GONE);
                } else {
                    viewTime.setVisibility(View.VISIBLE);
                    linTime.setVisibility(View.VISIBLE);
                }
            }

        } else if (requestCode == REQUEST_CODE_PASS_AREA && resultCode == RESULT_OK && data.getExtras() != null) {
            // An area result replaces both builders, so picking again discards the earlier choice.
            // A separator follows every entry except the last, so ids 5 and 7 give "5,7". An empty
            // list leaves houseIds empty, which makes Save refuse.
            List<RoomBean.CommunityHouseQueryVO> paramList = (List<RoomBean.CommunityHouseQueryVO>) data.getExtras().get("resultList");

            passArea = new StringBuilder();
            passArea.append(bo.getGroupName()).append(",");
            houseIds = new StringBuilder();

            if (paramList != null && paramList.size() > 0) {
                for (int i = 0; i < paramList.size(); i++) {
                    if (i == paramList.size() - 1) {
                        passArea.append(paramList.get(i).getPositionName());
                        houseIds.append(paramList.get(i).getId());
                    } else {
                        passArea.append(paramList.get(i).getPositionName()).append(",");
                        houseIds.append(paramList.get(i).getId()).append(",");
                    }
                }
                tvPassArea.setText(passArea);
            } else {
                // passArea still holds the group name and a comma at this point, but the label
                // shows the prompt text.
                tvPassArea.setText("请选择通行区域");
            }
        }
    }
}
