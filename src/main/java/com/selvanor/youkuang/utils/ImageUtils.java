package com.selvanor.youkuang.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selvanor.youkuang.model.bo.ImageBo;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片地址工具。
 * <p>
 * An image field holds either a plain address or a JSON array of images
 * [{"path":"https://…/a","suffix":"png"}, …], whose first entry gives the address path + "." + suffix.
 */
public class ImageUtils {

    /**
     * The images of a JSON image array, in order; an empty list when the text is empty or not such
     * an array.
     */
    public static List<ImageBo> initImageUrl(String image) {
        List<ImageBo> list = null;
        if (image != null && image.trim().startsWith("[")) {
            try {
                list = new Gson().fromJson(image, new TypeToken<List<ImageBo>>() {
                }.getType());
            } catch (RuntimeException e) {
                list = null;
            }
        }
        return list == null ? new ArrayList<ImageBo>() : list;
    }

    /**
     * The address of an image field: the first image of a JSON array, the text itself otherwise;
     * "" for null.
     */
    public static String getImageUrl(String image) {
        if (image == null) {
            return "";
        }
        if (image.trim().startsWith("[")) {
            List<ImageBo> list = initImageUrl(image);
            if (list.isEmpty()) {
                return "";
            }
            ImageBo imageBo = list.get(0);
            return imageBo.getPath() + "." + imageBo.getSuffix();
        }
        return image;
    }

    /** The address of a goods image field (same rule as getImageUrl). */
    public static String getWaImageUrl(String images) {
        return getImageUrl(images);
    }

    /**
     * The address scaled on the image server to a size written "widthxheight", e.g. ("…/a.png",
     * "120x120") gives "…/a.png?process=image/resize,width_120,height_120". A size that is not of
     * that form leaves the address as it is.
     */
    public static String getImgUrl(String image, String size) {
        String url = getImageUrl(image);
        if (url.length() == 0 || size == null) {
            return url;
        }
        String[] wh = size.toLowerCase().split("x");
        if (wh.length != 2) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "process=image/resize,width_" + wh[0].trim()
                + ",height_" + wh[1].trim();
    }
}
