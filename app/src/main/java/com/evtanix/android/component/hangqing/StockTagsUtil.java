/*
 * Static helper taking a nullable view and a tag list; its body is empty.
 */
package com.evtanix.android.component.hangqing;

import java.util.List;

import javax.annotation.Nullable;

public final class StockTagsUtil {

    public static void applyStockTags(@Nullable IStockTypeView view, List tags) {
    }
}
