/*
 * A LinearLayout with the three standard view constructors and no behavior of its own, plus a
 * nested Result built from a Bundle through create. The Bundle is not kept, so every Result is
 * alike, and getStock builds a Stock from six empty string arguments unless the patch guard
 * returns a value first.
 */
package com.evtanix.android.component.function.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.biz_quote.core.Stock;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class StockValuationPage extends LinearLayout {

    public StockValuationPage(Context context) {
        super(context);
    }

    public StockValuationPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockValuationPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Final holder with a package-visible constructor, so code outside the package obtains one
     * only through create.
     */
    public static final class Result {

        public static ChangeQuickRedirect changeQuickRedirect;

        @NonNull
        public static Result create(@NonNull Bundle extra) {
            // Static method, so the guard gets null as the target and true as the static flag; a
            // patched result replaces the new Result.
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{extra}, null, changeQuickRedirect, true, 22943,
                    new Class[]{Bundle.class}, Result.class);
            if (patch.isSupported) {
                return (Result) patch.result;
            }
            return new Result(extra);
        }

        Result(@NonNull Bundle extra) {

        }

        @NonNull
        public Stock getStock() {
            PatchProxyResult patch = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22944,
                    new Class[0], Stock.class);
            if (patch.isSupported) {
                return (Stock) patch.result;
            }
            // A new Stock is created on each call; nothing is cached between calls.
            return Stock.create("","","","","","");
        }

    }


}
