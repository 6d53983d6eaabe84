/*
 * Base fragment that inflates its layout once per instance and then runs three subclass build
 * steps in a fixed order: views, then listeners, then data. The inflated root is cached and
 * returned again on later onCreateView calls, detached from any previous parent, so the build
 * steps are not repeated when the fragment's view is recreated. The host activity captured in
 * onAttach backs the context helpers and the activity launchers.
 */
package com.misavan.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * 我的基类Fragment
 *
 */

public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach(Activity); the helpers below dereference it, so they need the fragment to be
     * attached.
     */
    public Activity mContext;
    /**
     * Cached inflated root, kept across view recreation for the life of this fragment instance.
     */
    private View rootView;

    public BaseFragment() {
        super();
    }

    /**
     * 所依赖的Context v4包
     *
     * @param context
     */
    public void onAttach(Activity context) {
        mContext = context;
        super.onAttach(context);
    }

    public Activity getFragmentActivity() {
        return mContext;
    }

    public Resources getAcitvityResources() {
        return mContext.getResources();
    }

    public Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 布局加载资源ID
     */
    protected abstract int loadLayResId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The build steps run only on the first call; later calls reuse the same view along with
        // its listeners.
        if (rootView == null) {
            rootView = this.onCreateView(loadLayResId(), inflater, container,
                    savedInstanceState);
        }
        // A view can have only one parent, so the cached root is removed from its old container
        // before the framework adds it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    protected View onCreateView(int resId, LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout's root layout params are not resolved against
        // the container.
        View view = inflater.inflate(resId, null);
        // 构建视图
        buildConvertView(view, savedInstanceState);
        // 初始化监听事件
        buildListeners();
        // 初始化控件相关数据
        buildConvertData();
        return view;
    }

    /**
     * ***********
     * 页面启动器
     * ************
     */

    /**
     * 从当前的Activity跳转到newActivity
     *
     * @param cls 需要跳转的Activity
     */
    protected void startActivity(Class<?> cls) {
        // Launches through the host activity, not through the fragment.
        Intent intent = new Intent();
        // 获取该Activity里面的组件
        intent.setClass(getFragmentActivity(), cls);
        getFragmentActivity().startActivity(intent);
    }

    protected void startActivity(Class<?> cls, Intent intent) {
        // 获取该Activity里面的组件
        intent.setClass(getFragmentActivity(), cls);
        getFragmentActivity().startActivity(intent);
    }

    /**
     * @param cls
     * @param intent
     * @param requestCode
     */
    protected void startActivityForResult(Class<?> cls, Intent intent, int requestCode) {
        // Started from the host activity, so the result is delivered to the activity's
        // onActivityResult and not to this fragment.
        intent.setClass(getFragmentActivity(), cls);
        getFragmentActivity().startActivityForResult(intent, requestCode);
    }

    /**
     * *************** 分割线窗口创建相关的方法，父fragment将会按下面的顺序调用这些方法<br>
     * <br>
     * *****************
     */

    /**
     * 请在这个方法里面构建出当前UI视图，一些需要重新加载的查找控件 ，也在此方法里完成
     */
    protected abstract void buildConvertView(View rootView, Bundle savedInstanceState);


    /**
     * 进行一些界面视图上的监听 设置
     */
    protected abstract void buildListeners();

    /**
     * 视图上的一些基础数据添加,容器数据初始化
     */
    protected abstract void buildConvertData();


}
