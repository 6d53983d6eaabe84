package com.selvanor.youkuang.ui.activitys.accessControl;

/**
 * 支付成功页：与套餐购买成功页（FaceSetMealPaySuccessFragment）是同一个页面，
 * 同样的 iv_result、tv_result、bt_face_activation 和 onViewClicked，由 FacePaySuccessFragment_ViewBinding 绑定。
 */
public class FacePaySuccessFragment extends FaceSetMealPaySuccessFragment {
}
