/*
 * Does arithmetic on doubles through BigDecimal.valueOf, so mul(0.1, 3) gives 0.3 rather than
 * 0.30000000000000004. div rounds half-up to ten decimal places and throws ArithmeticException on
 * a zero divisor.
 */
package com.quarovan.rfc.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的小数运算
 */
public class DoubleUtil {
    private static final int DIV_SCALE = 10;

    public static double mul(double d1, double d2) {
        return BigDecimal.valueOf(d1).multiply(BigDecimal.valueOf(d2)).doubleValue();
    }

    public static double div(double d1, double d2) {
        return BigDecimal.valueOf(d1).divide(BigDecimal.valueOf(d2), DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
