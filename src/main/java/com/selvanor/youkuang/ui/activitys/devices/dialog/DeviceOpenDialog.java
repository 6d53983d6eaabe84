/*
 * Shows a scannable code for a device authorisation string in a dialog anchored to the bottom
 * centre of the screen. The constructor styles the window, and onCreate inflates the layout, sizes
 * the image container and then draws the code. That order matters because the code's size comes
 * from the width worked out while sizing. The code is written to an image file, read back as a
 * bitmap and added to the container, and the activity is set to full brightness while it shows.
 */
package com.selvanor.youkuang.ui.activitys.devices.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.views.ScView;
import com.selvanor.youkuang.utils.QRCodeUtil;
import com.selvanor.youkuang.utils.ScreenManager;
import com.misavan.sdk.utils.StringUtils;

public class DeviceOpenDialog extends Dialog {
    Context context;
    Activity activity;
    HardAuthKey.HardInfoFamilyQueryVo bo;
    RelativeLayout relayQrCode, relayQrCodeImage;
    /**
     * Side length in pixels of the square image container. It stays zero until initView runs, so
     * ShowQrCodeImage must only be called after it.
     */
    int qrCodeImageWidth;

    public DeviceOpenDialog(Context context, HardAuthKey.HardInfoFamilyQueryVo bo, Activity activity) {
        super(context, R.style.BottomDialogStyle);
        this.context = context;
        this.bo = bo;
        this.activity = activity;

        // Window attributes are set in the constructor, before the dialog is shown, so it opens
        // wrap-content wide at the bottom centre with 10 px of padding on every side.
        Window win = getWindow();
        win.getDecorView().setPadding(10, 10, 10, 10);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        win.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_devices_open_dialog);
        initView();
        // The caller shows this dialog only for a device with authorisations; the first one is shown.
        ShowQrCodeImage(bo.getAuthList().get(0).getAuthInfo());
    }

    private void initView() {
        relayQrCode = findViewById(R.id.relayQrCode);
        relayQrCodeImage = findViewById(R.id.relayQrCdeImage);

        WindowManager wm = getWindow().getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        ViewGroup.LayoutParams qrCodeParams = relayQrCodeImage.getLayoutParams();
        // The container becomes a square three quarters of the screen width; a 1080 px wide screen
        // gives 810 x 810.
        qrCodeParams.height = (int) (screenWidth * 0.75);
        qrCodeParams.width = (int) (screenWidth * 0.75);
        qrCodeImageWidth = (int) (screenWidth * 0.75);
        relayQrCodeImage.setLayoutParams(qrCodeParams);
    }

    /**
     * 显示二维码
     */
    private void ShowQrCodeImage(String id) {
        String filePath = IConstant.FILE_PATH+"QRCode/";
        String text = id;

        System.out.println(text);
        // The code is generated at a third of the container side (810 / 3 = 270 px) and saved
        // under a fixed file name, so each opening overwrites the previous image. On success the
        // bitmap is decoded from that same path and handed to the view along with the full side
        // length.
        boolean createResult = QRCodeUtil.createQRImage(text, qrCodeImageWidth/3, qrCodeImageWidth/3, null, filePath, "door_qrcode.jpg");
        if (createResult) {
            ScView scView = new ScView(context);
            Bitmap scBitmap = BitmapFactory.decodeFile(filePath + "door_qrcode.jpg");
            scView.setScWidth(qrCodeImageWidth, scBitmap);
            relayQrCodeImage.addView(scView);

            // Sets the owning activity to full brightness while the code is on screen; nothing in
            // this class lowers it again.
            ScreenManager.setActivityBrightness(activity, 1.0f);
        } else {
            StringUtils.toast(context, "二维码创建失败");
        }
    }
}
