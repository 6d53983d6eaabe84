/*
 * A BaseJsObject subclass that only forwards the given Activity to its parent constructor.
 */
package com.selvanor.youkuang.ui.activitys.web.czb;

import android.app.Activity;

public class WebPageNavigationJsObject extends BaseJsObject {

    public WebPageNavigationJsObject(Activity activity) {
        super(activity);
    }

}
