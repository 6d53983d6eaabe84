/*
 * Lets the user edit their nickname and replace their avatar. The screen is filled from the cached
 * UserInfo; saving a non-empty trimmed nickname sends it through UserBill and closes the screen on
 * success. Tapping the avatar row checks camera and storage permissions, then opens a
 * single-image, croppable picker with request code 1002. Its result is shown at once and uploaded
 * as a multipart file, and the first returned URL is sent back through UserBill as the new photo.
 * Name and photo go through the same updateUserInfo call, each with an empty string in the other
 * field.
 */
package com.selvanor.youkuang.ui.activitys.my;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.donkingliang.imageselector.utils.ImageSelector;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.entity.FilePathListBean;
import com.selvanor.youkuang.core.http.CustomPostRequest;
import com.selvanor.youkuang.core.http.callback.NoTipCallBack;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.selvanor.youkuang.core.utils.XToastUtils;
import com.selvanor.youkuang.model.bill.ActionCallbackListener;
import com.selvanor.youkuang.model.bill.UserBill;
import com.selvanor.youkuang.model.bo.UserInfo;
import com.selvanor.youkuang.model.cache.CacheManager;
import com.selvanor.youkuang.utils.PermissionUtil;
import com.xuexiang.xhttp2.callback.impl.IProgressResponseCallBack;
import com.xuexiang.xhttp2.exception.ApiException;
import com.xuexiang.xhttp2.request.PostRequest;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.ObjectUtils;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.ImageViewUtil;
import com.misavan.sdk.utils.StringUtils;
import com.misavan.sdk.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyInformationActivity extends BaseActivity implements View.OnClickListener {

    EditText tvName;
    ImageView imgHead;
    LinearLayout linHead;
    Button btnSave;
    UserBill userBill;
    CacheManager cacheManager;
    UserInfo userInfo;
    private IProgressLoader mIProgressLoader;

    @Override
    protected int loadLayResId() {
        return R.layout.my_information_lay;
    }

    @Override
    protected void buildConvertView() {
        setTitle(getString(R.string.PersonalData), R.drawable.img_title_back, R.id.tv_title);
        tvName = findViewById(R.id.tv_name);
        imgHead = findViewById(R.id.img_head);
        linHead = findViewById(R.id.lin_head);
        btnSave = findViewById(R.id.btn_save);
    }

    @Override
    protected void buildListeners() {
        linHead.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    protected void buildData() {
        userBill = new UserBill();
        cacheManager = new CacheManager(getApplicationContext());
        mIProgressLoader = ProgressLoader.create(this);
        // With no cached user, the name field stays empty and the avatar keeps whatever the layout
        // sets.
        userInfo = cacheManager.getUserInfo();
        if (userInfo != null) {
            tvName.setText(userInfo.getName());
            // The avatar is requested at 300 by 300 and clipped to a circle, with the round
            // default head drawable passed as the fallback image.
            ImageViewUtil.loadCircleImage(this, userInfo.getPhotoPath(300, 300), R.drawable.img_default_head_round, imgHead);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_head:
                permissions();
                break;
            case R.id.btn_save:
                // Whitespace is trimmed first, so a name of only spaces is rejected as empty.
                String trim = tvName.getText().toString().trim();
                if (ObjectUtils.isEmpty(trim)) {
                    XToastUtils.error("昵称不能为空");
                    return;
                }
                // An empty photo argument goes with the nickname; the activity closes only on
                // success and stays open showing the server message on failure.
                userBill.updateUserInfo(this, trim, "", new ActionCallbackListener<Void>() {
                    @Override
                    public void onSuccess(Void resData) {
                        finish();
                    }

                    @Override
                    public void onFailure(int errorEvent, String message) {
                        ToastUtils.show(getApplicationContext(), message);
                    }
                });
                break;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 只要有一个权限禁止，弹出提示框
        for (int i = 0; i < grantResults.length; i++) {
            // If Android will still show a rationale, the request is retried through
            // PermissionUtil with the full array; once the user has chosen not to be asked again,
            // the app's system settings page is opened instead so the permission can be switched
            // on by hand.
            boolean showRequestPermission = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                if (showRequestPermission) {
                    PermissionUtil.openPermission(this, permissions);
                } else {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.parse("package:" + this.getPackageName());
                    intent.setData(uri);
                    this.startActivity(intent);
                }
                // The loop ends at the first denial, so at most one dialog or settings screen is
                // opened.
                break;
            }
        }
    }

    private void permissions() {
        // Runtime permission checks start at API 23. Below that, the image selector opens directly.
        if (Build.VERSION.SDK_INT < 23) {
            ImageSelector.builder()
                    .useCamera(true)//拍照图片
                    .setCrop(true)//开启裁剪
                    .setSingle(true)//单选
                    .canPreview(true)
                    .start(this, 1002);
            return;
        }

        // Collects only the permissions not yet granted, so just those are requested; for example,
        // with camera granted and storage denied, only WRITE_EXTERNAL_STORAGE is requested.
        final List<String> lackedPermission = new ArrayList<>();
        if (checkSelfPermission(Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.CAMERA);
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // The explanatory dialog comes before the system prompt; its positive button requests the
        // missing permissions with code 1024, which onRequestPermissionsResult handles without
        // checking the code.
        if (lackedPermission.size() > 0) {
            new MaterialDialog.Builder(this).title("需要开启存储、相机权限")
                    .titleColor(0xff000000).content("需要获取存储、相机权限，将用于拍照图片保存，上传")
                    .contentColor(0xff000000).positiveText("下一步")
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            String[] items = new String[lackedPermission.size()];
                            lackedPermission.toArray(items);
                            requestPermissions(items, 1024);
                        }
                    }).show();
        } else {
            // When all permissions are already held, the picker opens directly with the same
            // options as the pre-23 path.
            ImageSelector.builder()
                    .useCamera(true)//拍照图片
                    .setCrop(true)//开启裁剪
                    .setSingle(true)//单选
                    .canPreview(true)
                    .start(this, 1002);
        }
    }

    /**
     * 修改用户头像
     *
     * @param imgUrl
     */
    private void updateUserPhoto(String imgUrl) {
        // Sends the uploaded URL as the photo with an empty nickname; success is silent and
        // failure shows the server message.
        userBill.updateUserInfo(this, "", imgUrl, new ActionCallbackListener<Void>() {
            @Override
            public void onSuccess(Void resData) {

            }

            @Override
            public void onFailure(int errorEvent, String message) {
                StringUtils.toast(getApplicationContext(), message);
            }
        });

    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void upload(String path) {
        // Guards against a missing path so no empty File is uploaded.
        if (ObjectUtils.isEmpty(path)) {
            XToastUtils.error("上传图片失败，未获取到图片路径");
            return;
        }
        // The loader message is set here, and the loader is dismissed in both the success and the
        // error callback.
        mIProgressLoader.updateMessage("正在上传");
        File file = new File(path);
        PostRequest postRequest = CustomPostRequest.post("https://upload.example/file-release/upload");
        // The file is sent in the multipart field named file; progress callbacks arrive but are
        // not used.
        postRequest.uploadFile("file", file, new IProgressResponseCallBack() {
            @Override
            public void onResponseProgress(long current, long total, boolean done) {

            }
        }).execute(new NoTipCallBack<FilePathListBean>() {
            @Override
            public void onSuccess(FilePathListBean response) throws Throwable {
                mIProgressLoader.dismissLoading();
                List<String> path = response.getPath();
                // Only the first returned path is used; an empty path list skips the profile
                // update.
                if (path.size() > 0) {
                    String url = path.get(0);
                    //更新用户头像图片
                    updateUserPhoto(url);
                }
            }

            @Override
            public void onError(ApiException e) {
                mIProgressLoader.dismissLoading();
                XToastUtils.error(e.getDisplayMessage());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Handles only picker results with request code 1002 and RESULT_OK; cancellations and
        // other codes are ignored.
        if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            List<String> pathList = data.getStringArrayListExtra("select_result");
            if (pathList != null) {
                // The picker is single-select, so the first entry is the chosen image; it is shown
                // locally before the upload finishes.
                String imgPath = pathList.get(0);
                ImageViewUtil.loadCircleImage(this, imgPath, R.drawable.img_default_head_round, imgHead);
                upload(imgPath);
            }
        }
    }
}
