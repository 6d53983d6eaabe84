/*
 * Shows the fee list for a community. It puts a PropertyCostListFragment built from the
 * CommunityBean that PropertyCostCommunityAct passes as "data" into the content container. It also
 * shows a right-hand "缴费记录" title button that opens PayRecordAct with the same communityId.
 */
package com.selvanor.youkuang.ui.activitys.livepay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.CommunityBean;
import com.selvanor.youkuang.ui.activitys.livepay.fragment.PropertyCostListFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class PropertyCostListAct extends BaseFragmentActivity {
    private TextView tv_right;

    @Override
    protected int loadLayResId() {
        return R.layout.base_frame_with_top_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle("生活缴费", R.drawable.img_title_back, R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("缴费记录");
        // Made visible here because only this screen of the shared layout uses the right-hand
        // title action.
        tv_right.setVisibility(View.VISIBLE);
    }

    @Override
    protected void buildData() {
    }

    @Override
    protected void initFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The intent must carry extras, or this throws. A missing "data" entry gives the fragment
        // factory a null bean.
        CommunityBean  bean = (CommunityBean) getIntent().getExtras().getSerializable("data");
        // replace clears anything already in the container, so each call leaves exactly one list
        // fragment.
        ft.replace(R.id.content, PropertyCostListFragment.getInstance(bean));
        ft.commit();
    }

    @Override
    protected void buildListeners() {
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read from the launching intent at click time. PayRecordAct expects the same
                // "communityId" key in its extras.
                String communityId = getIntent().getExtras().getString("communityId");
                Bundle bundle = new Bundle();
                bundle.putString("communityId", communityId);
                Intent intentParam=new Intent(getApplicationContext(), PayRecordAct.class);
                intentParam.putExtras(bundle);
                startActivity(intentParam);
            }
        });
    }
}
