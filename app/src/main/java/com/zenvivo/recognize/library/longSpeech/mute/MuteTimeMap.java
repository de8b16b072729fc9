/*
 * Maps segment sequence keys to mute times in a HashMap, with package-level methods to add,
 * remove, clear and iterate entries.
 */
package com.zenvivo.recognize.library.longSpeech.mute;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MuteTimeMap {
    private final Map<String, Integer> muteTimeMap;

    public MuteTimeMap() {
        muteTimeMap = new HashMap<>();
    }

    /**
     * Returns null when the key was absent.
     */
    Integer removeMuteTime(String key) {
        return muteTimeMap.remove(key);
    }

    void clear() {
        muteTimeMap.clear();
    }

    void putMuteTime(String segmentSeq, int muteTime) {
        muteTimeMap.put(segmentSeq, muteTime);
    }

    /**
     * Returns the map's live entry view, so changes made through it reach the map itself.
     */
    Set<Map.Entry<String, Integer>> entries() {
        return muteTimeMap.entrySet();
    }

    @Override
    public String toString() {
        return "MuteTimeMap{" +
                "muteTimeMap=" + muteTimeMap +
                '}';
    }
}
