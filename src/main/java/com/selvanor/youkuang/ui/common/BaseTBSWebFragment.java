/*
 * Base for web page screens built on BaseTBSX5WebViewFragment, with a title bar holding title,
 * back and close text views. It sets the page title, chooses the pull-to-refresh mode, and
 * dispatches JSON messages from page script by name to callPhone, showMap, coupon or the abstract
 * upload. showMap, jumpCoupon and useCoupon are empty hooks for subclasses. The views are looked
 * up in buildConvertView, and setTitle does nothing before then.
 */
package com.selvanor.youkuang.ui.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.misavan.sdk.ui.BaseTBSX5WebViewFragment;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTBSWebFragment extends BaseTBSX5WebViewFragment {

    private TextView tv_title;
    private TextView tv_back;
    private TextView tv_close;
    protected boolean isAllowPull = false;
    /**
     * Set once a title is given with isAllowUpd false. After that, updates passed with isAllowUpd
     * true are ignored.
     */
    protected boolean isDefTitle = false;

    @Override
    protected int loadLayResId() {
        return 0;
    }

    @Override
    protected void buildListeners() {

    }

    @Override
    protected int getWebFrameId() {
        return R.id.ref_list_view;
    }

    @Override
    protected void buildConvertView(View convertView, Bundle savedInstanceState) {
        super.buildConvertView(convertView, savedInstanceState);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_back = (TextView) convertView.findViewById(R.id.tv_back);
        tv_close = (TextView) convertView.findViewById(R.id.tv_close);
        // Close starts hidden and appears only after the first back step within the page history.
        tv_close.setVisibility(View.GONE);
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back steps through web history while there is any. On the first page it finishes
                // the host activity.
                if (webView.canGoBack()) {
                    tv_close.setVisibility(View.VISIBLE);
                    webView.goBack();
                } else {
                    getFragmentActivity().finish();
                }
            }
        });
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentActivity().finish();
            }
        });
    }

    protected void setTitle(String title) {
        setTitle(title, false);
    }

    @Override
    protected void setTitle(String title, boolean isAllowUpd) {
        // A null title becomes empty text, so the view is cleared rather than left unchanged.
        if (title == null) {
            title = "";
        }
        if (tv_title != null) {
            if (!isAllowUpd) {
                isDefTitle = true;
            }
            // Example: setTitle("Shop") followed by setTitle("Page", true) leaves "Shop". Without
            // the first call, "Page" would show. If tv_title is still null, neither the text nor
            // the flag changes.
            if (isAllowUpd && isDefTitle) {
                return;
            }
            tv_title.setText(title);
        }
    }

    @Override
    protected PullToRefreshBase.Mode getListMode() {
        if (isAllowPull) {
            return PullToRefreshBase.Mode.getDefault();
        }
        return PullToRefreshBase.Mode.DISABLED;
    }

    @Override
    public void jsHandle(String json) {
        try {
            // Expects an object with a name and a params object. Invalid JSON, a missing name or
            // missing params throw JSONException, which is printed, and nothing is dispatched.
            // Unknown names are ignored.
            JSONObject json2 = new JSONObject(json);
            String name = json2.getString("name");
            JSONObject object = json2.getJSONObject("params");
            if (name.equals("callphone")) {
                callPhone(object.getString("phoneNumber"));
            }  else if (name.equals("map")) {
                showMap(object);
            } else if (name.equals("coupon")) {
                coupon(object);
            }  else if (name.equals("upload")) {
                upload(object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    protected abstract void upload(JSONObject params);

    public void coupon(JSONObject params) {
        // A missing type reads as empty and matches neither case. A missing id is passed on as an
        // empty string.
        String type = JSONUtils.getString(params, "type", "");
        if ("jumpCoupon".equals(type)) {
            jumpCoupon(JSONUtils.getString(params, "id", ""));
        } else if ("useCoupon".equals(type)) {
            useCoupon(JSONUtils.getString(params, "id", ""));
        }
    }

    public void jumpCoupon(String id) {
    }

    public void useCoupon(String id) {
    }

    public void callPhone(String number) {
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + number)));
    }
    public void showMap(JSONObject params) {
    }
}
