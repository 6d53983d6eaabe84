/*
 * Explanation screen whose single button forwards all incoming extras to DeviceFaceManageAct and
 * removes itself from the back stack.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseActivity;

/**
 * 人脸管理说明：首次进入人脸管理时先展示，点"我知道了"带着同一个设备（extra "data"）进入
 * DeviceFaceManageAct。
 */
public class FaceExplainAct extends BaseActivity implements View.OnClickListener {

    Button btnNext;

    @Override
    protected int loadLayResId() {
        return R.layout.act_face_explain;
    }

    @Override
    protected void buildConvertView() {
        setTitle("人脸管理说明", R.drawable.img_title_back, R.id.tv_title);
        btnNext = (Button) findViewById(R.id.btnNext);
    }

    @Override
    protected void buildListeners() {
        btnNext.setOnClickListener(this);
    }

    @Override
    protected void buildData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnNext) {
            Intent intent = new Intent();
            // Copies every extra, not only data, and copies nothing when the starting intent had
            // no extras.
            if (getIntent().getExtras() != null) {
                intent.putExtras(getIntent().getExtras());
            }
            startActivity(DeviceFaceManageAct.class, intent);
            // Finishing here means that going back from DeviceFaceManageAct skips this screen.
            finish();
        }
    }
}
