/*
 * Limits an Android text field to a non-negative decimal amount. The framework calls filter for
 * each edit with the new text source[start,end) and the span dest[dstart,dend) it replaces; null
 * keeps the edit, "" drops it, other text replaces it. Checks run in order: bad characters, digits
 * after a lone "0", and extra points. The resulting text is then held to MAX_VALUE or cut to the
 * allowed decimals. setDecimalLength and setMaxValue change these per-instance limits for later
 * edits.
 */
package com.selvanor.youkuang.utils.filter;

import android.text.InputFilter;
import android.text.Spanned;

import com.xuexiang.xutil.common.ObjectUtils;
import com.xuexiang.xutil.common.logger.Logger;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoneyInputFilter implements InputFilter {

    /**
     * %s becomes the number of decimals; with 2, matching "12.345" from the start gives "12.34".
     */
    private static final String FORMAT = "(^([0-9]+))((\\.([0-9]{1,%s}))?)";
    private static final String POINT = ".";

    /**
     * One character that is not a digit or point rejects the whole insertion, so a pasted "1,5" is
     * dropped.
     */
    private static final Pattern sourcePattern = Pattern.compile("[^0-9.]");

    /**
     * Each instance has its own. The default allows 2 decimal places.
     */
    private Pattern mPattern = Pattern.compile(String.format(FORMAT, 2));

    /**
     * Each instance has its own, like mPattern.
     */
    private double MAX_VALUE = Integer.MAX_VALUE;

    /**
     * Length should be at least 1, since it becomes the upper bound of {1,length}.
     */
    public void setDecimalLength(int length) {
        mPattern = Pattern.compile(String.format(FORMAT, length));
    }

    public void setMaxValue(double max) {
        MAX_VALUE = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        //已经输入的字体符串
        String input = dest.toString().trim();
        //本次输入的字符串
        String sourceStr = source.toString().trim();
        Logger.i("输入前字符串 " + sourceStr + "," + input);

        Logger.i("输入前字符串 start " + start + ",end " + end + ",dstart " + dstart + ",dend " + dend);

        //输入为空时不处理
        if (ObjectUtils.isEmpty(sourceStr)) {
            // Deletions have an empty source, so they always pass.
            return null;
        }

        //过滤不合法输入
        Matcher matcher = sourcePattern.matcher(source);
        if (matcher.find()) {
            return "";
        }

        //以0为开头如果为0输入 不让输入
        if ("0".equals(input) && "0".equals(sourceStr)) {
            return "";
        }

        //已输入0时只允许输入小数点
        if ("0".equals(input) && !POINT.equals(sourceStr)) {
            // With the field holding just "0", typing "5" is refused but "." is accepted.
            return "";
        }

        //如果输入的是小数点
        if (POINT.equals(sourceStr)) {
            // A point cannot be the first character, and the text that stays may hold no other point.
            if (ObjectUtils.isEmpty(input) || (dest.subSequence(0, dstart) + "" + dest.subSequence(dend, dest.length())).contains(POINT)) {
                // Example: in "1.5", typing "." with nothing selected is refused, but selecting
                // ".5" and typing "." leaves "1" and is accepted.
                return "";
            } else {
                return null;
            }

        }

        String substring = source.subSequence(start, end).toString().trim();

        String destStr = dest.toString();
        // text is what the field would hold after this edit.
        String text = destStr.substring(0, dstart) + substring + destStr.substring(dend);

        // This test looks at the old text. With max 100, typing "5" after "10" gives 105 and is
        // refused.
        if (!input.contains(POINT)) {
            if (!text.contains(POINT) && Double.parseDouble(text.trim()) > MAX_VALUE) {
                return "";
            }
            return substring;
        }

        // find returns the longest valid prefix, e.g. "1.23" from "1.234".
        Matcher m = mPattern.matcher(text);
        if (!m.find()) {
            return "";
        }


        String group = m.group();

        // Typing "34" at the end of "1.2" gives the match "1.23" and dstart 3, so only "3" is
        // inserted; a cut-down match in the middle of the text rejects the edit.
        String replace = group.length() == text.length() ? substring
                : dend == destStr.length() && group.length() > dstart ? group.substring(dstart) : "";

        Double textDouble = Double.parseDouble(group);
        if (textDouble > MAX_VALUE) {
            return "";
        }


        return replace;
    }
}
