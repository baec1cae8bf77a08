package com.example.wjh.zhongkeweike.utils;

/**
 * Input checks for mobile numbers and passwords.
 */
public class ValidateUtil {

    /**
     * 11 digits, starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * 6 to 16 letters and digits.
     */
    public static boolean isPwd(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }
}
