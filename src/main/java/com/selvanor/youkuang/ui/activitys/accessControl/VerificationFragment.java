/*
 * Drives identity verification for one house. It loads the householder's masked name and phone for
 * the given community and house. It then either checks a householder phone plus SMS code (type 0)
 * or submits a join-member request (any other type). getHouseHolder, started from
 * buildConvertData, fills memberId, which sendHouseHolderSms and changeHouseHolder send, so those
 * requests carry an empty id until that lookup succeeds. The get-code button, the phone field's
 * watcher and the 60-second countdown share countDownTimer, and changeHouseHolder and joinMember
 * open VerificationResultFragment in both their success and error callbacks, adding result, type
 * and, on success, memberId to this fragment's own argument bundle.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.HouseHolderMemberVO;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xhttp2.callback.ProgressLoadingCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;

/**
 * @Description: 验证
 * type  0 修改户主手机号，其它值加入成员
 */
@Page(anim = CoreAnim.slide)
public class VerificationFragment extends BaseFragment {

    /**
     * Filled from the arguments in initArgs and used as request parameters; an absent key leaves
     * an empty string.
     */
    String communityId;
    String houseId;
    String communityName;
    String houseName;
    /**
     * 0 selects the householder phone change with SMS code; any other value hides the code row and
     * is sent as subType by joinMember.
     */
    int type;

