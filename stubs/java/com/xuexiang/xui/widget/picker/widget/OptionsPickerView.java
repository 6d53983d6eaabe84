// Stand-in for XUI's OptionsPickerView (library not served here): a one-column picker in a dialog with confirm and cancel buttons.
package com.xuexiang.xui.widget.picker.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.xuexiang.xui.widget.picker.widget.listener.OnOptionsSelectListener;

/**
 * {@link #show()} opens an AlertDialog holding a NumberPicker over the items given to
 * {@link #setPicker}; "确定" passes the picked index to the listener, "取消" closes.
 *
 * @param <T> item type; each item shows as its {@code String.valueOf}
 */
public class OptionsPickerView<T> {

    private final Context mContext;
    private final CharSequence mTitle;
    private final OnOptionsSelectListener mListener;
    private T[] mItems;
    private int mSelectOption;

    public OptionsPickerView(Context context, CharSequence title, OnOptionsSelectListener listener) {
        mContext = context;
        mTitle = title;
        mListener = listener;
    }

    public void setPicker(T[] items) {
        mItems = items;
    }

    public void setSelectOptions(int option) {
        mSelectOption = option;
    }

    public void show() {
        NumberPicker picker = new NumberPicker(mContext);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        int count = mItems == null ? 0 : mItems.length;
        if (count > 0) {
            String[] labels = new String[count];
            for (int i = 0; i < count; i++) {
                labels[i] = String.valueOf(mItems[i]);
            }
            picker.setMinValue(0);
            picker.setMaxValue(count - 1);
            picker.setDisplayedValues(labels);
            picker.setValue(Math.max(0, Math.min(mSelectOption, count - 1)));
        }
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setView(picker)
                .setPositiveButton("确定", null)
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
        // replaces the button's own click (which always closes) once show() has created it
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (count == 0) {
                dialog.dismiss();
                return;
            }
            mSelectOption = picker.getValue();
            if (!mListener.onOptionsSelect(v, mSelectOption, 0, 0)) {
                dialog.dismiss();
            }
        });
    }
}
