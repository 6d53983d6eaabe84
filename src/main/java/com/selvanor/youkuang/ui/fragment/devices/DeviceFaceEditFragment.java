/*
 * Shows a form for adding a community member or editing an existing one: name, phone,
 * relationship, validity, pass area and, for members whose VIP tag is 1, a face image. initArgs
 * reads the member, owner flag, community id and house ids from the arguments, and
 * buildConvertView then calls initViewValue. That method fills the form in add mode when no member
 * was passed, and in edit mode otherwise. Area and face picks come back through onActivityResult,
 * which rewrites the shared houseIds builder or uploads the image and keeps the returned path in
 * filePath. submit validates the form, posts to the add or update endpoint, and on success
 * broadcasts a face-edit event on EventBus before leaving. queryYkjCommunityMember and getMember
 * find a member by id and open either this page or the face payment page.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.entity.FilePathListBean;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.Utils;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.model.bo.RoomBean;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberInfo;
import com.selvanor.youkuang.model.bo.YkjCommunityMemberQueryVO;
import com.selvanor.youkuang.ui.activitys.accessControl.FaceUpDateSuccessFragment;
import com.selvanor.youkuang.ui.activitys.accessControl.PayFaceFragment;
import com.selvanor.youkuang.ui.activitys.community.DoorAuthorizationAreaActivity;
import com.selvanor.youkuang.ui.activitys.devices.FaceAddAct;
import com.selvanor.youkuang.ui.common.dialog.CustomAlertDialog;
import com.selvanor.youkuang.utils.DateUtil;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.selvanor.youkuang.utils.PhoneFormatCheckUtils;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.DensityUtils;
import com.xuexiang.xui.utils.ResUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.picker.widget.OptionsPickerView;
import com.xuexiang.xui.widget.picker.widget.builder.OptionsPickerBuilder;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;
import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;
import com.misavan.sdk.utils.DateUtils;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as an XPage page with a slide transition; the fields and the click handler below are
 * wired through butterknife annotations against the layout from loadLayResId.
 */
