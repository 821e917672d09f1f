package com.fenvelin.user.util;

/**
 * Checks of the phone numbers and passwords users type.
 */
public class PhoneUtil {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    /**
     * 6 to 16 characters without spaces.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,16}");
    }
}
