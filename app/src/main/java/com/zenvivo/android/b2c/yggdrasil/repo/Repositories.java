/*
 * Shared static helpers for the repository package. They keep one Gson and one Handler for each
 * thread, and a logger that follows the app-wide logger LiveData. They also pack a map into a pair
 * of delimiter-joined strings and unpack it again. clearCache empties the shared CacheStore, but
 * only after some Repository has created it.
 */
package com.zenvivo.android.b2c.yggdrasil.repo;

import android.os.Build;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.arch.core.util.Function;
import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.zenvivo.android.b2c.util.Logger;
import com.zenvivo.android.b2c.yggdrasil.Yggdrasil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public abstract class Repositories {

    @NonNull
    private static final ThreadLocal<Gson> gsonHolder = new ThreadLocal<>();

    private static final ThreadLocal<Handler> handlerHolder = new ThreadLocal<>();

    @NonNull
    private static Logger logger = Yggdrasil.getLogger();

    static {
        // The observer is registered on the main thread and replaces the static logger each time
        // the LiveData emits. Until then, the logger read at class load is used.
        Yggdrasil.runOnMainThread(() -> Yggdrasil.getLoggerLiveData()
                .observeForever(logger -> Repositories.logger = logger));
    }

    private Repositories() {
        throw new UnsupportedOperationException("Cannot instance Repositories.");
    }

    public static void clearCache() {
        final CacheStore store = Repository.sharedCacheStore;
        // This stays null until the first Repository is constructed, and in that case there is
        // nothing to clear.
        if (store != null) {
            store.clearCache();
        }
    }

    @NonNull
    static <V> Pair<String, String> joinEntries(
            @NonNull Map<String, V> map,
            @NonNull String delimiter,
            @NonNull Function<V, String> transform) {
        final List<String> keys = new ArrayList<>();
        final List<String> values = new ArrayList<>();
        for (Map.Entry<String, V> entry : map.entrySet()) {
            keys.add(entry.getKey());
            values.add(transform.apply(entry.getValue()));
        }
        return Pair.create(join(delimiter, keys), join(delimiter, values));
    }

    @NonNull
    static <V> List<Pair<String, V>> splitEntries(
            @NonNull Pair<String, String> entries,
            @NonNull String delimiter,
            @NonNull Function<String, V> transform) {
        final String keys = Objects.requireNonNull(entries.first);
        final String values = Objects.requireNonNull(entries.second);
        // An empty keys string means no entries, which matches what join returns for an
        // empty map.
        if (keys.isEmpty()) {
            return Collections.emptyList();
        }
        // split treats the delimiter as a regular expression; the limit -1 keeps trailing empty
        // strings, so an empty last value stays an entry.
        final List<String> keyList = Arrays.asList(keys.split(delimiter, -1));
        final List<String> valueList = Arrays.asList(values.split(delimiter, -1));
        final int size = keyList.size();
        // A key or value that contains the delimiter shifts the split counts. For example, keys
        // "a,b" with values "1,2,3" throw here.
        if (size != valueList.size()) {
            throw new IllegalStateException("Error keyList:" + keys + " or valueList:" + valueList);
        }
        final List<Pair<String, V>> list = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            list.add(Pair.create(keyList.get(i), transform.apply(valueList.get(i))));
        }
        return list;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    static Gson getGson() {
        Gson gson = gsonHolder.get();
        if (gson == null) {
            gson = new Gson();
            gsonHolder.set(gson);
        }
        return gson;
    }

    @NonNull
    static Handler getHandler() {
        Handler handler = handlerHolder.get();
        if (handler == null) {
            handler = new Handler();
            handlerHolder.set(handler);
        }
        return handler;
    }

    @NonNull
    static String join(@NonNull CharSequence delimiter, @NonNull Iterable<? extends CharSequence> elements) {
        // Before API 26, this falls back to a loop with the same result: the delimiter only
        // between elements, and "" when there are no elements.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String.join(delimiter, elements);
        }
        StringBuilder sb = null;
        for (CharSequence charSequence : elements) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(delimiter);
            }
            sb.append(charSequence);
        }
        return sb == null ? "" : sb.toString();
    }

    @NonNull
    static Logger getLogger() {
        return logger;
    }

    @NonNull
    static <I, O> List<O> mapAll(@NonNull Iterable<I> input, @NonNull Function<I, O> function) {
        final List<O> output = new ArrayList<>();
        for (I i : input) {
            final O o = function.apply(i);
            output.add(o);
        }
        return output;
    }
}
