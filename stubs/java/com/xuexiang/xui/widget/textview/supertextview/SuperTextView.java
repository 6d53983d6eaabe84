// Stand-in for XUI's SuperTextView (library not served here): a row with left, centre (text or edit box) and right texts and an optional check box or switch.
package com.xuexiang.xui.widget.textview.supertextview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.xuexiang.xui.R;

/**
 * Left to right: the left text, the centre (a text, or an edit box when the layout says
 * {@code stv_centerEdit="true"} or code uses the edit box), the right text with the right-bottom text
 * under it, and the check box or switch the layout asks for with {@code stv_rightView}. Parts without
 * content stay hidden.
 * <p>
 * Layout attributes: {@code stv_leftText, stv_centerText, stv_rightText, stv_centerEdit,
 * stv_centerHint, stv_rightView (none|checkbox|toggle), stv_checked}.
 */
public class SuperTextView extends LinearLayout {

    /**
     * This stub has only these parts. The library's row also has top and bottom texts beside the
     * left and centre texts, a top text on the right, and icons, and none of these can be shown
     * here.
     */
    private final TextView mLeftText;
    private final TextView mCenterText;
    private final EditText mCenterEdit;
    private final TextView mRightText;
    private final TextView mRightBottomText;
    private final CheckBox mCheckBox;
    private final Switch mSwitch;

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(48));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding(dp(15), getPaddingTop(), dp(15), getPaddingBottom());
        }

        mLeftText = text(context, 15, "#333333");
        addView(mLeftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCenterText = text(context, 15, "#333333");
        mCenterText.setPadding(dp(15), 0, dp(10), 0);
        addView(mCenterText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        mCenterEdit = new EditText(context);
        mCenterEdit.setBackground(null);
        mCenterEdit.setSingleLine();
        mCenterEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mCenterEdit.setPadding(dp(15), 0, dp(10), 0);
        mCenterEdit.setVisibility(GONE);
        addView(mCenterEdit, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(VERTICAL);
        right.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        mRightText = text(context, 14, "#666666");
        mRightBottomText = text(context, 12, "#999999");
        right.addView(mRightText);
        right.addView(mRightBottomText);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mCheckBox = new CheckBox(context);
        mCheckBox.setVisibility(GONE);
        addView(mCheckBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mSwitch = new Switch(context);
        mSwitch.setVisibility(GONE);
        addView(mSwitch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        setLeftString(a.getString(R.styleable.SuperTextView_stv_leftText));
        setCenterString(a.getString(R.styleable.SuperTextView_stv_centerText));
        setRightString(a.getString(R.styleable.SuperTextView_stv_rightText));
        mCenterEdit.setHint(a.getString(R.styleable.SuperTextView_stv_centerHint));
        if (a.getBoolean(R.styleable.SuperTextView_stv_centerEdit, false)) {
            showCenterEdit();
        }
        int rightView = a.getInt(R.styleable.SuperTextView_stv_rightView, 0);
        boolean checked = a.getBoolean(R.styleable.SuperTextView_stv_checked, false);
        a.recycle();
        if (rightView == 1) {
            mCheckBox.setVisibility(VISIBLE);
            mCheckBox.setChecked(checked);
        } else if (rightView == 2) {
            mSwitch.setVisibility(VISIBLE);
            mSwitch.setChecked(checked);
        }
    }

    public SuperTextView setLeftString(CharSequence text) {
        show(mLeftText, text);
        return this;
    }

    public SuperTextView setCenterString(CharSequence text) {
        show(mCenterText, text);
        // the centre keeps its width even when empty, so the right part stays at the right end
        mCenterText.setVisibility(mCenterEdit.getVisibility() == VISIBLE ? GONE : VISIBLE);
        return this;
    }

    public SuperTextView setRightString(CharSequence text) {
        show(mRightText, text);
        return this;
    }

    public SuperTextView setRightBottomString(CharSequence text) {
        show(mRightBottomText, text);
        return this;
    }

    public TextView getCenterTextView() {
        return mCenterText;
    }

    /** The centre edit box (shown from now on). */
    public EditText getCenterEditText() {
        showCenterEdit();
        return mCenterEdit;
    }

    public SuperTextView setCenterEditString(CharSequence text) {
        getCenterEditText().setText(text);
        return this;
    }

    public String getCenterEditValue() {
        return getCenterEditText().getText().toString();
    }

    public SuperTextView setCheckBoxChecked(boolean checked) {
        mCheckBox.setVisibility(VISIBLE);
        mCheckBox.setChecked(checked);
        return this;
    }

    public boolean getCheckBoxIsChecked() {
        return mCheckBox.isChecked();
    }

    public SuperTextView setCheckBoxCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mCheckBox.setOnCheckedChangeListener(listener);
        return this;
    }

    public SuperTextView setSwitchIsChecked(boolean checked) {
        mSwitch.setVisibility(VISIBLE);
        mSwitch.setChecked(checked);
        return this;
    }

    public SuperTextView setSwitchCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mSwitch.setOnCheckedChangeListener(listener);
        return this;
    }

    private void showCenterEdit() {
        mCenterEdit.setVisibility(VISIBLE);
        mCenterText.setVisibility(GONE);
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    private TextView text(Context context, int sp, String color) {
        TextView view = new TextView(context);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setTextColor(Color.parseColor(color));
        view.setVisibility(GONE);
        return view;
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
