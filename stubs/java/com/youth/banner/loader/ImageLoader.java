// Stand-in for youth Banner 1.x's ImageLoader (library not served here): the app's loader puts one banner image into the ImageView the banner made.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    /**
     * @param path one element of the list given to {@code Banner.setImages}
     */
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
