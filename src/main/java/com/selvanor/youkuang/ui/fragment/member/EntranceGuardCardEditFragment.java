/*
 * Lets a member type a card code and submit it to the server to activate an entrance guard card
 * for that member. buildConvertData reads the member id from the arguments and creates the
 * progress loader. buildListeners enables the confirm button only while the input has text and
 * sends its click to activation. activation posts memberId and cdKey with an access token. On
 * success it posts an entrance-guard-card-edit event on the default EventBus, shows a success
 * toast and pops back, so a subscribed list screen can reload.
 */
package com.selvanor.youkuang.ui.fragment.member;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.TipProgressLoadingCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

@Page(name = "门禁卡激活")
public class EntranceGuardCardEditFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.activationCode)
    EditText activationCode;
    @BindView(R.id.confirm)
    Button confirm;

    private Context mContext;
    private IProgressLoader progressLoader;

    /**
     * Read from the "userId" argument and sent as memberId, so the fragment must be opened with
     * arguments that carry it.
     */
    private String userId;

    @Override
    protected void buildConvertData() {
        mContext = getActivity();
        userId = getArguments().getString("userId");
        progressLoader = ProgressLoader.create(getActivity());
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildListeners() {
        activationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button state follows every edit: typing one character enables it, and
                // deleting the last one disables it again.
                if (s.toString().length() > 0) {
                    confirm.setEnabled(true);
                } else {
                    confirm.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm) {
            activation();
        }
    }

    /**
     * 激活
     */
    private void activation() {
        String cardNo = activationCode.getText().toString();
        // Checks for empty input separately from the button state; it shows an error toast and
        // sends no request.
        if (StringUtils.isEmpty(cardNo)) {
            XToastUtils.error("请输入兑换码");
            return;
        }
        // A TreeMap keeps the parameters in key order, so cdKey comes before memberId.
        Map<String, Object> params = new TreeMap<>();
        params.put("memberId", userId);
        params.put("cdKey", cardNo);

        // Sets the text the loader shows; the loader is handed to the callback below, which
        // manages it for this request.
        progressLoader.updateMessage("正在激活");
        CustomPostRequest.post("https://server.example:9443/service-app-api/api/vipRechargeCard/recharge_for_member")
                .accessToken(true)
                .params(params)
                .execute(new TipProgressLoadingCallBack<Void>(progressLoader) {
                    @Override
                    public void onSuccess(Void aVoid) throws Throwable {
                        // EntranceGuardCardListFragment subscribes to this event type and reruns
                        // its query, so the list reflects the new card after the pop.
                        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_ENTRANCE_GUARD_CARD_EDIT, "激活成功"));
                        XToastUtils.success("操作成功");
                        popToBack();
                    }
                });
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_entrance_guard_add;
    }
}
