package com.calbezo.yingxuetang.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The time and percentage rules that the exam clock, the SMS countdown, the audio player and the report rest on. */
public class DBHUtilsTest {
    @Test
    public void formatShowsSecondsThenMinutesThenHours() {
        assertEquals("45秒", DBHUtils.format(45300));
        assertEquals("02:05", DBHUtils.format(125000));
        assertEquals("01:02:05", DBHUtils.format(3725000));
    }

    @Test
    public void formatTimeKeepsMinutesPastAnHour() {
        assertEquals("62:05", DBHUtils.FormatTime(3725));
        assertEquals("00:07", DBHUtils.FormatTime(7));
    }

    @Test
    public void percentageRoundsHalfUpToWholePercent() {
        assertEquals(75, DBHUtils.percentage(3, 4));
        assertEquals(67, DBHUtils.percentage(2, 3));
        assertEquals(100, DBHUtils.percentage(5, 5));
        assertEquals(29, DBHUtils.percentage(29, 100));
        assertEquals(18, DBHUtils.percentage(7, 40));
    }
}
