package com.quaverio.shops.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DataUtils {

    /**
     * Server time text "yyyy-MM-dd HH:mm:ss" to epoch milliseconds; text that does not parse
     * (e.g. "") gives 0.
     */
    public static long formatStringForLong(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
