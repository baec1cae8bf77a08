package com.example.wjh.zhongkeweike.IjkPlayer;

/**
 * 一条弹幕的基本数据，由 IjkPlayerView 解析弹幕 XML 时填入
 */
public class BaseDanmakuData {
    /**
     * 出现的时间，毫秒
     */
    public long time;
    /**
     * 弹幕内容
     */
    public String content;
    /**
     * 弹幕模式（p 的第二项）：4 显示在底部，其余排在上方
     */
    @DanmakuType
    public int type;
    /**
     * 字号，25 为标准大小
     */
    public int textSize;
    /**
     * 颜色，如 0xFFFFFFFF
     */
    public int textColor;

    @Override
    public String toString() {
        return "BaseDanmakuData{" +
                "time=" + time +
                ", content='" + content + '\'' +
                ", type=" + type +
                ", textSize=" + textSize +
                ", textColor=" + textColor +
                '}';
    }
}
