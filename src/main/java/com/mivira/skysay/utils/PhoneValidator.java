package com.mivira.skysay.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 验证电话号码合法性的工具类
 */
public class PhoneValidator {
    public static boolean isValidPhone(String phoneNo){
        // matches() needs the whole string to be 11 digits starting with 1. The comma inside the
        // brackets is literal too. A null phoneNo throws.
        Pattern p = Pattern.compile("1[3-5,7,8]\\d{9}$");
        Matcher m = p.matcher(phoneNo);
        return m.matches();
    }
}
