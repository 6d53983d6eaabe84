/*
 * Connects ActivationCodeFragment to its layout. The constructor looks up each required view in
 * source, stores four of them in the fragment's fields, and gives six views a
 * DebouncingOnClickListener that forwards to onViewClicked. unbind reverses this and may run only
 * once. A required view missing from the layout makes the lookup throw, with the description
 * string naming the field or method that needed it.
 */
package com.selvanor.youkuang.ui.activitys.activation.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvanor.youkuang.R;

public class ActivationCodeFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private ActivationCodeFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners.
   */
  private View tvRecordView;

  private View relFaceBannerTopView;

  private View confirmView;

  private View ivScanCodeView;

  private View ivFaceBannerView;

  private View tvProblemView;

  public ActivationCodeFragment_ViewBinding(final ActivationCodeFragment target, View source) {
    this.target = target;

    View view;
    // tv_record is both stored in the fragment and made clickable, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tv_record' and method 'onViewClicked'");
    target.tv_record = Utils.castView(view, R.id.tv_record, "field 'tv_record'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two views are only stored and get no listener.
    target.recycle_view = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycle_view'", RecyclerView.class);
    target.lin_not_code = Utils.findRequiredViewAsType(source, R.id.lin_not_code, "field 'lin_not_code'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rel_face_banner_top, "field 'rel_face_banner_top' and method 'onViewClicked'");
    target.rel_face_banner_top = Utils.castView(view, R.id.rel_face_banner_top, "field 'rel_face_banner_top'", RelativeLayout.class);
    relFaceBannerTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // confirm, the scan icon, the banner icon and the problem link get listeners only; the
    // fragment looks up confirm and the scan icon itself.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan_code, "method 'onViewClicked'");
    ivScanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_face_banner, "method 'onViewClicked'");
    ivFaceBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_problem, "method 'onViewClicked'");
    tvProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivationCodeFragment target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views of a destroyed layout.
    target.tv_record = null;
    target.recycle_view = null;
    target.lin_not_code = null;
    target.rel_face_banner_top = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the fragment.
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    relFaceBannerTopView.setOnClickListener(null);
    relFaceBannerTopView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    ivScanCodeView.setOnClickListener(null);
    ivScanCodeView = null;
    ivFaceBannerView.setOnClickListener(null);
    ivFaceBannerView = null;
    tvProblemView.setOnClickListener(null);
    tvProblemView = null;
  }
}
