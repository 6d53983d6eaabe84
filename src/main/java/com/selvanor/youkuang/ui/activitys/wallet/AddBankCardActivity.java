/*
 * Collects a new bank card for the wallet. The bank is picked on BankCardListActivity, which is
 * launched for a result, and the holder name, card number, startInfo text and phone come from text
 * fields. onActivityResult stores the picked BankCard and shows its name. The submit button needs
 * that pick before any field check, then sends everything through WalletBill. On success it
 * returns result code 9002 and finishes, and MyBankCardListActivity passes that result on to its
 * fragment.
 */
package com.selvanor.youkuang.ui.activitys.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.BankCardInfo;
import com.selvanor.youkuang.utils.StartActivityUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private EditText etCardNum;
    private EditText etStartInfo;
    private EditText etPhone;
    private Button btnSure;
    private LinearLayout linBank;
    /**
     * Null until a pick arrives with result 9102; the submit button refuses to go on while it is
     * null.
     */
    private BankCardInfo.BankCard bankCard;
    private TextView tvBankName;
    private WalletBill walletBill = new WalletBill();
    /**
     * Tags the bank-pick request so onActivityResult can tell its reply apart from others.
     */
    public final static int REQUEST_CODE_BANK = 9101;

    @Override
    protected int loadLayResId() {
        return R.layout.activity_add_bank_card;
    }

    @Override
    protected void buildConvertView() {
        setTitle("添加银行卡", R.drawable.img_title_back, R.id.tv_title);
        etName = (EditText) findViewById(R.id.et_name);
        etCardNum = (EditText) findViewById(R.id.et_cardNum);
        etStartInfo = (EditText) findViewById(R.id.et_startInfo);
        etPhone = (EditText) findViewById(R.id.et_phone);
        btnSure = (Button) findViewById(R.id.btn_sure);
        linBank = (LinearLayout) findViewById(R.id.lin_bank);
        tvBankName = (TextView) findViewById(R.id.tv_bankName);
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void buildListeners() {
        btnSure.setOnClickListener(this);
        linBank.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_bank:
                StartActivityUtils.startActivityForResult(this,
                        BankCardListActivity.class, new Intent(), REQUEST_CODE_BANK);
                break;
            case R.id.btn_sure:
                String name = etName.getText().toString().trim();
                String cardNum = etCardNum.getText().toString().trim();
                String startInfo = etStartInfo.getText().toString().trim();
                String phone = etPhone.getText().toString().trim();
                // Stays empty only on the path that never submits; whenever addBankCard is called
                // it holds the picked card's id.
                String bankId = "";
                // The bank check comes first, so with no bank chosen the user sees the bank prompt
                // even if every field is empty. The field checks then run in the order name, card
                // number, phone, and only the first empty one is reported.
                if (bankCard != null) {
                    bankId = bankCard.getId();
                    if (StringUtils.isEmpty(name)) {
                        StringUtils.toast(getApplicationContext(), "请填写持卡人姓名");
                    } else if (StringUtils.isEmpty(cardNum)) {
                        StringUtils.toast(getApplicationContext(), "请填写银行卡号");
                    } else if (StringUtils.isEmpty(phone)) {
                        StringUtils.toast(getApplicationContext(), "请填写联系电话");
                    } else {
                        // startInfo is sent as typed, possibly empty, since it is the one field
                        // not checked. On failure the activity stays open and shows the server
                        // message.
                        walletBill.addBankCard(getApplicationContext(), bankId, cardNum, startInfo, name, phone, "",
                                new ActionCallbackListener<Void>() {

                                    @Override
                                    public void onSuccess(Void data) {
                                        StringUtils.toast(getApplicationContext(), "添加成功！");
                                        // 9002 is the code a caller sees; MyBankCardListActivity
                                        // forwards it to its fragment.
                                        setResult(9002);
                                        finish();
                                    }

                                    @Override
                                    public void onFailure(int errorCode, String message) {
                                        StringUtils.toast(getApplicationContext(), message);
                                    }
                                });
                    }
                } else {
                    StringUtils.toast(getApplicationContext(), "请选择所属银行");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other requests, cancelled returns and any result code other than 9102.
        if (requestCode == REQUEST_CODE_BANK && resultCode == 9102) {
            if (data != null && data.getExtras() != null) {
                // A result whose extras lack this key sets bankCard back to null, which drops an
                // earlier pick while the shown bank name stays.
                bankCard = (BankCardInfo.BankCard) data.getExtras().get("bankCardInfo");
                if (bankCard != null) {
                    tvBankName.setText(bankCard.getName());
                }
            }
        }
    }
}
