package com.evtanix.imsdk.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers of the IM sdk.
 */
public class CommonTools {

    /**
     * Splits text by the regex, dropping empty pieces; null text gives an empty list.
     */
    public static List<String> splitString(String text, String regex) {
        List<String> pieces = new ArrayList<>();
        if (text == null) {
            return pieces;
        }
        for (String piece : text.split(regex)) {
            if (!piece.isEmpty()) {
                pieces.add(piece);
            }
        }
        return pieces;
    }
}
