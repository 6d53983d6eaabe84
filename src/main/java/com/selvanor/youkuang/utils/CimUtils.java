/*
 * Small helpers: dp to px, the app version name from SystemUtil, a colour chosen by amount, and
 * the file root from IConstant.
 */
package com.selvanor.youkuang.utils;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.selvanor.youkuang.R;
import com.selvanor.youkuang.config.IConstant;

/**
 * 常用工具：尺寸换算、版本号、文件目录。
 */
public class CimUtils {

    /**
     * 本地文件保存的根目录（以路径分隔符结尾）
     */
    public static final String file_path = IConstant.FILE_PATH;

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values: 10 dp at density 1.5 gives 15 px,
        // and 3 dp at 2.75 gives 8.25 + 0.5 → 8 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 应用版本名，如 "3.2.1"
     */
    public static String getAppVersionName(Context context) {
        return SystemUtil.getVersionName(context);
    }

    /**
     * “最高可省现金”文字颜色：能省钱（大于0）时为主题色，否则为灰色
     */
    public static int maxCashCouponColor(Context context, int maxCashCoupon) {
        // Zero and negative amounts both count as no saving and show grey.
        return ContextCompat.getColor(context, maxCashCoupon > 0 ? R.color.app_main_style : R.color.text_gray);
    }
}
