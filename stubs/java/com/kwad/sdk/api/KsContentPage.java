// Stand-in for the Kuaishou ad SDK's KsContentPage (SDK not served here): a short-video page with no videos; its fragment is empty and reports page 1 loaded.
package com.kwad.sdk.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is ever played, so the video listener is never called and no sub item is shown.
 */
public class KsContentPage {

    public interface OnPageLoadListener {
        void onLoadStart(KsContentPage page, int pageNumber);

        void onLoadFinish(KsContentPage page, int pageNumber);

        void onLoadError(KsContentPage page, String errorMessage);
    }

    public interface VideoListener {
        void onVideoPlayStart(ContentItem item);

        void onVideoPlayPaused(ContentItem item);

        void onVideoPlayResume(ContentItem item);

        void onVideoPlayCompleted(ContentItem item);

        void onVideoPlayError(ContentItem item, int what, int extra);
    }

    /** A played item: its material type (1 video, 2 ad) and position in the feed. */
    public static class ContentItem {
        public int materialType;
        public int position;
    }

    /** A page of the host's own inserted between videos. */
    public abstract static class SubShowItem {
        public abstract int getItemViewType();

        public abstract View instantiateItem();

        public void onPageCreate() {
        }

        public void onPageResume() {
        }

        public void onPagePause() {
        }

        public void onPageDestroy() {
        }

        public void onPageVisibleChange(boolean visible) {
        }
    }

    /** The page's screen: empty. */
    public static class PageFragment extends Fragment {
        private KsContentPage page;

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (page != null) {
                for (OnPageLoadListener listener : new ArrayList<>(page.loadListeners)) {
                    listener.onLoadStart(page, 1);
                    listener.onLoadFinish(page, 1);
                }
            }
        }
    }

    private final List<OnPageLoadListener> loadListeners = new ArrayList<>();
    private PageFragment fragment;

    KsContentPage() {
    }

    public void setAddSubEnable(boolean enable) {
    }

    public void addPageLoadListener(OnPageLoadListener listener) {
        loadListeners.add(listener);
    }

    public void setVideoListener(VideoListener listener) {
    }

    public Fragment getFragment() {
        if (fragment == null) {
            fragment = new PageFragment();
            fragment.page = this;
        }
        return fragment;
    }
}
