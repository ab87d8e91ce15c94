package com.ralvatro.duobao.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Arithmetic on the numbers the server sends as strings.
 */
public class MathUtils {

    /** a - b as an int, e.g. ("120", "30") gives 90. */
    public static int subtractToInt(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).intValue();
    }

    /** a / b as a percent rounded half-up to scale places, e.g. ("30", "120", 2) gives 25.0. */
    public static double divideToPercent(String a, String b, int scale) {
        return new BigDecimal(a).multiply(new BigDecimal(100))
                .divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
