/*
 * Static checks on user-entered strings; each returns false for null or empty input before any
 * pattern is tried.
 */
package com.example.wjh.zhongkeweike.utils;

import android.text.TextUtils;

/**
 * 校验规范工具类
 */
public class Validator {

	public final static boolean isValidPassword(String value) {
		// String.matches must match the whole string, so length must be 6 to 15 characters; 5 or
		// 16 fail.
		return (!TextUtils.isEmpty(value) && value.matches(".{6,15}"));
	}

	public final static boolean isValidUserNumber(String value) {
		return (!TextUtils.isEmpty(value));
	}
	public final static boolean isValidUserName(String value) {
		return (!TextUtils.isEmpty(value));
	}
	public final static boolean isValid(String value) {
		return (!TextUtils.isEmpty(value));
	}
	public final static boolean isValidDeposit(String value) {
		// Accepts only digit strings starting with 1-9: "100" passes, "0" and "05" fail.
		return (!TextUtils.isEmpty(value) && value.matches("^[1-9]*[1-9][0-9]*$"));
	}
}
