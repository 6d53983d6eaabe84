/*
 * Binds the views of the SimpleTaskInfoFragment layout to that fragment's fields, and clears them
 * again later. The constructor looks up each id in the source view and stores the view, cast to
 * its widget type, straight into the target's fields. unbind nulls the same fields and drops the
 * target reference. The constructor must run before any bound field is used. Each binding object
 * can be unbound only once.
 */
package com.selvanor.youkuang.task.info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class SimpleTaskInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields were filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private SimpleTaskInfoFragment target;

  public SimpleTaskInfoFragment_ViewBinding(SimpleTaskInfoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // is not of the given class. The quoted field name only labels that error. Each lookup is
    // independent, so their order does not matter.
    target.taskTitle = Utils.findRequiredViewAsType(source, R.id.taskTitle, "field 'taskTitle'", TextView.class);
    target.qrCode = Utils.findRequiredViewAsType(source, R.id.qrCode, "field 'qrCode'", ImageView.class);
    target.qrCodeBox = Utils.findRequiredViewAsType(source, R.id.qrCodeBox, "field 'qrCodeBox'", LinearLayout.class);
    target.save1 = Utils.findRequiredViewAsType(source, R.id.save1, "field 'save1'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.taskSetText = Utils.findRequiredViewAsType(source, R.id.taskSetText, "field 'taskSetText'", TextView.class);
    target.detail = Utils.findRequiredViewAsType(source, R.id.detail, "field 'detail'", TextView.class);
    target.query = Utils.findRequiredViewAsType(source, R.id.query, "field 'query'", TextView.class);
    target.sub = Utils.findRequiredViewAsType(source, R.id.sub, "field 'sub'", TextView.class);
    target.btnLin = Utils.findRequiredViewAsType(source, R.id.btnLin, "field 'btnLin'", LinearLayout.class);
    target.subTaskBg = Utils.findRequiredViewAsType(source, R.id.subTaskBg, "field 'subTaskBg'", TextView.class);
    target.windowTitle = Utils.findRequiredViewAsType(source, R.id.windowTitle, "field 'windowTitle'", TextView.class);
    target.subWindowClose = Utils.findRequiredViewAsType(source, R.id.subWindowClose, "field 'subWindowClose'", ImageView.class);
    target.textTitle = Utils.findRequiredViewAsType(source, R.id.textTitle, "field 'textTitle'", TextView.class);
    // getTextTitle is an EditText, unlike the plain TextView fields around it. If the layout uses
    // a different widget for this id, the cast in this lookup fails.
    target.getTextTitle = Utils.findRequiredViewAsType(source, R.id.getTextTitle, "field 'getTextTitle'", EditText.class);
    target.editBox = Utils.findRequiredViewAsType(source, R.id.editBox, "field 'editBox'", LinearLayout.class);
    target.imageTitle = Utils.findRequiredViewAsType(source, R.id.imageTitle, "field 'imageTitle'", TextView.class);
    // The image list is bound as a RecyclerView, so the layout element with this id must be one.
    target.imageRecyclerView = Utils.findRequiredViewAsType(source, R.id.imageRecyclerView, "field 'imageRecyclerView'", RecyclerView.class);
    target.addSlideImage = Utils.findRequiredViewAsType(source, R.id.addSlideImage, "field 'addSlideImage'", ImageView.class);
    target.imageBox = Utils.findRequiredViewAsType(source, R.id.imageBox, "field 'imageBox'", RelativeLayout.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.subTaskLin = Utils.findRequiredViewAsType(source, R.id.subTaskLin, "field 'subTaskLin'", LinearLayout.class);
    target.popupWindowViewLin = Utils.findRequiredViewAsType(source, R.id.popupWindowViewLin, "field 'popupWindowViewLin'", LinearLayout.class);
    target.subTaskRl = Utils.findRequiredViewAsType(source, R.id.subTaskRl, "field 'subTaskRl'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SimpleTaskInfoFragment target = this.target;
    // The target is read into a local first so that the check and the clearing use the same
    // reference. A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding stops holding the fragment before its fields are cleared.
    this.target = null;

    // Every field assigned in the constructor is nulled here. When fields are added or removed,
    // both lists must be changed together, or stale view references stay on the fragment.
    target.taskTitle = null;
    target.qrCode = null;
    target.qrCodeBox = null;
    target.save1 = null;
    target.remark = null;
    target.taskSetText = null;
    target.detail = null;
    target.query = null;
    target.sub = null;
    target.btnLin = null;
    target.subTaskBg = null;
    target.windowTitle = null;
    target.subWindowClose = null;
    target.textTitle = null;
    target.getTextTitle = null;
    target.editBox = null;
    target.imageTitle = null;
    target.imageRecyclerView = null;
    target.addSlideImage = null;
    target.imageBox = null;
    target.confirm = null;
    target.subTaskLin = null;
    target.popupWindowViewLin = null;
    target.subTaskRl = null;
  }
}
