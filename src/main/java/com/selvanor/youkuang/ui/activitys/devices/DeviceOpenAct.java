/*
 * Screen for making a door key for the lock passed in the intent's "data" extra, laid out around a
 * QR area sized from the screen width. buildConvertView fixes the heights of the QR and
 * advertisement containers and the drawing width for the code. buildData loads the lock and shows
 * a fixed toast. ShowQrCodeImage writes a QR image to storage, draws it into the QR container and
 * raises the brightness; the share row hands the lock on to DeviceQrCodeShareAct, and onDestroy
 * runs setActivityBrightness.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.views.ScView;
import com.selvanor.youkuang.utils.QRCodeUtil;
import com.selvanor.youkuang.utils.ScreenManager;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.AppSdkUtils;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

public class DeviceOpenAct extends BaseActivity {
    @BindView(R.id.relayQrCode)
    RelativeLayout relayQrCode;
    @BindView(R.id.relayAdvertisement)
    RelativeLayout relayAdvertisement;
    @BindView(R.id.relayQrCdeImage)
    RelativeLayout relayQrCdeImage;
    @BindView(R.id.linShare)
    LinearLayout linShare;

    HardAuthKey.HardInfoFamilyQueryVo bo;
    float light;
    int qrCodeImageWidth;

    @Override
    protected int loadLayResId() {
        return R.layout.act_devices_open;
    }

    @Override
    protected void buildConvertView() {
        ButterKnife.bind(this);
        setTitle("生成钥匙", R.drawable.img_title_back, R.id.tv_title);
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // All sizes derive from the screen width in pixels. For example, with 1080 px and 20 dp
        // converting to 60 px, the QR box is 1020 px tall, the code width is 960 px and the
        // advertisement box is 255 px.
        int width = dm.widthPixels;

        ViewGroup.LayoutParams mParams = relayQrCode.getLayoutParams();
        mParams.height = width - AppSdkUtils.dip2px(getApplicationContext(), 20);
        qrCodeImageWidth = width - AppSdkUtils.dip2px(getApplicationContext(), 40);//二维码长度

        relayQrCode.setLayoutParams(mParams);

        mParams = relayAdvertisement.getLayoutParams();
        mParams.height = (width - AppSdkUtils.dip2px(getApplicationContext(), 20)) / 4;

        relayAdvertisement.setLayoutParams(mParams);

    }

    @Override
    protected void buildData() {
        if (getIntent().getExtras() != null) {
            bo = (HardAuthKey.HardInfoFamilyQueryVo) getIntent().getExtras().get("data");
        }

        if (bo == null) {
            return;
        }

        // A fixed text is shown once the lock is present; bo itself is only checked for null here.
        String appBarCodeKey = "com.selvanor.youkuang注释";
        ToastUtils.show(this, appBarCodeKey);
    }

    @Override
    protected void buildListeners() {

    }

    private void ShowQrCodeImage(String appBarCodeKey) {
        String imagePath = IConstant.FILE_PATH + "QRCode/";

        System.out.println(appBarCodeKey);
        // The image is created at a third of qrCodeImageWidth per side (320 px for a 960 px width)
        // and saved as door_qrcode.jpg in the QRCode folder. The bitmap is then read back from
        // that file, and ScView is given the full width to display it.
        if (QRCodeUtil.createQRImage(appBarCodeKey, qrCodeImageWidth / 3, qrCodeImageWidth / 3, null, imagePath, "door_qrcode.jpg")) {
            ScView view = new ScView(this);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath + "door_qrcode.jpg");
            view.setScWidth(qrCodeImageWidth, bitmap);
            relayQrCdeImage.addView(view);

            // Full brightness is applied only after the image is drawn; on failure a toast reports
            // it and the brightness is left alone.
            ScreenManager.setActivityBrightness(this, 1);
        } else {
            StringUtils.toast(getApplicationContext(), "二维码创建失败");
        }
    }

    /**
     * Reads the window's current brightness into light and writes that same value back.
     */
    public void setActivityBrightness() {
        light = ScreenManager.getActivityBrightness(this);
        ScreenManager.setActivityBrightness(this, light);
    }

    @Override
    protected void onDestroy() {
        setActivityBrightness();
        super.onDestroy();
    }

    @OnClick(R.id.linShare)
    public void onViewClicked() {
        Intent intent = new Intent();
        // bo is passed as it is, so it is null when the activity was opened without the extra.
        intent.putExtra("data", bo);

        startActivity(DeviceQrCodeShareAct.class, intent);
    }
}
