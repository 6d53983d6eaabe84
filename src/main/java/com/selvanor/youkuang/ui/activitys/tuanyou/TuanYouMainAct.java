/*
 * Hosts the refuel-discount screen by binding its header views, showing the back button and
 * placing a TuanYouMainFragment into the content frame. It reads the cached user and asks
 * TuanYouBill for an auth code by that user's mobile number. On success the code is written into
 * the cached user record and saved again, so later readers of the cache see it.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.TuanYouBill;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.ui.activitys.home.fragment.TuanYouMainFragment;
import com.misavan.sdk.ui.BaseFragmentActivity;

public class TuanYouMainAct extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.content)
    FrameLayout content;

    /**
     * One CacheManager instance both supplies the user read in buildData and persists the auth
     * code in the success callback.
     */
    private CacheManager cacheManager = new CacheManager();
    private UserInfo userInfo;

    @Override
    protected void buildConvertView() {
        // ButterKnife.bind must come first: it fills the @BindView fields, and tvTitle is still
        // null before it runs.
        ButterKnife.bind(this);
        tvTitle.setText("加油打折");
        findViewById(R.id.back).setVisibility(View.VISIBLE);
    }

    @Override
    protected void buildListeners() {
        tvTitle.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        // userInfo has to be set before getTuanYouCode reads its mobile number; a null cached user
        // makes getMobile throw NullPointerException.
        userInfo = cacheManager.getUserInfo(this);
        getTuanYouCode();
    }

    /**
     * 根据手机号查询AuthCode
     */
    private void getTuanYouCode() {
        String mobile = userInfo.getMobile();
        new TuanYouBill().getTuanYouCode(mobile, new ActionCallbackListener<String>() {
            @Override
            public void onSuccess(String authCode) {
                // The callback re-reads the user from the cache instead of using the userInfo
                // field, attaches the returned code and writes the record back.
                UserInfo cacheUserInfo = cacheManager.getUserInfo();
                cacheUserInfo.setAuthCode(authCode);
                cacheManager.saveUserInfo(getApplicationContext(), cacheUserInfo);
            }

            @Override
            public void onFailure(int errorEvent, String message) {
            }
        });
    }

    @Override
    protected void initFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        TuanYouMainFragment fragment = new TuanYouMainFragment();
        // The activity's intent extras are passed on unchanged as the fragment's arguments, and
        // replace removes any fragment already in the content frame.
        fragment.setArguments(getIntent().getExtras());
        transaction.replace(R.id.content, fragment);
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        // Only the back id is handled here; it closes the activity.
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_tuan_you_fragment;
    }
}
