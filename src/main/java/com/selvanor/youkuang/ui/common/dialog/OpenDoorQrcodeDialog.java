/*
 * Shows a bottom-anchored dialog with a QR code made from a URL. The constructor reads the screen
 * width and writes a QR image of a quarter of that width to a fixed file. Only if that succeeds
 * does it inflate the layout, size the window and add an ScView built from the decoded file.
 * Otherwise `dialog` stays null. Cancelling (back key, outside touch or the close icon) and
 * tapping the red-open icon both end in the listener's `close()`.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.selvanor.youkuang.ui.views.ScView;
import com.selvanor.youkuang.utils.QRCodeUtil;
import com.misavan.sdk.utils.StringUtils;

public class OpenDoorQrcodeDialog {
    Activity context;
    private Dialog dialog;
    private View view;
    /**
     * Screen width in pixels, the base for every size here. For 1080 px the QR bitmap is 270, the
     * window 972 and the shown image 810.
     */
    private int srcWidth;
    CustomAlertDialog customAlertDialog;

    public void setOpenDoorQrcodeDialogListener(OpenDoorQrcodeDialogListener openDoorQrcodeDialogListener) {
        this.openDoorQrcodeDialogListener = openDoorQrcodeDialogListener;
    }

    private OpenDoorQrcodeDialogListener openDoorQrcodeDialogListener;
    private ImageView img_close,iv_red_open;
    private RelativeLayout relativeLayout,rl_red;
    /**
     * The QR image is written here by `createQRImage` and read back from the same path in
     * `showImg`, so every dialog uses one shared file.
     */
    private String filePath = IConstant.FILE_PATH +"QRCode/";
    private String fileName = "door_qrcode.jpg";


    public OpenDoorQrcodeDialog(Activity context, String url) {
        this(context, false, url);
    }

    public OpenDoorQrcodeDialog(Activity context, boolean isRedOpen, String url) {
        this.context = context;
        WindowManager manager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        srcWidth = outMetrics.widthPixels;

        // Returning early leaves `dialog` null, so `show()` and `dismiss()` then do nothing.
        if (StringUtils.isEmpty(url)) {
            StringUtils.toast(context.getApplicationContext(), "二维码创建失败");
            return;
        }

        boolean isCreate = QRCodeUtil.createQRImage(url, srcWidth / 4, srcWidth / 4,
                null, filePath, fileName);
        if (isCreate) {
            view = View.inflate(context, R.layout.open_door_qrcode, null);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(true);
            // This fires on back key, outside touch and the close icon's `cancel()`, but not on a
            // plain `dismiss()`.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (openDoorQrcodeDialogListener != null) {
                        openDoorQrcodeDialogListener.close();
                    }
                }
            });
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            relativeLayout = view.findViewById(R.id.ll_vv);
            rl_red = view.findViewById(R.id.rl_red);

            // Division happens before multiplication. With 1080, 1080/10 is 108 and times 9 gives
            // 972. A width of 1085 also gives 972.
            params.width = srcWidth /10*9;
            // In the red-open layout only the QR container is made square, as tall as the window
            // is wide, and the window height is left alone. Otherwise the whole window is made
            // square.
            if (isRedOpen) {
                rl_red.setVisibility(View.VISIBLE);
                relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        params.width));
            }else {
                params.height = params.width;
                rl_red.setVisibility(View.GONE);
            }

            // Changes to `params` take effect only once they are written back to the window.
            dialog.getWindow().setAttributes(params);

            img_close = (ImageView) view.findViewById(R.id.img_close);
            img_close.setOnClickListener(clickListener);

            iv_red_open = (ImageView) view.findViewById(R.id.iv_red_open);
            iv_red_open.setOnClickListener(clickListener);

            showImg(context, filePath + fileName, srcWidth/4*3);
        } else {
            StringUtils.toast(context.getApplicationContext(), "二维码生成失败");
        }
    }

    /**
     * Decodes the saved image from disk and adds it to `relativeLayout`, so it must run after that
     * view is looked up.
     */
    private void showImg(Context context, String imgPath, int imgWidth) {
        ScView scView = new ScView(context);
        scView.setScWidth(imgWidth, BitmapFactory.decodeFile(imgPath));
        relativeLayout.addView(scView);
    }

    public void show() {
        // The guard stops a second `show()` while the dialog is visible.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The close icon cancels, so the listener is notified as for back or outside touch.
                case R.id.img_close:
                    dialog.cancel();
                    break;
                // This path uses `dismiss()`, which does not trigger the cancel listener, so
                // `close()` is called here directly and runs once.
                case R.id.iv_red_open:
                    dismiss();
                    if (openDoorQrcodeDialogListener != null) {
                        openDoorQrcodeDialogListener.close();
                    }
                    break;
            }
        }
    };

    /**
     * Replaces any earlier dismiss listener. After every dismissal, cancel included, it builds a
     * `CustomAlertDialog` holding the given message with only its submit button, which closes it.
     * It needs `dialog` to exist, so call it only after a successful construction.
     */
    public void setOnDismissListener(String eror) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                customAlertDialog = new CustomAlertDialog(context);
                customAlertDialog.setMessage(eror);
                customAlertDialog.setViewHidden(R.id.cancel_butt, View.GONE);
                customAlertDialog.setViewHidden(R.id.nullview_dialog, View.GONE);
                customAlertDialog.setNegativeButton(R.id.submit_butt, "知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customAlertDialog.dismiss();
                    }
                }, View.VISIBLE);
            }
        });
    }

    public interface OpenDoorQrcodeDialogListener {
        void close();
    }

}
