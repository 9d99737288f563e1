package com.quaverio.shops.utils;

import java.util.regex.Pattern;

public class StringUtils {

    /**
     * True for null or a text of length 0 (spaces count as text).
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Hides the middle of an account name for display: a phone number keeps its first 3 and last
     * 4 digits (138****5678); other names of 3 or more characters keep the first and last one.
     */
    public static String changeStr(String str) {
        if (isEmpty(str)) {
            return "";
        }
        if (str.length() == 11 && Pattern.matches("\\d{11}", str)) {
            return str.substring(0, 3) + "****" + str.substring(7);
        }
        if (str.length() >= 3) {
            return str.substring(0, 1) + "***" + str.substring(str.length() - 1);
        }
        return str;
    }

    /**
     * Parses a decimal text; empty or unparsable text gives 0.
     */
    public static double stringToDouble(String str) {
        if (isEmpty(str)) {
            return 0;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Checks a mainland ID card number: 15 digits, or 17 digits and a check character (digit or
     * X) that matches the weighted sum of the first 17 digits.
     */
    public static boolean checkIDCard(String idCard) {
        if (idCard == null) {
            return false;
        }
        idCard = idCard.trim();
        if (Pattern.matches("\\d{15}", idCard)) {
            return true;
        }
        if (!Pattern.matches("\\d{17}[\\dXx]", idCard)) {
            return false;
        }
        int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * weight[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == check[sum % 11];
    }
}
