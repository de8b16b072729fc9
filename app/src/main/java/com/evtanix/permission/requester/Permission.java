/*
 * Describes a permission request: an array of permission strings plus a title Text and a content
 * Text. It is built through Builder and passed between components as a Parcelable. builder()
 * rejects an empty array and clones it, build() requires both texts, and the array getters hand
 * out copies. equals and hashCode use the array contents and both texts, and the hash is cached
 * after its first computation. writeToParcel and the Parcel constructor must keep the same field
 * order: title, content, then permissions.
 */
package com.evtanix.permission.requester;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtanix.permission.requester.text.Text;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class Permission implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The platform uses this factory to rebuild instances from a Parcel. createFromParcel
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<Permission> CREATOR = new Parcelable.Creator<Permission>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Permission createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 107281, new Class[]{Parcel.class}, Permission.class);
            if (result.isSupported) {
                return (Permission) result.result;
            }
            return new Permission(source);
        }

        @Override
        public Permission[] newArray(int size) {
            return new Permission[size];
        }
    };
    @NonNull
    private final Text titleText;
    @NonNull
    private final Text contentText;
    @NonNull
    private final String[] permissions;
    /**
     * Lazily filled hash; 0 means not yet computed.
     */
    private int hashCache;


    /**
     * Package-private, so callers outside the package go through builder(). The array is stored as
     * given, without a copy.
     */
    Permission(@NonNull String[] permissions, @NonNull Text title, @NonNull Text message) {
        this.titleText = title;
        this.contentText = message;
        this.permissions = permissions;
    }

    @NonNull
    public static Builder builder(@NonNull String... permissionArray) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissionArray}, null, changeQuickRedirect, true, 107273, new Class[]{String[].class}, Builder.class);
        if (result.isSupported) {
            return (Builder) result.result;
        }
        // For example, builder() with no arguments throws IllegalArgumentException, while
        // builder(CAMERA) returns a Builder holding a copy of the one-element array.
        if (permissionArray.length == 0) {
            throw new IllegalArgumentException("permissionArray is empty!");
        }
        return new Builder(permissionArray.clone());
    }


    @NonNull
    public Text getContentText() {
        return contentText;
    }

    /**
     * getContentText returns the Text itself; this variant turns it into a String with the given
     * Context.
     */
    @NonNull
    public String getContent(@NonNull Context c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 107275, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return contentText.resolve(c);
    }

    @NonNull
    public List<String> getPermissionList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107277, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // Returns a new ArrayList, so the caller may add or remove entries without touching this
        // object.
        return new ArrayList<>(Arrays.asList(permissions));
    }

    @NonNull
    public String[] getPermissionArray() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107276, new Class[0], String[].class);
        if (result.isSupported) {
            return (String[]) result.result;
        }
        // A clone, so writes into the returned array leave the stored one intact.
        return permissions.clone();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 107280, new Class[]{Object.class}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Permission) {
            Permission permission = (Permission) obj;
            // Arrays compare element by element and in order, so [CAMERA, RECORD_AUDIO] and
            // [RECORD_AUDIO, CAMERA] are not equal.
            if (!Arrays.equals(permissions, permission.permissions)) {
                return false;
            }
            if (!titleText.equals(permission.titleText)) {
                return false;
            }
            return contentText.equals(permission.contentText);
        }
        // null and objects of other types are unequal.
        return false;
    }

    @NonNull
    public Text getTitleText() {
        return titleText;
    }

    @NonNull
    public String getTitle(@NonNull Context c) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{c}, this, changeQuickRedirect, false, 107274, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return titleText.resolve(c);
    }

    @Override
    public int hashCode() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107279, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return ((Integer) result.result).intValue();
        }
        int hash = hashCache;
        // If the computed hash happens to be 0, it is recomputed on every call, since 0 also marks
        // the cache as empty.
        if (hash == 0) {
            // Combines the same three fields as equals with factor 31: (arrayHash*31 +
            // titleHash)*31 + contentHash.
            hash = ((Arrays.hashCode(permissions) * 31 + titleText.hashCode()) * 31) + contentText.hashCode();
            hashCache = hash;
        }
        return hash;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, Integer.valueOf(flags)}, this, changeQuickRedirect, false, 107278, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The write order title, content, permissions must match the reads in Permission(Parcel).
        dest.writeParcelable(titleText, 1);
        dest.writeParcelable(contentText, 2);
        dest.writeStringArray(permissions);
    }


    /**
     * Reads fields back in writeToParcel's order. requireNonNull throws NullPointerException if
     * the parcel held a null Text or array.
     */
    public Permission(Parcel in) {
        this.titleText = Objects.requireNonNull(in.readParcelable(Text.class.getClassLoader()));
        this.contentText = Objects.requireNonNull(in.readParcelable(Text.class.getClassLoader()));
        this.permissions = Objects.requireNonNull(in.createStringArray());
    }

    /**
     * Collects the two texts for a fixed permission array. Each setter replaces any earlier value
     * and returns this for chaining, so the last call wins. String overloads wrap their value with
     * Text.fromString, int overloads with Text.fromResource, and Text overloads store the object
     * given.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        @NonNull
        private final String[] permissions;

        private Text title;
        private Text content;

        /**
         * Stores the array as given; builder() passes it a clone.
         */
        public Builder(@NonNull String[] permissions) {
            this.permissions = permissions;
        }

        public Builder setTitle(@NonNull String s) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 107282, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.title = Text.fromString(s);
            return this;
        }

        public Builder setTitle(@NonNull Text text) {
            this.title = text;
            return this;
        }

        public Builder setTitle(@StringRes int text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(text)}, this, changeQuickRedirect, false, 107284, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.title = Text.fromResource(text);
            return this;
        }

        public Builder setContent(@NonNull String s) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{s}, this, changeQuickRedirect, false, 107283, new Class[]{String.class}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.content = Text.fromString(s);
            return this;
        }

        public Builder setContent(@NonNull Text text) {
            this.content = text;
            return this;
        }

        public Builder setContent(@StringRes int text) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(text)}, this, changeQuickRedirect, false, 107285, new Class[]{Integer.TYPE}, Builder.class);
            if (result.isSupported) {
                return (Builder) result.result;
            }
            this.content = Text.fromResource(text);
            return this;
        }

        /**
         * Throws NullPointerException with "title is not set" or "content is not set" when a
         * setter was never called; the title is checked first. Every Permission built from the
         * same Builder shares the Builder's array.
         */
        public Permission build() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107286, new Class[0], Permission.class);
            if (result.isSupported) {
                return (Permission) result.result;
            }
            return new Permission(permissions, Objects.requireNonNull(title, "title is not set"),
                    Objects.requireNonNull(content, "content is not set"));
        }
    }
}
