/*
 * String helpers for empty checks, mobile-number matching, price formatting and city-name
 * trimming.
 */
package com.brimevio.hostel.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.regex.Pattern;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * 大陆手机号：11位，1开头，第二位3-9
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isEmptyOrNull(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /**
     * 价格保留至多两位小数并去掉末尾的0：120.0 → "120"，99.5 → "99.5"
     * （float传入时的误差如1.2000000476837158也显示为"1.2"）
     */
    public static String toPrice(double price) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 1.2 stays 1.2, and 99.456
        // rounds HALF_UP to 99.46.
        BigDecimal bd = BigDecimal.valueOf(price).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (bd.scale() < 0) {
            // A negative scale, as 120 gets after stripping (1.2E+2), is reset to 0.
            bd = bd.setScale(0);
        }
        return bd.toPlainString();
    }

    /**
     * 城市名去掉末尾的“市”：北京市 → 北京
     */
    public static String toSimpleCity(String city) {
        // The length check keeps a lone "市" unchanged instead of returning an empty string.
        if (city != null && city.length() > 1 && city.endsWith("市")) {
            return city.substring(0, city.length() - 1);
        }
        return city;
    }
}
