/*
 * Holds a calendar date as three ints with a zero-based month. It parses dot-separated
 * day.month.year text and prints day/month/year with two-digit day and month. equals and hashCode
 * use exactly the three fields, so equal dates hash alike, and isDateTimePast compares an
 * epoch-millisecond time with the current clock.
 */
package com.rallalor.app;

import timber.log.Timber;

public final class Date {

    public static final char DELIMITER = '/';

    public final int year;
    public final int monthOfYear;
    public final int dayOfMonth;

    public static long FIVE_MINUTES_IN_MILLIS = 5 * 60 * 1000;

    public static boolean isDateTimePast(long time) {
        // Fully qualified because this class's own name hides java.util.Date; a time equal to now
        // counts as not past.
        java.util.Date date = new java.util.Date(time);
        return date.compareTo(new java.util.Date()) < 0;
    }

    public Date(int year, int monthOfYear, int dayOfMonth) {
        this.year = year;
        this.monthOfYear = monthOfYear;
        this.dayOfMonth = dayOfMonth;
    }

    public static Date fromString(String date) {
        // Fewer than three parts leaves every field at 0. A bad number is logged and stops
        // parsing, so "12.ab.x" keeps day 12 with month and year 0.
        String[] parts = date.split("\\.");
        int dayOfMonth = 0;
        int monthOfYear = 0;
        int year = 0;
        if (parts.length >= 3) {
            try {
                dayOfMonth = Integer.valueOf(parts[0]);
                monthOfYear = Integer.valueOf(parts[1]) - 1;
                year = Integer.valueOf(parts[2]);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
        return new Date(year, monthOfYear, dayOfMonth);
    }

    @Override
    public String toString() {
        int month = monthOfYear + 1;
        StringBuilder sb = new StringBuilder(10);
        sb.append(dayOfMonth > 9 ? dayOfMonth : "0" + dayOfMonth).append(DELIMITER)
                .append(month > 9 ? month : "0" + month).append(DELIMITER)
                .append(year > 1899 ? year : year + 1900);
        return sb.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Date))
            return false;
        Date date = (Date) o;
        return year == date.year &&
                monthOfYear == date.monthOfYear &&
                dayOfMonth == date.dayOfMonth;
    }

    @Override
    public int hashCode() {
        // Example (1, 2, 3): 1*31 + 2 = 33, then 33*31 + 3 = 1026.
        int result = year;
        result = 31 * result + monthOfYear;
        result = 31 * result + dayOfMonth;
        return result;
    }
}
