/*
 * Shows a bottom dialog listing `HardInfoFamilyQueryVo` entries in a grid and hands the chosen one
 * to the caller. The adapter's selection callback updates `selectAuth`. The confirm button passes
 * the current `selectAuth` to `GetSelectList`. The first entry is preselected, so confirming
 * without a tap still delivers a value. The constructor shows the dialog itself.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.HardAuthKey;
import com.selvanor.youkuang.ui.adapter.community.CommunitySelectAdapter;
import com.selvanor.youkuang.ui.common.grid.ScrollGridView;
import com.selvanor.youkuang.utils.CimUtils;

import java.util.List;

public class OpenDoorQrcodeListDialog {

    private Dialog dialog;
    private View view;
    private int srcWidth;
    private Button btn_login;
    private CommunitySelectAdapter communitySelectAdapter;

    private GetSelectList getSelectList;

    private ScrollGridView grid;

    /**
     * Current selection, shared by the adapter callback that writes it and the confirm button that
     * reads it.
     */
    private HardAuthKey.HardInfoFamilyQueryVo selectAuth;

    private ImageView img_close;


    public interface GetSelectList {
        void callback(HardAuthKey.HardInfoFamilyQueryVo infoFamilyQueryVo);
    }

    public OpenDoorQrcodeListDialog(Activity context, List<HardAuthKey.HardInfoFamilyQueryVo> list,
                                    GetSelectList getSelectList) {
        this.getSelectList = getSelectList;
        WindowManager manager = context.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        srcWidth = outMetrics.widthPixels;


        view = View.inflate(context, R.layout.open_door_qrcode_list, null);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // With bottom gravity, `y` lifts the window by 100 dp, converted to pixels, above the
        // bottom edge.
        params.y = CimUtils.dip2px(context, 100.0f);
        window.setAttributes(params);

        grid = view.findViewById(R.id.grid);
        btn_login = view.findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OpenDoorQrcodeListDialog.this.getSelectList != null) {
                    // The dialog stays open here; the caller decides when to call `dismiss()`.
                    OpenDoorQrcodeListDialog.this.getSelectList.callback(selectAuth);
                }
            }
        });
        communitySelectAdapter = new CommunitySelectAdapter(context, new CommunitySelectAdapter.GetSelectList() {
            @Override
            public void callback(HardAuthKey.HardInfoFamilyQueryVo auth) {
                selectAuth = auth;
            }
        });
        // The list must not be empty, or `get(0)` throws `IndexOutOfBoundsException`.
        selectAuth = list.get(0);
        communitySelectAdapter.setSelectAuth(selectAuth);
        communitySelectAdapter.setList(list);
        grid.setAdapter(communitySelectAdapter);
        img_close = view.findViewById(R.id.img_close);
        img_close.setOnClickListener(clickListener);

        show();

    }

    /**
     * The window width is reset to the full screen width before each display.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.width = srcWidth;
            dialog.getWindow().setAttributes(params);
            dialog.show();
        }
    }

    public boolean isShowing(){
        if(dialog!=null){
            return dialog.isShowing();
        }
        return false;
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
                // The close icon only dismisses; `GetSelectList` is not called.
                case R.id.img_close:
                    dismiss();
                    break;
            }
        }
    };


}
