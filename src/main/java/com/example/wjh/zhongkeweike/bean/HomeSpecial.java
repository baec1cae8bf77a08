/*
 * An empty class with no fields or methods.
 */
package com.example.wjh.zhongkeweike.bean;

public class HomeSpecial {

}
