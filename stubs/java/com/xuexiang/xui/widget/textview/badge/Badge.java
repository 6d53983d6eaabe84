// Stand-in for XUI's Badge (library not served here): what a bound BadgeView lets the app change.
package com.xuexiang.xui.widget.textview.badge;

import android.graphics.drawable.Drawable;

public interface Badge {

    /** A number above 0 shows it (above 99: "99+"); 0 or less hides the badge. */
    Badge setBadgeNumber(int badgeNumber);

    /** Where on the target the badge sits, e.g. {@code Gravity.TOP | Gravity.END}. */
    Badge setBadgeGravity(int gravity);

    Badge setBadgeBackground(Drawable drawable);

    Badge setBadgeTextSize(float size, boolean isSpValue);

    /** Moves the badge this far in from the edges its gravity names. */
    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);
}
