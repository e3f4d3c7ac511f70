/*
 * Common base for the app's fragments: it fetches the application object once, leaves view
 * building and data loading to the subclasses' hooks, and adds toast and animated-launch helpers.
 * Because it implements View.OnClickListener without defining onClick, each concrete subclass must
 * supply onClick.
 */
package com.selsarix.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selsarix.app.AnxinApp;
import com.selsarix.app.utils.ToastUtil;

/**
 * 所有Fragment的基类.
 * onCreateView runs beforeViewData, initLayout and initView; every onResume runs requestNetData.
 * The hooks are package-private because the subclasses override them without a modifier.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected AnxinApp mApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the fragment is attached, so getActivity() is non-null here; the cast fails
        // with ClassCastException if the application is not an AnxinApp.
        mApp = (AnxinApp) getActivity().getApplication();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        beforeViewData();
        View view = initLayout(inflater, container, savedInstanceState);
        // initView receives the exact view initLayout built, so lookups in initView work before
        // that view is attached to the container.
        initView(view, savedInstanceState);
        return view;
    }

    /**
     * Also called by hand from the host when a tab is shown again, which reloads the data.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestNetData();
    }

    /**
     * 读取宿主和参数数据, 在布局之前执行
     */
    abstract void beforeViewData();

    /**
     * 加载布局
     */
    abstract View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件
     */
    abstract void initView(View view, Bundle savedInstanceState);

    /**
     * 请求网络数据
     */
    abstract void requestNetData();

    /**
     * 已添加的Fragment再次显示时由宿主调用
     */
    public void onShow() {
    }

    public void showShortToast(String msg) {
        // Replies can arrive after the fragment has left its activity.
        if (isAdded()) {
            ToastUtil.showShortToast(getActivity(), msg);
        }
    }

    public void startActivityForAnim(Intent intent, int enterAnim, int exitAnim) {
        // overridePendingTransition takes effect only when called right after startActivity, which
        // is why the two calls stay together.
        startActivity(intent);
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }
}
