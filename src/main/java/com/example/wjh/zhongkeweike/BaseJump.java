package com.example.wjh.zhongkeweike;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Values handed to a screen through an Intent extra.
 */
public class BaseJump implements Serializable {

    private HashMap<String, String> map = new HashMap<String, String>();

    public HashMap<String, String> getMap() {
        return map;
    }
}
