/*
 * Wraps either a CodeVersion or a FormatVersion, and the Type field records which one it is. The
 * two factories are the only way to pair a type with a value, so they stay consistent. The getters
 * cast without checking, so callers test isCode or isFormat first; the wrong getter throws
 * ClassCastException. Ordering is defined only between versions of the same type.
 */
package com.zenvivo.android.b2c.idea;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 包含 Code Version 和 Format Version 的版本类
 */
public final class Version implements Comparable<Version> {

    @NonNull
    private final Version.Type type;
    /**
     * Holds a CodeVersion when type is CODE and a FormatVersion when type is FORMAT.
     */
    @NonNull
    private final Object value;

    private Version(@NonNull Type type, @NonNull Object value) {
        this.type = type;
        this.value = value;
    }

    /**
     * 工厂方法，根据 Code Version 获得 Version 实例
     */
    public static Version ofCode(@NonNull CodeVersion value) {
        return new Version(Type.CODE, Objects.requireNonNull(value));
    }

    /**
     * 工厂方法，根据Format Version 获得 Version 实例
     */
    public static Version ofFormat(@NonNull FormatVersion value) {
        return new Version(Type.FORMAT, Objects.requireNonNull(value));
    }

    /**
     * 获得 Code Version
     */
    @NonNull
    public CodeVersion getCodeVersion() {
        return (CodeVersion) value;
    }

    /**
     * 获得 Format Version
     */
    @NonNull
    public FormatVersion getFormatVersion() {
        return (FormatVersion) value;
    }

    @Override
    public int compareTo(@NonNull Version o) {
        if (this.type != o.type) {
            // Mixed types throw instead of being ordered, so sorting a list that mixes code and
            // format versions fails.
            throw new IllegalStateException(this + " is not same type of " + o);
        }
        // The raw Comparable cast hands off to the wrapped class's compareTo. The type check above
        // ensures both values have the same class.
        return ((Comparable) this.value).compareTo(o.value);
    }

    /**
     * 获得版本号的 Type
     */
    @NonNull
    public Version.Type getType() {
        return type;
    }

    /**
     * 是否是 Code Version
     */
    public boolean isCode() {
        return this.type == Type.CODE;
    }

    /**
     * 是否是 Format Version
     */
    public boolean isFormat() {
        return this.type == Type.FORMAT;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        Version that = (Version) obj;
        // Equality falls to the wrapped value's equals, so format 1.2 equals format 1.2.0, and a
        // code version never equals a format version.
        return this.type == that.type && Objects.equals(this.value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    /**
     * 获得 toString 字符串
     */
    @NonNull
    @Override
    public String toString() {
        // Shows only the wrapped value, e.g. "3" for a code version and "V1.2" for a format
        // version, so the type is not visible in the text.
        return this.value.toString();
    }

    /**
     * 版本号的类型
     */
    public enum Type {
        /**
         * 代码版本号 Code Version
         */
        CODE,
        /**
         * 格式版本号 Format Version
         */
        FORMAT,
    }

}
