/*
 * Reformats and compares date strings using SimpleDateFormat patterns. The formatting methods
 * parse the input and write it back out, and return the input unchanged when it cannot be parsed.
 */
package com.selsarix.app.common;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd");
    private static final SimpleDateFormat MINUTE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    public static String formatMinute(String dateTime) {
        try {
            // Parsing and re-formatting with the same pattern normalises the string: an hour
            // written as 9 comes back as 09. An unparseable string is returned as given.
            dateTime = MINUTE_FORMAT.format(MINUTE_FORMAT.parse(dateTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    public static String formatYearMonth(String datetime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
        try {
            // Only the leading yyyy-MM-dd part is read, so a string with a time after it still
            // parses. The output is the year and month with 年 and 月 after them.
            datetime = format.format(parseDate(datetime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return datetime;
    }

    private static Date parseDate(String dateTime) throws ParseException {
        return DATE_FORMAT.parse(dateTime);
    }

    public static int compareDates(String date1, String date2, String dateFormatPattern) {
        DateFormat df = new SimpleDateFormat(dateFormatPattern);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        // If date1 fails to parse, neither calendar is set and both keep the current time from
        // getInstance. If only date2 fails, date1 is compared against now.
        try {
            c1.setTime(df.parse(date1));
            c2.setTime(df.parse(date2));
        } catch (ParseException e) {
            System.err.println("格式不正确");
        }
        // Negative when date1 is earlier, zero when equal, positive when later.
        return c1.compareTo(c2);
    }

    public static String formatNow(String format) {
        DateFormat dateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        return dateFormat.format(date.getTime());
    }
}
