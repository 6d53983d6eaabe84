/*
 * Connects a sign-in screen's layout to its fragment. The constructor finds views by id and stores
 * typed references in the fragment's fields. It also attaches click listeners to fourteen of those
 * views, and every listener forwards to the fragment's single onViewClicked(View), which has to
 * tell the sources apart by the view it receives. The clickable views are also kept in this
 * object's own fields so unbind can detach their listeners. unbind reverses both steps and may run
 * only once per binding; a second call throws.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;

public class SignInFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment from construction until unbind; null afterwards is how unbind detects a
   * repeated call.
   */
  private SignInFragment target;

  /**
   * This field and the thirteen View fields after it each hold a view that got a click listener,
   * kept only so unbind can remove that listener again.
   */
  private View btSignInView;

  private View btTask1View;

  private View btTask2View;

  private View btTask3View;

  private View btTask4View;

  private View btTask5View;

  private View btTaskReadView;

  private View ivTopBackView;

  /**
   * btTask23View, btTask34View, btTask35View, btDuihuanView, linJifenView and linLengliangView
   * have no matching fragment field, so these references are the only ones this binding keeps to
   * those views.
   */
  private View btTask23View;

  private View btTask34View;

  private View btTask35View;

  private View btDuihuanView;

  private View linJifenView;

  private View linLengliangView;

  /**
   * target is final so the anonymous listeners can capture it. Lookups run in order, and the first
   * missing or mistyped view throws, leaving the fields assigned before it set and the binding
   * object never returned.
   */
  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    // Scratch variable reused by every view that needs both a field and a listener: the untyped
    // view gets the listener and a cast copy goes into the field.
    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The description string names both the field and the handler, so an error raised for a
    // missing id says what needed it.
    view = Utils.findRequiredView(source, R.id.bt_sign_in, "field 'mBtSignIn' and method 'onViewClicked'");
    target.mBtSignIn = Utils.castView(view, R.id.bt_sign_in, "field 'mBtSignIn'", Button.class);
    btSignInView = view;
    // ButterKnife's debouncing listener ignores further clicks, on this or any other debounced
    // view, until a re-enable task it posts to the main thread has run, so one quick double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain lookups like these attach no listener and are undone only by nulling the field in
    // unbind.
    target.mTopIntegralTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_top_integral, "field 'mTopIntegralTv'", TextView.class);
    target.mTopEnergyTv = Utils.findRequiredViewAsType(source, R.id.tv_sign_top_energy, "field 'mTopEnergyTv'", TextView.class);
    target.mBannerAd = Utils.findRequiredViewAsType(source, R.id.rl_banner_ad, "field 'mBannerAd'", FrameLayout.class);
    target.rel_task_read = Utils.findRequiredViewAsType(source, R.id.rel_task_read, "field 'rel_task_read'", RelativeLayout.class);
    // Task buttons 1 to 5 each follow the same find, cast, remember, listen sequence as the
    // sign-in button, and all share the one handler.
    view = Utils.findRequiredView(source, R.id.bt_task_1, "field 'btTask1' and method 'onViewClicked'");
    target.btTask1 = Utils.castView(view, R.id.bt_task_1, "field 'btTask1'", Button.class);
    btTask1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_2, "field 'btTask2' and method 'onViewClicked'");
    target.btTask2 = Utils.castView(view, R.id.bt_task_2, "field 'btTask2'", Button.class);
    btTask2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_3, "field 'btTask3' and method 'onViewClicked'");
    target.btTask3 = Utils.castView(view, R.id.bt_task_3, "field 'btTask3'", Button.class);
    btTask3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_4, "field 'btTask4' and method 'onViewClicked'");
    target.btTask4 = Utils.castView(view, R.id.bt_task_4, "field 'btTask4'", Button.class);
    btTask4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_5, "field 'btTask5' and method 'onViewClicked'");
    target.btTask5 = Utils.castView(view, R.id.bt_task_5, "field 'btTask5'", Button.class);
    btTask5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The read task row has its own name and description texts plus a button wired like the other
    // task buttons.
    target.tvTaskNameRead = Utils.findRequiredViewAsType(source, R.id.tv_task_name_read, "field 'tvTaskNameRead'", TextView.class);
    target.tvTaskNameDescribeRead = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_read, "field 'tvTaskNameDescribeRead'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_task_read, "field 'btTaskRead' and method 'onViewClicked'");
    target.btTaskRead = Utils.castView(view, R.id.bt_task_read, "field 'btTaskRead'", Button.class);
    btTaskReadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here to m_rl_sign_task every view is bound for display only; none of them can start
    // onViewClicked.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_task_name, "field 'tvTaskName'", TextView.class);
    target.tvTaskName2 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_2, "field 'tvTaskName2'", TextView.class);
    target.tvTaskName3 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_3, "field 'tvTaskName3'", TextView.class);
    target.tvTaskName4 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_4, "field 'tvTaskName4'", TextView.class);
    target.tvTaskName5 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_5, "field 'tvTaskName5'", TextView.class);
    target.tvTaskNameDescribe = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe, "field 'tvTaskNameDescribe'", TextView.class);
    target.tvTaskNameDescribe2 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_2, "field 'tvTaskNameDescribe2'", TextView.class);
    target.tvTaskNameDescribe3 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_3, "field 'tvTaskNameDescribe3'", TextView.class);
    target.tvTaskNameDescribe4 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_4, "field 'tvTaskNameDescribe4'", TextView.class);
    target.tvTaskNameDescribe5 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_5, "field 'tvTaskNameDescribe5'", TextView.class);
    target.tvTaskName23 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_23, "field 'tvTaskName23'", TextView.class);
    target.tvTaskNameDescribe23 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_23, "field 'tvTaskNameDescribe23'", TextView.class);
    target.tvTaskName34 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_34, "field 'tvTaskName34'", TextView.class);
    target.tvTaskNameDescribe34 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_34, "field 'tvTaskNameDescribe34'", TextView.class);
    target.tvTaskName35 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_35, "field 'tvTaskName35'", TextView.class);
    target.tvTaskNameDescribe35 = Utils.findRequiredViewAsType(source, R.id.tv_task_name_describe_35, "field 'tvTaskNameDescribe35'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    target.tvLengliang = Utils.findRequiredViewAsType(source, R.id.tv_lengliang, "field 'tvLengliang'", TextView.class);
    target.m_rl_sign_youxi = Utils.findRequiredViewAsType(source, R.id.rl_sign_youxi, "field 'm_rl_sign_youxi'", RelativeLayout.class);
    target.m_rl_sign_task = Utils.findRequiredViewAsType(source, R.id.rl_sign_task, "field 'm_rl_sign_task'", RelativeLayout.class);
    // The back image takes part in the same click handler as the buttons, so onViewClicked must
    // also handle the iv_top_back id.
    view = Utils.findRequiredView(source, R.id.iv_top_back, "field 'ivTopBack' and method 'onViewClicked'");
    target.ivTopBack = Utils.castView(view, R.id.iv_top_back, "field 'ivTopBack'", ImageView.class);
    ivTopBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, views are bound only for their clicks: no castView runs, so their class is
    // never checked and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.bt_task_23, "method 'onViewClicked'");
    btTask23View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_34, "method 'onViewClicked'");
    btTask34View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_task_35, "method 'onViewClicked'");
    btTask35View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_duihuan, "method 'onViewClicked'");
    btDuihuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_jifen, "method 'onViewClicked'");
    linJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_lengliang, "method 'onViewClicked'");
    linLengliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up; after it returns, target fields are null and no
   * bound view keeps a listener that points at the fragment.
   */
  @Override
  public void unbind() {
    SignInFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first means a reentrant or later call hits the guard above.
    this.target = null;

    // Nulls exactly the fragment fields the constructor assigned; a field added to one list has to
    // be added to the other.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.mBtSignIn = null;
    target.mTopIntegralTv = null;
    target.mTopEnergyTv = null;
    target.mBannerAd = null;
    target.rel_task_read = null;
    target.btTask1 = null;
    target.btTask2 = null;
    target.btTask3 = null;
    target.btTask4 = null;
    target.btTask5 = null;
    target.tvTaskNameRead = null;
    target.tvTaskNameDescribeRead = null;
    target.btTaskRead = null;
    target.tvTaskName = null;
    target.tvTaskName2 = null;
    target.tvTaskName3 = null;
    target.tvTaskName4 = null;
    target.tvTaskName5 = null;
    target.tvTaskNameDescribe = null;
    target.tvTaskNameDescribe2 = null;
    target.tvTaskNameDescribe3 = null;
    target.tvTaskNameDescribe4 = null;
    target.tvTaskNameDescribe5 = null;
    target.tvTaskName23 = null;
    target.tvTaskNameDescribe23 = null;
    target.tvTaskName34 = null;
    target.tvTaskNameDescribe34 = null;
    target.tvTaskName35 = null;
    target.tvTaskNameDescribe35 = null;
    target.tvJifen = null;
    target.tvLengliang = null;
    target.m_rl_sign_youxi = null;
    target.m_rl_sign_task = null;
    target.ivTopBack = null;

    // Each listener captures target, so removing it breaks the view to listener to fragment chain.
    // All fourteen references are non-null here because the constructor either assigned every one
    // or threw.
    btSignInView.setOnClickListener(null);
    btSignInView = null;
    btTask1View.setOnClickListener(null);
    btTask1View = null;
    btTask2View.setOnClickListener(null);
    btTask2View = null;
    btTask3View.setOnClickListener(null);
    btTask3View = null;
    btTask4View.setOnClickListener(null);
    btTask4View = null;
    btTask5View.setOnClickListener(null);
    btTask5View = null;
    btTaskReadView.setOnClickListener(null);
    btTaskReadView = null;
    ivTopBackView.setOnClickListener(null);
    ivTopBackView = null;
    btTask23View.setOnClickListener(null);
    btTask23View = null;
    btTask34View.setOnClickListener(null);
    btTask34View = null;
    btTask35View.setOnClickListener(null);
    btTask35View = null;
    btDuihuanView.setOnClickListener(null);
    btDuihuanView = null;
    linJifenView.setOnClickListener(null);
    linJifenView = null;
    linLengliangView.setOnClickListener(null);
    linLengliangView = null;
  }
}
