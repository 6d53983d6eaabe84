/*
 * Shows the payment-record screen. It inflates the shared frame layout that has a title bar, then
 * puts a PropertyPaidFragment into the content container and hands it the community id from the
 * launching intent. The click, data and listener hooks are empty, so the fragment does all the
 * work.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.livepay.fragment.PropertyPaidFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

/**
 * 缴费记录
 */
public class PayRecordAct extends BaseFragmentActivity implements View.OnClickListener {
    private final String TAG = "PayRecordAct:";
    private Context mContext;

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        this.mContext = this;
        setTitle("缴费记录", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    protected void buildData() {

    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        PropertyPaidFragment fragment=new PropertyPaidFragment();
        // getExtras() returns null when the intent has no extras, and then this line throws.
        // PropertyCostListAct always launches this screen with a bundle that holds "communityId".
        fragment.setCommunityId(getIntent().getExtras().getString("communityId"));
        ft.replace(R.id.content,  fragment);
        ft.commit();
    }

    @Override
    protected void buildListeners() {

    }
}
