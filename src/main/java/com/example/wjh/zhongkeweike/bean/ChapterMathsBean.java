/*
 * Plain holder built and filled through its setters; it has no parsing or logic of its own, and
 * unset fields stay null or 0.
 */
package com.example.wjh.zhongkeweike.bean;

/**
 * One chapter tile: name, picture resource and chapter id.
 */
public class ChapterMathsBean {

    private String name;
    private int picture;
    private int id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPicture() {
        return picture;
    }

    public void setPicture(int picture) {
        this.picture = picture;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
