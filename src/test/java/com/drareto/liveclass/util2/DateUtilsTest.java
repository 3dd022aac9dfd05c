/*
 * Pins the texts DateUtils.formatTime and formatTimeOnly make from server time strings, with or
 * without seconds; other text must come back as given, and null as an empty string.
 */
package com.drareto.liveclass.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void courseStartShowsMonthDayAndTime() {
        assertEquals("05月01日 19:30", DateUtils.formatTime("2024-05-01 19:30"));
        assertEquals("12月31日 08:05", DateUtils.formatTime("2023-12-31 08:05:59"));
    }

    @Test
    public void signUpDateShowsTheDayOnly() {
        assertEquals("2024-05-01", DateUtils.formatTimeOnly("2024-05-01 19:30:15"));
        assertEquals("2024-05-01", DateUtils.formatTimeOnly("2024-05-01 19:30"));
    }

    @Test
    public void otherTextIsShownAsItCame() {
        assertEquals("明天", DateUtils.formatTime("明天"));
        assertEquals("", DateUtils.formatTimeOnly(null));
    }
}
