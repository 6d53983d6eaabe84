/*
 * Lists the user's own bank cards, lets a card be deleted from its row, and returns a tapped card
 * to the caller with result code 9104. WalletBill does the querying and deleting; it is only
 * created in buildConvertData, so that step has to run before any page load or delete. After a
 * delete succeeds, or when request 9001 comes back with result 9002, message 1000001 goes to the
 * base class's pagingHandler, which the code treats as a refresh of the data.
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

/**我的银行卡列表
 */
public class MyBankCardListFragment extends BaseListFragment {

    /**
     * Only this result code, coming back for request code 9001, triggers a refresh in
     * onActivityResult.
     */
    private final static int ADD_BANK_CARD_SUCCESS = 9002;

    /**
     * 选择银行卡结果码
     */
    public static final int RESULT_CODE_BANK = 9104;

    /**
     * Stays null until buildConvertData runs; getListData and the delete callback both dereference
     * it.
     */
    private WalletBill walletBill;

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
        walletBill = new WalletBill();
    }

    @Override
    protected void buildListeners() {
        super.buildListeners();
    }

    @Override
    protected HolderAdapter registerAdapter() {
        // The adapter calls this listener when a row asks to delete its card. The request goes to
        // the server, and on success the list is refreshed.
        return new MyBankCardAdapter(getFragmentActivity(), new MyBankCardAdapter.DeleteListener() {
            @Override
            public void callback(BankCardInfo.BankCard bankCard) {
                // A null card is ignored, so no request is sent.
                if (bankCard != null) {
                    walletBill.deleteBankCard(getFragmentActivity(), bankCard.getId(), new ActionCallbackListener<Void>() {

                        @Override
                        public void onSuccess(Void data) {
                            StringUtils.toast(getApplicationContext(), "删除成功");
                            // Sends the same message onActivityResult uses to reload the list, so
                            // the deleted card disappears.
                            pagingHandler.sendEmptyMessage(1000001);
                        }

                        @Override
                        public void onFailure(int errorEvent, String message) {
                            StringUtils.toast(getApplicationContext(), message);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void getListData() {
        // Uses the application context and skips a null response, so an empty reply neither
        // crashes nor adds rows.
        walletBill.queryMyBankCardList(getApplicationContext(), (getStart()-1), getEnd(), new ActionCallbackListener<BankCardInfo>() {
            @Override
            public void onSuccess(BankCardInfo data) {
                if (data != null) {
                    addList((Serializable)data.getList());
                }
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });
    }

    @Override
    protected void getOnItemClickListener(Object o) {
        // Same return path as the plain bank card list, but with code 9104. The cast assumes every
        // item is a BankCard.
        BankCardInfo.BankCard bankCardInfo = (BankCardInfo.BankCard)o;
        Intent intent = new Intent();
        intent.putExtra("bankCardInfo", bankCardInfo);
        getFragmentActivity().setResult(RESULT_CODE_BANK, intent);
        getFragmentActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 9001 paired with result ADD_BANK_CARD_SUCCESS reloads the list. Any other
        // combination does nothing beyond the base handling.
        switch (requestCode) {
            case 9001:
                switch (resultCode) {
                    case ADD_BANK_CARD_SUCCESS:
                        // 刷新数据。
                        pagingHandler.sendEmptyMessage(1000001);
                        break;
                }
                break;
        }
    }

}
