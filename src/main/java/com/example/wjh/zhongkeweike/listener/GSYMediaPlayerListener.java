package com.example.wjh.zhongkeweike.listener;

/**
 * Player callbacks; the last two are fired by control clicks rather than by the player itself.
 */
public interface GSYMediaPlayerListener {

    /**播放完成*/
    void onCompletion() ;

    /**调整进度完成*/
    void onSeekComplete();

    /**当缓冲区的百分比*/
    void onBufferingUpdate(int percent);

    /**错误*/
    void onError(int what,int extra);

    /**信息 如果视频出事错误会回调这里*/
    void onInfo(int what,int extra);

    /**当视频size变化动态调整*/
    void onVideoSizeChanged();

    /**准备完成*/
    void onPrepared();

    /**播放完成*/
    void onAutoCompletion();

    /**全屏的返回键或
     * 非全屏的傻界面并未回调这里
     * */

    void onBackFullscreen();


    /*以下是非传统意义上的回调*/

    /**点击隐藏控件播放*/
    void onVideoPause();

    /**点击播放控件播放*/
    void onVideoResume();

}
