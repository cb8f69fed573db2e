// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnErrorListener): true when the error is handled.
// This MediaPlayer-based player reports every error as MEDIA_ERROR_UNKNOWN.
package com.pili.pldroid.player;

public interface PLOnErrorListener {
    int MEDIA_ERROR_UNKNOWN = -1;

    boolean onError(int errorCode);
}
