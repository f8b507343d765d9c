/*
 * Pins the phone rule by example. Eleven-digit numbers starting 13 and 18 pass. A number starting
 * 12, one a digit short, one a digit long and one ending in a letter fail.
 */
package com.mivira.skysay.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The phone check behind complete-info and profile editing. */
public class PhoneValidatorTest {

    @Test
    public void acceptsElevenDigitMobileNumbersOnly() {
        assertTrue(PhoneValidator.isValidPhone("13812345678"));
        assertTrue(PhoneValidator.isValidPhone("18812345678"));
        assertFalse(PhoneValidator.isValidPhone("12812345678"));
        assertFalse(PhoneValidator.isValidPhone("1381234567"));
        assertFalse(PhoneValidator.isValidPhone("138123456789"));
        assertFalse(PhoneValidator.isValidPhone("1381234567a"));
    }
}
