/*
 * Immutable value for the toolbar's focus title: whether it is enabled, its text and its color
 * int. Values are assembled on the nested Builder and frozen by build(), which passes the builder
 * to the package-private constructor to copy its fields. toBuilder starts a new Builder from an
 * existing instance, so a changed copy can be made without touching the original.
 */
package com.evtanix.android.biz_quote.core.templatemodule.toolbar;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 工具条焦点的值
 */
public final class FocusTitle {
    /**
     * Robust patch hook: each PatchProxy.proxy call checks it, and when a loaded patch reports
     * isSupported, the patch's result is returned and the method body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否启用
     */
    private boolean enabled;

    /**
     * 焦点文字
     */
    @NonNull
    private String text;

    /**
     * 焦点文字颜色
     */
    @ColorInt
    private int color;

    /**
     * Copies the builder's fields one by one, so later setter calls on the same builder do not
     * change this instance.
     */
    FocusTitle(@NonNull Builder source) {
        this.enabled = source.enabled;
        this.text = source.text;
        this.color = source.color;
    }

    @NonNull
    public static Builder builder() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 14185, new Class[0], Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        return new Builder();
    }

    @NonNull
    public static Builder toBuilder(@NonNull FocusTitle source) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, null, changeQuickRedirect, true, 14186, new Class[]{FocusTitle.class}, Builder.class);
        if (proxy.isSupported) {
            return (Builder) proxy.result;
        }
        // The copy constructor carries over all three fields, so build() on an unchanged result
        // gives an equal value.
        return new Builder(source);
    }

    public int getColor() {
        return color;
    }

    @NonNull
    public String getText() {
        return text;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * 是否启用
         */
        private boolean enabled;

        /**
         * 焦点文字
         */
        @NonNull
        private String text;

        /**
         * 焦点文字颜色
         */
        @ColorInt
        private int color;

        Builder() {
            this.text = "";
        }

        Builder(@NonNull FocusTitle source) {
            this.enabled = source.enabled;
            this.text = source.text;
            this.color = source.color;
        }

        @NonNull
        public FocusTitle build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14187, new Class[0], FocusTitle.class);
            if (proxy.isSupported) {
                return (FocusTitle) proxy.result;
            }
            // Each build() makes a new FocusTitle, so one builder can produce several independent
            // instances.
            return new FocusTitle(this);
        }

        @NonNull
        public Builder setColor(@ColorInt final int color) {
            this.color = color;
            return this;
        }

        @NonNull
        public Builder setEnabled(final boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @NonNull
        public Builder setText(@NonNull final String text) {
            this.text = text;
            return this;
        }
    }
}
