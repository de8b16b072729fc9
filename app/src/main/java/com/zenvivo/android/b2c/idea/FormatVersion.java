/*
 * Holds a dotted version made of CodeVersion parts, at least two long: major, minor, then any
 * patches. `of` and `parse` build a mutable list, and the constructor pads it with zeros to two
 * entries and wraps it read-only. compareTo goes part by part and treats trailing zero parts as
 * insignificant. equals and hashCode follow the same rule, so 1.2 and 1.2.0 act as the same key in
 * hashed collections.
 */
package com.zenvivo.android.b2c.idea;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * 版本类
 */
public final class FormatVersion implements Comparable<FormatVersion> {

    @NonNull
    @Size(min = 2)
    private final List<CodeVersion> codes;

    /**
     * The passed list is padded in place before it is wrapped, so it must be mutable and not
     * reused by the caller; parse("3") becomes 3.0.
     */
    private FormatVersion(@NonNull List<CodeVersion> codes) {
        while (codes.size() < 2) {
            codes.add(CodeVersion.ZERO);
        }
        this.codes = Collections.unmodifiableList(codes);
    }

    /**
     * 工厂方法 获得 Version 实例
     */
    public static FormatVersion of(int major, int minor, int... patches) {
        List<CodeVersion> codes = new ArrayList<>();
        codes.add(CodeVersion.of(major));
        codes.add(CodeVersion.of(minor));
        for (int patch : patches) {
            codes.add(CodeVersion.of(patch));
        }
        return new FormatVersion(codes);
    }

    /**
     * 根据版本号字符串(e.g. "1.0.3") 获得 Version 实例
     */
    public static FormatVersion parse(@NonNull String value) {
        // A non-numeric part such as "1.a" makes parseInt throw NumberFormatException, and a
        // negative part makes CodeVersion throw IllegalArgumentException.
        String[] codes = value.split("\\.");
        List<CodeVersion> list = new ArrayList<>(codes.length);
        for (String code : codes) {
            list.add(CodeVersion.of(Integer.parseInt(code)));
        }
        return new FormatVersion(list);
    }

    @NonNull
    public List<CodeVersion> getCodes() {
        return this.codes;
    }

    @Override
    public int compareTo(@NonNull FormatVersion o) {
        List<CodeVersion> v1Codes = this.codes;
        List<CodeVersion> v2Codes = o.codes;

        // The shared prefix is compared first, and the first differing part decides, e.g. 1.3 vs
        // 1.2.9 gives 1.
        int size = Math.min(v1Codes.size(), v2Codes.size());
        for (int i = 0; i < size; i++) {
            CodeVersion v1Code = v1Codes.get(i);
            CodeVersion v2Code = v2Codes.get(i);

            int compare = v1Code.compareTo(v2Code);
            if (compare != 0) {
                return compare;
            }
        }

        int sizeCompare = v1Codes.size() - v2Codes.size();
        List<CodeVersion> sublist = sizeCompare > 0 ?
                v1Codes.subList(size, v1Codes.size()) :
                v2Codes.subList(size, v2Codes.size());
        // If every trailing code is zero the versions count as equal, e.g. 1.2 vs 1.2.0 gives 0; 1.2
        // vs 1.2.3 gives -1.
        if (Collections.frequency(sublist, CodeVersion.ZERO) == sublist.size()) {
            return 0;
        } else {
            return sizeCompare;
        }
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FormatVersion other = (FormatVersion) obj;
        // Equality follows compareTo, so 1.2 equals 1.2.0, and hashCode ignores trailing zero
        // codes.
        return compareTo(other) == 0;
    }

    @Override
    public int hashCode() {
        int end = codes.size();
        // Trailing zeros are stripped so hashing matches equals: 1.2.0 and 1.2 both hash the list
        // [1, 2], and 0.0 hashes an empty list.
        while (end > 0 && CodeVersion.ZERO.equals(codes.get(end - 1))) {
            end--;
        }
        return Objects.hash(codes.subList(0, end));
    }

    @NonNull
    @Override
    public String toString() {
        // Produces e.g. "V1.2.3". There are always at least two parts, so a trailing dot always
        // exists for deleteCharAt to remove.
        StringBuilder builder = new StringBuilder("V");
        for (CodeVersion code : codes) {
            builder.append(code.getValue()).append(".");
        }
        builder.deleteCharAt(builder.length() - 1);
        return builder.toString();
    }

}
