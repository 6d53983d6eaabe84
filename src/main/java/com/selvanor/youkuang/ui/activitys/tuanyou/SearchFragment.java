/*
 * Shows a four-tab filter bar (range, type, sort, brand) and builds a SearchListDialog with tabLin
 * when a tab is tapped. The host supplies the option lists, tab labels and window height through
 * setSearchData and the setters, and registers an ISearchData callback. The dialog calls back into
 * onSearchListItemClick, brandSearch, brandAllSelect and dialogDismiss. Range, type and sort act
 * as single choice and close the dialog after reporting the pick, while brand toggles items and
 * leaves the dialog open. The option lists and tabText belong to the host and are changed in
 * place.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.model.bo.GasolineStationSearchInfo;
import com.selvanor.youkuang.ui.activitys.tuanyou.adapter.SearchAdapter;
import com.selvanor.youkuang.ui.activitys.tuanyou.dialog.SearchListDialog;
import com.selvanor.youkuang.ui.activitys.tuanyou.vo.SearchDataVo;
import com.misavan.sdk.ui.BaseFragment;

import java.util.List;
import java.util.Set;

public class SearchFragment extends BaseFragment implements SearchAdapter.ISearchDataClick, SearchListDialog.ISearchListDialogCallBack {
    private Context mContext;
    /**
     * Host callback. It must be set through setSearchDataCallBack before any pick or brand search,
     * because onSearchListItemClick and brandSearch call it with no null check.
     */
    private ISearchData searchData;
    @BindView(R.id.rangeTv)
    TextView rangeTv;
    @BindView(R.id.rangeIv)
    ImageView rangeIv;
    @BindView(R.id.typeTv)
    TextView typeTv;
    @BindView(R.id.typeIv)
    ImageView typeIv;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.sortIv)
    ImageView sortIv;
    @BindView(R.id.brandTv)
    TextView brandTv;
    @BindView(R.id.brandIv)
    ImageView brandIv;
    /**
     * Row holding the tabs; it is handed to every SearchListDialog built in onViewClicked.
     */
    @BindView(R.id.tabLin)
    LinearLayout tabLin;
    /**
     * Option lists from setSearchData. An item's type is 1 when it is selected and 0 when it is
     * not, and its key identifies the clicked entry.
     */
    private List<SearchDataVo> rangeList;
    private List<SearchDataVo> typeList;
    private List<SearchDataVo> sortList;

    private List<SearchDataVo> brandList;
    /**
     * At most one dialog is kept; it stays non-null until dialogDismiss clears it, so later tab
     * clicks only restyle the tabs.
     */
    private SearchListDialog searchListDialog;
    /**
     * Tab labels in the order range, type, sort, brand. This is the host's own list, rewritten in
     * place when a choice changes a label.
     */
    private List<String> tabText;
    /**
     * Time in ms of the last accepted setSearchTv call; it starts at 0, so the first call passes
     * the 100 ms check.
     */
    private long lastEditTextTime;

    /**
     * Tab positions. They double as indices into tabText and into the list given to setSearchTv,
     * and SearchDataVo.getTabPosition is compared against them.
     */
    public static final int RANGE = 0,TYPE = 1,SORT = 2,BRAND = 3;
    private int type = 0;
    /**
     * Passed only to the type tab's dialog.
     */
    private Set<Integer> searchTypeSet;
    /**
     * Read only when a dialog is built, so a new height applies to the next dialog, not the open
     * one.
     */
    private int searchWindowHeight;
    private final String TAG = "SearchFragment:";
    /**
     * Implemented by the host. onRefreshListCallBack receives the chosen item for range, type or
     * sort, or a brand search string wrapped as a BRAND item.
     */
    public interface ISearchData {
        void onRefreshListCallBack(SearchDataVo searchDataVo);
        void onSetTabText(String[] list, int type);
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        // Binding has to run before any tab view is touched; the fragment's activity is kept as
        // mContext.
        ButterKnife.bind(this,convertView);
        mContext = getFragmentActivity();
    }

    @Override
    protected void buildConvertData() {

    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int loadLayResId() {
        return R.layout.lay_tuanyou_radio;
    }

    /**
     * Each tab first highlights itself, then builds a dialog with its own list only if none is
     * open. The brand dialog is also given brandList through setAllSelectChecked and
     * setConfirmEnabled right after it is built.
     */
    @OnClick({R.id.brandRl, R.id.sortRl, R.id.typeRl, R.id.rangeRl})
    protected void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.brandRl:
                setViewStyle(BRAND);
                if(searchListDialog == null) {
                    searchListDialog = new SearchListDialog(getFragmentActivity(),tabLin,this,this,brandList,searchWindowHeight);
                    searchListDialog.setAllSelectChecked(brandList);
                    searchListDialog.setConfirmEnabled(brandList);
                }
                break;
            case R.id.rangeRl:
                setViewStyle(RANGE);
                if(searchListDialog == null) {
                    searchListDialog = new SearchListDialog(getFragmentActivity(),tabLin,this,this,rangeList,searchWindowHeight);
                }
                break;
            case R.id.sortRl:
                setViewStyle(SORT);
                if(searchListDialog == null) {
                    searchListDialog = new SearchListDialog(getFragmentActivity(),tabLin,this,this,sortList,searchWindowHeight);
                }
                break;
            case R.id.typeRl:
                setViewStyle(TYPE);
                if(searchListDialog == null) {
                    // Only the type dialog is built with searchTypeSet.
                    searchListDialog = new SearchListDialog(getFragmentActivity(),tabLin,this,this,typeList,searchTypeSet,searchWindowHeight);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 设置标题样式
     * @param type
     */
    private void setViewStyle(int type) {
        // All four labels and arrows are reset first, so only the requested tab ends up
        // highlighted. A type outside 0 to 3, such as the -1 from dialogDismiss, leaves every tab
        // in its default look.
        setSearchTvColor();
        rangeIv.setImageResource(R.drawable.img_triangle_down);
        typeIv.setImageResource(R.drawable.img_triangle_down);
        sortIv.setImageResource(R.drawable.img_triangle_down);
        brandIv.setImageResource(R.drawable.img_triangle_down);
        switch (type) {
            case BRAND:
                brandTv.setTextColor(Color.parseColor("#FF5C26"));
                brandIv.setImageResource(R.drawable.img_triangle_up);
                break;
            case RANGE:
                rangeTv.setTextColor(Color.parseColor("#FF5C26"));
                rangeIv.setImageResource(R.drawable.img_triangle_up);
                break;
            case SORT:
                sortTv.setTextColor(Color.parseColor("#FF5C26"));
                sortIv.setImageResource(R.drawable.img_triangle_up);
                break;
            case TYPE:
                typeTv.setTextColor(Color.parseColor("#FF5C26"));
                typeIv.setImageResource(R.drawable.img_triangle_up);
                break;
            default:
                break;
        }
    }

    /**
     * Default label color, applied to all four tabs.
     */
    private void setSearchTvColor() {
        rangeTv.setTextColor(Color.parseColor("#434343"));
        typeTv.setTextColor(Color.parseColor("#434343"));
        sortTv.setTextColor(Color.parseColor("#434343"));
        brandTv.setTextColor(Color.parseColor("#434343"));
    }

    /**
     * 设置标题栏文字
     * @param list
     */
    public void setSearchTv(List<String> list) {
        // Drops any call made within 100 ms of the last accepted one. With an accepted call at
        // t=1000, a call at t=1050 is ignored and one at t=1120 goes through. The list needs at
        // least four entries, read in tab order.
        if(System.currentTimeMillis() - lastEditTextTime < 100) {
            return;
        }
        lastEditTextTime = System.currentTimeMillis();
        rangeTv.setText(list.get(0));
        typeTv.setText(list.get(1));
        sortTv.setText(list.get(2));
        brandTv.setText(list.get(3));
    }

    @Override
    public void onSearchListItemClick(SearchDataVo searchDataVo) {
        // Range, type and sort behave as single choice: the item with the matching key flips
        // between 1 and 0, and every other item is forced to 0. The tab label and tabText take the
        // clicked title even when the click deselects the item.
        switch (searchDataVo.getTabPosition()) {
            case RANGE:
                for (SearchDataVo data : rangeList) {
                    if (data.getKey().equals(searchDataVo.getKey())) {
                        data.setType(data.getType() == 1 ? 0 : 1);
                        rangeTv.setText(searchDataVo.getTitle());
                        tabText.set(0, searchDataVo.getTitle());
                    } else {
                        data.setType(0);
                    }
                }
                searchListDialog.setRangeList(rangeList);
                break;
            case TYPE:
                for (SearchDataVo data : typeList) {
                    if (data.getKey().equals(searchDataVo.getKey())) {
                        data.setType(data.getType() == 1 ? 0 : 1);
                        typeTv.setText(searchDataVo.getTitle());
                        tabText.set(1, searchDataVo.getTitle());
                    } else {
                        data.setType(0);
                    }
                }
                searchListDialog.setTypeList(typeList);
                break;
            case SORT:
                for (SearchDataVo data : sortList) {
                    if (data.getKey().equals(searchDataVo.getKey())) {
                        data.setType(data.getType() == 1 ? 0 : 1);
                        sortTv.setText(searchDataVo.getTitle());
                        tabText.set(2, searchDataVo.getTitle());
                    } else {
                        data.setType(0);
                    }
                }
                searchListDialog.setSortList(sortList);
                break;
            case BRAND:
                // Brand is multi-select, so only the clicked item flips. The label stays 全部品牌
                // unless some item is now 0. Example with three brands all at 1: clicking one sets
                // it to 0 and the label becomes 部分品牌; clicking it again restores 全部品牌.
                String txt = "全部品牌";
                for (SearchDataVo data : brandList) {
                    if (data.getKey().equals(searchDataVo.getKey())) {
                        data.setType(data.getType() == 1 ? 0 : 1);
                    }
                    if(data.getType() == 0) {
                        txt = "部分品牌";
                    }
                    // This is written on every pass, so tabText ends with the final label. With an
                    // empty brandList it is left untouched, while the tab still shows 全部品牌.
                    tabText.set(3,txt);
                }
                brandTv.setText(txt);
                searchListDialog.setBrandList(brandList);
                break;
        }
        // Only positions below BRAND report to the host and close the window; brand choices keep
        // the dialog open.
        if(searchDataVo.getTabPosition() < BRAND) {
            searchData.onRefreshListCallBack(searchDataVo);
            searchListDialog.closeWindow();
        }
    }

    @Override
    public void dialogDismiss() {
        // Dropping the reference lets the next tab click build a new dialog. -1 matches no tab, so
        // all tabs return to the default style.
        searchListDialog = null;
        setViewStyle(-1);
    }

    @Override
    public void brandSearch(String str) {
        // Free text from the dialog is forwarded as a BRAND-tagged item with an empty second
        // field, and the host receives it like any other pick.
        SearchDataVo vo = new SearchDataVo(str,"",SearchFragment.BRAND);
        searchData.onRefreshListCallBack(vo);
    }

    @Override
    public void brandAllSelect(boolean isCheck) {
        // Sets every brand to 1 or 0 without touching the brand tab label or tabText.
        for(SearchDataVo vo : brandList) {
            vo.setType(isCheck ? 1 : 0);
        }
        searchListDialog.setBrandList(brandList);
    }

    public void setSearchDataCallBack(ISearchData iSearchData){
        searchData = iSearchData;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSearchWindowHeight(int searchWindowHeight) {
        this.searchWindowHeight = searchWindowHeight;
    }

    /**
     * Stores the caller's lists by reference, so toggles and label changes made here are seen by
     * the caller. Call it before any tab is tapped, since onViewClicked hands these lists to the
     * dialog. It also refreshes the labels, subject to the 100 ms throttle in setSearchTv.
     */
    public void setSearchData(List<SearchDataVo> rangeList, List<SearchDataVo> typeList, List<SearchDataVo> sortList, List<SearchDataVo> brandList, List<String> tabText,
                              Set<Integer> searchTypeSet) {
        this.rangeList = rangeList;
        this.typeList= typeList;
        this.sortList = sortList;
        this.brandList = brandList;
        this.tabText = tabText;
        this.searchTypeSet = searchTypeSet;
        setSearchTv(tabText);
    }

}
