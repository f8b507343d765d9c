package com.mivira.skysay.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证电话号码合法性的工具类
 */
public class PhoneValidator {
    public static boolean isValidPhone(String phoneNo){
        // matches() needs the whole string to be 11 digits starting with 1. The
        // second digit must be 3, 4, 5, 7 or 8. A null phoneNo throws.
        Pattern p = Pattern.compile("1[3-578]\\d{9}$");
        Matcher m = p.matcher(phoneNo);
        return m.matches();
    }
}
