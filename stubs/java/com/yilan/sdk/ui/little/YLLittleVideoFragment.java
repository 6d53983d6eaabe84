// Stand-in for the Yilan video SDK's YLLittleVideoFragment (SDK not served here): an empty feed that plays no video, so no player or ad callback ever comes.
package com.yilan.sdk.ui.little;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class YLLittleVideoFragment extends Fragment {

    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }

    /** Nothing to preload. */
    public static void preloadVideo() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}
