/*
 * Moves the contents of a saved-state Bundle into a file in the app cache so that only a file path
 * travels inside the Bundle. marshall copies the Bundle, clears it and stores a single Marshalled
 * wrapper under KEY. When that wrapper is written to a Parcel, writeToParcel gets a new
 * timestamped file from obtainFrom, writes the copy's parcel bytes there and puts just the
 * absolute path into the Parcel. On restore the private Parcel constructor reads the path and
 * reloads the Bundle from the file, and unmarshall merges it back into the saved-state Bundle.
 */
package com.evtanix.router.frame;

import android.content.Context;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 提供用于将Bundle写入文件的功能
 *
 * @see #marshall(Bundle)
 */
@Keep
public final class Marshaller {

    /**
     * Cap for the cache directory: before a new file is created, trimFiles deletes the oldest
     * files until fewer than this many are listed.
     */
    private static final int POOL_SIZE = 64;

    public static ChangeQuickRedirect changeQuickRedirect;

    @NonNull
    private final Context mContext;

    /**
     * Directory name under the cache dir, equal to the fully qualified class name.
     */
    @NonNull
    private static final String DIR_NAME = Marshaller.class.getName();

    @NonNull
    private static final String TAG = Marshaller.class.getSimpleName();

    /**
     * Only the context is kept, used for getCacheDir in marshall; instances come from the of
     * factories.
     */
    private Marshaller(@NonNull Context context) {
        mContext = context;
    }

