// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnCompletionListener).
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
