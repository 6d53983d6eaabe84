package com.selvanor.youkuang.core;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.core.http.loader.ProgressLoader;
import com.xuexiang.xhttp2.subsciber.impl.IProgressLoader;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.base.XPageActivity;
import com.xuexiang.xpage.base.XPageFragment;
import com.xuexiang.xui.widget.actionbar.TitleBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * 基础Fragment：XPage 页面。
 * <p>
 * 页面按下面的顺序构建：
 * onCreateView → 加载 loadLayResId 的布局、绑定 ButterKnife、initArgs；
 * onViewCreated → initTitle → initViews → initListeners → buildConvertView → buildListeners → buildConvertData。
 * <p>
 * initTitle puts a TitleBar with the page's @Page name at the top of the layout (the layout's
 * root is then a vertical LinearLayout); a page without a title bar returns null from it.
 */
public abstract class BaseFragment extends XPageFragment {

    static {
        // Pages opened with openNewPage start in the app's container activity.
        XPageActivity.setContainer(BaseActivity.class);
    }

    private Unbinder mUnbinder;
    private IProgressLoader mProgressLoader;

    /**
     * 布局加载资源ID
     */
    protected abstract int loadLayResId();

    /**
     * 请在这个方法里面构建出当前UI视图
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

    @Override
    protected int getLayoutId() {
        return loadLayResId();
    }

    @Override
    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = super.inflateView(inflater, container);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initTitle();
        super.onViewCreated(view, savedInstanceState);
        buildConvertView(view, savedInstanceState);
        buildListeners();
        buildConvertData();
    }

    /**
     * 初始化标题栏：标题为页面 @Page 的 name，左侧返回键关闭页面
     */
    protected TitleBar initTitle() {
        TitleBar titleBar = new TitleBar(getContext());
        Page page = getClass().getAnnotation(Page.class);
        titleBar.setTitle(page == null ? "" : page.name());
        Drawable back = ContextCompat.getDrawable(getContext(), R.drawable.img_title_back);
        titleBar.getLeftText().setCompoundDrawablesWithIntrinsicBounds(back, null, null, null);
        titleBar.setLeftClickListener(v -> popToBack());
        ((ViewGroup) getView()).addView(titleBar, 0);
        return titleBar;
    }

    /**
     * 请求时显示的加载框
     */
    public IProgressLoader getProgressLoader() {
        if (mProgressLoader == null) {
            mProgressLoader = ProgressLoader.create(getContext());
        }
        return mProgressLoader;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    /**
     * 从当前页面跳转到Activity
     *
     * @param cls 需要跳转的Activity
     */
    protected void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    protected void startActivity(Class<?> cls, Intent intent) {
        intent.setClass(getActivity(), cls);
        startActivity(intent);
    }

    protected void startActivityForResult(Class<?> cls, Intent intent, int requestCode) {
        intent.setClass(getActivity(), cls);
        startActivityForResult(intent, requestCode);
    }
}
