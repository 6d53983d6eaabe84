/*
 * Authorization explanation screen with a Next button and a step image; tapping Next shows the
 * step-one picture while step is 1. The title is set right after the views are bound.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseActivity;

public class DeviceBindExplainAct extends BaseActivity {


    @BindView(R.id.btnNext)
    Button btnNext;
    @BindView(R.id.imgStep)
    ImageView imgStep;

    int step = 1;

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("授权说明", R.drawable.img_title_back, R.id.tv_title);

    }

    /**
     * 建立数据
     */
    @Override
    protected void buildData() {

    }

    /**
     * 监听处理
     */
    @Override
    protected void buildListeners() {

    }

    /**
     * 获取资源文件
     */
    @Override
    protected int loadLayResId() {
        return R.layout.act_device_explain;
    }

    @OnClick(R.id.btnNext)
    public void onViewClicked() {

        // The image changes only when step equals 1; any other value leaves the current picture in
        // place.
        if (step == 1) {
            imgStep.setImageResource(R.drawable.img_device_add_step1);
        }

    }
}
