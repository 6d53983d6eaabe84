/*
 * Binds the views of a task audit detail layout to fields of TaskAuditDetailFragment, and releases
 * them again. The constructor looks up each view by id in the given root view, casts it to the
 * expected widget type and assigns it to the target's field. unbind() then nulls those same
 * fields. The two lists must be kept in step: a field added to only one of them is either never
 * set or never cleared.
 */
package com.selvanor.youkuang.task.audit;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class TaskAuditDetailFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind() runs and is null afterwards; that null is how a second
   * unbind() is detected.
   */
  private TaskAuditDetailFragment target;

  /**
   * Every lookup is required: Butter Knife throws IllegalStateException when an id is absent from
   * source, and the quoted field name goes into that message. So source must be the inflated
   * layout that contains all sixteen ids.
   */
  public TaskAuditDetailFragment_ViewBinding(TaskAuditDetailFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    target.nameAndId = Utils.findRequiredViewAsType(source, R.id.nameAndId, "field 'nameAndId'", TextView.class);
    target.time1 = Utils.findRequiredViewAsType(source, R.id.time1, "field 'time1'", TextView.class);
    target.time2 = Utils.findRequiredViewAsType(source, R.id.time2, "field 'time2'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refuse = Utils.findRequiredViewAsType(source, R.id.refuse, "field 'refuse'", TextView.class);
    target.adopt = Utils.findRequiredViewAsType(source, R.id.adopt, "field 'adopt'", TextView.class);
    target.auditResult = Utils.findRequiredViewAsType(source, R.id.auditResult, "field 'auditResult'", TextView.class);
    target.report = Utils.findRequiredViewAsType(source, R.id.report, "field 'report'", TextView.class);
    target.giveUp = Utils.findRequiredViewAsType(source, R.id.giveUp, "field 'giveUp'", TextView.class);
    target.auditUnpassImagesList = Utils.findRequiredViewAsType(source, R.id.auditUnpassImagesList, "field 'auditUnpassImagesList'", RecyclerView.class);
    target.auditUnpassImagesLin = Utils.findRequiredViewAsType(source, R.id.auditUnpassImagesLin, "field 'auditUnpassImagesLin'", LinearLayout.class);
    target.appeal = Utils.findRequiredViewAsType(source, R.id.appeal, "field 'appeal'", TextView.class);
    target.nextAuditTask = Utils.findRequiredViewAsType(source, R.id.nextAuditTask, "field 'nextAuditTask'", TextView.class);
    target.nextRefuseLine = Utils.findRequiredViewAsType(source, R.id.nextRefuseLine, "field 'nextRefuseLine'", TextView.class);
  }

  @Override
  public void unbind() {
    // this.target is cleared before the fields, so a repeated call fails at the null check rather
    // than clearing again. Nulling the fields lets the fragment drop its view references once its
    // views are gone.
    TaskAuditDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.head = null;
    target.nameAndId = null;
    target.time1 = null;
    target.time2 = null;
    target.next = null;
    target.recyclerView = null;
    target.refuse = null;
    target.adopt = null;
    target.auditResult = null;
    target.report = null;
    target.giveUp = null;
    target.auditUnpassImagesList = null;
    target.auditUnpassImagesLin = null;
    target.appeal = null;
    target.nextAuditTask = null;
    target.nextRefuseLine = null;
  }
}
