/*
 * Shows an update notice that the user cannot dismiss, with release notes and a version label. The
 * constructor shows the dialog and then puts the layout into its window. Callers then fill the
 * texts and set up buttons by view id through the setters below. The dialog closes only through
 * `dismiss()`.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class UpDataDialog {
    AlertDialog dialog;
    Window window;
    Context context;

    public AlertDialog getDialog() {
        return dialog;
    }

    private TextView updatecontent_tv_dialog;
    private TextView version_tv_dialog;


    public UpDataDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
        // With cancelling off, neither the back key nor an outside touch closes the dialog.
        dialog.setCancelable(false);//手机点击不消失
        dialog.show();
        window = dialog.getWindow();
        window.setContentView(R.layout.updata_dialog_lay);
        updatecontent_tv_dialog = (TextView) window.findViewById(R.id.updatecontent_tv_dialog);
        version_tv_dialog = (TextView) window.findViewById(R.id.version_tv_dialog);

    }

    public void setMessage(int id) {
        updatecontent_tv_dialog.setText(id);
    }

    //设置升级内容
    public void setMessage(String text) {
        // The text is parsed as HTML, so markup such as line breaks renders instead of showing as
        // tags.
        updatecontent_tv_dialog.setText(Html.fromHtml(text));
    }

    /**
     * Adds a "v" prefix, so 3 becomes "v3".
     */
    public void setVersionNum(int num) {
        version_tv_dialog.setText("v" + num);
    }

    public void setVersionNum(String num) {
        version_tv_dialog.setText("v" + num);
    }


    /**
     * Works for any `Button` in the layout by id, not only a negative one. It sets the label, the
     * click handler and a visibility flag such as `View.VISIBLE` or `View.GONE`. An id missing
     * from the layout gives null here.
     */
    public void setNegativeButton(int id, String text, View.OnClickListener listener, int flag) {
        Button submit_butt = (Button) window.findViewById(id);
        submit_butt.setText(text);
        submit_butt.setOnClickListener(listener);
        submit_butt.setVisibility(flag);

    }



    public void setNegativeButtonHidden(int id) {
        Button ok_butt = (Button) window.findViewById(id);
        ok_butt.setVisibility(View.GONE);
    }

    /**
     * `flag` is a View visibility constant, applied to whatever view has that id in the dialog's
     * layout.
     */
    public void setViewHidden(int id, int flag) {
        View view2 = window.findViewById(id);
        view2.setVisibility(flag);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