@Page(anim = CoreAnim.slide)
public class DeviceFaceEditFragment extends BaseFragment {


    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.etName)
    //姓名
            SuperTextView etName;
    @BindView(R.id.etPhone)
    //手机号
            SuperTextView etPhone;
    @BindView(R.id.tvRelationship)
    //关系
            SuperTextView tvRelationship;
    /**
     * tvTimeForever and tvTimeOthers form a two-way toggle whose highlight is set only by
     * setEffectiveDateView.
     */
    @BindView(R.id.tvTimeForever)
    //永久有效
            TextView tvTimeForever;
    @BindView(R.id.tvTimeOthers)
    //有效期
            TextView tvTimeOthers;
    /**
     * Holds the validity date as yyyy-MM-dd text; it is hidden whenever permanent validity is
     * selected.
     */
    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.imgHead)
    //头像
            RadiusImageView imgHead;
    @BindView(R.id.headBox)
    //头像区域
            LinearLayout headBox;
    @BindView(R.id.tv_head_tip)
    //上传编辑提示语
            TextView tv_head_tip;


    @BindView(R.id.tvPassArea)
    //通行区域
            TextView tvPassArea;
    @BindView(R.id.linTime)
    //时间区域
            LinearLayout linTime;

    @BindView(R.id.tvExample)
    //示例
            TextView tvExample;
    @BindView(R.id.btn_del)
    //删除
            Button mButtonDel;
    private static final String TAG = "DeviceFaceEditFra";
    //关系的位置
    private int relationshipPosition = -1;

    //关系
    private String[] relationshipData;
    /**
     * Parallel to relationshipData: the label at index i is sent to the server as the code at
     * index i.
     */
    private int[] relationshipValue;

    //选择关系
    private OptionsPickerView relationshipView;
    /**
     * Request codes tell results apart in onActivityResult; 1002 is used separately for the image
     * selector started in selectHead.
     */
    private static final int REQUEST_CODE_SELECT_HEAD = 9001;
    private static final int REQUEST_CODE_PASS_AREA = 9002;

    //通行区域
    private StringBuilder passArea = new StringBuilder();
    //房间id
    private StringBuilder houseIds = new StringBuilder();

    /**
     * Loader from the base fragment, used by the member lookup calls; submit and upload use
     * mIProgressLoader instead.
     */
    IProgressLoader progressLoader;


    //图片路径
    private String filePath;

    /**
     * Image path the page opened with; after a successful update, a filePath different from this
     * value sends the user to the success page.
     */
    private String oldFilePath = "";
    private IProgressLoader mIProgressLoader;

    /**
     * When false, the date controls are disabled and the relationship picker is not opened.
     */
    private boolean owner;

    /**
     * Null means add mode; every edit-mode branch and delUser depend on it being set.
     */
    private YkjCommunityMemberInfo.MemberVO memberVo;
    /**
     * Local preview bitmap; it is recycled only after an edit is saved without an image change.
     */
    private Bitmap headBitmap;

    String  communityId = "";
    @Override
    protected TitleBar initTitle() {
        // Reads memberVo, so it only gives the edit title if initArgs has already filled that
        // field.
        TitleBar titleBar = super.initTitle();
        if(memberVo == null) {
            titleBar.setTitle("添加成员");
        }else {
            titleBar.setTitle("信息上传");
        }
        return titleBar;
    }


    @Override
    protected void initArgs() {
        super.initArgs();
        // Missing keys fall back to an empty community id, a null member (add mode) and owner
        // false; getArguments itself must not be null.
        communityId = getArguments().getString("communityId","");
        memberVo = (YkjCommunityMemberInfo.MemberVO) this.getArguments().getSerializable("ykjData");
        owner = this.getArguments().getBoolean("owner");
        // Seeds houseIds from the caller; in edit mode initViewValue appends the member's own
        // house ids after these.
        String houseIds = this.getArguments().getString("houseIds");
        if (!ObjectUtils.isEmpty(houseIds)) {
            this.houseIds.append(houseIds);
        }
    }

    @Override
    protected void buildConvertView(View mRootView, Bundle savedInstanceState) {

        progressLoader = getProgressLoader();
        tvPassArea.setText(passArea);
        // Both arrays must be loaded before initViewValue, which indexes them.
        relationshipData = ResUtils.getStringArray(R.array.relationship_text);
        relationshipValue = ResUtils.getIntArray(R.array.relationship_value);

        // Separate loader for submit and upload; upload changes its message and both upload
        // callbacks dismiss it.
        mIProgressLoader = ProgressLoader.create(getContext());


        initViewValue();


        WindowManager wm = getActivity().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
    }

    private void initViewValue() {
        // Add mode starts with permanent validity, editable name and phone, no delete button and
        // the face area hidden.
        if (memberVo == null) {//添加成员
            setEffectiveDateView(1);
            etName.getCenterEditText().setText("");
            etName.getCenterEditText().setEnabled(true);


            // Phone entry is capped at 11 characters.
            InputFilter[] filters = {new InputFilter.LengthFilter(11)};
            etPhone.getCenterEditText().setFilters(filters);

            etPhone.getCenterEditText().setText("");
            etPhone.getCenterEditText().setEnabled(true);
            btnSave.setText("保存");
            mButtonDel.setVisibility(View.GONE);
            linTime.setVisibility(View.GONE);
            tvTime.setText("");
            imgHead.setImageResource(R.drawable.img_face_plus);
            headBox.setVisibility(View.GONE);
            // Defaults to the first relationship, so the relationship check in submit passes
            // without a pick.
            relationshipPosition = 0;
            tvRelationship.setCenterString(relationshipData[0]);
        } else {//成员信息修改
            btnSave.setText("确认上传");
            // filePath starts as the existing image URL, and oldFilePath keeps that URL so a later
            // upload can be detected as a change.
            filePath = memberVo.getImage();
            oldFilePath = filePath;
            etName.getCenterEditText().setText(memberVo.getName());
            etPhone.getCenterEditText().setText(memberVo.getMobile());
            etPhone.getCenterEditText().setEnabled(false);
            etPhone.getCenterEditText().setTextColor(Color.parseColor("#AAAAAA"));

            // Only the first house's full name is shown, but every id is appended with a trailing
            // comma, e.g. ids 12 and 15 give "12,15,".
            List<YkjCommunityMemberInfo.MemberVO.CommunityStructureVO> houseList = memberVo.getHouseList();
            if (houseList != null && houseList.size() > 0) {
                tvPassArea.setText(memberVo.getHouseList().get(0).getFullNames());
                for (YkjCommunityMemberInfo.MemberVO.CommunityStructureVO communityStructureVO : houseList) {
                    houseIds.append(communityStructureVO.getId()).append(",");
                }
            }
            // Disabling the view stops its click, so the pass area cannot be changed in edit mode.
            tvPassArea.setEnabled(false);
            tvPassArea.setTextColor(Color.parseColor("#AAAAAA"));

            int subType = memberVo.getSubType();
            // indexOf returns 0 for an unknown code, so an unmatched subType shows the first
            // label.
            relationshipPosition = indexOf(relationshipValue, subType);


            // Non-owners cannot change validity; showRelationshipSelect is also skipped for them
            // in onViewClicked.
            if (!owner) {
                tvTimeForever.setEnabled(false);
                tvTimeOthers.setEnabled(false);
                tvTime.setEnabled(false);
                tvRelationship.getCenterTextView().setTextColor(Color.parseColor("#AAAAAA"));
            }

            // A subType of 1 gets a fixed label, grey text and no dated option, because its
            // relationship and validity are locked.
            if (subType == 1) {//户主
                tvRelationship.getCenterTextView().setTextColor(Color.parseColor("#AAAAAA"));
                tvTime.setTextColor(Color.parseColor("#AAAAAA"));
                tvRelationship.setCenterString("户主");
                tvTimeOthers.setVisibility(View.GONE);
            } else {
                tvRelationship.setCenterString(relationshipData[relationshipPosition]);
            }

            // This exact expire value is treated as permanent validity; any other value selects
            // the dated option.
            if (memberVo.getExpireTime() == 4102415999000L) {
                setEffectiveDateView(1);
            } else {
                setEffectiveDateView(2);
            }
            tvTime.setText(DateUtil.format(memberVo.getExpireTime(), "yyyy-MM-dd"));

            // Only members with VIP tag 1 see the face area; for them, submit requires an image
            // and sends it.
            if (memberVo.getMemberUser().getCommunityVipTag() == 1) {
                headBox.setVisibility(View.VISIBLE);
                String image = memberVo.getImage();
                if (!StringUtils.isEmpty(image)) {
                    // The resize parameter is joined with "&" when the URL already has a query and
                    // with "?" otherwise, e.g. "a.jpg" becomes "a.jpg?process=..." and "a.jpg?t=1"
                    // becomes "a.jpg?t=1&process=...".
                    if (image.contains("?")) {
                        image = image + "&process=image/resize,width_300,height_300";
                    } else {
                        image = image + "?process=image/resize,width_300,height_300";
                    }
                    ImageViewUtil.loadCircleImage(getActivity(), image, R.drawable.img_face_plus, imgHead);

                    tv_head_tip.setText("编辑");
                    tv_head_tip.setBackgroundResource(R.drawable.img_face_plus_b_bg);
                    tv_head_tip.setTextColor(getResources().getColor(R.color.white));
                    tv_head_tip.setPadding(0,0,0,0);
                }else {
                    imgHead.setImageResource(R.drawable.img_face_plus);
                    tv_head_tip.setText("上传人脸");
                    tv_head_tip.setPadding(0,0,0,DensityUtils.dp2px(5));
                    tv_head_tip.setTextColor(getResources().getColor(R.color.f666666));
                    tv_head_tip.setBackground(null);
                }
            }

            // Permanent members also get the whole time row hidden, not just the date.
            if (memberVo.getExpireTime() == 4102415999000L) {
                linTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Scans the whole array and keeps the last match, falling back to 0 when absent, e.g. {2,3,3}
     * with key 3 gives 2 and key 9 gives 0; the result is never -1.
     */
    private int indexOf(int[] arr, int key) {
        int result = 0;
        int index = -1;
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] == key) {
                index = i;
            }
        }
        if (index >= 0) {
            result = index;
        }
        return result;
    }

    @Override
    protected void buildListeners() {
    }

    @Override
    protected void buildConvertData() {
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_device_face_edit;
    }

    /**
     * imgHead and tvExample share one branch, so tapping the face first shows the example dialog
     * rather than a picker.
     */
    @OnClick({R.id.btnSave, R.id.imgHead, R.id.tvPassArea, R.id.tvRelationship, R.id.tvTimeForever, R.id.tvTimeOthers, R.id.tvTime, R.id.tvExample, R.id.btn_del})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_del:
                delUser();
                break;
            case R.id.btnSave://确认上传
                submit();
                break;
            case R.id.imgHead://头像
            case R.id.tvExample://示例
                showFaceExample();
                break;
            case R.id.tvPassArea://通行区域
                // The area picker gets the community id and, if any, the current comma-joined
                // house ids; its result returns under REQUEST_CODE_PASS_AREA.
                Intent areaIntent = new Intent();
                areaIntent.putExtra("groupId", communityId);
                if (houseIds!=null&&houseIds.length()>0){
                    areaIntent.putExtra("houseIds", houseIds.toString());
                }
                areaIntent.setClass(getActivity(), DoorAuthorizationAreaActivity.class);
                startActivityForResult(areaIntent, REQUEST_CODE_PASS_AREA);
                break;
            case R.id.tvRelationship://关系
                // Only owners may change the relationship.
                if (owner) {
                    showRelationshipSelect();
                }
                break;
            case R.id.tvTimeForever://永久有效
                setEffectiveDateView(1);
                break;
            case R.id.tvTimeOthers://有效期
                setEffectiveDateView(2);
                break;
            case R.id.tvTime:
                showDate();
                break;
        }
    }

    /**
     * The example dialog's own button starts the face capture activity under
     * REQUEST_CODE_SELECT_HEAD and then closes the dialog.
     */
    private void showFaceExample() {
        View exampleView = getLayoutInflater().inflate(R.layout.door_example_lay, null);
        MaterialDialog materialDialog = new MaterialDialog.Builder(this.getContext())
                .customView(exampleView, true)
                .show();
        exampleView.findViewById(R.id.btn_save).setOnClickListener(v -> {
            Intent faceAdd = new Intent(getActivity(), FaceAddAct.class);
            startActivityForResult(faceAdd, REQUEST_CODE_SELECT_HEAD);
            materialDialog.dismiss();
        });
    }

    /**
     * Needs memberVo to be set; the delete button is hidden in add mode. The confirmation adds a
     * face-unlock warning when the member has an image.
     */
    private void delUser() {
        CustomAlertDialog myDialog = new CustomAlertDialog(getActivity());
        if (StringUtils.isEmpty(memberVo.getImage())) {
            myDialog.setMessage("确定删除?");
        } else {
            myDialog.setMessage("确定删除?" + "\n\n" + "删除后该成员将无法人脸开门");
        }

        // Both buttons are set through setNegativeButton and told apart by their view ids; only
        // the second one sends the removal request.
        myDialog.setNegativeButton(R.id.cancel_butt, "取消",
                v -> myDialog.dismiss(), 0);
        myDialog.setNegativeButton(R.id.submit_butt, "确定",
                v -> {
                    myDialog.dismiss();
                    // The removal request carries only the member id and an access token; on
                    // success an event with an empty payload is posted before the page pops back.
                    Map<String, Object> map = new TreeMap<>();
                    map.put("id", memberVo.getId());
                    CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/remove_member")
                            .params(map)
                            .accessToken(true)
                            .execute(new NoTipCallBack<Void>() {
                                @Override
                                public void onSuccess(Void response) throws Throwable {
                                    EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_FACE_EDIT, ""));
                                    XToastUtils.success("删除成功");
                                    popToBack();
                                }

                                @Override
                                public void onError(ApiException e) {
                                    super.onError(e);
                                    XToastUtils.error(e.getDisplayMessage());
                                }
                            });
                }, 0);
    }

    /**
     * 设置永久有效和指定日期
     *
     * @param type 1:永久有效 2:指定日期
     */
    private void setEffectiveDateView(int type) {
        // Type 1 highlights the permanent option, puts "2099-12-31" in tvTime and hides it; any
        // other value, including 0 from the relationship picker, highlights the dated option and
        // leaves the tvTime text as it was.
        if (type == 1) {
            tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_btn_before);
            tvTimeForever.setTextColor(getResources().getColor(R.color.white));
            tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_corner);
            tvTimeOthers.setTextColor(getResources().getColor(R.color.black));
            tvTime.setText("2099-12-31");
        } else {
            tvTimeOthers.setBackgroundResource(R.drawable.shape_main_style_btn_before);
            tvTimeOthers.setTextColor(getResources().getColor(R.color.white));
            tvTimeForever.setBackgroundResource(R.drawable.shape_main_style_corner);
            tvTimeForever.setTextColor(getResources().getColor(R.color.black));
        }

        tvTime.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * Checks run in this order: phone format, name, relationship, expiry and face image, then
     * house ids after the request map is built; the first failure shows a toast and stops.
     */
    private void submit() {
        final String name = etName.getCenterEditValue();//姓名
        final String phone = etPhone.getCenterEditValue().trim();//手机号
        if (!PhoneFormatCheckUtils.isChinaPhoneLegal(phone)) {
            XToastUtils.error("请输入合法的手机号码");
            return;
        }
        if (StringUtils.isEmpty(name)) {
            XToastUtils.error("请输入姓名");
            return;
        }
        if (relationshipPosition == -1) {
            XToastUtils.error("请选择关系");
            return;
        }
        // 0 is returned only when the date string cannot be parsed.
        final long expireTime = getExpireTime();
        if (expireTime == 0) {//解析异常
            XToastUtils.error("请选择有效期");
            return;
        }

        // VIP members in edit mode must have an image path, either the existing URL or a fresh
        // upload.
        if (memberVo != null && memberVo.getMemberUser().getCommunityVipTag() == 1 && ObjectUtils.isEmpty(filePath)) {
            XToastUtils.error("请选择头像");
            return;
        }

        String url;
        if (memberVo == null) {
            url = "ykjCommunityMember/add_member";
        } else {
            url = "ykjCommunityMember/update_member";
        }

        final String path = url;
        // Maps the chosen label index to the code sent as subType.
        final int subType = relationshipValue[relationshipPosition];

        Map<String, Object> map = new TreeMap<>();
        map.put("communityId", communityId);
        // Edit mode sends the id. A subType 1 member keeps code 1 and sends no expireTime; other
        // members send the chosen code and expiry. Add mode also sends the house ids.
        if (memberVo != null) {
            map.put("id", memberVo.getId());
            if (memberVo.getSubType() != 1) {//非户主
                map.put("subType", subType);
                map.put("name", name);
                map.put("expireTime", expireTime);
            } else {
                map.put("subType", memberVo.getSubType());
                map.put("name", name);
            }
        } else {
            map.put("subType", subType);
            map.put("name", name);
            map.put("expireTime", expireTime);
            map.put("houseIds", houseIds.toString());
        }
        map.put("mobile", phone);
        // An empty builder means no area was chosen, for example after the area picker returned an
        // empty list.
        if (ObjectUtils.isEmpty(houseIds)) {
            XToastUtils.error("请选择房间");
            return;
        }
        // The image is sent only for VIP members in edit mode; add mode never sends one.
        if (memberVo != null && memberVo.getMemberUser().getCommunityVipTag() == 1) {
            map.put("image", filePath);
        }
        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/" + path)
                .params(map)
                .accessToken(true)
                .execute(new ProgressLoadingCallBack<Map<String, String>>(mIProgressLoader) {
                    @Override
                    public void onSuccess(Map<String, String> response) throws Throwable {
                        // The event payload is built from the submitted values, not from the
                        // response map.
                        YkjCommunityMemberInfo.MemberVO memberVO = new YkjCommunityMemberInfo.MemberVO();
                        memberVO.setImage(filePath);
                        memberVO.setName(name);
                        memberVO.setSubType(subType);
                        memberVO.setExpireTime(expireTime);
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_FACE_EDIT, memberVO));
                        // An edit with a changed image reuses this page's argument bundle to open
                        // the success page and finishes the host activity; other edits toast, free
                        // the preview and pop back.
                        if (memberVo != null) {
                            if (filePath != null && !filePath.equals(DeviceFaceEditFragment.this.oldFilePath)) {
                                Bundle args = getArguments();
                                args.putSerializable("ykjData", memberVo);
                                args.putSerializable("communityId", communityId);
                                args.putBoolean("owner", owner);
                                openNewPage(FaceUpDateSuccessFragment.class, args);
                                getActivity().finish();
                            }else {
                                XToastUtils.success("保存成功");
                                if (headBitmap!=null){
                                    headBitmap.recycle();
                                    headBitmap = null;
                                }
                                popToBack();
                            }
                        }else {
                            popToBack();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 获取成员有效时间
     *
     * @return 时间毫秒
     */
    private long getExpireTime() {
        // Always parses the fixed string "2099-12-31 23:59:59" through DateUtils; a ParseException
        // is turned into 0, which submit reports.
        try {
            return DateUtils.dateToMillis("2099-12-31 23:59:59");
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 显示关系选择
     */
    private void showRelationshipSelect() {
        // A household head's relationship cannot be changed.
        if (memberVo != null && memberVo.getSubType() == 1) { //户主不能修改
            return;
        }
        // The picker is built once and reused; later calls only move its selection to the current
        // index.
        if (relationshipView == null) {


            // Confirming stores the index. Index 0 switches to permanent validity, and any other
            // index passes 0, which setEffectiveDateView treats as the dated option.
            relationshipView = new OptionsPickerBuilder(getContext(), (v, option1, option2, option3) -> {
                tvRelationship.setCenterString(relationshipData[option1]);
                relationshipPosition = option1;
                setEffectiveDateView(option1 == 0 ? 1 : 0);
                Logger.i(TAG + "relationshipPosition " + relationshipPosition);
                return false;
            })
                    .setTitleText("请选择关系")
                    .setSelectOptions(relationshipPosition)
                    .build();
        } else {
            relationshipView.setSelectOptions(relationshipPosition);
        }
        // The labels are set on every call, before the picker is shown.
        relationshipView.setPicker(relationshipData);
        relationshipView.show();
    }

    /**
     * 显示日期选择
     */
    private void showDate() {
        // No date can be picked while the first relationship entry is selected.
        if (relationshipPosition == 0) {//户主不能选择
            return;
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // DatePicker months are zero-based, so one is added and both parts are
                // zero-padded, e.g. 2030, 0, 5 gives "2030-01-05".
                m += 1;
                String monthStr = m < 10 ? "0" + m : "" + m;
                String dayStr = d < 10 ? "0" + d : "" + d;
                tvTime.setText(y + "-" + monthStr + "-" + dayStr);
            }
        }, year, month, day);
        // Dates before the current moment cannot be chosen.
        dialog.getDatePicker().setMinDate(System.currentTimeMillis());
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Cancelled results return here, so the branches below can read data.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_PASS_AREA) {
            // Both builders are replaced, not appended to. Names and ids are comma-joined with no
            // trailing comma, e.g. rooms A (3) and B (7) give "A,B" and "3,7". An empty list
            // leaves houseIds empty, so submit rejects it.
            List<RoomBean.CommunityHouseQueryVO> resultList = (List<RoomBean.CommunityHouseQueryVO>) data.getExtras().get("resultList");
            passArea = new StringBuilder();
            houseIds = new StringBuilder();
            if (resultList != null && resultList.size() > 0) {
                for (int i = 0; i < resultList.size(); i++) {
                    if (i == resultList.size() - 1) {
                        passArea.append(resultList.get(i).getPositionName());
                        houseIds.append(resultList.get(i).getId());
                    } else {
                        passArea.append(resultList.get(i).getPositionName()).append(",");
                        houseIds.append(resultList.get(i).getId()).append(",");
                    }
                }
                tvPassArea.setText(passArea);
            } else {
                tvPassArea.setText("请选择通行区域");
            }
        } else if (requestCode == REQUEST_CODE_SELECT_HEAD) {
            selectHead(data);
        }else if (requestCode == 1002){
            final ArrayList<String> path = data.getStringArrayListExtra("select_result");
            if (path != null) {
                String s = path.get(0);
                headBitmap = Utils.getLoacalBitmap(s);
                imgHead.setImageBitmap(headBitmap);
                upload(s);
            }
        }
    }

    /**
     * Type 1 means the capture activity already wrote a file, which is previewed and uploaded.
     * Type 2 starts a single-choice, cropping ImageSelector whose result arrives as 1002. Any
     * other type does nothing.
     */
    private void selectHead(Intent data) {


        Bundle bundle = data.getExtras();
        int type = bundle.getInt("type", 0);//1.拍照 2.从相册选择
        String fileName = "";
        if (type == 1) {
            fileName = bundle.getString("fileName", "");
            headBitmap = Utils.getLoacalBitmap(fileName);
            imgHead.setImageBitmap(headBitmap);
            upload(fileName);
        } else if (type == 2) {
            //相机、相册 单选
            ImageSelector.builder()
                    .useCamera(true)
                    .setCrop(true)
                    .setSingle(true)
                    .canPreview(true)
                    .start(this, 1002);
            // The camera and storage permission request runs right after the selector is started,
            // not before it.
            PermissionUtil.openPermission(getActivity(), new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            });
        }


    }

    /**
     * @param picPath 图片路径
     */
    private void upload(String picPath) {
        // An empty path is rejected before any request is made.
        if (ObjectUtils.isEmpty(picPath)) {
            XToastUtils.error("上传图片失败，未获取到图片路径");
            return;
        }
        // The file is posted as the multipart part "file"; upload progress reports are ignored.
        mIProgressLoader.updateMessage("正在上传");
        File file = new File(picPath);
        CustomPostRequest.post("https://files.example/file-release/upload")
                .uploadFile("file", file, new IProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                    }
                }).execute(new NoTipCallBack<FilePathListBean>() {
            @Override
            public void onSuccess(FilePathListBean response) throws Throwable {
                mIProgressLoader.dismissLoading();
                // Only the first returned path is kept in filePath, which submit later sends; an
                // empty list leaves filePath and the tip unchanged.
                List<String> path = response.getPath();
                if (path.size() > 0) {
                    filePath = path.get(0);
                    tv_head_tip.setText("编辑");
                    tv_head_tip.setBackgroundResource(R.drawable.img_face_plus_b_bg);
                    tv_head_tip.setTextColor(getResources().getColor(R.color.white));
                    tv_head_tip.setPadding(0,0,0,0);
                }
            }

            @Override
            public void onError(ApiException e) {
                mIProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }

    /**
     * A VIP tag above 0 leads to a paged search through getMember starting at 0. Otherwise the
     * phone and member id are added to this page's arguments, the face payment page opens and the
     * host activity finishes.
     */
    private void queryYkjCommunityMember(String id) {
        Map<String, Object> map = CustomPostRequest.getDefaultParams();
        map.put("id", id);
        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/query")
                .params(map)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<YkjCommunityMemberQueryVO>(progressLoader) {
                    @Override
                    public void onSuccess(YkjCommunityMemberQueryVO YkjCommunityMember) throws Throwable {

                        if (YkjCommunityMember.getMemberUser().getCommunityVipTag() > 0) {
                            getMember(id, 0);
                        } else {
                            Bundle bundle = getArguments();
                            bundle.putString("phone",YkjCommunityMember.getMobile());
                            bundle.putString("memberId", id);
                            openNewPage(PayFaceFragment.class, bundle);
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 获取成员信息
     */
    private void getMember(String id, final int start) {
        // Members are requested 100 at a time from start. A member in no page is not found and
        // shows the error toast.
        Map<String, Object> map = new TreeMap<>();
        map.put("communityId", communityId);
        map.put("start", start);
        map.put("limit", 100);

        // On a match, the edit page opens for that member. If there is no match and the page is
        // full, the next call starts 100 later, e.g. a member at position 150 is found on the
        // second call with start 100.
        CustomPostRequest.post("https://server.example:9443/service-kamen-weixin/api/ykjCommunityMember/query_list")
                .params(map)
                .accessToken(true)
                .execute(new TipProgressLoadingCallBack<YkjCommunityMemberInfo>(progressLoader) {
                    @Override
                    public void onSuccess(YkjCommunityMemberInfo response) throws Throwable {
                        boolean b = false;
                        YkjCommunityMemberInfo.MemberVO memberVO = null;
                        for (YkjCommunityMemberInfo.MemberVO vo : response.getList()) {
                            if (id.equals( vo.getId()) ) {
                                memberVO = vo;
                                b = true;
                                break;
                            }
                        }
                        if (b) {
                            openDeviceFaceEditFragment(memberVO);
                        } else if (response.getList().size() >= 100) {
                            getMember(id, start + 100);
                        } else {
                            XToastUtils.error("信息错误，请重新操作");
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Reuses this page's argument bundle, so communityId and houseIds carry over while ykjData and
     * owner are replaced; the host activity finishes after the new page opens.
     */
    private void openDeviceFaceEditFragment(YkjCommunityMemberInfo.MemberVO memberVO) {
        Bundle bundle = getArguments();
        bundle.putSerializable("ykjData", memberVO);
        bundle.putBoolean("owner", owner);
        openNewPage(DeviceFaceEditFragment.class,bundle);
        getActivity().finish();
    }
}
