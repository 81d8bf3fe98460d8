/*
 * Tests the age calculator in two ways. The first drives AgeActivity's DatePicker and button and
 * checks the extras and the fields of the AgeResult it opens. The second calls calculateAge
 * directly, with a pinned clock, to check how the years, months and days borrow from one another.
 * calculate returns the next started intent, which is null when no result screen was opened. The
 * tests that pin the clock change the default time zone or Robolectric's SystemClock, so they set
 * these up first and rely on calculateAge reading them.
 */
package com.vellevo.agecalc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.widget.DatePicker;
import android.widget.TextView;

import com.vellevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class AgeTest {
    private final AgeActivity activity = Robolectric.setupActivity(AgeActivity.class);

    private Intent calculate(LocalDate birth) {
        ((DatePicker) activity.findViewById(R.id.datePicker1)).updateDate(birth.getYear(), birth.getMonthValue() - 1, birth.getDayOfMonth());
        activity.findViewById(R.id.button).performClick();
        // Null when the button opened nothing, as happens with a future date.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private String field(AgeResult result, int id) {
        return ((TextView) result.findViewById(id)).getText().toString();
    }

    @Test
    public void pastDateOpensResultWithTheAge() {
        LocalDate today = LocalDate.now();
        // 32 years keeps a February 29 birthday on a leap year.
        LocalDate birth = today.minusYears(32);
        AgeResult result = Robolectric.buildActivity(AgeResult.class, calculate(birth)).setup().get();
        long days = ChronoUnit.DAYS.between(birth, today);
        // The years, months and days are joined with "--", and each number carries its unit text.
        assertEquals("32سنة--0شهر--0يوم", field(result, R.id.edtresult));
        // 32 whole years times 12 gives 384 months.
        assertEquals("384", field(result, R.id.edtmonhts));
        assertEquals("" + days, field(result, R.id.edtdays));
        // Hours, minutes and seconds are all whole multiples of the day count, so days × 86,400
        // gives the seconds.
        assertEquals("" + days * 24, field(result, R.id.edthours));
        assertEquals("" + days * 24 * 60, field(result, R.id.edtminutes));
        assertEquals("" + days * 24 * 60 * 60, field(result, R.id.edtseonds));
    }

    @Test
    public void daylightSavingShiftKeepsWholeDays() {
        // Today lies in daylight saving time in one of these zones; the birth date is before it began.
        TimeZone zone = TimeZone.getTimeZone(TimeZone.getTimeZone("America/New_York").inDaylightTime(new Date()) ? "America/New_York" : "Australia/Sydney");
        TimeZone saved = TimeZone.getDefault();
        // The default zone is shared by the whole JVM, so it is restored in finally, or it would
        // leak into later tests.
        TimeZone.setDefault(zone);
        try {
            LocalDate today = LocalDate.now();
            LocalDate birth = today.minusDays(1);
            // Steps back until the birth date's noon is outside daylight saving time. The span
            // then holds a 23-hour day, so ten calendar days come to 239 hours, and the count must
            // still come out as ten.
            while (zone.inDaylightTime(Date.from(birth.atTime(12, 0).atZone(zone.toZoneId()).toInstant()))) {
                birth = birth.minusDays(1);
            }
            // numofdays must equal the calendar-day count, not a value cut down by the lost hour.
            assertEquals("" + ChronoUnit.DAYS.between(birth, today), calculate(birth).getStringExtra("numofdays"));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void futureDateToastsAndOpensNothing() {
        // A birth date one day ahead starts nothing and only shows the toast.
        assertNull(calculate(LocalDate.now().plusDays(1)));
        assertEquals("قمت باداخال تاريخ ميلاد في المستقبل", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resultMenuSharesTextAndRates() {
        // A birth date one year back is enough to open the result screen whose menu is tested.
        AgeResult result = Robolectric.buildActivity(AgeResult.class, calculate(LocalDate.now().minusYears(1))).setup().get();
        shadowOf(result).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        // The shared text ends with the store link for the result screen's own package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + result.getPackageName()));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(result).clickMenuItem(R.id.action_rate);
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }

    /** Sets calculateAge's today (noon, so the time zone keeps the date) and returns its answer. */
    private String[] age(int todayYear, int todayMonth, int todayDay, int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        // Calendar months start at 0, hence the month minus 1.
        today.set(todayYear, todayMonth - 1, todayDay, 12, 0, 0);
        // Moves only Robolectric's clock, which is why the tests that call this helper instrument
        // the agecalc package.
        SystemClock.setCurrentTimeMillis(today.getTimeInMillis());
        Calendar birth = Calendar.getInstance();
        birth.set(year, month - 1, day, 12, 0, 0);
        return activity.calculateAge(new Date(birth.getTimeInMillis()));
    }

    // The app's classes are instrumented here so that calculateAge reads Robolectric's clock.
    @Test
    @Config(instrumentedPackages = "com.vellevo.agecalc")
    public void monthBehindBorrowsAYear() {
        // March is before July, so one year is borrowed: 21−1 = 20 years, 3+12−7 = 8 months, and
        // 10−5 = 5 days.
        assertArrayEquals(new String[]{"20", "8", "5"}, age(2021, 3, 10, 2000, 7, 5));
        // Day 10 is also before day 20, so February 2021's 28 days are borrowed: 10+28−20 = 18
        // days, and the months drop from 8 to 7.
        assertArrayEquals(new String[]{"20", "7", "18"}, age(2021, 3, 10, 2000, 7, 20));
    }

    @Test
    @Config(instrumentedPackages = "com.vellevo.agecalc")
    public void sameMonthWithDayBehindBorrowsAYear() {
        // A birthday that falls on the same date as today gives whole years, with no months or
        // days left over.
        assertArrayEquals(new String[]{"21", "0", "0"}, age(2021, 3, 10, 2000, 3, 10));
        // The day borrow gives 18 days and takes the months below zero, so a year is borrowed as
        // well: 11 months, 20 years.
        assertArrayEquals(new String[]{"20", "11", "18"}, age(2021, 3, 10, 2000, 3, 20));
    }

    @Test
    @Config(instrumentedPackages = "com.vellevo.agecalc")
    public void dayBehindBorrowsThePreviousMonthsLength() {
        // February 2020 has 29 days: 10+29−20 = 19 days and 3−1−1 = 1 month.
        assertArrayEquals(new String[]{"20", "1", "19"}, age(2020, 3, 10, 2000, 1, 20));
        // In 2021 February has 28 days, so the same dates give 18 days.
        assertArrayEquals(new String[]{"21", "1", "18"}, age(2021, 3, 10, 2000, 1, 20));
        // Day 5 is before day 10, so nothing is borrowed and March minus January leaves 2 months.
        assertArrayEquals(new String[]{"21", "2", "5"}, age(2021, 3, 10, 2000, 1, 5));
        // A birth day past the previous month's end counts from that month's last day.
        assertArrayEquals(new String[]{"22", "1", "1"}, age(2022, 3, 1, 2000, 1, 31));
    }
}
