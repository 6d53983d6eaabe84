/*
 * Builds a drop-down filter panel on a PopupWindow anchored under a given view. Construction
 * inflates the layout, attaches one of two SearchAdapter instances over the same list, shows the
 * window at once and posts an "openDialog" event. Dismissal posts "dismissDialog" and then calls
 * dialogDismiss on the callback. Chip taps go directly to the ISearchDataClick, while all-select
 * and confirm report through ISearchListDialogCallBack and cancel and the empty area only close
 * the window. The set* methods replace the list field and refresh an adapter, and setBrandList
 * also syncs the all-select box and the confirm button with the entries' type values.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.event.IMessageEvent;
import com.selvanor.youkuang.event.MessageEventVo;
import com.selvanor.youkuang.ui.activitys.tuanyou.adapter.SearchAdapter;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchDataVo;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchVo;
import com.selvanor.youkuang.ui.widget.MaxHeightRecyclerView;
import com.misavan.sdk.utils.StringUtils;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class SearchListDialog implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
    private final String TAG = "SearchListDialog:";
    /**
     * Needs at least one entry at construction, because initWindow reads the first element;
     * confirm scans whatever list this field holds at that time.
     */
    private List<SearchDataVo> data;
    private Activity activity;
    private PopupWindow searchListPopupwindow;
    private SearchAdapter singleLayoutAdapter;
    private SearchAdapter moreLayoutAdapter;
    private MaxHeightRecyclerView recyclerView;
    private TextView cancel;
    private TextView confirm;
    private TextView emptyTv;
    private SearchAdapter.ISearchDataClick searchDataClick;
    private View locationView;
    private GridLayoutManager gridLayoutManager;
    private ISearchListDialogCallBack searchListDialogCallBack;
    private  RelativeLayout brandBox;
    private CheckBox allSelect;
    /**
     * Holds the positions that span a full grid row; it stays null with the first constructor,
     * which selects singleLayoutAdapter.
     */
    private Set<Integer> searchTypeSet;
    private int searchWindowHeight;

    public interface ISearchListDialogCallBack{
        void brandAllSelect(boolean isSelect);
        void brandSearch(String searchIds);
        void dialogDismiss();
    }
    public SearchListDialog(Activity context, View location, SearchAdapter.ISearchDataClick searchDataClick, ISearchListDialogCallBack searchListDialogCallBack,List<SearchDataVo> dataList, int searchWindowHeight) {
        activity = context;
        this.searchDataClick = searchDataClick;
        locationView = location;
        this.searchListDialogCallBack = searchListDialogCallBack;
        this.data = dataList;
        this.searchWindowHeight = searchWindowHeight;
        initWindow();
        // Posted after initWindow, so the popup is already showing when subscribers receive the
        // event.
        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_DIALOG,"openDialog"));
    }

    public SearchListDialog(Activity context, View location, SearchAdapter.ISearchDataClick searchDataClick, ISearchListDialogCallBack searchListDialogCallBack,List<SearchDataVo> dataList, Set<Integer> searchTypeSet, int searchWindowHeight) {
        activity = context;
        this.searchDataClick = searchDataClick;
        locationView = location;
        this.searchListDialogCallBack = searchListDialogCallBack;
        this.data = dataList;
        this.searchTypeSet = searchTypeSet;
        this.searchWindowHeight = searchWindowHeight;
        initWindow();
        EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_DIALOG,"openDialog"));
    }

    /**
     * Each adapter keeps the list it was built with, so this redraw shows the new entries only
     * when the new list is that same object changed in place.
     */
    public void setRangeList(List<SearchDataVo> list){
        this.data = list;
        singleLayoutAdapter.notifyDataSetChanged();
    }

    /**
     * moreLayoutAdapter is attached to the RecyclerView only when searchTypeSet was supplied.
     */
    public void setTypeList(List<SearchDataVo> list){
        this.data = list;
        moreLayoutAdapter.notifyDataSetChanged();
    }

    public void setSortList(List<SearchDataVo> list){
        this.data = list;
        singleLayoutAdapter.notifyDataSetChanged();
    }

    public void setBrandList(List<SearchDataVo> list){
        // Both checks read the incoming list before the field is replaced.
        setAllSelectChecked(list);
        setConfirmEnabled(list);
        this.data = list;
        singleLayoutAdapter.notifyDataSetChanged();
    }

    public void setAllSelectChecked(List<SearchDataVo> list){
        // The box is checked only when no entry has type 0, so an empty list leaves it checked.
        boolean flag =true;
        for (SearchDataVo s: list) {
           if (s.getType() == 0){
               flag =false;
               break;
           }
        }
        allSelect.setChecked(flag);
    }

    public void setConfirmEnabled(List<SearchDataVo> list){
        // Confirm is enabled with the red background as soon as one entry has type 1; with none,
        // including an empty list, it is disabled and grey.
        boolean flag = false;
        for (SearchDataVo dataVo : list){
            if (dataVo.getType() == 1) {
                flag = true;
                break;
            }
        }
        confirm.setEnabled(flag);
        if (flag){
            confirm.setBackgroundResource(R.drawable.shape_red_min_radius);
        }else {
            confirm.setBackgroundResource(R.drawable.shape_gray_aaaaaa_corner);
        }
    }
    private void initWindow(){
        View view = LayoutInflater.from(activity).inflate(R.layout.window_tuanyou_search, null);
        initView(view);
        // data.get(0) throws on an empty list, and only a first entry with tab position 3 makes
        // brandBox visible.
        if (data.get(0).getTabPosition() == 3)brandBox.setVisibility(View.VISIBLE);
        bindListener();
        // initView must run before bindListener and the popup setup, because both use the views it
        // finds.
        initPopupWindow(view);
    }

    private void initPopupWindow(View view) {
        searchListPopupwindow = new PopupWindow();
        searchListPopupwindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        searchListPopupwindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        searchListPopupwindow.setOutsideTouchable(true);
        searchListPopupwindow.setFocusable(true);
        searchListPopupwindow.setContentView(view);

        // The popup is shown during construction below the anchor with no offset; the touchable
        // flag and the dismiss listener are set after it is already visible.
        searchListPopupwindow.showAsDropDown(locationView);
        searchListPopupwindow.setTouchable(true);
        searchListPopupwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Cancel, the empty area, confirm and closeWindow all end up here through dismiss.
                EventBus.getDefault().post(new MessageEventVo(IMessageEvent.EVENT_TYPE_DIALOG,"dismissDialog"));
                searchListDialogCallBack.dialogDismiss();
            }
        });
    }

    /**
     * On Android 7.0 and later, sets the given popup's height to the space between the anchor's
     * visible bottom edge and the screen bottom before showing it; for example, heightPixels 1920
     * and rect.bottom 400 give a height of 1520. Earlier versions keep the popup's existing
     * height.
     */
    public void showAsDropDown(PopupWindow popupWindow, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            // 获取v在窗口中的位置，结果rect
            anchor.getGlobalVisibleRect(rect);

            int rectBottom = rect.bottom;

            // 获取 v 所在屏幕的高度
            Resources resources = anchor.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();

            popupWindow.setHeight(dm.heightPixels - rectBottom);

            // popupWindow显示
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        }
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        brandBox = view.findViewById(R.id.brandBox);
        allSelect = view.findViewById(R.id.allSelect);
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        emptyTv = view.findViewById(R.id.emptyTv);
        // Both adapters wrap the same list, and only the second gets a SearchVo built from
        // searchTypeSet for choosing title rows.
        singleLayoutAdapter = new SearchAdapter(activity,null,data, searchDataClick);
        gridLayoutManager = new GridLayoutManager(activity,4, OrientationHelper.VERTICAL,false);
        moreLayoutAdapter = new SearchAdapter(activity,new SearchVo(1,searchTypeSet),data, searchDataClick);
        recyclerView.setLayoutManager(gridLayoutManager);
        if (searchTypeSet!= null) {
            // Positions in searchTypeSet take all four spans, and all others take one. For the set
            // {0, 5}, item 0 fills a row, items 1 to 4 share the next row, and item 5 fills the
            // row after that.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (searchTypeSet.contains(position)) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
            recyclerView.setAdapter(moreLayoutAdapter);
        }else {
            recyclerView.setAdapter(singleLayoutAdapter);
        }
    }

    private void bindListener() {
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);
        allSelect.setOnClickListener(this);
        emptyTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.allSelect:
                // Clicking a CheckBox toggles it before this listener runs, so isChecked already
                // reports the new state.
                Log.i(TAG, "onCheckedChanged:" + allSelect.isChecked());
                searchListDialogCallBack.brandAllSelect(allSelect.isChecked());
                break;
            case R.id.cancel:
            case R.id.emptyTv:
                searchListPopupwindow.dismiss();
                break;
            case R.id.confirm:
                // Joins the keys of type-1 entries, each followed by a comma, and then drops the
                // last character: keys 3 and 7 give "3,7," and then "3,7".
                StringBuilder selectedIds = new StringBuilder();
                for (SearchDataVo vo :data){
                    if (vo.getType() == 1){
                        selectedIds.append(vo.getKey()).append(",");
                    }
                }
                String ids = selectedIds.toString();
                // When nothing is selected the builder is empty; substituting "," makes the trim
                // return an empty string instead of calling substring(0, -1), which would throw.
                ids = StringUtils.isEmpty(ids) ? "," :ids;
                searchListDialogCallBack.brandSearch(ids.substring(0,ids.length()-1));
                // Dismissing after brandSearch also fires the dismiss listener, so dialogDismiss
                // follows the search callback.
                searchListPopupwindow.dismiss();
        }
    }

    public void closeWindow() {
        if (searchListPopupwindow != null) {
            searchListPopupwindow.dismiss();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }
}
