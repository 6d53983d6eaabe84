/*
 * Hosts a sortable task list screen. It reads a search key from its arguments and places a
 * ContrastPriceListFragment built from that key into R.id.content. It also adds a title-bar icon
 * that opens a four-entry sort menu. Choosing an entry passes the entry's index to the list's
 * orderQuery, which queries the list again in that order. The menu handler reads
 * simpleTaskListFragment only when clicked, so it uses the list child that buildConvertView
 * attached.
 */
package com.selvanor.youkuang.ui.fragment.task.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.BaseFragment;
import com.xuexiang.xaop.annotation.SingleClick;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.adapter.simple.XUISimpleAdapter;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.popupwindow.popup.XUISimplePopup;

@Page(name = "任务比价")
public class ContrastPriceFragment extends BaseFragment {


    /**
     * Child list created in buildConvertView; the sort menu forwards every choice to it.
     */
    private ContrastPriceListFragment simpleTaskListFragment;

    private TitleBar.ImageAction imageAction;

    private XUISimplePopup mMenuPopup;

    private String searchKey;

    protected void buildConvertView(View view, Bundle savedInstanceState) {
        // Expects an arguments bundle; if it has no searchKey, getString returns null and the list
        // is built with a null key.
        searchKey = getArguments().getString("searchKey");
        // The empty typeId means the list adds no type filter, and this factory starts the list
        // with sort order 1.
        simpleTaskListFragment = ContrastPriceListFragment.getInstance("", searchKey);
        // The list goes into R.id.content through this fragment's child fragment manager.
        FragmentManager supportFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content, simpleTaskListFragment);
        fragmentTransaction.commit();
    }

    protected void buildConvertData() {

    }

    protected void buildListeners() {

    }

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        // Entry order matters: the click position, 0 for the first entry through 3 for the last,
        // is sent unchanged as orderBy.
        AdapterItem menu[] = {new AdapterItem("综合"), new AdapterItem("价格"), new AdapterItem("最新"), new AdapterItem("做单量")};
        mMenuPopup = new XUISimplePopup(getContext(), menu)
                .create(300, 600, new XUISimplePopup.OnPopupItemClickListener() {
                    @Override
                    public void onItemClick(XUISimpleAdapter adapter, AdapterItem item, int position) {
                        simpleTaskListFragment.orderQuery(position);
                    }
                });
        mMenuPopup.setHasDivider(true);

        titleBar.setTitle("任务比价");
        titleBar.addAction(new TitleBar.ImageAction(R.drawable.img_lou_dou) {
            @Override
            @SingleClick
            public void performAction(View view) {

                // Shows the sort popup anchored below the tapped filter icon.
                mMenuPopup.showDown(view);
            }
        });
        return titleBar;
    }


    @Override
    protected int loadLayResId() {
        return R.layout.fragment_new_people_task;
    }
}
