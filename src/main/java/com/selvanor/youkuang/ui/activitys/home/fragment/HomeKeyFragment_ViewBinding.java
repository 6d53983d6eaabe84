/*
 * Looks up twenty views of the key home screen in an inflated tree, assigns them to the fragment's
 * fields, and attaches debounced click listeners to fifteen views that all forward to the
 * fragment's single onViewClicked method. The constructor does all binding at once, and unbind
 * reverses it by nulling the fragment fields and detaching every listener. Five views are both
 * fields and click targets, while ten are click targets only, so this class keeps its own
 * reference to each clickable view. unbind may run only once per binding.
 */
package com.selvanor.youkuang.ui.activitys.home.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.selvanor.youkuang.R;
import com.selvanor.youkuang.ui.widget.CustomRefreshHeader;

public class HomeKeyFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a repeated unbind is detected.
   */
  private HomeKeyFragment target;

  /**
   * Kept only so unbind can remove the listener. The fourteen View fields below serve the same
   * purpose for their own ids.
   */
  private View communityChoiceView;

  private View openDoorView;

  private View fingerView;

  private View butPutView;

  private View renewView;

  private View devicePersonView;

  private View deviceShareView;

  private View deviceCallView;

  private View bulletinView;

  private View deviceRepairView;

  private View deviceSuggestionView;

  private View deviceLifeView;

  private View roomCardView;

  private View communityView;

  private View deviceExplainView;

  /**
   * A missing id or mismatched type makes a lookup throw IllegalStateException partway through.
   * The fields bound so far stay assigned, and the later views get no listeners. The description
   * string passed to each lookup appears in that exception's message.
   */
  public HomeKeyFragment_ViewBinding(HomeKeyFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refreshHeader, "field 'refreshHeader'", CustomRefreshHeader.class);
    target.mCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_name_community, "field 'mCommunityName'", TextView.class);
    // Reused for each clickable lookup. It is stored into a dedicated field before the next lookup
    // overwrites it.
    View view;
    // Found untyped first so the same view can be cast for the field and also registered for
    // clicks. castView throws if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_choice_community, "field 'mCommunityChoice' and method 'onViewClicked'");
    target.mCommunityChoice = Utils.castView(view, R.id.tv_choice_community, "field 'mCommunityChoice'", TextView.class);
    communityChoiceView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the clicked view to the
    // fragment, so the same method receives every click together with its source view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Uses the constructor parameter captured by the anonymous class, not this.target. Clicks
        // therefore still reach the fragment after this.target is nulled, until the listener
        // itself is removed in unbind.
        target.onViewClicked(clickedView);
      }
    });
    target.emptyBox = Utils.findRequiredViewAsType(source, R.id.emptyBox, "field 'emptyBox'", LinearLayout.class);
    target.doorAppLin = Utils.findRequiredViewAsType(source, R.id.doorAppLin, "field 'doorAppLin'", LinearLayout.class);
    target.serviceLin = Utils.findRequiredViewAsType(source, R.id.serviceLin, "field 'serviceLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_door, "field 'mOpenDoor' and method 'onViewClicked'");
    target.mOpenDoor = Utils.castView(view, R.id.iv_door, "field 'mOpenDoor'", ImageView.class);
    openDoorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.curCommunityLin = Utils.findRequiredViewAsType(source, R.id.curCommunityLin, "field 'curCommunityLin'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_finger, "field 'ivFinger' and method 'onViewClicked'");
    target.ivFinger = Utils.castView(view, R.id.iv_finger, "field 'ivFinger'", ImageView.class);
    fingerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvDoorName = Utils.findRequiredViewAsType(source, R.id.tv_door_name, "field 'tvDoorName'", TextView.class);
    target.linDoorSelect = Utils.findRequiredViewAsType(source, R.id.lin_door_select, "field 'linDoorSelect'", LinearLayout.class);
    target.linDoor = Utils.findRequiredViewAsType(source, R.id.lin_door, "field 'linDoor'", LinearLayout.class);
    // Same pattern as above, but cast to Button. A layout that declares but_put as another view
    // type fails here.
    view = Utils.findRequiredView(source, R.id.but_put, "field 'but_put' and method 'onViewClicked'");
    target.but_put = Utils.castView(view, R.id.but_put, "field 'but_put'", Button.class);
    butPutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_renew, "field 'tv_renew' and method 'onViewClicked'");
    target.tv_renew = Utils.castView(view, R.id.tv_renew, "field 'tv_renew'", TextView.class);
    renewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.iv_vip_result = Utils.findRequiredViewAsType(source, R.id.iv_vip_result, "field 'iv_vip_result'", ImageView.class);
    target.tv_vip_result = Utils.findRequiredViewAsType(source, R.id.tv_vip_result, "field 'tv_vip_result'", TextView.class);
    target.lin_menjin = Utils.findRequiredViewAsType(source, R.id.lin_menjin, "field 'lin_menjin'", LinearLayout.class);
    // From here on the views are click targets only and no fragment field is assigned. The
    // reference stored in devicePersonView and its siblings is the only handle unbind has to
    // detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_device_person, "method 'onViewClicked'");
    devicePersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_share, "method 'onViewClicked'");
    deviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_call, "method 'onViewClicked'");
    deviceCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bulletin, "method 'onViewClicked'");
    bulletinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_repair, "method 'onViewClicked'");
    deviceRepairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_suggestion, "method 'onViewClicked'");
    deviceSuggestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_life, "method 'onViewClicked'");
    deviceLifeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRoomCard, "method 'onViewClicked'");
    roomCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_community, "method 'onViewClicked'");
    communityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_device_explain, "method 'onViewClicked'");
    deviceExplainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local so the fragment's fields can still be cleared after this.target is nulled.
    HomeKeyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before any other work, so a second call hits the check above and throws instead of
    // clearing twice.
    this.target = null;

    // Clearing the fragment's view references lets the old view tree be collected if nothing else
    // holds it, even while the fragment object stays alive.
    target.refreshLayout = null;
    target.refreshHeader = null;
    target.mCommunityName = null;
    target.mCommunityChoice = null;
    target.emptyBox = null;
    target.doorAppLin = null;
    target.serviceLin = null;
    target.mOpenDoor = null;
    target.curCommunityLin = null;
    target.recyclerView = null;
    target.ivFinger = null;
    target.tvDoorName = null;
    target.linDoorSelect = null;
    target.linDoor = null;
    target.but_put = null;
    target.tvTime = null;
    target.tv_renew = null;
    target.iv_vip_result = null;
    target.tv_vip_result = null;
    target.lin_menjin = null;

    // Each listener holds the fragment, so detaching it breaks the link from the view back to the
    // fragment. These fields are non-null here because the constructor either set all fifteen or
    // threw, and in that case no binding exists to unbind.
    communityChoiceView.setOnClickListener(null);
    communityChoiceView = null;
    openDoorView.setOnClickListener(null);
    openDoorView = null;
    fingerView.setOnClickListener(null);
    fingerView = null;
    butPutView.setOnClickListener(null);
    butPutView = null;
    renewView.setOnClickListener(null);
    renewView = null;
    devicePersonView.setOnClickListener(null);
    devicePersonView = null;
    deviceShareView.setOnClickListener(null);
    deviceShareView = null;
    deviceCallView.setOnClickListener(null);
    deviceCallView = null;
    bulletinView.setOnClickListener(null);
    bulletinView = null;
    deviceRepairView.setOnClickListener(null);
    deviceRepairView = null;
    deviceSuggestionView.setOnClickListener(null);
    deviceSuggestionView = null;
    deviceLifeView.setOnClickListener(null);
    deviceLifeView = null;
    roomCardView.setOnClickListener(null);
    roomCardView = null;
    communityView.setOnClickListener(null);
    communityView = null;
    deviceExplainView.setOnClickListener(null);
    deviceExplainView = null;
  }
}
