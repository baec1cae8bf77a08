/*
 * Error and debug logging gated by one switch; every call is dropped while OPEN is false.
 */
package com.example.wjh.zhongkeweike.utils;

import android.util.Log;

/**
 * 打印log工具类
 */
public class LogUtils {
	/**
	 * Public and mutable, so setting it to true at runtime enables all four methods.
	 */
	public static boolean OPEN = false; 
	public static void Log_E(Object obj,String message){
		if(OPEN){
			Log.e(obj.getClass().getSimpleName(), message);
		}
	}
	public static void Log_E(String tag,String message){
		if(OPEN){
			Log.e(tag, message);
		}
	}
	public static void Log_D(Object obj,String message){
		if(OPEN){
			Log.d(obj.getClass().getSimpleName(), message);
		}
	}
	public static void Log_D(String tag,String message){
		if(OPEN){
			Log.d(tag, message);
		}
	}
}
