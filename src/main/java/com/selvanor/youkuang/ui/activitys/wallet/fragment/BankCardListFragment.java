/*
 * Shows a paged list of bank cards and hands the tapped card back to the activity that opened it.
 * BaseListFragment drives the flow: it takes the adapter from registerAdapter, calls getListData
 * for each page, and routes item taps to getOnItemClickListener. Each page comes from
 * WalletBill.queryBankList and is appended with addList. A tap ends the host activity with result
 * code 9102 and the card stored under "bankCardInfo".
 */
package com.selvanor.youkuang.ui.activitys.wallet.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.BankCardInfo;
import com.selvanor.youkuang.ui.adapter.wallet.MyBankCardAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

public class BankCardListFragment extends BaseListFragment {

    /**
     * 银行卡结果码
     */
    public static final int RESULT_CODE_BANK = 9102;

    /**
     * Created with the fragment, so it exists before the base class first asks for data.
     */
    private WalletBill walletBill = new WalletBill();

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_list_lay;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {
        super.buildConvertView(rootView, savedInstanceState);

    }

    @Override
    protected void buildConvertData() {
        super.buildConvertData();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        return new MyBankCardAdapter(getFragmentActivity(), 1);
    }

    @Override
    protected void getListData() {
        // The start index is passed as one less than getStart(), and the end as getEnd(). A
        // successful page is appended as-is through addList. A failure only shows the server
        // message, so the list keeps what it already had.
        walletBill.queryBankList(getFragmentActivity(), (getStart()-1), getEnd(), new ActionCallbackListener<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo data) {
                addList((Serializable)data.getList());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    protected void getOnItemClickListener(Object o) {
        // The cast assumes the adapter only holds BankCard items. Any other type throws
        // ClassCastException here.
        BankCardInfo.BankCard bankCardInfo = (BankCardInfo.BankCard)o;
        Intent intent = new Intent();
        intent.putExtra("bankCardInfo", bankCardInfo);
        // The result is set before finish() so the caller receives it when the activity closes.
        getFragmentActivity().setResult(RESULT_CODE_BANK, intent);
        getFragmentActivity().finish();
    }

}
