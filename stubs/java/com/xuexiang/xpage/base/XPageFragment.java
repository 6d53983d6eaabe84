// Stand-in for XPage's XPageFragment (library not served here): a page that opens other pages, in its container activity or a new one, and hands its result back to the page that opened it.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Life of a page: onCreateView inflates the page (inflateView: getLayoutId()) and then calls
 * initArgs; onViewCreated calls initViews then initListeners.
 * <p>
 * openPage shows a page in this page's container activity (an XPageActivity; from any other
 * activity it opens a new one); openNewPage starts a new container activity with the page. The
 * key/value forms put the value as a String into the page's arguments. For the ...ForResult forms,
 * the opened page's setFragmentResult reaches this page's onFragmentResult(requestCode,
 * resultCode, data): when it is popped (same activity), or when its container activity finishes
 * (new activity, through onActivityResult). A page closed without a result gives
 * Activity.RESULT_CANCELED.
 */
public abstract class XPageFragment extends Fragment {

    private View mRootView;

    /** The page waiting for this page's result in the same activity, and its request code. */
    private XPageFragment mResultTarget;
    private int mRequestCode;

    private int mResultCode = Activity.RESULT_CANCELED;
    private Intent mResultData;

    /** Request codes of pages opened for a result in new activities. */
    private final Set<Integer> mNewPageRequests = new HashSet<>();

    protected abstract int getLayoutId();

    protected void initArgs() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflateView(inflater, container);
        initArgs();
        return mRootView;
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initListeners();
    }

    /**
     * A view of the page's layout (usable from onCreateView on).
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    /**
     * Keys the container activity gets while this page is on top; true consumes the key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void openPage(Class<? extends Fragment> clazz) {
        open(clazz, null, -1, false);
    }

    public void openPage(Class<? extends Fragment> clazz, Bundle bundle) {
        open(clazz, bundle, -1, false);
    }

    public void openPage(Class<? extends Fragment> clazz, String key, Object value) {
        open(clazz, bundle(key, value), -1, false);
    }

    public void openNewPage(Class<? extends Fragment> clazz) {
        open(clazz, null, -1, true);
    }

    public void openNewPage(Class<? extends Fragment> clazz, Bundle bundle) {
        open(clazz, bundle, -1, true);
    }

    public void openNewPage(Class<? extends Fragment> clazz, String key, Object value) {
        open(clazz, bundle(key, value), -1, true);
    }

    public void openPageForResult(Class<? extends Fragment> clazz, int requestCode) {
        open(clazz, null, requestCode, false);
    }

    public void openPageForResult(Class<? extends Fragment> clazz, Bundle bundle, int requestCode) {
        open(clazz, bundle, requestCode, false);
    }

    public void openPageForResult(Class<? extends Fragment> clazz, String key, Object value, int requestCode) {
        open(clazz, bundle(key, value), requestCode, false);
    }

    public void openNewPageForResult(Class<? extends Fragment> clazz, String key, Object value, int requestCode) {
        open(clazz, bundle(key, value), requestCode, true);
    }

    /**
     * The result the page that opened this one gets.
     */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
        if (mResultTarget == null && getActivity() != null) {
            // Not opened for a result in this activity: the result is the activity's, for the
            // page that opened this activity.
            getActivity().setResult(resultCode, data);
        }
    }

    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Closes the top page of the container activity, or the activity at its first page.
     */
    public void popToBack() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mNewPageRequests.remove(requestCode)) {
            onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Popped (not destroyed with its activity): the opener in this activity gets the result.
        if (mResultTarget != null && isRemoving()) {
            mResultTarget.onFragmentResult(mRequestCode, mResultCode, mResultData);
        }
    }

    private static Bundle bundle(String key, Object value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, String.valueOf(value));
        return bundle;
    }

    private void open(Class<? extends Fragment> clazz, Bundle bundle, int requestCode, boolean newActivity) {
        FragmentActivity activity = requireActivity();
        if (!newActivity && activity instanceof XPageActivity) {
            Fragment page = ((XPageActivity) activity).openPage(clazz, bundle);
            if (requestCode >= 0 && page instanceof XPageFragment) {
                ((XPageFragment) page).mResultTarget = this;
                ((XPageFragment) page).mRequestCode = requestCode;
            }
            return;
        }
        Intent intent = XPageActivity.pageIntent(activity, clazz, bundle);
        if (requestCode >= 0) {
            mNewPageRequests.add(requestCode);
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }
}
