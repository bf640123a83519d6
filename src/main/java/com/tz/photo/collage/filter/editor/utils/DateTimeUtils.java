/*
 * Formats the current time as year-month-day_hour:minute:second in the US locale, so the digits
 * stay ASCII.
 */
package com.tz.photo.collage.filter.editor.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss", Locale.US).format(new Date());
    }
}
