// Stand-in for the outside library's DateUtils: a small working replacement written from its callers here.
package com.jgoodies.common.internal;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** Converts between Date and LocalDate in the system default zone; null stays null. */
public final class DateUtils {

    private DateUtils() {
    }

    public static Date toDate(LocalDate date) {
        return date == null ? null : Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDate toLocalDate(Date date) {
        return date == null ? null : date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

}
