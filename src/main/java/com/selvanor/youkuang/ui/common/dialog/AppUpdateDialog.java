/*
 * Update prompt that first shows the release notes with update and dismiss buttons, then switches
 * to a download-progress view once update(progress) is called. It is built hidden; show and
 * dismiss act only when the visibility actually changes. The buttons only forward to the
 * ClickListener and none closes the dialog. Back and outside taps are also blocked, so the caller
 * decides when the dialog goes away.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class AppUpdateDialog implements View.OnClickListener {
    private Context context;
    private Dialog dialog;
    private Window window;
    private View view;
    private Button btn_dismiss, btn_update, btn_backstage;
    private LinearLayout lin_down,lin_button,lin_backstage;
    private ScrollView scrollView;
    private TextView tv_percent,tv_versionContent;
    private View view_nu;
    private ProgressBar progressBar;
    private ClickListener listener;
    /**
     * versionContent is rendered as HTML. A type of 3 hides the dismiss button and view_nu,
     * leaving only update. clickListener must be non-null, since onClick calls it directly.
     */
    public AppUpdateDialog(Context context, String versionContent, int type, ClickListener clickListener) {
        this.context = context;
        this.listener=clickListener;
        view=View.inflate(context, R.layout.app_update_dialog, null);
        dialog=new Dialog(context, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        window=dialog.getWindow();
        btn_dismiss=(Button) window.findViewById(R.id.btn_dismiss);
        btn_update=(Button) window.findViewById(R.id.btn_update);
        btn_dismiss.setOnClickListener(this);
        btn_update.setOnClickListener(this);

        // Starting state: the download panel and background button are hidden and the notes and
        // buttons are visible; update reverses all four.
        lin_down=(LinearLayout) window.findViewById(R.id.lin_download);
        tv_percent=(TextView) window.findViewById(R.id.tv_percent);
        progressBar=(ProgressBar) window.findViewById(R.id.progressBar);
        lin_down.setVisibility(View.GONE);

        scrollView=(ScrollView) window.findViewById(R.id.scrollView);
        lin_button=(LinearLayout) window.findViewById(R.id.lin_button);
        lin_backstage=(LinearLayout) window.findViewById(R.id.lin_backstage);
        lin_button.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        lin_backstage.setVisibility(View.GONE);
        btn_backstage=(Button) window.findViewById(R.id.btn_backstage);
        btn_backstage.setOnClickListener(this);

        tv_versionContent=(TextView) window.findViewById(R.id.tv_versionContent);
        tv_versionContent.setText(Html.fromHtml(versionContent));

        view_nu=window.findViewById(R.id.view_nu);
        if(type==3){
            view_nu.setVisibility(View.GONE);
            btn_dismiss.setVisibility(View.GONE);
        }
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The press and the release of one Back tap both have repeat count 0, so both are
                // consumed and Back never closes the dialog; only repeats from a held key fall
                // through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                } // 默认返回 false
            }
        });
    }

    public interface ClickListener{
        void update();
        void dismiss();
        void backstage();
    }
    public void show(){
        if(dialog!=null&&!dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShown(){
        if(dialog.isShowing()){
            return true;
        }else{
            return false;
        }
    }

    /**
     * Each call first switches to the download view, then shows progress; the isShown checks only
     * skip repeat visibility changes. For example, 42 sets the bar to 42 and the label to "42%";
     * the bar's range comes from the layout.
     */
    public void update(int progress){
        if (!lin_down.isShown()) {
            lin_down.setVisibility(View.VISIBLE);
        }
        if (scrollView.isShown()) {
            scrollView.setVisibility(View.GONE);
        }
        if(lin_button.isShown()){
            lin_button.setVisibility(View.GONE);
        }
        if (!lin_backstage.isShown()) {
            lin_backstage.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        tv_percent.setText(progress+"%");
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the matching listener method.
        switch (v.getId()) {
            case R.id.btn_dismiss:
                listener.dismiss();
                break;
            case R.id.btn_update:
                listener.update();
                break;
            case R.id.btn_backstage:
                listener.backstage();
                break;
            default:
                break;
        }
    }
}
