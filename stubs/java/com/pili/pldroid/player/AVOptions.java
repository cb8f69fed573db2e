// Stand-in for PLDroidPlayer (com.pili.pldroid.player.AVOptions): player options by name. The MediaPlayer
// behind this PLVideoTextureView has no use for the ones the app sets (cache-dir, accurate-seek,
// open-retry-times); they are kept only.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {
    private final Map<String, Object> options = new HashMap<>();

    public void setString(String key, String value) {
        options.put(key, value);
    }

    public void setInteger(String key, int value) {
        options.put(key, value);
    }

    public Object get(String key) {
        return options.get(key);
    }
}
