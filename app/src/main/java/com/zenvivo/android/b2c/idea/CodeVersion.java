/*
 * Holds one non-negative integer version number that is ordered and compared by its value. Values
 * 0 to 31 are kept in a shared cache that fills as they are asked for, so `of` returns the same
 * instance for them. Larger values get a new object on each call, so callers must compare with
 * equals, not ==.
 */
package com.zenvivo.android.b2c.idea;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * 代码版本
 */
public final class CodeVersion implements Comparable<CodeVersion> {

    /**
     * Static fields initialise in textual order, so this array must be declared before ZERO and
     * ONE; otherwise their `of` calls would index a null array. Each slot's index is its value,
     * and slots fill under a lock on the array itself.
     */
    @NonNull
    private static final CodeVersion[] cache = new CodeVersion[32];

    /**
     * 版本号0
     */
    @NonNull
    public static final CodeVersion ZERO = CodeVersion.of(0);
    /**
     * 版本号1
     */
    @NonNull
    public static final CodeVersion ONE = CodeVersion.of(1);

    private final int value;

    private CodeVersion(int value) {
        // A negative value is out of the cache range in `of`, so it reaches this check: of(-1)
        // throws here.
        if (value < 0) {
            throw new IllegalArgumentException("Code version should not less than 0.");
        }
        this.value = value;
    }

    /**
     * 工厂方法 获得 CodeVersion 实例
     */
    public static CodeVersion of(int value) {
        // For example, of(5) twice returns the very same object, while of(40) twice returns two
        // distinct objects that are equal.
        if (value >= 0 && value < cache.length) {
            synchronized (cache) {
                CodeVersion cached = cache[value];
                if (cached == null) {
                    cached = new CodeVersion(value);
                    cache[value] = cached;
                }
                return cached;
            }
        }
        return new CodeVersion(value);
    }

    @Override
    public int compareTo(@NonNull CodeVersion o) {
        return Integer.compare(this.value, o.value);
    }

    /**
     * 获得版本号的值
     */
    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CodeVersion that = (CodeVersion) obj;
        return value == that.value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value);
    }

    @NonNull
    @Override
    public String toString() {
        return String.valueOf(value);
    }

}
