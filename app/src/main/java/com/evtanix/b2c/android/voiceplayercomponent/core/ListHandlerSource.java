/*
 * Holds one play list handler per list type, one current type, and the last type that was not
 * history. Mix always exists after construction or reset. Switching to any non-history type
 * discards the history handler. setPlayList replaces a list outright and makes it current. play
 * does the same and then asks the controller to play. refreshPlayList updates a list in place
 * without changing the current type, keeps the position on the item already playing, and is
 * skipped when the new list is shorter.
 */
package com.evtanix.b2c.android.voiceplayercomponent.core;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.b2c.android.voiceplayercomponent.log.VoiceLog;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.VoicePlayListHandler;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayData;
import com.evtanix.b2c.android.voiceplayercomponent.playlist.model.VoicePlayDataTransform;
import com.evtanix.b2c.android.voiceplayercomponent.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListHandlerSource {

    private static final String TAG = "ListHandlerSource";

    public static final String MIX_TYPE = "mix";
    public static final String HISTORY_TYPE = "history";

    /**
     * After init or reset this holds only MIX_TYPE; other types are added on demand by
     * updateHandler.
     */
    private final Map<String, VoicePlayListHandler> handlerMap = new HashMap<>();

    private String currentType = MIX_TYPE;
    /**
     * Lets callers return from the history list to whichever list was playing before it.
     */
    private String lastNonHistoryType = MIX_TYPE;

    public ListHandlerSource() {
        initHandlers();
    }

    /**
     * Copies into a List<VoicePlayDataTransform> so the wildcard list can go to ListUtils.indexOf;
     * null elements never match.
     */
    private int findIndexBySeq(String seq, List<? extends VoicePlayDataTransform> dataList) {
        List<VoicePlayDataTransform> dataList2 = new ArrayList<>(dataList);
        int index = ListUtils.indexOf(dataList2, seq, (dataTransform, seq1) -> {
            if (dataTransform == null) {
                return false;
            }
            return seq1.equals(dataTransform.getSeq());
        });
        return index;
    }

    private void initHandlers() {
        handlerMap.put(MIX_TYPE, new VoicePlayListHandler());
        currentType = MIX_TYPE;
        lastNonHistoryType = MIX_TYPE;
    }

    /**
     * Example: mix → history keeps lastNonHistoryType = mix and keeps the history handler; history
     * → mix removes the history handler and records mix again.
     */
    private void setCurrentType(String type) {
        if (TextUtils.isEmpty(type)) {
            return;
        }
        currentType = type;
        if (!HISTORY_TYPE.equals(type)) {
            handlerMap.remove(HISTORY_TYPE);
            lastNonHistoryType = type;
        }
    }

    /**
     * An unknown type gets a fresh handler before the update, so any non-empty type can be used.
     */
    private void updateHandler(String type, int pos, List<? extends VoicePlayDataTransform> dataList, boolean force) {
        if (TextUtils.isEmpty(type)) {
            VoiceLog.get().w(TAG, "updateSource type is null");
            return;
        }
        VoicePlayListHandler handler = handlerMap.get(type);
        if (handler == null) {
            VoicePlayListHandler tmp = new VoicePlayListHandler();
            handlerMap.put(type, tmp);
            handler = tmp;
        }

        // force short-circuits the size check, so dataList.size() is not read. Without force, a
        // handler with 5 items takes a list of 5 or 7 but ignores one of 3.
        if (force || handler.size() <= dataList.size()) {
            handler.updatePlayList2(pos, dataList);
        }
    }

    public VoicePlayListHandler getCurrentHandler() {
        return getHandler(getCurrentType());
    }

    @NonNull
    public String getCurrentType() {
        // Falls back to MIX_TYPE if the field is null.
        return currentType == null ? MIX_TYPE : currentType;
    }

    public VoicePlayListHandler getLastNonHistoryHandler() {
        return getHandler(lastNonHistoryType);
    }

    public String getLastNonHistoryType() {
        return lastNonHistoryType;
    }

    /**
     * Returns null for an empty type or for a type with no handler yet.
     */
    @Nullable
    public VoicePlayListHandler getHandler(String type) {
        if (TextUtils.isEmpty(type)) {
            return null;
        }
        return handlerMap.get(type);
    }

    public boolean isHistory() {
        return HISTORY_TYPE.equals(currentType);
    }

    /**
     * Leaves only a fresh mix handler, with both current and last non-history type set to mix.
     */
    public void reset() {
        handlerMap.clear();
        initHandlers();
    }

    /**
     * The handler is updated before the type switch, so when switching to a non-history type the
     * history handler is removed only after the new list is in place.
     */
    public void setPlayList(String type, int pos, List<? extends VoicePlayDataTransform> dataList) {
        updateHandler(type, pos, dataList, true);
        setCurrentType(type);
    }

    /**
     * Makes the list the current play list from pos and starts playing it.
     */
    public void play(String type, int pos, List<? extends VoicePlayDataTransform> dataList) {
        setPlayList(type, pos, dataList);
        VoicePlayController.getInstance().playVoice2();
    }

    public void setPlayListAroundSeq(String type, String seq, List<? extends VoicePlayDataTransform> dataList) {
        // An empty seq or a null list starts at position 0.
        if (TextUtils.isEmpty(seq) || dataList == null) {
            setPlayList(type, 0, dataList);
            return;
        }

        int pos = findIndexBySeq(seq, dataList);
        setPlayList(type, pos, dataList);
    }

    /**
     * The type is not made current here; this only refreshes whichever handler the type names.
     */
    public void refreshPlayList(String type, List<? extends VoicePlayDataTransform> dataList) {
        if (TextUtils.isEmpty(type)) {
            VoiceLog.get().w(TAG, "updateSource type is null");
            return;
        }
        VoicePlayListHandler voicePlayListHandler = getHandler(type);
        String currentSeq = null;
        if (voicePlayListHandler != null) {
            VoicePlayData currentData = voicePlayListHandler.getCurrentVoiceData();
            if (currentData != null) {
                currentSeq = currentData.seq;
            }
        }
        // Looks up where the currently playing item sits in the new list, so playback stays on the
        // same item after the refresh.
        int pos = findIndexBySeq(currentSeq, dataList);
        updateHandler(type, pos, dataList, false);
    }
}
