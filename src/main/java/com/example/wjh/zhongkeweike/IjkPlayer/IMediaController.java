/*
 * Contract for a playback control bar that can be shown, with or without a timeout, shown once for
 * a view, hidden, enabled, and bound to a player and an anchor view.
 */
package com.example.wjh.zhongkeweike.IjkPlayer;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {

    void hide();

    boolean isShowing();

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void show(int timeout);

    void showOnce(View view);

    void show();

}
