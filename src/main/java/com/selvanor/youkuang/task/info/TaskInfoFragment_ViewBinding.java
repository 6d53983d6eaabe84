/*
 * Binds the eleven views of the TaskInfoFragment layout to that fragment's fields, and clears them
 * again. The constructor resolves each id from the source view into a typed field. unbind nulls
 * those fields and forgets the target, and it may run only once.
 */
package com.selvanor.youkuang.task.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.button.ButtonView;

public class TaskInfoFragment_ViewBinding implements Unbinder {
  private TaskInfoFragment target;

  public TaskInfoFragment_ViewBinding(TaskInfoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The field mTaskShare is looked up by the layout id iv_task_share. The quoted field name is
    // used only in the error message.
    target.mTaskShare = Utils.findRequiredViewAsType(source, R.id.iv_task_share, "field 'mTaskShare'", ImageView.class);
    // Four of these fields are ButtonView widgets, so those layout ids must use that widget class,
    // or the typed lookup fails.
    target.subAuto = Utils.findRequiredViewAsType(source, R.id.subAuto, "field 'subAuto'", ButtonView.class);
    target.applyTask = Utils.findRequiredViewAsType(source, R.id.applyTask, "field 'applyTask'", ButtonView.class);
    target.orderState = Utils.findRequiredViewAsType(source, R.id.orderState, "field 'orderState'", ButtonView.class);
    target.switchTask = Utils.findRequiredViewAsType(source, R.id.switchTask, "field 'switchTask'", ButtonView.class);
    target.contact = Utils.findRequiredViewAsType(source, R.id.contact, "field 'contact'", TextView.class);
    target.finishEndTime = Utils.findRequiredViewAsType(source, R.id.finishEndTime, "field 'finishEndTime'", TextView.class);
    target.giveUp = Utils.findRequiredViewAsType(source, R.id.giveUp, "field 'giveUp'", TextView.class);
    target.completeText = Utils.findRequiredViewAsType(source, R.id.completeText, "field 'completeText'", TextView.class);
    target.contrastPrice = Utils.findRequiredViewAsType(source, R.id.contrastPrice, "field 'contrastPrice'", ImageView.class);
  }

  @Override
  public void unbind() {
    TaskInfoFragment target = this.target;
    // A second unbind throws instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This must clear exactly the fields the constructor set.
    target.recyclerView = null;
    target.mTaskShare = null;
    target.subAuto = null;
    target.applyTask = null;
    target.orderState = null;
    target.switchTask = null;
    target.contact = null;
    target.finishEndTime = null;
    target.giveUp = null;
    target.completeText = null;
    target.contrastPrice = null;
  }
}
