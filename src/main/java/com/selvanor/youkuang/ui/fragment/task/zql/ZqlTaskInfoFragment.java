/*
 * Task-detail web page that takes the base web fragment's title bar and may add a text action
 * opening the price-comparison page.
 */
package com.selvanor.youkuang.ui.fragment.task.zql;

import android.os.Bundle;
import android.view.View;

import com.selvanor.youkuang.core.webview.XPageWebViewFragment;
import com.selvanor.youkuang.ui.fragment.task.list.ContrastPriceFragment;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * 甄选区任务详情网页：打开参数 base.webview.key_url 的地址。
 * 参数 isContrastPrice 为 true（且 isHideContrastPrice 不为 true）时，标题栏右侧"比价"按 productName 打开任务比价。
 */
@Page(name = "任务详情")
public class ZqlTaskInfoFragment extends XPageWebViewFragment {

    @Override
    protected TitleBar initTitle() {
        TitleBar titleBar = super.initTitle();
        Bundle arguments = getArguments();
        // getBoolean returns false for a missing key, so the action appears only when
        // isContrastPrice is explicitly true and isHideContrastPrice is absent or false.
        if (arguments != null && arguments.getBoolean("isContrastPrice")
                && !arguments.getBoolean("isHideContrastPrice")) {
            // Read once here and captured by the action, so the search uses the name as it was
            // when the title bar was built.
            final String productName = arguments.getString("productName");
            titleBar.addAction(new TitleBar.TextAction("比价") {
                @Override
                public void performAction(View view) {
                    Bundle bundle = new Bundle();
                    // Passed on as searchKey; a missing productName is passed as null.
                    bundle.putString("searchKey", productName);
                    openNewPage(ContrastPriceFragment.class, bundle);
                }
            });
        }
        return titleBar;
    }
}
