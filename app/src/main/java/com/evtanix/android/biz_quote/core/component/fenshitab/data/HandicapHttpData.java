/*
 * Keeps display text and resource tables per quote-field id, starting every tracked id at the
 * placeholder "--" with no resource. The constructor and reset both run fillPlaceholders and then
 * initDynamicResources over dataIds. After that, setText and setDynamicResource can write any id,
 * and the getters read the values back; getText falls back to "--" for an id with no text.
 */
package com.evtanix.android.biz_quote.core.component.fenshitab.data;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;

public class HandicapHttpData {
    /**
     * The single tracked id. dataIds points at this array and nothing shown changes it, so
     * isKnownDataId returns true only for -100.
     */
    private final static Integer[] defaultIds = new Integer[]{-100};
    @Nullable
    private HashMap<Integer, String> texts = new HashMap<>();
    @Nullable
    private HashMap<Integer, SparseArray<ArrayList<String>>> dynamicResources = new HashMap<>();
    private Integer[] dataIds = defaultIds;

    public HandicapHttpData() {
        fillPlaceholders();
        initDynamicResources();
    }

    /**
     * Linear scan using target.equals, so a null array or a null target gives false.
     */
    public static <T> boolean contains(@Nullable T[] array, @Nullable T target) {
        if (array != null && target != null) {
            for (T element: array) {
                if (target.equals(element)) {
                    return true;
                }
            }
        }
        return false;
    }

    private void fillPlaceholders() {
        if (texts == null || dataIds == null) return;
        for (int i = 0; i < dataIds.length; i++) {
            texts.put(dataIds[i], "--");
        }
    }

    private void initDynamicResources() {
        if (dynamicResources == null || dataIds == null) return;
        for (int i = 0; i < dataIds.length; i++) {
            dynamicResources.put(dataIds[i], null);
        }
    }

    public boolean isKnownDataId(@Nullable Integer dataId) {
        return contains(dataIds, dataId);
    }

    @NonNull
    public String getText(int dataId) {
        String text = texts.get(dataId);
        return text == null ? "--" : text;
    }

    @Nullable
    public SparseArray<ArrayList<String>> getDynamicResource(int dataId) {
        return dynamicResources.get(dataId);
    }

    /**
     * Only the entries for dataIds are overwritten, so text or resources stored under other ids by
     * the setters survive a reset.
     */
    public void reset() {
        fillPlaceholders();
        initDynamicResources();
    }

    public void setText(int dataId, String text) {
        texts.put(dataId, text);
    }

    public void setDynamicResource(int dataId, SparseArray<ArrayList<String>> dynamicResource) {
        dynamicResources.put(dataId, dynamicResource);
    }
}
