/*
 * Immutable Parcelable holding one non-null URL, created with fromUrl or rebuilt from a Parcel
 * through CREATOR.
 */
package com.evtanix.android.biz_quote.core.templatemodule.express.legacy.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.Objects;

public final class SettingConfig implements Parcelable {
    @NonNull
    private final String url;

    @NonNull
    public static SettingConfig fromUrl(@NonNull final String url) {
        return new SettingConfig(url);
    }

    @NonNull
    public String getUrl() {
        return url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the only field is a string and no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel dest, final int flags) {
        // This must stay in step with the Parcel constructor, which reads the same single string
        // back.
        dest.writeString(url);
    }

    private SettingConfig(@NonNull final String url) {
        this.url = Objects.requireNonNull(url);
    }

    private SettingConfig(final Parcel in) {
        // A null string from the Parcel makes requireNonNull throw NullPointerException instead of
        // building an object with a null URL.
        this.url = Objects.requireNonNull(in.readString());
    }

    public static final Creator<SettingConfig> CREATOR = new Creator<SettingConfig>() {
        @Override
        public SettingConfig createFromParcel(final Parcel source) {
            return new SettingConfig(source);
        }

        @Override
        public SettingConfig[] newArray(final int size) {
            return new SettingConfig[size];
        }
    };
}
