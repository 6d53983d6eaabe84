/*
 * ButterKnife binding for the work fragment: the constructor stores the list found under the
 * source view in the fragment's recyclerView field, and unbind nulls it again. Unbind may run only
 * once.
 */
package com.selvanor.youkuang.task.work;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

/**
 * The list is required; ButterKnife throws if its id is missing or has another type.
 */
public class WorkFragment_ViewBinding implements Unbinder {

  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
