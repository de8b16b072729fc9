/*
 * Wraps a literal string as Text, so resolve returns it unchanged and ignores the Context.
 * Equality and the cached hash follow the string's content, and the parcel form is that one
 * string. equals, hashCode, writeToParcel and the Creator first ask PatchProxy and return its
 * result when it is supported.
 */
package com.evtanix.permission.requester.text;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Objects;

public final class StringText extends Text implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Creator<StringText> CREATOR = new Creator<StringText>() {
        @Override
        public StringText createFromParcel(Parcel parcel) {
            PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 107371, new Class[]{Parcel.class}, StringText.class);
            return stck$r$proxyResult.isSupported ? (StringText) stck$r$proxyResult.result : new StringText(parcel);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StringText[] newArray(int i) {
            return new StringText[i];
        }
    };
    @SerializedName("text")
    @NonNull
    private final String text;
    /**
     * Caches text.hashCode(); Gson also serializes the value under "hashCode", but it is not
     * written to the parcel.
     */
    @SerializedName("hashCode")
    private int cachedHash;

    public StringText(@NonNull String text) {
        this.text = text;
    }

    @NonNull
    @Override
    public String resolve(@NonNull Context context) {
        return text;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 107370, new Class[]{Object.class}, boolean.class);
        if (stck$r$proxyResult.isSupported) return (Boolean) stck$r$proxyResult.result;
        if (this == obj) return true;
        // Only another StringText can match; a StringResText whose resource resolves to the same
        // words is still unequal.
        if (obj instanceof StringText) {
            StringText stringText = (StringText) obj;
            return text.equals(stringText.text);
        }
        return false;
    }

    @Override
    public int hashCode() {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107369, new Class[0], int.class);
        if (stck$r$proxyResult.isSupported) return (int) stck$r$proxyResult.result;
        int prime = cachedHash;
        // 0 marks an empty cache, so a string whose hash is 0, such as the empty string, is
        // rehashed on every call with the same result.
        if (prime == 0) {
            prime = text.hashCode();
            cachedHash = prime;
        }
        return prime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 107368, new Class[]{Parcel.class, int.class}, void.class).isSupported)
            return;
        dest.writeString(text);
    }

    public StringText(@NonNull Parcel in) {
        // readString can return null when null was written; requireNonNull turns that into a
        // NullPointerException, so this constructor never stores null.
        text = Objects.requireNonNull(in.readString());
    }
}
