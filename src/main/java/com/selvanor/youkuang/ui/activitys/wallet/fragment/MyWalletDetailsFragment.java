/*
 * Shows the wallet's transaction entries as a paged list. BaseListFragment calls getListData for
 * each page; this class fetches the page through WalletBill.queryMyWalletDetailsList and appends
 * its entries, which MyWalletDetailsListAdapter renders. Failures only show the returned message.
 */
package com.selvanor.youkuang.ui.activitys.wallet.fragment;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.WalletBill;
import com.selvanor.youkuang.model.bo.WalletInfo;
import com.selvanor.youkuang.ui.adapter.wallet.MyWalletDetailsListAdapter;
import com.selvanor.youkuang.ui.common.BaseListFragment;
import com.misavan.sdk.adapter.HolderAdapter;
import com.misavan.sdk.utils.StringUtils;

import java.io.Serializable;

/**我的钱包流水明细
 */
public class MyWalletDetailsFragment extends BaseListFragment {

    /**
     * Created with the fragment, so it is ready before the first getListData call.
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
        return new MyWalletDetailsListAdapter(getFragmentActivity());
    }

    @Override
    protected void getListData() {
        // The start index is one less than getStart(). A null WalletInfo is skipped, so an empty
        // reply leaves the list unchanged. On failure only a toast is shown.
        walletBill.queryMyWalletDetailsList(getApplicationContext(), (getStart()-1), getEnd(), new ActionCallbackListener<WalletInfo>() {
            @Override
            public void onSuccess(WalletInfo data) {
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

}
