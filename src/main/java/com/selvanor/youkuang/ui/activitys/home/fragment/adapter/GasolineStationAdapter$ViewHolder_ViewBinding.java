/*
 * Fills the nine view fields of the station row's holder from the row view, and clears them again
 * on unbind. Each lookup is required and typed, so a missing id or a view of another class stops
 * binding with an exception. unbind may be called only once.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class GasolineStationAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private GasolineStationAdapter.ViewHolder target;

    public GasolineStationAdapter$ViewHolder_ViewBinding(GasolineStationAdapter.ViewHolder target, View source) {
        this.target = target;

        // Runs from the holder's constructor through ButterKnife.bind, so each holder goes through
        // these lookups once.
        target.boxLin = Utils.findRequiredViewAsType(source, R.id.boxLin, "field 'boxLin'", LinearLayout.class);
        target.logoIv = Utils.findRequiredViewAsType(source, R.id.logoIv, "field 'logoIv'", ImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
        target.area = Utils.findRequiredViewAsType(source, R.id.area, "field 'area'", TextView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.horizontalLinePrice = Utils.findRequiredViewAsType(source, R.id.horizontalLinePrice, "field 'horizontalLinePrice'", TextView.class);
        target.remarks = Utils.findRequiredViewAsType(source, R.id.remarks, "field 'remarks'", TextView.class);
        target.priceTv = Utils.findRequiredViewAsType(source, R.id.priceTv, "field 'priceTv'", TextView.class);
    }

    @Override
    public void unbind() {
        GasolineStationAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row views be released even while the holder object is still
        // referenced.
        target.boxLin = null;
        target.logoIv = null;
        target.title = null;
        target.distance = null;
        target.area = null;
        target.price = null;
        target.horizontalLinePrice = null;
        target.remarks = null;
        target.priceTv = null;
    }
}
