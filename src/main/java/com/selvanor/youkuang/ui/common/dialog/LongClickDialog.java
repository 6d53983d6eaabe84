/*
 * Small popup offering edit and delete actions, built once and placed at given coordinates by
 * show. Taps are only forwarded to the ClickListener; the popup does not close on them, so the
 * caller ends it with dismiss. It is made focusable and outside-touchable so it can take key and
 * outside touch events.
 */
package com.selvanor.youkuang.ui.common.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selvanor.youkuang.R;

public class LongClickDialog {
   PopupWindow popupWindow;
    /**
     * clickListener may be null, in which case both taps do nothing.
     */
    public LongClickDialog(Activity context,final ClickListener clickListener) {
       popupWindow = new PopupWindow(context);
        LayoutInflater layoutInflater = context.getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.single_key_long_click_lay, null);
        TextView editTextView = (TextView) inflate.findViewById(R.id.tv_edit);
        TextView deleteTextView = (TextView) inflate.findViewById(R.id.tv_delete);
        editTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.edit();
                }
            }
        });

        deleteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.delete();
                }
            }
        });
        popupWindow.setContentView(inflate);
        // Wrap-content size, so the popup takes the measured size of the inflated layout.
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
        // Applies the size and touch settings above to the popup.
        popupWindow.update();
    }

    /**
     * With NO_GRAVITY, x and y are pixel offsets from the top-left of the window that holds
     * parentView.
     */
    public void show(View parentView,int x,int y) {
        popupWindow.showAtLocation(parentView, Gravity.NO_GRAVITY, x, y);
    }

    public PopupWindow getPopupWindow () {
        return popupWindow;
    }

    public interface ClickListener{
        void edit();
        void delete();
    }

    /**
     * Does nothing when the popup is not showing, so it can be called more than once.
     */
    public void dismiss(){
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }
