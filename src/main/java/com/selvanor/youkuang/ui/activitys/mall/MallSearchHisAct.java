/*
 * Mall search entry screen: typing a keyword or tapping a past one opens MallSearchAct with the
 * keyword as "name" plus the launch "source". Past keywords live in list, loaded by getHis from
 * the "mall_search" preferences and written back by saveHis as one comma-joined string of at most
 * ten. initHis rebuilds wrapping rows of history chips from list on every resume, and the
 * clipboard is overwritten with empty text on destroy.
 */
package com.selvanor.youkuang.ui.activitys.mall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.misavan.sdk.ui.BaseActivity;
import com.misavan.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MallSearchHisAct extends BaseActivity implements View.OnClickListener {
    private EditText etSearch;
    private ImageView imgBack;
    private LinearLayout ll_parent;
    private ImageView imgDelete;
    private TextView tvSearch;
    private ImageView iv_Top;
    /**
     * Forwarded as the "source" extra with every search; stays 1 unless launch extras override it.
     */
    int source = 1;

    @Override
    protected int loadLayResId() {
        return R.layout.act_mall_search_his;
    }

    @Override
    protected void buildConvertView() {
        etSearch = (EditText) findViewById(R.id.etSearch);
        imgBack = findViewById(R.id.imgBack);
        ll_parent = findViewById(R.id.ll_parent);
        imgDelete = findViewById(R.id.imgDelete);
        tvSearch = findViewById(R.id.tvSearch);
        iv_Top = findViewById(R.id.iv_Top);
        // The clear icon starts hidden; the text watcher toggles it as text appears or disappears.
        imgDelete.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void buildListeners() {
        imgBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        imgDelete.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; a blank entry is still consumed by returning
                // true, but nothing is saved or opened.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = etSearch.getText().toString().trim();
                    if (!StringUtils.isEmpty(name)) {
                        saveHis(name);
                        Intent intent = new Intent();
                        intent.putExtra("name", name);
                        intent.putExtra("source", source);
                        startActivity(MallSearchAct.class, intent);
                    }
                    return true;
                }
                return false;
            }
        });
        // Forces focus and toggles the soft keyboard, then returns false so the platform's own
        // long-press handling still runs.
        etSearch.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                InputMethodManager m = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                m.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isEmpty(etSearch.getText().toString())) {
                    imgDelete.setVisibility(View.INVISIBLE);
                } else {
                    imgDelete.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String sear = etSearch.getText().toString();
                // Strips every occurrence of the package-name string when the text ends with it;
                // setText re-enters this watcher, which stops once the text no longer ends that
                // way.
                if(sear.endsWith("com.selvanor.youkuang")){
                    etSearch.setText(sear.replace("com.selvanor.youkuang",""));
                }

            }


        });
    }

    @Override
    protected void buildData() {
        // Without extras the field default of 1 stays; source 5 hides the top image, any other
        // value shows it.
        if (getIntent().getExtras() != null) {
            source = getIntent().getExtras().getInt("source", 1);
            if (source == 5) {
                iv_Top.setVisibility(View.GONE);
            } else {
                iv_Top.setVisibility(View.VISIBLE);
            }
        }
        // list stays null until this runs, and both initHis and saveHis read it.
        getHis();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the chips on each resume, so a keyword saved just before opening MallSearchAct
        // shows on return.
        initHis();
    }

    // Lays out the history entries as rows that wrap to the screen width.
    private void initHis() {
        ll_parent.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(this);
        // This one LayoutParams object is shared by every row, and textParam by every chip after a
        // row's first, giving it an 8dp left gap.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(0, (int) dipToPx(10), 0, 0);
        linearLayout.setLayoutParams(linearParams);
        // Usable row width is the screen less 15dp per side; width tracks what is left in the
        // current row.
        float screenWidth = getScreenWidth() - dipToPx(15 * 2);
        float width = screenWidth;
        LinearLayout.LayoutParams textParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        textParam.setMargins((int)dipToPx(8),0,0,0);
        // True when the current row is finished and must be attached before the next chip goes in.
        boolean isRefresh = false;
        for (int i = 0; i < list.size(); i++) {
            if (isRefresh) {
                ll_parent.addView(linearLayout);
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(linearParams);
                isRefresh = false;
            }
            TextView textView = (TextView) getLayoutInflater().inflate(R.layout.item_search_his, null);
            textView.setText(list.get(i));
            // measure(0, 0) passes UNSPECIFIED specs, so getMeasuredWidth is the chip's natural
            // width.
            textView.measure(0, 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the search with the chip's text without calling saveHis, so history
                    // order is unchanged.
                    String name = textView.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("source", source);
                    startActivity(MallSearchAct.class, intent);
                }
            });
            // A chip wider than a whole row gets a row of its own: the current row is attached
            // even if empty, and isRefresh makes the next chip start another row.
            if (screenWidth < textView.getMeasuredWidth()) {
                ll_parent.addView(linearLayout);
                linearLayout = new LinearLayout(this);
                linearLayout.setLayoutParams(linearParams);
                linearLayout.addView(textView);
                isRefresh = true;
                width = screenWidth;
            } else {
                // A chip that does not fit what is left is retried: i-- repeats this index, and on
                // the retry isRefresh attaches the full row and starts an empty one.
                if (width < textView.getMeasuredWidth()) {
                    isRefresh = true;
                    width = screenWidth;
                    i--;
                } else {
                    // Each chip costs its width plus 8dp, the first one in a row included. At
                    // density 3 on a 1080px screen the row is 990px; chips of 400, 400 and 300px
                    // leave 566, then 142, so the 300px chip moves down and leaves 666.
                    width -= textView.getMeasuredWidth() + dipToPx(8);
                    if (linearLayout.getChildCount() == 0) {
                        linearLayout.addView(textView);
                    } else {
                        textView.setLayoutParams(textParam);
                        linearLayout.addView(textView);
                    }
                }

            }
        }
        // The last row is never attached inside the loop, so it is added here, one empty row when
        // list is empty; removeView first ensures it has no parent before addView.
        ll_parent.removeView(linearLayout);
        ll_parent.addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
            case R.id.imgDelete:
                etSearch.setText("");
                break;
            case R.id.tvSearch:
                String name = etSearch.getText().toString().trim();
                if (!StringUtils.isEmpty(name)) {
                    saveHis(name);
                    Intent intent = new Intent();
                    intent.putExtra("name", name);
                    intent.putExtra("source", source);
                    startActivity(MallSearchAct.class, intent);
                }
                break;
        }
    }

    List<String> list;

    /**
     * Appends only a new keyword, so a repeat keeps its old position; past ten entries the oldest,
     * at index 0, is dropped.
     */
    private void saveHis(String name) {
        boolean save = true;
        for (String item : list) {
            if (item.equals(name)) {
                save = false;
                break;
            }
        }
        if (save) {
            list.add(name);
        }
        if (list.size() > 10) {
            list.remove(0);
        }
        // list is non-empty here because name was just added or already found, so get(0) is valid.
        StringBuilder stringBuilder = new StringBuilder(list.get(0));
        for (int i = 1; i < list.size(); i++) {
            stringBuilder.append(",");
            stringBuilder.append(list.get(i));
        }
        SharedPreferences.Editor editor = getSharedPreferences("mall_search", MODE_PRIVATE).edit();
        editor.putString("data", stringBuilder.toString());
        editor.apply();
    }

    private void getHis() {
        SharedPreferences sp = getSharedPreferences("mall_search", MODE_PRIVATE);
        String name = sp.getString("data", "");
        if (StringUtils.isEmpty(name)) {
            list = new ArrayList<>();
        } else {
            // split drops trailing empty strings, and a saved keyword containing a comma returns
            // as several entries.
            String[] data = name.split(",");
            System.out.println(name);
            list = new ArrayList<>();
            // Copying into an ArrayList makes it resizable; the fixed-size Arrays.asList view
            // would throw on saveHis's add and remove.
            list.addAll(Arrays.asList(data));
        }
    }

    /**
     * Converts dp to pixels by display density: 10 dp at density 3 gives 30.0f.
     */
    private float dipToPx(int num) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, num,
                getResources().getDisplayMetrics());

    }

    private float getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;

    }
    public void clearClipboard() {

        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboardManager) {
            try {
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
    @Override
    protected void onDestroy() {
        clearClipboard();
        super.onDestroy();
    }
}
