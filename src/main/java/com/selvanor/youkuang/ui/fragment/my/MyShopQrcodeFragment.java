/*
 * Shows a shop QR code built from the "shopId" and "type" arguments and lets the user save an
 * image of the whole layout. initArgs reads the arguments, buildConvertView looks up the views,
 * and buildConvertData then needs both to build the bitmap and prime the layout's drawing cache.
 * The save button reads that cache, and onDestroy releases the bitmap and the cache.
 */
package com.selvanor.youkuang.ui.fragment.my;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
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

@Page(name = "门店下单码")
public class MyShopQrcodeFragment extends BaseFragment {

    private ImageView imageView;
    private UserInfo userInfo = null;
    private CacheManager cacheManager = new CacheManager();
    private int type = 0;
    private String shopId ="";
    /**
     * Kept as a field so onDestroy can recycle the bitmap once the fragment is gone.
     */
    private Bitmap qrCodeBitmap;
    private TextView tv_code_title;

    @Override
    protected void initArgs() {
        super.initArgs();
        // Needs a non-null arguments bundle. If "shopId" is absent this is null, and string
        // concatenation later embeds the text "null".
        shopId = getArguments().getString("shopId");
        // A missing "type" reads as 0, which matches none of the branches below, so the default
        // payload is used.
        type = getArguments().getInt("type");
    }

    private Button btn_save_qrcode;
    private LinearLayout linearLayout;

    @Override
    protected int loadLayResId() {
        return R.layout.fragment_myqrcode;
    }

    @Override
    protected void buildConvertView(View view, Bundle extras) {
        imageView = findViewById(R.id.iv_my_qrcode);
        btn_save_qrcode = findViewById(R.id.btn_save_qrcode);
        linearLayout = findViewById(R.id.lin_main);
        tv_code_title = findViewById(R.id.tv_code_title);
        tv_code_title.setText("扫一扫立即下单");
    }

    @Override
    protected void buildConvertData() {
        // Default payload for any type other than 11, 12 or 13.
        String qrData = Base64.encodeToString("".getBytes(), Base64.NO_WRAP);
        if (type==11){
            // The branches differ only in the embedded type number; for shopId "42" this encodes
            // {"type":12,"val":"42"} when type is 12.
            qrData = Base64.encodeToString(("{\"type\":11,\"val\":\""+shopId+"\"}").getBytes(),Base64.NO_WRAP);
        }else if (type==12){
            qrData = Base64.encodeToString(("{\"type\":12,\"val\":\""+shopId+"\"}").getBytes(),Base64.NO_WRAP);
        }else if (type==13){
            qrData = Base64.encodeToString(("{\"type\":13,\"val\":\""+shopId+"\"}").getBytes(),Base64.NO_WRAP);
        }  qrCodeBitmap = QRcodeUtils.createQRCode("selvanor"+qrData, 700, 1);
        imageView.setImageBitmap(qrCodeBitmap);
        // The cache is built only after the QR bitmap is set, so the snapshot the save button
        // reads includes the code.
        linearLayout.setDrawingCacheEnabled(true);
        linearLayout.buildDrawingCache();

    }

    @Override
    protected void buildListeners() {
        btn_save_qrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns the cache built in buildConvertData rather than drawing the layout
                // again.
                Bitmap screenShot = linearLayout.getDrawingCache();
                Utils.saveImage(getActivity(),screenShot);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (qrCodeBitmap!=null){
            qrCodeBitmap.recycle();
        }
        // Frees the cache that was enabled and built in buildConvertData.
        linearLayout.destroyDrawingCache();
    }
}
