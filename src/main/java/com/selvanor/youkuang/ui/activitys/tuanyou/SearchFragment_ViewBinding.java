/*
 * Wires SearchFragment to its layout. The constructor looks up the nine view fields by id and
 * stores them in the fragment, then attaches debounced click listeners to the four tab rows, and
 * each of these forwards to onViewClicked. The row views are kept so unbind can detach their
 * listeners. unbind clears the fragment's fields and listeners and may run only once; a second
 * call throws IllegalStateException.
 */
package com.selvanor.youkuang.ui.activitys.tuanyou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  private View brandRlView;
  private View sortRlView;
  private View typeRlView;
  private View rangeRlView;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so the layout and the field types must stay in step.
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.rangeTv, "field 'rangeTv'", TextView.class);
    target.rangeIv = Utils.findRequiredViewAsType(source, R.id.rangeIv, "field 'rangeIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.typeTv, "field 'typeTv'", TextView.class);
    target.typeIv = Utils.findRequiredViewAsType(source, R.id.typeIv, "field 'typeIv'", ImageView.class);
    target.sortTv = Utils.findRequiredViewAsType(source, R.id.sortTv, "field 'sortTv'", TextView.class);
    target.sortIv = Utils.findRequiredViewAsType(source, R.id.sortIv, "field 'sortIv'", ImageView.class);
    target.brandTv = Utils.findRequiredViewAsType(source, R.id.brandTv, "field 'brandTv'", TextView.class);
    target.brandIv = Utils.findRequiredViewAsType(source, R.id.brandIv, "field 'brandIv'", ImageView.class);
    target.tabLin = Utils.findRequiredViewAsType(source, R.id.tabLin, "field 'tabLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.brandRl, "method 'onViewClicked'");
    brandRlView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, which keeps a
    // quick double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sortRl, "method 'onViewClicked'");
    sortRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.typeRl, "method 'onViewClicked'");
    typeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rangeRl, "method 'onViewClicked'");
    rangeRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is read and then nulled first, so a repeated unbind is caught by the check below.
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rangeTv = null;
    target.rangeIv = null;
    target.typeTv = null;
    target.typeIv = null;
    target.sortTv = null;
    target.sortIv = null;
    target.brandTv = null;
    target.brandIv = null;
    target.tabLin = null;

    // Removing the listeners drops their references to the fragment before the row views are
    // released.
    brandRlView.setOnClickListener(null);
    brandRlView = null;
    sortRlView.setOnClickListener(null);
    sortRlView = null;
    typeRlView.setOnClickListener(null);
    typeRlView = null;
    rangeRlView.setOnClickListener(null);
    rangeRlView = null;
  }
}
