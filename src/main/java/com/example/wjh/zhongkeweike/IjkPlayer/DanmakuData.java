/*
 * Danmaku entry that adds a sender name and level to the base data; toString prints both fields
 * and then appends the base class's own toString.
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

public class DanmakuData extends BaseDanmakuData {
    /**
     * UserName 这里假设的一个名词，代表着弹幕发送者的昵称
     */
    public String userName;
    /*UserLevel 也是假设，代表弹幕发送者的等级
       对这里只是做一个示例，大家更项目实际对应就好*/
    public int userLevel;

    @Override
    public String toString() {
        return "DanmakuData{" +
                "userName='" + userName + '\'' +
                ", userLevel=" + userLevel +
                "} " + super.toString();
    }
}
