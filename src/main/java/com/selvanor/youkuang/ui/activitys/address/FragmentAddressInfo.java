/*
 * Form for creating a delivery address or editing an existing one, chosen by whether an
 * "addressInfo" JSON argument is present. initArgs parses that argument into
 * userAddressQueryListVO and clears isAdd. The title and buildConvertData then read the same state
 * to label the page and prefill the fields. The region comes from a separate FragmentSelectArea
 * page, whose result lands in onFragmentResult and replaces areaNames. Save checks the four
 * inputs, posts either an add or an update request, and on success hands result code 100 back to
 * the opener and closes the page.
 */
package com.selvanor.youkuang.ui.activitys.address;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.vo.AddressInfoList;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.StringUtils;

import java.util.Map;

@Page(anim = CoreAnim.slide)
public class FragmentAddressInfo extends BaseFragment {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.tvCity)
    TextView tvCity;
    @BindView(R.id.linCity)
    LinearLayout linCity;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.btnSave)
    Button btnSave;



    @Override
    protected int loadLayResId() {
        return R.layout.my_address_details_lay;
    }

    /**
     * Null for a new address. When set, its id is what updateAddress sends.
     */
    AddressInfoList.UserAddressQueryListVO userAddressQueryListVO;
    @Override
    protected void initArgs() {
        super.initArgs();
        // The argument is Gson JSON of one address row. FragmentMyAddress passes it when the user
        // edits a row.
        String addressInfo = getArguments().getString("addressInfo");
        if(addressInfo!=null) {
            Gson gson = new Gson();
            userAddressQueryListVO = gson.fromJson(addressInfo, AddressInfoList.UserAddressQueryListVO.class);
            // isAdd changes only here, so it stays true unless an address was passed.
            isAdd = false;
        }

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar  titleBar = super.initTitle();
        // Depends on initArgs having filled userAddressQueryListVO beforehand, otherwise an edit
        // would be titled as an add.
        if(userAddressQueryListVO==null){
            titleBar.setTitle("添加收货地址");
        } else{
            titleBar.setTitle("修改收货地址");
        }
        return titleBar;
    }

    boolean isAdd = true;
    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
    }

    /**
     * Comma-separated region names as stored and sent to the server. The commas are dropped only
     * for display, so "A,B,C" shows as "ABC" but is saved as "A,B,C".
     */
    String areaNames = "";
    @Override
    protected void buildConvertData() {

        if (!isAdd) {
            // The stored region is loaded here too, so saving an edit without reopening the region
            // picker still passes the blank-region check.
            areaNames = userAddressQueryListVO.getAreaNames();
            etAddress.setText(userAddressQueryListVO.getAddress());
            etName.setText(userAddressQueryListVO.getName());
            etPhone.setText(userAddressQueryListVO.getPhone());
            tvCity.setText(userAddressQueryListVO.getAreaNames().replace(",",""));
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Ignores a result whose Intent carries no "areaName" extra. Neither requestCode nor
        // resultCode is checked.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        String areaName = bundle.getString("areaName");
        if (areaName == null) {
            return;
        }
        // Overwrites any prefilled region. The raw value keeps its commas for sending.
        areaNames =   areaName;
        tvCity.setText(areaNames.replace(",",""));
    }

    @Override
    protected void buildListeners() {

    }

    @OnClick({R.id.linCity, R.id.btnSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linCity:
                // Uses request code 100. The chosen region comes back through onFragmentResult.
                openPageForResult(FragmentSelectArea.class, 100);
                break;
            case R.id.btnSave:
                // isAdd picks the add or the update request. Both apply the same checks.
                if (isAdd) {
                    addAddress();
                } else {
                    updateAddress();
                }
                break;
        }
    }

    /**
     * Checks name, phone, address and region in that order and stops at the first blank one with a
     * toast, so at most one error shows per tap. Only blankness is checked, not phone format.
     */
    private void addAddress() {

        String name = etName.getText().toString();
        if (StringUtils.isBlank(name)) {
            XToastUtils.error("姓名不能为空");
            return;
        }


        String phone = etPhone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            XToastUtils.error("电话不能为空");
            return;
        }

        String address = etAddress.getText().toString();
        if (StringUtils.isBlank(address)) {
            XToastUtils.error("地址不能为空");
            return;
        }
        // areaNames is not typed by the user. It stays empty until the region picker returns or an
        // edit prefills it.
        if (StringUtils.isBlank(areaNames)) {
            XToastUtils.error("区域不能为空");
            return;
        }

        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        param.put("address", address);
        param.put("name", name);
        param.put("phone", phone);
        param.put("areaNames", areaNames);

        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/mallUserAddress/add_address")
                .accessToken(true)
                .params(param)
                .execute(new NoTipCallBack<Void>() {

                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        XToastUtils.success("添加成功");
                        Intent intent = new Intent();
                        // Sets result code 100 with an empty Intent. FragmentMyAddress reloads its
                        // list on any result it receives.
                        setFragmentResult(100, intent);
                        popToBack();
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

    /**
     * Same checks as addAddress, but it also sends the id of the address being edited, so the
     * request names which record to change.
     */
    private void updateAddress() {

        String name = etName.getText().toString();
        if (StringUtils.isBlank(name)) {
            XToastUtils.error("姓名不能为空");
            return;
        }


        String phone = etPhone.getText().toString();
        if (StringUtils.isBlank(phone)) {
            XToastUtils.error("电话不能为空");
            return;
        }

        String address = etAddress.getText().toString();
        if (StringUtils.isBlank(address)) {
            XToastUtils.error("地址不能为空");
            return;
        }
        if (StringUtils.isBlank(areaNames)) {
            XToastUtils.error("区域不能为空");
            return;
        }

        Map<String, Object> param = CustomPostRequest.getDefaultParams();
        // userAddressQueryListVO is non-null here because this path runs only when isAdd is false.
        param.put("id", userAddressQueryListVO.getId());


        param.put("address", address);
        param.put("name", name);
        param.put("phone", phone);
        param.put("areaNames", areaNames);

        CustomPostRequest.post("https://server.app.example:9443/service-promotion-weixin/api/mallUserAddress/update_address")
                .accessToken(true)
                .params(param)
                .execute(new NoTipCallBack<Void>() {

                    @Override
                    public void onSuccess(Void response) throws Throwable {
                        XToastUtils.success("修改成功");
                        Intent intent = new Intent();
                        // Returns the same empty result as after an add.
                        setFragmentResult(100, intent);
                        popToBack();
                    }

                    @Override
                    public void onError(ApiException e) {
                        // A failed save leaves the page open with the entered values intact.
                        super.onError(e);
                        XToastUtils.error(e.getDisplayMessage());
                    }
                });
    }

}
