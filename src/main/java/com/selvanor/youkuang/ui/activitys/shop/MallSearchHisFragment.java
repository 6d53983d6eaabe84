/*
 * Shows a shop search box over a wrapping set of past search terms kept in shared preferences.
 * getHis loads the stored comma-joined terms into list, and initHis rebuilds the rows of term
 * chips on every resume. saveHis adds a submitted term, keeps at most ten and writes the list
 * back. Submitting a non-empty term, or tapping a chip, opens MTLocalSearchFragment with the term
 * under "name". The clipboard is emptied when the page is destroyed.
 */
package com.selvanor.youkuang.ui.activitys.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 商城搜索历史
 */
@Page(anim = CoreAnim.slide)
public class MallSearchHisFragment extends BaseFragment implements View.OnClickListener {
    private ImageView imgBack;
    private TextView tvSearch;
    private ImageView iv_Top;
    private EditText etSearch;
    private ImageView imgDelete;
    private LinearLayout ll_parent;
    /**
     * Holds the oldest term first. getHis must fill it before initHis or saveHis run, since both
     * read it without a null check.
     */
    List<String> list;

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected int loadLayResId() {
        return R.layout.act_mall_search_his;
    }

    @Override
    protected void buildConvertView(View view, Bundle savedInstanceState) {
        etSearch = (EditText)findViewById( R.id.etSearch);
        etSearch.setHint("搜店铺找优惠");
        imgBack = (ImageView)findViewById( R.id.imgBack);
        ll_parent = (LinearLayout)findViewById( R.id.ll_parent);
        imgDelete = (ImageView)findViewById( R.id.imgDelete);
        tvSearch = (TextView)findViewById(R.id.tvSearch);
        iv_Top = (ImageView)findViewById( R.id.iv_Top);
        iv_Top.setVisibility(View.GONE);
        // The clear icon starts hidden, and the text watcher shows it only while the box holds
        // text; INVISIBLE keeps its layout space.
        imgDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void buildConvertData() {
        getHis();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on resume shows a term saved just before the results page opened once the
        // user comes back.
        initHis();
    }

    @Override
    protected void buildListeners() {
        imgBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String password = etSearch.getText().toString().trim();
                    // An empty term still consumes the action but neither saves nor navigates.
                    if (StringUtils.isEmpty(password)) {
                        return true;
                    }
                    saveHis(password);
                    openPage(MTLocalSearchFragment.class,"name",password);
                    return true;
                }
                return false;
            }
        });

        etSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                // Returns false so the default long-press handling, such as the text selection
                // menu, still runs after focus and keyboard are set.
                return false;
            }
        });


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = etSearch.getText().toString();
                if (StringUtils.isEmpty(content)) {
                    imgDelete.setVisibility(View.INVISIBLE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = etSearch.getText().toString();
                // Every occurrence is replaced, so the new text no longer ends with that string
                // and the watcher call it triggers leaves it alone; "shoes" followed by that
                // string becomes "shoes".
                if (temp.endsWith("com.selvanor.youkuang")){
                    etSearch.setText(temp.replace("com.selvanor.youkuang",""));
                }
            }
        });
    }

    /**
     * Lays chips out left to right in horizontal rows that fit the screen width minus 30dp,
     * tracking the room left in remainWidth. preLineInvisible marks that the current row is full
     * and must be added before the next chip.
     */
    private void initHis(){
        ll_parent.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams linearLayoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParam.setMargins(0, (int) dipToPx(10), 0, 0);
        linearLayout.setLayoutParams(linearLayoutParam);
        boolean preLineInvisible = false;
        float screenWidth = getScreenWidth()- dipToPx(30);
        float remainWidth = screenWidth;

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) dipToPx(8), 0, 0, 0);

        for (int i = 0;i<list.size();i++){
            // Adds the full row and starts a fresh one, so a chip retried after a wrap lands first
            // on the new row.
            if(preLineInvisible){
                ll_parent.addView(linearLayout);
                linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(linearLayoutParam);
                preLineInvisible = false;
            }

            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_his, null);
            textView.setText(list.get(i));
            // Measuring with zero specs sets no size limit, which gives the chip's natural width
            // for the fit checks.
            textView.measure(0, 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a chip searches again without calling saveHis, so the history order
                    // does not change.
                    String content = textView.getText().toString().trim();
                    openPage(MTLocalSearchFragment.class,"name",content);
                }
            });
            // A chip wider than a whole row ends the current row, even an empty one, and gets a
            // row to itself.
            if (screenWidth < textView.getMeasuredWidth()) {
                ll_parent.addView(linearLayout);
                linearLayout = new LinearLayout(getContext());
                linearLayout.setLayoutParams(linearLayoutParam);
                linearLayout.addView(textView);
                preLineInvisible = true;
                remainWidth = screenWidth;
                continue;
            }

            //剩余宽度不够时换行
            if (remainWidth < textView.getMeasuredWidth()) {
                preLineInvisible = true;
                // Stepping i back retries the same chip after the next pass starts a new row. With
                // a 300px row where 8dp is 16px and chips 100px wide, the first chip leaves 184
                // and the second 68. The third does not fit, so it wraps and leaves 184 on the new
                // row.
                i--;
                //重置剩余宽度
                remainWidth = screenWidth;
            } else {
                remainWidth -= textView.getMeasuredWidth() + dipToPx(8);
                //第一个或者一行第一个
                if (linearLayout.getChildCount() == 0) {
                    // The first chip in a row gets no left margin; later chips get the 8dp margin
                    // already counted in remainWidth.
                    linearLayout.addView(textView);
                    continue;
                }
                textView.setLayoutParams(layoutParams);
                linearLayout.addView(textView);
            }
        }
        // At this point the last row is held only in linearLayout, so it is appended here; with no
        // terms, this adds one empty row.
        ll_parent.removeView(linearLayout);
        ll_parent.addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvSearch: {
                String password = etSearch.getText().toString().trim();
                if (StringUtils.isEmpty(password)) {
                    return;
                }
                saveHis(password);
                openPage(MTLocalSearchFragment.class,"name",password);
                break;
            }
            case R.id.imgDelete: {
                etSearch.setText("");
                break;
            }
            case R.id.imgBack: {
                this.popToBack();
                break;
            }
        }
    }

    private void saveHis(String content){
        // isHaS stays true only when content is not yet in the list; a repeated term keeps its old
        // place.
        boolean isHaS = true;
        for (String temp:list){
            if (temp.equals(content)){
                isHaS = false;
                break;
            }
        }
        if (isHaS)
            list.add(content);
        // An eleventh term drops the oldest, holding the list at ten.
        if (list.size()>10)
            list.remove(0);
        // The list cannot be empty here, because content is either already in it or was just
        // added.
        StringBuilder sbContent = new StringBuilder(list.get(0));
        for (int i = 1;i<list.size();i++){
            sbContent.append(",");
            sbContent.append(list.get(i));
        }
        SharedPreferences sp = getActivity().getSharedPreferences("mall_search", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Terms are joined with commas, so on reload a term containing a comma comes back as
        // separate terms; apply writes asynchronously.
        editor.putString("data", sbContent.toString());
        editor.apply();
    }

    private void getHis(){
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mall_search", Context.MODE_PRIVATE);
        String content = sharedPreferences.getString("data","");
        if (StringUtils.isEmpty(content)) {
            list = new ArrayList<>();
        }else {
            String[] temp = content.split(",");
            System.out.println(content);
            list = new ArrayList<>();
            list.addAll(Arrays.asList(temp));
        }



    }


    private float dipToPx(int i) {
        // Converts dp to pixels for the current density; for example, 10dp at density 2.0 gives
        // 20px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, getResources().getDisplayMetrics());
    }

    private float getScreenWidth() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int widthPixels = dm.widthPixels;
        return widthPixels;
    }

    public void clearClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            try {
                // Replaces the primary clip with empty plain text; any exception from the
                // clipboard service is printed and ignored.
                ClipData clip = ClipData.newPlainText(null, "");
                clipboard.setPrimaryClip(clip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        clearClipboard();
    }
}
