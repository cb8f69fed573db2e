// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnInfoListener): what/extra as MediaPlayer reports
// them (3 = the first video frame is rendered).
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
