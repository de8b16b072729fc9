/*
 * A time window stored as an inclusive Long range with non-negative ends. It can be built as
 * starting now, ending now, or from explicit timestamps, and can be written to and read from a
 * Parcel.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Range;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
final class TimeBucket implements Parcelable {

    public static final Creator<TimeBucket> CREATOR = new Creator<TimeBucket>() {
        @Override
        public TimeBucket createFromParcel(Parcel in) {
            return new TimeBucket(in);
        }

        @Override
        public TimeBucket[] newArray(int size) {
            return new TimeBucket[size];
        }
    };

    @NonNull
    private final Range<Long> range;

    private TimeBucket(@NonNull Range<Long> range) {
        this.range = range;
    }

    @NonNull
    public static TimeBucket upcoming(@IntRange(from = 0L) long offset) {
        final long now = System.currentTimeMillis();
        // Starts now and ends offset milliseconds later. For example, now=5000 and offset=1000
        // give [5000, 6000].
        return of(now, offset + now);
    }

    @NonNull
    public static TimeBucket recent(@IntRange(from = 0L) long duration) {
        final long now = System.currentTimeMillis();
        // Ends now and starts duration milliseconds earlier. For example, now=5000 and
        // duration=1000 give [4000, 5000].
        return of(now - duration, now);
    }

    @NonNull
    public static TimeBucket of(@IntRange(from = 0L) long start, @IntRange(from = 0L) long end) {
        if (start < 0) {
            throw new IllegalArgumentException(
                    "Start time stamp must be greater or equal 0, but it is:" + start);
        }
        if (end < 0) {
            throw new IllegalArgumentException(
                    "End time stamp must be greater or equal 0, but it is:" + end);
        }
        // Range.create also throws IllegalArgumentException when start is greater than end.
        return new TimeBucket(Range.create(start, end));
    }

    public boolean contains(long currentTimeMillis) {
        // Both ends count: with [4000, 5000], the values 4000 and 5000 both return true.
        return this.range.contains(currentTimeMillis);
    }

    public long getEnd() {
        return this.range.getUpper();
    }

    public long getStart() {
        return this.range.getLower();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes lower then upper, the order that the Parcel constructor reads them back.
        dest.writeLong(range.getLower());
        dest.writeLong(range.getUpper());
    }

    protected TimeBucket(Parcel in) {
        final long lower = in.readLong();
        final long upper = in.readLong();
        this.range = Range.create(lower, upper);
    }
}
