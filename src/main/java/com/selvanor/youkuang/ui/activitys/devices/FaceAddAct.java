/*
 * Offers two ways to add a face photo: camera capture into a new file, or handing the album choice
 * back to the caller. takePhoto creates a timestamped file under the face directory, stores its
 * path in fileName, and launches the camera through a FileProvider URI. onActivityResult confirms
 * that the file exists before returning it. backResult packs type and fileName into the result
 * intent, chooses the result code by which activity started this one, and finishes.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.io.File;

/**
 * 添加人脸照片：拍照或从相册选择。
 * <p>
 * 拍照后带回 type=1 和照片文件 fileName，选相册带回 type=2（由调用方打开相册）。
 * DeviceFaceEditAct 按结果码区分（9002 拍照，9003 相册），其它调用方（DeviceFaceEditFragment）
 * 读 RESULT_OK 和 type。
 */
public class FaceAddAct extends BaseActivity implements View.OnClickListener {

    /**
     * Pairs the camera launch in takePhoto with its answer in onActivityResult.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;

    Button btnCamera;
    Button btnAlbum;

    /**
     * Absolute path of the latest capture target; it is set before the camera starts and checked
     * when the camera returns.
     */
    String fileName = "";

    @Override
    protected int loadLayResId() {
        return R.layout.act_face_add;
    }

    @Override
    protected void buildConvertView() {
        setTitle("添加人脸", R.drawable.img_title_back, R.id.tv_title);
        btnCamera = (Button) findViewById(R.id.btnCamera);
        btnAlbum = (Button) findViewById(R.id.btnAlbum);
    }

    @Override
    protected void buildListeners() {
        btnCamera.setOnClickListener(this);
        btnAlbum.setOnClickListener(this);
    }

    @Override
    protected void buildData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCamera://拍照
                takePhoto();
                break;
            case R.id.btnAlbum://从相册选择
                // Returns at once, with an empty fileName.
                backResult(2, "");
                break;
            default:
                break;
        }
    }

    private void takePhoto() {
        File dir = new File(IConstant.FILE_PATH + "face/");
        // mkdirs also creates any missing parent directories.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each capture its own file name, in the form
        // face_<millis>.jpg.
        File file = new File(dir, "face_" + System.currentTimeMillis() + ".jpg");
        fileName = file.getAbsolutePath();
        Uri uri = FileProvider.getUriForFile(this, "com.rennedor.liankazhaihui.fileProvider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grants the camera app read and write access to the content URI so that it can write the
        // photo into file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // If no app handles ACTION_IMAGE_CAPTURE, a toast is shown and nothing is launched.
        if (intent.resolveActivity(getPackageManager()) == null) {
            StringUtils.toast(getApplicationContext(), "无法打开相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // A RESULT_OK alone is not trusted: only an existing file is returned, otherwise a
            // failure toast is shown and the activity stays open. Other result codes, such as a
            // cancel, also leave it open without a message.
            if (new File(fileName).exists()) {
                backResult(1, fileName);
            } else {
                StringUtils.toast(getApplicationContext(), "拍照失败");
            }
        }
    }

    /**
     * @param type     1.拍照 2.从相册选择
     * @param fileName 拍照的照片文件
     */
    private void backResult(int type, String fileName) {
        Intent intent = new Intent();
        intent.putExtra("type", type);
        intent.putExtra("fileName", fileName);
        ComponentName caller = getCallingActivity();
        // getCallingActivity is null unless this activity was started for a result, so plain
        // starts also fall through to the RESULT_OK branch.
        if (caller != null && DeviceFaceEditAct.class.getName().equals(caller.getClassName())) {
            setResult(type == 1 ? 9002 : 9003, intent);
        } else {
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