    @NonNull
    private static Bundle copy(@NonNull Bundle original) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{original}, null, changeQuickRedirect, true, 109910, new Class[]{Bundle.class}, Bundle.class);
        if (patch.isSupported) {
            return (Bundle) patch.result;
        }
        // Bundle.deepCopy exists from API 26; older versions use the copy constructor, which
        // copies only the top-level mappings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return original.deepCopy();
        } else {
            return new Bundle(original);
        }
    }

    @NonNull
    static File obtainFrom(@NonNull File parent) throws IOException {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{parent}, null, changeQuickRedirect, true, 109911, new Class[]{File.class}, File.class);
        if (patch.isSupported) {
            return (File) patch.result;
        }
        // listFiles returns null when parent is missing or can't be listed; that becomes an empty
        // list, so trimming has nothing to do.
        @Nullable final File[] children = parent.listFiles();
        final List<File> legacy = children == null ? Collections.emptyList() : Arrays.asList(children);
        // Trimming runs before the new file exists: with 70 old files, 7 are polled from the list
        // and deleted, and the new file then joins the 63 that remain.
        trimFiles(legacy, POOL_SIZE);
        if (!parent.exists()) {
            parent.mkdirs();
        }
        // The name is a millisecond timestamp plus ".prc", for example 1700000000000.prc. The
        // timestamp is moved forward while that name is already taken.
        long stamp = System.currentTimeMillis();
        File result = new File(parent, stamp + ".prc");
        // createNewFile returns false only when the name already exists; other failures throw
        // IOException, which goes to the caller.
        while (!result.createNewFile()) {
            result = new File(parent, (++stamp) + ".prc");
        }
        return result;
    }

    @NonNull
    public static Marshaller of(@NonNull Fragment fragment) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{fragment}, null, changeQuickRedirect, true, 109908, new Class[]{Fragment.class}, Marshaller.class);
        if (patch.isSupported) {
            return (Marshaller) patch.result;
        }
        // requireContext throws IllegalStateException when the fragment is not attached to a
        // context.
        return new Marshaller(fragment.requireContext());
    }

    @NonNull
    public static Marshaller of(@NonNull FragmentActivity activity) {
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 109909, new Class[]{FragmentActivity.class}, Marshaller.class);
        if (patch.isSupported) {
            return (Marshaller) patch.result;
        }
        return new Marshaller(activity);
    }

    private static void trimFiles(@NonNull final List<File> files, final int maxSize) {
        if (PatchProxy.proxy(new Object[]{files, new Integer(maxSize)}, null, changeQuickRedirect, true, 109912, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        final LinkedList<File> list = new LinkedList<>(files);
        // Sorts newest first by lastModified, so pollLast always yields the oldest file left in
        // the list.
        Collections.sort(list, (a, b) -> {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{a, b}, null, changeQuickRedirect, true, 109915, new Class[]{File.class, File.class}, Integer.TYPE);
            if (patch.isSupported) {
                return ((Integer) patch.result).intValue();
            }
            return Long.compare(b.lastModified(), a.lastModified());
        });
        // The >= test leaves one slot for the file obtainFrom is about to create. The file is
        // dropped from the list even when delete returns false or throws, so the loop always ends.
        while (list.size() >= maxSize) {
            try {
                Objects.requireNonNull(list.pollLast()).delete();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * 将{@link Bundle}中的数据全部取出，仅保留写入文件的路径对应的{@code key-value}。<br>
     * 在调用该方法之后，{@code savedInstanceState}中仅有一个{@link Marshalled}实例
     *
     * @see #unmarshall(Bundle)
     */
    public void marshall(@NonNull Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 109913, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the directory is chosen here; no file is written until the Marshalled is written to
        // a Parcel.
        final File cacheDir = new File(mContext.getCacheDir(), DIR_NAME);
        /* 先拷贝数据，再清空原Bundle */
        final Marshalled marshalled = new Marshalled(cacheDir, copy(savedInstanceState));
        savedInstanceState.clear();
        // KEY is the Marshalled class name, the same key that unmarshall reads and removes.
        savedInstanceState.putParcelable(KEY, marshalled);
    }

    /**
     * 从{@link Bundle}中将所有有用的数据取出。
     * 该方法的调用不会对{@code prc}文件进行删除
     *
     * @see #marshall(Bundle)
     */
    public void unmarshall(@NonNull Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 109914, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        // getParcelable yields null when KEY is absent, as for a Bundle that never went through
        // marshall; KEY is removed in either case and other entries stay.
        final Marshalled marshalled = savedInstanceState.getParcelable(KEY);
        savedInstanceState.remove(KEY);
        if (marshalled != null) {
            // putAll merges the restored entries, overwriting equal keys; when the file could not
            // be read, get() returns an empty Bundle and nothing is added.
            savedInstanceState.putAll(marshalled.get());
        }
    }

    @NonNull
    private static final String KEY = Marshalled.class.getName();

    /**
     * Parcelable wrapper whose parcel form is a single path string; the actual Bundle is kept in
     * the file at that path.
     */
    @Keep
    public static final class Marshalled implements Parcelable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Directory for new files; after a restore it is the parent of the file that was read.
         */
        @NonNull
        private final File mDir;
        @NonNull
        private final Bundle mValue;

        @NonNull
        public Bundle get() {
            return mValue;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @NonNull
        private Bundle readValueFrom(@NonNull final File source) {
            PatchProxyResult patch = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 109917, new Class[]{File.class}, Bundle.class);
            if (patch.isSupported) {
                return (Bundle) patch.result;
            }
            final Parcel parcel = Parcel.obtain();
            try (FileInputStream fis = new FileInputStream(source)) {
                // The buffer is sized from available(), and all dataLen bytes are passed to the
                // parcel; n is checked only for end of stream.
                final int dataLen = fis.available();
                final byte[] data = new byte[dataLen];
                final int n = fis.read(data);
                if (n < 0) {
                    throw new IOException("Data length witch read from " + source + " is:" + n);
                }
                parcel.unmarshall(data, 0, dataLen);
                // Rewinds after unmarshall so readFromParcel starts at the first byte.
                parcel.setDataPosition(0);
                final Bundle bundle = new Bundle();
                bundle.readFromParcel(parcel);
                return bundle;
            } catch (Exception e) {
                // Any I/O or parse failure becomes a BadParcelableException, which the private
                // constructor turns into an empty Bundle.
                throw new BadParcelableException(e);
            } finally {
                // The pooled Parcel is recycled on every path, including failures.
                parcel.recycle();
            }
        }

        private void writeValueTo(@NonNull final File target, @NonNull final Bundle value) {
            if (PatchProxy.proxy(new Object[]{target, value}, this, changeQuickRedirect, false, 109918, new Class[]{File.class, Bundle.class}, Void.TYPE).isSupported) {
                return;
            }
            final Parcel parcel = Parcel.obtain();
            try (FileOutputStream fos = new FileOutputStream(target)) {
                // The Bundle is flattened into the Parcel and its raw bytes are saved;
                // readValueFrom reverses this with unmarshall and readFromParcel.
                value.writeToParcel(parcel, 0);
                final byte[] data = parcel.marshall();
                fos.write(data);
            } catch (Exception e) {
                throw new BadParcelableException(e);
            } finally {
                parcel.recycle();
            }
        }

        public static final Creator<Marshalled> CREATOR = new Creator<Marshalled>() {
            @Override
            public Marshalled createFromParcel(Parcel source) {
                PatchProxyResult patch = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 109919, new Class[]{Parcel.class}, Marshalled.class);
                if (patch.isSupported) {
                    return (Marshalled) patch.result;
                }
                return new Marshalled(source);
            }

            @Override
            public Marshalled[] newArray(int size) {
                return new Marshalled[size];
            }
        };

        /**
         * Each call creates a new file, so writing the same instance twice leaves two files in
         * mDir.
         */
        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 109916, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            final File target;
            try {
                target = Marshaller.obtainFrom(mDir);
                writeValueTo(target, mValue);
            } catch (Exception e) {
                // On failure the path of a file named error inside mDir is written instead; when
                // that file can't be read, the restoring constructor falls back to an empty
                // Bundle.
                final File error = new File(mDir, "error");
                dest.writeString(error.getAbsolutePath());
                return;
            }
            dest.writeString(target.getAbsolutePath());
        }

        Marshalled(@NonNull File dir, @NonNull Bundle value) {
            this.mDir = dir;
            this.mValue = value;
        }

        private Marshalled(@NonNull Parcel source) {
            // A null path string makes requireNonNull throw NullPointerException, which this
            // constructor does not catch.
            final String path = Objects.requireNonNull(source.readString());
            final File sourceFile = new File(path);
            // mDir is taken from the file's parent, so writing a restored instance again puts its
            // new file beside the old one.
            this.mDir = Objects.requireNonNull(sourceFile.getParentFile());
            Bundle value;
            try {
                // A missing or unreadable file yields an empty Bundle instead of failing the
                // restore; the file is not deleted here.
                value = readValueFrom(sourceFile);
            } catch (Exception e) {
                value = new Bundle();
            }
            this.mValue = value;
        }
    }
}
