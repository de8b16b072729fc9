/*
 * Immutable value describing the status bar a screen wants: color, display status, dark mode flag,
 * saturation and shortEdgesAvailable. Instances come only through Builder, either fresh with
 * defaults or seeded from an existing bar via toBuilder. withSaturation takes that route to return
 * a changed copy and leaves the original as it was. equals compares all five attributes. hashCode
 * caches a hash of all of them except saturation, which stays consistent with equals because equal
 * bars always share the other four.
 */
package com.evtanix.android.ui.statusbar;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.ui.statusbar.color.Color;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StatusBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private Color color;
    @NonNull
    private Status status;
    private boolean darkMode;
    private float saturation = 1.0F;
    private int shortEdgesAvailable;
    /**
     * 0 means not yet computed; a bar whose real hash is 0 simply recomputes it on every call.
     */
    private int hashCache;

    public static Builder newBuilder() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 44726, new Class[0], Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder();
    }

    public static Builder toBuilder(@NonNull StatusBar statusBar) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{statusBar}, null, changeQuickRedirect, true, 44727, new Class[]{StatusBar.class}, Builder.class);
        if (proxyResult.isSupported) {
            return (Builder) proxyResult.result;
        }
        return new Builder(statusBar);
    }

    StatusBar(@NonNull Builder builder) {
        this.color = builder.color;
        this.status = builder.status;
        this.darkMode = builder.darkMode;
        this.saturation = builder.saturation;
        this.shortEdgesAvailable = builder.shortEdgesAvailable;
    }

    public StatusBar withSaturation(@FloatRange(from = 0.0, to = 1.0) float saturation) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Float(saturation)}, this, changeQuickRedirect, false, 44728, new Class[]{Float.TYPE}, StatusBar.class);
        if (proxyResult.isSupported) {
            return (StatusBar) proxyResult.result;
        }
        return toBuilder(this).setSaturation(saturation).build();
    }

    @Override
    public int hashCode() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44729, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        int result;
        // Folds status, color, darkMode and shortEdgesAvailable with multiplier 31, using
        // 1231/1237 for true/false as Boolean.hashCode does. Example with status hash 1, color
        // hash 2, darkMode true and shortEdgesAvailable 0: 31*1+2=33, then 33*31+1231=2254, then
        // 2254*31+0=69874.
        if ((result = hashCache) == 0) {
            hashCache = result = 31 * (31 * (31 * status.hashCode() + color.hashCode()) +
                    (darkMode ? 1231 : 1237)) + shortEdgesAvailable;
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 44730, new Class[]{Object.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (this == obj) {
            return true;
        } else if (obj instanceof StatusBar) {
            final StatusBar that = (StatusBar) obj;

            // Status is an enum, so identity comparison is enough. Float.compare treats NaN as
            // equal to itself and tells 0.0 from -0.0, unlike ==.
            return this.status == that.status
                    && this.color.equals(that.color)
                    && this.darkMode == that.darkMode
                    && Float.compare(this.saturation, that.saturation) == 0
                    && this.shortEdgesAvailable == that.shortEdgesAvailable;
        }
        return false;
    }

    @NonNull
    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44731, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Saturation and shortEdgesAvailable are not printed, so bars that differ only in those
        // two print the same text.
        return "Status bar attributes:" +
                " Color = " + this.color.toString() +
                " ,Status = " + this.status.toString() +
                " ,DarkMode = " + this.darkMode;
    }

    public enum Status {
        INIT,
        DEFAULT,
        FULLSCREEN,
        TRANSLUCENT,
        ;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    @NonNull
    public Color getColor() {
        return color;
    }

    public float getSaturation() {
        return saturation;
    }

    public int getShortEdgesAvailable() {
        return shortEdgesAvailable;
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private Color color = Color.ofColorRes(StatusBarFragment.getTitleBarColorRes());
        @NonNull
        private Status status = Status.DEFAULT;
        private boolean darkMode = false;
        private float saturation = 1.0F;
        private int shortEdgesAvailable;

        public Builder() {
        }

        public Builder(@NonNull StatusBar statusBar) {
            // Copies field by field; the Color object is shared by reference with the source bar.
            this.color = statusBar.color;
            this.status = statusBar.status;
            this.darkMode = statusBar.darkMode;
            this.saturation = statusBar.saturation;
            this.shortEdgesAvailable = statusBar.shortEdgesAvailable;
        }

        public StatusBar build() {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 44732, new Class[0], StatusBar.class);
            if (proxyResult.isSupported) {
                return (StatusBar) proxyResult.result;
            }
            return new StatusBar(this);
        }

        public Builder setStatus(@NonNull Status status) {
            this.status = status;
            return this;
        }

        public Builder setDarkMode(boolean darkMode) {
            this.darkMode = darkMode;
            return this;
        }

        public Builder setColor(@NonNull Color color) {
            this.color = color;
            return this;
        }

        /**
         * The 0 to 1 range is only an annotation, and nothing is checked here, so out-of-range
         * values are stored as given.
         */
        public Builder setSaturation(@FloatRange(from = 0.0, to = 1.0) float saturation) {
            this.saturation = saturation;
            return this;
        }

        /**
         * No default is assigned, so a fresh Builder starts at 0.
         */
        public Builder setShortEdgesAvailable(int shortEdgesAvailable) {
            this.shortEdgesAvailable = shortEdgesAvailable;
            return this;
        }
    }
}
