package com.selvanor.youkuang.core.webview;

import com.xuexiang.xpage.annotation.Page;

/**
 * 合作方网页页面（XPage）：和 XPageWebViewFragment 一样打开参数 base.webview.key_url 的地址
 */
@Page
public class OldPageWebViewFragment extends XPageWebViewFragment {
}
