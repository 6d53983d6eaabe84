/*
 * A pass-through page: it configures and launches the YmConfig reader with the cached user's id,
 * then pops itself so that back navigation skips it.
 */
package com.selvanor.youkuang.ui.activitys.reward;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.iBookStar.views.YmConfig;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.xuexiang.xpage.annotation.Page;

/**
 * 读书：以当前用户打开小说阅读器，随后关闭本页
 */
@Page(name = "读书")
public class NovelFragment extends BaseFragment {

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_novel;
    }

    @Override
    protected void buildConvertView(View rootView, Bundle savedInstanceState) {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildConvertData() {
        UserInfo userInfo = new CacheManager().getUserInfo(getContext());
        // Title bar colours are set before openReader so that the reader opens with them.
        YmConfig.setTitleBarColors(Color.WHITE, Color.BLACK);
        // With no cached user, the reader opens without an outside user id.
        if (userInfo != null) {
            YmConfig.setOutUserId(userInfo.getUserId());
        }
        YmConfig.openReader();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pop is posted to run after onViewCreated returns rather than during it.
        view.post(this::popToBack);
    }
}
