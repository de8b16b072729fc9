/*
 * Holds a string resource id and turns it into text only when resolve is given a Context, so the
 * object can be built, compared, parcelled and stored as JSON without one. Equality and hashing
 * depend on the id alone, and the parcel form carries just that int.
 */
package com.evtanix.permission.requester.text;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class StringResText extends Text implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Rebuilds instances through the Parcel constructor; when PatchProxy reports a supported
     * result, that result is returned in place of the new object.
     */
    public static final Creator<StringResText> CREATOR = new Creator<StringResText>() {
        @Override
        public StringResText createFromParcel(Parcel parcel) {
            PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{parcel}, this, changeQuickRedirect, false, 107367, new Class[]{Parcel.class}, StringResText.class);
            return stck$r$proxyResult.isSupported ? (StringResText) stck$r$proxyResult.result : new StringResText(parcel);
        }

        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public StringResText[] newArray(int i) {
            return new StringResText[i];
        }
    };
    @SerializedName("textRes")
    @StringRes
    private final int resId;
    /**
     * Filled lazily by hashCode and, as a Gson-annotated field, written to JSON as "hashCode"; it
     * is not written to the parcel, so a parcelled copy starts at 0 and refills on first use.
     */
    @SerializedName("hashCode")
    private int cachedHash;

    public StringResText(@StringRes int resId) {
        this.resId = resId;
    }

    @Override
    @NonNull
    public String resolve(@NonNull Context context) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 107365, new Class[]{Context.class}, String.class);
        // Looks the string up in the Context's resources on each call, so the result follows that
        // Context's configuration, such as its locale.
        return stck$r$proxyResult.isSupported ? (String) stck$r$proxyResult.result : context.getResources().getString(resId);

    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (obj instanceof StringResText) {
            StringResText stringResText = (StringResText) obj;
            return resId == stringResText.resId;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // 0 doubles as "not computed yet"; for an id of 0 the check repeats on every call but
        // still returns 0, while an id such as 42 is cached and returned as 42.
        int prime = cachedHash;
        if (prime == 0) {
            prime = resId;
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
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 107366, new Class[]{Parcel.class, int.class}, void.class).isSupported) {
            return;
        }
        dest.writeInt(resId);
    }

    public StringResText(Parcel in) {
        resId = in.readInt();
    }
}
