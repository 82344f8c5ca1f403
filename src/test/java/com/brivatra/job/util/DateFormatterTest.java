/*
 * Checks DateFormatter's input rules for phone numbers, passwords, 18-character ID codes and
 * dotted version strings. Each rule gets accepted cases and the boundary cases that must be
 * refused. The tests run under a plain Application, so no app start-up code runs before them.
 */
package com.brivatra.job.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The input rules login, register, reset and certification rest on, and MainActivity's update check. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DateFormatterTest {

    @Test
    public void phoneIsElevenDigitsStartingOneThenThreeToNine() {
        // A second digit of 2 is refused, as are 10 and 12 digits and a letter in place of the
        // last digit.
        assertTrue(DateFormatter.isValidPhone("13812345678"));
        assertFalse(DateFormatter.isValidPhone("12812345678"));
        assertFalse(DateFormatter.isValidPhone("1381234567"));
        assertFalse(DateFormatter.isValidPhone("138123456789"));
        assertFalse(DateFormatter.isValidPhone("1381234567a"));
    }

    @Test
    public void passwordIsEightToSixteenLettersAndDigitsMixed() {
        // 8 and 16 characters pass while 7 and 17 fail; letters alone, digits alone and an
        // underscore also fail.
        assertTrue(DateFormatter.isValidPassword("abc12345"));
        assertTrue(DateFormatter.isValidPassword("abcdefgh12345678"));
        assertFalse(DateFormatter.isValidPassword("abc1234"));
        assertFalse(DateFormatter.isValidPassword("abcdefgh123456789"));
        assertFalse(DateFormatter.isValidPassword("abcdefgh"));
        assertFalse(DateFormatter.isValidPassword("12345678"));
        assertFalse(DateFormatter.isValidPassword("abc_12345"));
    }

    @Test
    public void idCodeNeedsEighteenCharsAndMatchingCheckDigit() {
        // The final check character may be X in either case. Changing only the last digit of a
        // valid code from 7 to 8 fails, as do 17 characters and an X anywhere but last.
        assertTrue(DateFormatter.isValidIdCode("11010519491231002X"));
        assertTrue(DateFormatter.isValidIdCode("11010519491231002x"));
        assertTrue(DateFormatter.isValidIdCode("110101199003074477"));
        assertFalse(DateFormatter.isValidIdCode("110101199003074478"));
        assertFalse(DateFormatter.isValidIdCode("11010119900307447"));
        assertFalse(DateFormatter.isValidIdCode("1101011990030744X7"));
    }

    @Test
    public void versionsCompareNumericallyPartByPart() {
        // Missing parts count as zero, so "1.2.0" equals "1.2". Parts compare as numbers, so 10
        // beats 9, and an extra non-zero part makes a version greater.
        assertEquals(0, DateFormatter.compareVersions("1.2.0", "1.2"));
        assertTrue(DateFormatter.compareVersions("1.10", "1.9") > 0);
        assertTrue(DateFormatter.compareVersions("1.2", "1.2.1") < 0);
        assertTrue(DateFormatter.compareVersions("2.0", "1.9.9") > 0);
    }

    @Test(expected = NumberFormatException.class)
    public void nonNumericVersionThrows() {
        // A part that is not a number makes the comparison throw instead of returning a result.
        DateFormatter.compareVersions("1.a", "1.0");
    }
}
