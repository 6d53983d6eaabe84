/*
 * Shows the result page after a meal purchase. Its single button stores true in MMKV under the key
 * paySetMeal and then closes the hosting activity. The view, data and listener setup hooks are all
 * empty, so what the page displays comes from the layout and BaseFragment.
 */
package com.selvanor.youkuang.ui.activitys.accessControl;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.core.utils.MMKVUtils;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;

@Page(name = "购买成功")
public class FaceSetMealPaySuccessFragment extends BaseFragment {
    @BindView(R.id.bt_face_activation)
    Button bt_face_activation;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.iv_result)
    ImageView iv_result;

    @Override
    protected void initArgs() {
        super.initArgs();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_meal_pay_result;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {

    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }

    @OnClick({R.id.bt_face_activation})
    @SingleClick
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.bt_face_activation:
                // The value is written before finish() so it is stored before the activity closes.
                MMKVUtils.put("paySetMeal",true);
                getActivity().finish();
                break;
        }
    }
}
