/*
 * Concrete base for web view screens whose title bar also serves as a back button. It manages the
 * page title and pull-to-refresh mode and dispatches JSON messages from page script. jsHandle
 * reads a name and a params object and routes them to phone dialing, the map and coupon hooks,
 * opening a URL in WebViewActivity, or lifepay, which only shows notices. The title view is found
 * in buildConvertView, so setTitle does nothing before then.
 */
package com.selvanor.youkuang.ui.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.activitys.web.WebViewActivity;
import com.misavan.sdk.ui.BaseWebViewFragment;
import com.misavan.sdk.utils.JSONUtils;
import com.misavan.sdk.utils.ToastUtils;
import com.misavan.sdk.widget.pulltorefresh.library.PullToRefreshBase;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseWebFragment extends BaseWebViewFragment {

    private TextView tv_title;

    protected boolean isAllowPull = false;
    /**
     * Set once a title is given with isAllowUpd false. After that, setTitle calls with isAllowUpd
     * true leave the text unchanged.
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
        // setCompoundDrawables draws using the drawable's bounds, so they are first set to its
        // minimum size; with empty bounds the arrow would not show.
        Drawable drawable = getResources().getDrawable(R.drawable.img_title_back);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_title.setCompoundDrawables(drawable, null, null, null);
        // Tapping anywhere on the title finishes the host activity at once, without stepping back
        // through web history.
        tv_title.setOnClickListener(new View.OnClickListener() {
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
        // A null title becomes empty text, so the view is cleared rather than left as it was.
        if (title == null) {
            title = "";
        }
        if (tv_title != null) {
            if (!isAllowUpd) {
                isDefTitle = true;
            }
            // Example: setTitle("Shop") followed by setTitle("Page", true) keeps "Shop". If
            // tv_title is null, the flag is not set either.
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
            // Expects an object with a name and a params object. Invalid JSON or a missing key
            // throws JSONException, which is printed, and nothing is dispatched. Unknown names are
            // ignored.
            JSONObject json2 = new JSONObject(json);
            String name = json2.getString("name");
            JSONObject object = json2.getJSONObject("params");
            if (name.equals("callphone")) {
                callPhone(object.getString("phoneNumber"));
            }  else if (name.equals("map")) {
                showMap(object);
            } else if (name.equals("coupon")) {
                coupon(object);
            } else if (name.equals("jumpTo")) {
                // Opens the given URL in WebViewActivity, always with the same fixed title string,
                // sent as url and title extras.
                toWeb(object.getString("url"), "产品资质");
            } else if (name.equals("lifepay")) {
                lifepay(object.getString("type"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void coupon(JSONObject params) {
        // A missing type reads as empty and matches neither branch. A missing id is passed on as
        // an empty string.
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
        // ACTION_DIAL only opens the dialer with the number filled in; the user places the call.
        startActivity(new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + number)));
    }
    public void showMap(JSONObject params) {
    }

    public void toWeb(String url, String title) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(WebViewActivity.class, intent);
    }
    public void lifepay(String params) {
        // Types 1004, 1005 and 1006 each show a not-yet-open notice. Any other value, including
        // null, does nothing.
        if ("1004".equals(params)) {
            ToastUtils.show(getApplicationContext(), "暂未开放，敬请期待");
        } else if ("1005".equals(params)) {
            ToastUtils.show(getApplicationContext(), "暂未开放，敬请期待");
        } else if ("1006".equals(params)) {
            ToastUtils.show(getApplicationContext(), "暂未开放，敬请期待!");
        }
    }
}
