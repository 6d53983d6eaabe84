/*
 * Screen that only supplies its layout resource; every other base-class hook is empty, so it adds
 * no views, listeners, data or fragment.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class CreditCardActivity extends BaseFragmentActivity {

    @Override
    protected void buildConvertView() {

    }

    @Override
    protected void buildListeners() {
    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.caredit_card_fragment_layout;
    }
}
