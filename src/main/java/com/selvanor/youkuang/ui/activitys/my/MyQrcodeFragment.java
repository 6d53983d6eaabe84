/*
 * Displays a registration QR code for either a service station or the current user, and saves the
 * whole card as an image. The type argument picks the variant: "shop" builds a link carrying the
 * serviceStationId argument, and anything else builds one carrying the cached user's serial number
 * as the invite code. The card layout keeps a drawing cache from view setup until destroy, so the
 * save button can grab it as a bitmap.
 */
package com.selvanor.youkuang.ui.activitys.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.utils.QRcodeUtils;
import com.selvanor.youkuang.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "我的推广二维码")
public class MyQrcodeFragment extends BaseFragment {


    private ImageView imageView;
    private Button btn_save_qrcode;
    private LinearLayout linearLayout;

    private UserInfo userInfo = null;
    private CacheManager cacheManager = new CacheManager();
    private TextView tv_code_title;
    private Bitmap qrCodeBitmap;
    private String type = "";

    @Override
    protected void initArgs() {
        super.initArgs();
        // Defaults to an empty string, so a missing type selects the personal variant.
        type = getArguments().getString("type", "");
    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        if (type.equals("shop")) {
            titleBar.setTitle("门店推广码");
        } else {
            titleBar.setTitle("我的推广二维码");
        }
        return titleBar;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        imageView = (ImageView) findViewById(R.id.iv_my_qrcode);
        btn_save_qrcode = (Button) findViewById(R.id.btn_save_qrcode);
        linearLayout = (LinearLayout) findViewById(R.id.lin_main);
        tv_code_title = (TextView) findViewById(R.id.tv_code_title);
        tv_code_title.setText("扫一扫立即下载");
        // The drawing cache on the card lets the save button capture the code and its caption
        // together as one bitmap.
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();
    }

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_myqrcode;
    }

    @Override
    protected void buildConvertData() {
        userInfo = cacheManager.getUserInfo(getContext());
        // With no shop type and no cached user, no code is generated and the image view stays
        // empty.
        if (type != null && type.equals("shop")) {
            //门店推广码
            qrCodeBitmap = QRcodeUtils.createQRCode("https://app.example:7443/#/extra/registerLkzh?appId=YOUR_APP_ID&serviceStationId=" + getArguments().getString("serviceStationId") + "&time=" + System.currentTimeMillis(), 700, 1);
            imageView.setImageBitmap(qrCodeBitmap);
        } else if (userInfo != null) {
            //我的推广码
            qrCodeBitmap = QRcodeUtils.createQRCode("https://app.example:7443/#/extra/registerLkzh?appId=YOUR_APP_ID&invite_code=" + userInfo.getSerialNo() + "&time=" + System.currentTimeMillis(), 700, 1);
            imageView.setImageBitmap(qrCodeBitmap);
        }
    }

    @Override
    protected void buildListeners() {
        btn_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存二维码
                Bitmap bitmap = linearLayout.getDrawingCache();
                Utils.saveImage(getActivity(), bitmap);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //二维码回收
        if (qrCodeBitmap != null) {
            qrCodeBitmap.recycle();
        }
        // Recycling the code bitmap and destroying the card's cache releases the bitmap memory
        // held for the life of the screen.
        linearLayout.destroyDrawingCache();
    }
}
