/*
 * Connects the face-edit screen's layout to DeviceFaceEditAct. The constructor finds thirteen
 * views by id and assigns each one to a field of the activity. It gives nine of those views a
 * click listener that forwards to the activity's single onViewClicked method. The nine clickable
 * views are also kept in this object's own fields, so unbind can later detach their listeners.
 * unbind clears the activity's fields and listeners and may run only once; a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.devices;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class DeviceFaceEditAct_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets it to null and checks for that null to
   * detect a repeated call.
   */
  private DeviceFaceEditAct target;

  /**
   * Raw view kept for the clickable tv_right so unbind can remove its listener. Each of the other
   * *View fields below does the same for its own id.
   */
  private View tvRightView;

  private View tvExampleView;

  private View imgHeadView;

  private View tvRelationshipView;

  private View tvPassAreaView;

  private View tvTimeForeverView;

  private View tvTimeOthersView;

  private View tvTimeView;

  private View btnSaveView;

  public DeviceFaceEditAct_ViewBinding(DeviceFaceEditAct target) {
    // Searches the activity window's decor view, so the layout must already be set when this runs;
    // otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceFaceEditAct_ViewBinding(final DeviceFaceEditAct target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method, so the error says what the layout lacks.
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    // castView throws at bind time if the found view is not a TextView, rather than failing later
    // where the field is used.
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap reaches onViewClicked
    // once. Every clickable view here forwards to that same method, which has to tell them apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExample, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tvExample, "field 'tvExample'", TextView.class);
    tvExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onViewClicked'");
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", ImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // etName gets no listener, so no raw view is kept for it and unbind only clears the activity
    // field.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvRelationship, "field 'tvRelationship' and method 'onViewClicked'");
    target.tvRelationship = Utils.castView(view, R.id.tvRelationship, "field 'tvRelationship'", TextView.class);
    tvRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassArea, "field 'tvPassArea' and method 'onViewClicked'");
    target.tvPassArea = Utils.castView(view, R.id.tvPassArea, "field 'tvPassArea'", TextView.class);
    tvPassAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeForever, "field 'tvTimeForever' and method 'onViewClicked'");
    target.tvTimeForever = Utils.castView(view, R.id.tvTimeForever, "field 'tvTimeForever'", TextView.class);
    tvTimeForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeOthers, "field 'tvTimeOthers' and method 'onViewClicked'");
    target.tvTimeOthers = Utils.castView(view, R.id.tvTimeOthers, "field 'tvTimeOthers'", TextView.class);
    tvTimeOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linTime = Utils.findRequiredViewAsType(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
    // viewTime is bound as a plain View, so no type check is made.
    target.viewTime = Utils.findRequiredView(source, R.id.viewTime, "field 'viewTime'");
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
  }

  @Override
  public void unbind() {
    DeviceFaceEditAct target = this.target;
    // A second unbind fails fast here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the activity.
    this.target = null;

    // Nulls every field the constructor assigned, including the non-clickable ones, so the
    // activity stops holding the view tree.
    target.tvRight = null;
    target.tvExample = null;
    target.imgHead = null;
    target.etName = null;
    target.tvRelationship = null;
    target.tvPassArea = null;
    target.tvTimeForever = null;
    target.tvTimeOthers = null;
    target.tvTime = null;
    target.btnSave = null;
    target.linTime = null;
    target.viewTime = null;
    target.etPhone = null;

    // Each listener captures target, so removing it stops the detached views from calling back
    // into the activity.
    tvRightView.setOnClickListener(null);
    tvRightView = null;
    tvExampleView.setOnClickListener(null);
    tvExampleView = null;
    imgHeadView.setOnClickListener(null);
    imgHeadView = null;
    tvRelationshipView.setOnClickListener(null);
    tvRelationshipView = null;
    tvPassAreaView.setOnClickListener(null);
    tvPassAreaView = null;
    tvTimeForeverView.setOnClickListener(null);
    tvTimeForeverView = null;
    tvTimeOthersView.setOnClickListener(null);
    tvTimeOthersView = null;
    tvTimeView.setOnClickListener(null);
    tvTimeView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