    @BindView(R.id.tv_select_c_name)
    TextView tv_select_c_name;
    @BindView(R.id.tv_select_c_room)
    TextView tv_select_c_room;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.edit_middle_phone)
    EditText edit_middle_phone;
    @BindView(R.id.edit_code)
    EditText edit_code;
    @BindView(R.id.getCode)
    Button getCode;

    @BindView(R.id.lin_code)
    LinearLayout lin_code;
    @BindView(R.id.but_verif)
    Button but_verif;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Non-null only while an SMS countdown runs: startTimer sets it, onFinish and onDestroy reset
     * it to null, and the phone watcher reads it to keep getCode disabled in the meantime.
     */
    CountDownTimer countDownTimer;
    /**
     * Set from the householder lookup response and sent by both the SMS and the change-householder
     * requests.
     */
    String memberId = "";
    String showMobile = "";
    String showName = "";
    /**
     * Obtained once in buildConvertView and shared by the progress-loading callbacks of the SMS,
     * change and join requests.
     */
    IProgressLoader mIProgressLoader ;

    @Override
    protected void initArgs() {
        super.initArgs();
        // getArguments() is read without a null check, so the page must be opened with a bundle;
        // missing keys fall back to empty strings and type 0.
        Bundle args = getArguments();
        communityId = args.getString("communityId", "");
        houseId = args.getString("houseId", "");
        type = args.getInt("type", 0);

        houseName = args.getString("houseName", "");
        communityName = args.getString("communityName", "");

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        titleBar.setTitle("身份验证");
        return titleBar;
    }

    @Override
    protected void buildConvertView(View root, Bundle savedInstanceState) {
        mIProgressLoader = getProgressLoader();
    }

    @Override
    protected void buildConvertData() {
        tv_select_c_name.setText(communityName);
        tv_select_c_room.setText(houseName);
        // The lookup answers asynchronously; name, phone and memberId are filled only when its
        // response arrives.
        getHouseHolder();
        if (type == 0) {

            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            ForegroundColorSpan colorSpan=new ForegroundColorSpan(Color.parseColor("#FF8000"));
            // The clickable and coloured spans below cover character offsets 36 up to 50 (end
            // exclusive) of this text, so any change to the text means rechecking both offset
            // pairs.
            spannableString.append("若物业处留存的手机号码无法获取验证码，请前往物业处进行手机号码变更, 或 线上申请变更户主留存信息>");
             spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Passes this fragment's argument bundle on, so PropertyVerificationFragment
                    // gets the same community and house values.
                    openPage(PropertyVerificationFragment.class, getArguments());
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setUnderlineText(false);//去掉下划线
                }
            }, 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 36, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tv_tip.setText(spannableString);
            tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
            // A transparent highlight stops the tapped link from drawing a coloured background.
            tv_tip.setHighlightColor(ContextCompat.getColor(getContext(), R.color.transparent));
        } else {
            // Joining as a member needs no SMS code, so the whole code row is hidden.
            lin_code.setVisibility(View.GONE);
            tv_tip.setText("若在无法补全验证户主在物业处留存的信息，请与户主联系核对！");
        }
    }

    @Override
    protected void buildListeners() {
        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        edit_middle_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code button is enabled only while the phone field is non-empty and no
                // countdown is running.
                if (countDownTimer == null && !StringUtils.isEmpty(edit_middle_phone.getText().toString())) {
                    getCode.setEnabled(true);
                } else {
                    getCode.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_verification;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from touching getCode once the fragment
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }


    @SingleClick
    @OnClick({ R.id.but_verif, R.id.getCode})
    public void onViewClicked(View view) {
        // but_verif chooses the request by type, while getCode only asks for an SMS and never
        // submits.
        switch (view.getId()) {
            case R.id.but_verif:
                if (type == 0) {
                    changeHouseHolder();
                } else {
                    joinMember();
                }
                break;
            case R.id.getCode:
                sendHouseHolderSms();
                break;
        }
    }

    private void startTimer() {
        // Disabling first keeps the button from being tapped again before the first tick arrives.
        getCode.setEnabled(false);

        // Runs 60000 ms with 1000 ms ticks; integer division truncates the label, so 42500 ms left
        // shows 42S.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText(millisUntilFinished / 1000 + "S");
            }

            @Override
            public void onFinish() {
                // Nulling the field lets the phone watcher enable the button again on later edits;
                // the button is re-enabled here as well, whatever the phone field holds.
                countDownTimer = null;
                getCode.setEnabled(true);
                getCode.setText(getResources()
                        .getString(R.string.GetCode));
            }
        }.start();

    }

    /**
     * 获取户主信息
     */
    private void getHouseHolder() {
        // The default parameters are extended with the community and house ids read from the
        // arguments.
        final Map<String, Object> params = CustomPostRequest.getDefaultParams();
        params.put("communityId", communityId);
        params.put("houseId", houseId);
        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/communityMember/query_house_holder")
                .params(params)
                .accessToken(true)
                .execute(new TipCallBack<HouseHolderMemberVO>() {

                    @Override
                    public void onSuccess(HouseHolderMemberVO response) throws Throwable {
                        // These values are shown now and memberId is reused by the SMS and change
                        // requests later.
                        memberId = response.getId();
                        showName = response.getShouName();
                        showMobile = response.getShowMobile();
                        tv_name.setText(showName);
                        tv_phone.setText(showMobile);
                    }

                    // On failure the display and memberId keep their previous values, and the
                    // server message is shown.
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * 发送户主短信验证码
     */
    private void sendHouseHolderSms() {
        // The phone is sent as typed; only the watcher's non-empty check stood before the button.
        String phone = edit_middle_phone.getText().toString();
        final Map<String, Object> postParams = CustomPostRequest.getDefaultParams();
        postParams.put("memberId", memberId);
        postParams.put("houseHolderMobile", phone);

        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/ykjCommunityMember/send_house_holder_sms")
                .params(postParams)
                .accessToken(true)
                .execute(new ProgressLoadingCallBack<Void>(mIProgressLoader) {

                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button usable.
                        startTimer();
                    }

                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }


    /**
     * 修改户主手机号
     */
    private void changeHouseHolder() {
        String phone = edit_middle_phone.getText().toString();

        final Map<String, Object> postParams = CustomPostRequest.getDefaultParams();
        postParams.put("memberId", memberId);
        // The SMS code is sent exactly as typed, with no length or format check here.
        postParams.put("smsCode", edit_code.getText().toString());
        postParams.put("houseHolderMobile", phone);

        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/ykjCommunityMember/change_house_holder")
                .params(postParams)
                .accessToken(true)
                .execute(new ProgressLoadingCallBack<Void>(mIProgressLoader) {

                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        // This bundle still holds the incoming type 0; it is overwritten with 2
                        // and gains memberId and result true before being passed on.
                        Bundle args = getArguments();
                        args.putInt("type", 2);
                        args.putString("memberId", memberId);
                        args.putBoolean("result", true);
                        openPage(VerificationResultFragment.class, args);
                    }

                    public void onError(ApiException e) {
                        super.onError(e);
                        Bundle args = getArguments();
                        // type 1 makes the result page advise a change at the property office.
                        args.putInt("type", 1);
                        args.putBoolean("result", false);
                        openPage(VerificationResultFragment.class, args);
                    }
                });
    }

    /**
     * 加入成员
     */
    private void joinMember() {
        String phone = edit_middle_phone.getText().toString();

        final Map<String, Object> postParams = CustomPostRequest.getDefaultParams();
        postParams.put("communityId", communityId);
        // The flow selector itself is sent as subType, so the non-zero type reaches the server
        // unchanged.
        postParams.put("subType", type);
        postParams.put("houseId", houseId);
        postParams.put("houseHolderMobile", phone);

        CustomPostRequest.post("https://server.community.example:9443/service-kamen-weixin/api/ykjCommunityMember/join_member")
                .params(postParams)
                .accessToken(true)
                .execute(new ProgressLoadingCallBack<Map<String, Object>>(mIProgressLoader) {

                    @Override
                    public void onSuccess(Map<String, Object> response) throws Throwable {
                        Bundle args = getArguments();
                        args.putInt("type", 2);
                        // The result page's memberId comes from the id entry of the join response,
                        // so the response map must carry that entry.
                        args.putString("memberId", response.get("id").toString());
                        args.putBoolean("result", true);
                        // Unlike changeHouseHolder, the result opens as a new page and the hosting
                        // activity is finished, so back does not return here.
                        openNewPage(VerificationResultFragment.class, args);
                        getActivity().finish();
                    }

                    public void onError(ApiException e) {
                        super.onError(e);
                        Bundle args = getArguments();
                        // type 2 makes the result page ask the user to recheck the details rather
                        // than visit the property office.
                        args.putInt("type", 2);
                        args.putBoolean("result", false);
                        openNewPage(VerificationResultFragment.class, args);
                        getActivity().finish();
                    }

                });

    }


}
