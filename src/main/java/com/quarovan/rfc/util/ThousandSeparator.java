/*
 * Adds and removes comma grouping in number strings for inputs and labels. formatNumber and
 * addDotEt both write to the shared static field values, so each call overwrites what the last one
 * left there.
 */
package com.quarovan.rfc.util;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class ThousandSeparator {

    public static String formatNumber(double data) {
        // The "0.##" pattern keeps at most two decimals and no grouping, and the String overload
        // then regroups the result.
        return formatNumber(new DecimalFormat("0.##").format(data));
    }

    public static String values = "";

    public static String formatNumber(String value) {
        values = value;
        if (TextUtils.isEmpty(values) || "0".equals(values)) {
            return values;
        } else {
            // Input of 20 or more characters is cut to its first 19 and returned ungrouped.
            if (values.length() >= 20) {
                values = value.substring(0, 19);
                return values;
            } else {
                double data = DataUtil.StrParseDouble(value.replace(",", ""));
                DecimalFormat format = new DecimalFormat();
                format.setMaximumFractionDigits(2);
                format.setGroupingSize(3);
                format.setRoundingMode(RoundingMode.FLOOR);
                // For example, "1234567.899" becomes "1,234,567.89", because FLOOR drops the third
                // decimal instead of rounding it.
                values = format.format(data);
                // Drops a leading zero, so 0.5 shows as ".5".
                if (values.startsWith("0")) {
                    values = values.substring(1);
                }
                return values;
            }
        }
    }


    /**
     * Groups the integer part of value by threes and keeps its sign and fraction. For "1234567.8",
     * the reversed digits "7654321" get commas at 3 and then 7, because each insert shifts the
     * rest. That gives "1,234,567.8". value must contain no commas, since every character counts
     * as a digit.
     */
    public static String addDotEt(String value, EditText et) {
        values = et.getText().toString().replaceAll(",", "");
        boolean flag = false;
        if (value.startsWith("-")) {
            //判断负数
            flag = true;
            value = value.substring(1);
        }
        String lastPoint = null;
        if (value.indexOf('.') != -1) {
            lastPoint = value.substring(value.indexOf('.'));
            value = value.substring(0,
                    value.indexOf('.'));
        }
        StringBuilder result = new StringBuilder(value);
        result = result.reverse();
        for (int i = 3; i < result.length(); i += 4) {
            result.insert(i, ',');
        }
        result = result.reverse();
        if (flag) {
            result.insert(0, '-');
        }
        if (lastPoint != null) {
            result.append(lastPoint);
        }
        return result.toString();
    }


    public static String removeDot(String value) {
        if (value.contains(",")) {
            return value.replace(",", "");
        }
        return value;

    }

    /**
     * For example, 1234567 reverses to "7654321", is cut into "765,", "432," and "1", and is then
     * reversed back to "1,234,567".
     */
    public static String addDotTv(int value) {
        String temp = "";
        String temp2 = "";
        if (value < 0) {
            temp = value * -1 + "";
        } else {
            temp = value + "";
        }
        String temp1 = new StringBuilder(temp).reverse().toString();
        for (int i = 0; i < temp1.length(); i++) {
            if (((i * 3) + 3) > temp1.length()) {
                temp2 += temp1.substring(i * 3, temp1.length());
                break;
            }
            temp2 += temp1.substring(i * 3, (i * 3) + 3) + ",";
        }
        // A digit count that is a multiple of three, such as 123456, leaves a trailing comma that
        // must be stripped.
        if (temp2.endsWith(",")) {
            temp2 = temp2.substring(0, temp2.length() - 1);
        }
        if (value < 0) {
            return ("-" + new StringBuilder(temp2).reverse().toString());
        }
        return new StringBuilder(temp2).reverse().toString();
    }


}
