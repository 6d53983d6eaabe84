// Stand-in for the ImageSelector library's ImageSelector (library not served here): opens the system image picker through ImageSelectorActivity.
package com.donkingliang.imageselector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.donkingliang.imageselector.ImageSelectorActivity;

/**
 * The caller's onActivityResult gets RESULT_OK with the picked images' file paths under
 * {@link #SELECT_RESULT}. Camera, preview and crop are not offered: the system picker lists
 * images only and they come back uncropped.
 */
public class ImageSelector {

    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean single;

        public Builder useCamera(boolean useCamera) {
            return this;
        }

        public Builder setSingle(boolean isSingle) {
            single = isSingle;
            return this;
        }

        public Builder canPreview(boolean canPreview) {
            return this;
        }

        public Builder setCrop(boolean crop) {
            return this;
        }

        public Builder setCropRatio(float ratio) {
            return this;
        }

        public void start(Activity activity, int requestCode) {
            activity.startActivityForResult(intent(activity), requestCode);
        }

        public void start(Fragment fragment, int requestCode) {
            fragment.startActivityForResult(intent(fragment.requireContext()), requestCode);
        }

        private Intent intent(Context context) {
            return new Intent(context, ImageSelectorActivity.class)
                    .putExtra(ImageSelectorActivity.EXTRA_SINGLE, single);
        }
    }
}
