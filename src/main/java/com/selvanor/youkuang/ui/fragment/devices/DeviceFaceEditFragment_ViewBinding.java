/*
 * Binds DeviceFaceEditFragment's fields to views in its layout and sends clicks from nine of them
 * to the fragment's onViewClicked. For each clickable view the constructor finds it once, casts it
 * to the field's type, keeps the raw view in a private field and sets a debouncing listener. Five
 * more views are bound as plain fields with no listener. unbind may run only once after
 * construction: it nulls the target first, clears all fourteen fields and removes the nine
 * listeners.
 */
package com.selvanor.youkuang.ui.fragment.devices;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

public class DeviceFaceEditFragment_ViewBinding implements Unbinder {
  private DeviceFaceEditFragment target;

  /**
   * Each private View field holds one clicked view so unbind can remove its listener; the fragment
   * itself never sees these.
   */
  private View tvExampleView;

  private View imgHeadView;

  private View tvRelationshipView;

  private View tvPassAreaView;

  private View tvTimeForeverView;

  private View tvTimeOthersView;

  private View tvTimeView;

  private View btnSaveView;

  private View btnDelView;

  @UiThread
  public DeviceFaceEditFragment_ViewBinding(final DeviceFaceEditFragment target, View source) {
    this.target = target;

    View view;
    // The description string names both field and method, so a missing id produces a failure
    // naming them; castView then fails if the view is not of the field's type.
    view = Utils.findRequiredView(source, R.id.tvExample, "field 'tvExample' and method 'onViewClicked'");
    target.tvExample = Utils.castView(view, R.id.tvExample, "field 'tvExample'", TextView.class);
    tvExampleView = view;
    // DebouncingOnClickListener drops taps that arrive in quick succession before forwarding, and
    // every clickable view reaches the same handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgHead, "field 'imgHead' and method 'onViewClicked'");
    // imgHead is bound as a RadiusImageView here, unlike the plain ImageView on the detail page.
    target.imgHead = Utils.castView(view, R.id.imgHead, "field 'imgHead'", RadiusImageView.class);
    imgHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // etName is assigned without a click listener, so unbind only nulls it.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.tvRelationship, "field 'tvRelationship' and method 'onViewClicked'");
    target.tvRelationship = Utils.castView(view, R.id.tvRelationship, "field 'tvRelationship'", SuperTextView.class);
    tvRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPassArea, "field 'tvPassArea' and method 'onViewClicked'");
    target.tvPassArea = Utils.castView(view, R.id.tvPassArea, "field 'tvPassArea'", TextView.class);
    tvPassAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeForever, "field 'tvTimeForever' and method 'onViewClicked'");
    target.tvTimeForever = Utils.castView(view, R.id.tvTimeForever, "field 'tvTimeForever'", TextView.class);
    tvTimeForeverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTimeOthers, "field 'tvTimeOthers' and method 'onViewClicked'");
    target.tvTimeOthers = Utils.castView(view, R.id.tvTimeOthers, "field 'tvTimeOthers'", TextView.class);
    tvTimeOthersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTime, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = Utils.castView(view, R.id.tvTime, "field 'tvTime'", TextView.class);
    tvTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The id btn_del fills the field mButtonDel, so field name and id differ; its view is kept as
    // btnDelView.
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'mButtonDel' and method 'onViewClicked'");
    target.mButtonDel = Utils.castView(view, R.id.btn_del, "field 'mButtonDel'", Button.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are only assigned; no listener is set and unbind just nulls them.
    target.tv_head_tip = Utils.findRequiredViewAsType(source, R.id.tv_head_tip, "field 'tv_head_tip'", TextView.class);
    target.linTime = Utils.findRequiredViewAsType(source, R.id.linTime, "field 'linTime'", LinearLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", SuperTextView.class);
    target.headBox = Utils.findRequiredViewAsType(source, R.id.headBox, "field 'headBox'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    DeviceFaceEditFragment target = this.target;
    // A null target means unbind already ran; throwing here stops the listener removal below from
    // dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExample = null;
    target.imgHead = null;
    target.etName = null;
    target.tvRelationship = null;
    target.tvPassArea = null;
    target.tvTimeForever = null;
    target.tvTimeOthers = null;
    target.tvTime = null;
    target.btnSave = null;
    target.mButtonDel = null;
    target.tv_head_tip = null;
    target.linTime = null;
    target.etPhone = null;
    target.headBox = null;

    // Removing the listeners drops the anonymous listeners that hold the fragment through the
    // captured target.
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
    btnDelView.setOnClickListener(null);
    btnDelView = null;
  }
}
