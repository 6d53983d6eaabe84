/*
 * Shares an invitation link that carries the cached user's serial number. The WeChat and Moments
 * buttons open a shared bottom sheet, and the QQ button sends the link as plain text straight to
 * the QQ app. ButterKnife binds the views and click handling in buildConvertView, and buildData
 * reads the user from the cache.
 */
package com.selvanor.youkuang.ui.activitys.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.misavan.sdk.ui.BaseActivity;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.utils.ShareUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

/**
 * 类描述：邀请好友（微信、朋友圈、QQ 分享注册链接）
 */
public class InvitingAct extends BaseActivity {
    @BindView(R.id.btnWeChat)
    Button btnWeChat;
    @BindView(R.id.btnMoments)
    Button btnMoments;
    @BindView(R.id.btnQQ)
    Button btnQQ;
    private UserInfo userInfo;

    @Override
    protected int loadLayResId() {
        return R.layout.act_inviting;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("邀请好友", R.drawable.img_title_back, R.id.tv_title);
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected void buildData() {
        // Read once; with no cached user, the link is still built, with an empty invite code.
        userInfo = new CacheManager().getUserInfo(this);
    }

    /**
     * Built fresh for each share, so time is the current millisecond time of each tap.
     */
    private String inviteUrl() {
        return "https://server.appmain.example:7443/#/extra/registerLkzh?appId=2083&invite_code="
                + (userInfo == null ? "" : userInfo.getSerialNo()) + "&time=" + System.currentTimeMillis();
    }

    @OnClick({R.id.btnWeChat, R.id.btnMoments, R.id.btnQQ})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons open the same share sheet, and the target is picked in the sheet
            // itself.
            case R.id.btnWeChat:
            case R.id.btnMoments:
                ShareUtils.ShareItem shareItem = new ShareUtils.ShareItem();
                shareItem.setTitle("邀请好友");
                shareItem.setDescription("任务赚钱、视频赚钱、游戏赚钱、看电影省钱、加油省钱、话费省钱、购物省钱···");
                shareItem.setWebpageUrl(inviteUrl());
                ShareUtils.showShareBottomSheetGrid(this, shareItem);
                break;
            case R.id.btnQQ:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, inviteUrl());
                // Limiting the intent to the QQ package sends the text straight to QQ, and
                // resolveActivity returns null when QQ is not installed.
                intent.setPackage("com.tencent.mobileqq");
                if (intent.resolveActivity(getPackageManager()) == null) {
                    XToastUtils.error("请先安装QQ");
                    return;
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
