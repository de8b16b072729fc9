/*
 * Holds process-wide state in static LiveData: the current YggdrasilContext, the Logger, and a
 * FeatureStoreOwner derived from the context. Contexts are built through YggdrasilContext.Builder
 * and installed with setContext, usually via buildAndApply. setUserId rebuilds the current context
 * with a new user id. getContext throws until a context has been set, and isInitialized reports
 * whether one has been. The static block attaches debug-logging observers on the main thread.
 */
package com.zenvivo.android.b2c.yggdrasil;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.AnyThread;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.zenvivo.android.b2c.util.Logger;
import com.zenvivo.android.b2c.yggdrasil.repo.Repositories;
import com.zenvivo.android.b2c.yggdrasil.store.FeatureStoreOwner;

import java.util.Objects;

public abstract class Yggdrasil {
    @NonNull
    private static final String TAG = "Yggdrasil";
    @NonNull
    private static final MutableLiveData<Logger> loggerLiveData;
    @NonNull
    private static final MutableLiveData<YggdrasilContext> contextLiveData;
    @NonNull
    private static final LiveData<FeatureStoreOwner> primaryOwnerLiveData;

    private Yggdrasil() {
        throw new UnsupportedOperationException("Cannot instance Yggdrasil.");
    }

    @NonNull
    public static YggdrasilContext.Builder builder() {
        return YggdrasilContext.builder();
    }

    /**
     * Only clears the Repositories cache; the context and logger are left as they are.
     */
    public static void initRepositories() {
        Repositories.clearCache();
    }

    @NonNull
    public static YggdrasilContext getContext() {
        YggdrasilContext context = contextLiveData.getValue();
        if (context == null) {
            throw new IllegalStateException("Yggdrasil context is never initialized. You should set context first.");
        }
        return context;
    }

    @NonNull
    public static LiveData<YggdrasilContext> getContextLiveData() {
        return contextLiveData;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY)
    @NonNull
    public static LiveData<Logger> getLoggerLiveData() {
        return loggerLiveData;
    }

    public static boolean isInitialized() {
        return contextLiveData.getValue() != null;
    }

    @AnyThread
    static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    @NonNull
    public static Logger getLogger() {
        // setLogger posts its value, so a logger set from any thread is returned here only after
        // the main thread has dispatched it.
        return Objects.requireNonNull(loggerLiveData.getValue());
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    public static void runOnMainThread(@MainThread final @NonNull Runnable runnable) {

        // On the main thread the runnable runs synchronously, so its effects are visible on
        // return. From any other thread it is queued on a main-looper Handler and runs later.
        if (isMainThread()) {
            // Already in main thread
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    @AnyThread
    public static void setContext(@NonNull YggdrasilContext context) {
        // A context equal to the current one (same application, appId, version, baseUrl and
        // userId) is ignored, so observers are not notified twice. The comparison uses the current
        // value, so a value still pending from postValue is not seen here.
        if (context.equals(contextLiveData.getValue())) {
            getLogger().debug(TAG, "setContext: the same context=" + context);
            return;
        }
        try {
            // setValue is allowed only on the main thread, so other threads use postValue, which
            // delivers asynchronously. As a result, getContext called right after a background
            // setContext may still return the previous context.
            if (isMainThread()) {
                contextLiveData.setValue(context);
            } else {
                contextLiveData.postValue(context);
            }
        } catch (Exception e) {
            getLogger().error(TAG, "Fail to change context to" + context, e);

        }

    }

    public static void setLogger(@NonNull Logger logger) {
        Objects.requireNonNull(logger);
        loggerLiveData.postValue(logger);
    }

    /**
     * 主体动态改变时，调用这个函数
     */
    public static void setUserId(@NonNull String userId) {
        // getContext throws if no context has been set yet. An unchanged user id returns early;
        // otherwise a copy with the new id is built and applied through setContext.
        YggdrasilContext context = getContext();
        if (context.getUserId().equals(userId)) {
            getLogger().debug(TAG, "setUserId: the same userId=" + userId);
            return;
        }
        YggdrasilContext.builderFrom(context)
                .setUserId(userId)
                .buildAndApply();
    }

    static {
        loggerLiveData = new MutableLiveData<>(Logger.getDefault());
        contextLiveData = new MutableLiveData<>();
        // The mapping is lazy: FeatureStoreOwner.getInstance is called only while the mapped
        // LiveData has an active observer, which the observeForever below provides.
        primaryOwnerLiveData = Transformations.map(contextLiveData, FeatureStoreOwner::getInstance);

        // observeForever must be called on the main thread, hence the hop. If the class is first
        // loaded off the main thread, these observers attach later.
        runOnMainThread(() -> {
            loggerLiveData.observeForever(logger -> logger.debug(TAG, "Logger is changed to: " + logger));
            contextLiveData.observeForever(context -> Yggdrasil.getLogger().debug(TAG, "Context is changed to: " + context));
            primaryOwnerLiveData.observeForever(owner -> Yggdrasil.getLogger().debug(TAG, "Primary FeatureStoreOwner is changed to: " + owner));
        });

    }
}
