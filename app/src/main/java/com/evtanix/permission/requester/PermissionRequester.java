/*
 * Runs a runtime permission request for one FragmentActivity and reports a per-key status map to a
 * callback. A caller configures the instance with setPermission or setPermissionKeys, optionally
 * calls setGrantor, and then calls request on the main thread. If the system already holds every
 * permission, a Grantor decides, and a branch dialog may ask the user. Otherwise the HXPermission
 * library asks, while a PermissionDialog appears after a short delay. Results from each path are
 * merged into permissionStatusMap, persisted through SPLocale and delivered once every key has a
 * status, while a static flag marks a request in progress.
 */
package com.evtanix.permission.requester;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.evtanix.permission.requester.strategy.BranchGrantor;
import com.evtanix.permission.requester.strategy.DefaultGrantor;
import com.evtanix.permission.requester.strategy.Grantor;
import com.evtanix.permission.requester.text.Text;
import com.evtanix.permission.requester.utils.PermissionKey;
import com.evtanix.permission.requester.utils.SPLocale;
import com.zenvivo.android.b2c.libandroid.HXPermission;
import com.zenvivo.android.b2c.libandroid.permission.OnPermissionCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限请求者<br/>
 * 使用规范：
 * <pre class="prettyprint">{@code PermissionRequester.create(activity)
 *                 .setPermissionKeys(keys)
 *                 .setGrantor(DefaultGrantor.of(context))
 *                 .request(permissionResult -> {
 *                     if (permissionResult.isAllGranted()){
 *
 *                     }
 *                 });}
 * </pre>
 */
public final class PermissionRequester {

    private static final String TAG = "PermissionRequester";

    /**
     * 请求时，改为Dialog显示
     */
    private static final int MSG_SHOW_DIALOG = 0;
    /**
     * Keys of the HashMap carried as Message.obj for MSG_SHOW_DIALOG, pairing the dialog with the
     * activity whose fragment manager shows it.
     */
    private static final String KEY_DIALOG = "key_dialog";
    private static final String KEY_FRAGMENT = "key_fragment";

    /**
     * Shared by all instances and bound to the main looper, so the delayed dialog show and the
     * posted result dispatches run on the UI thread; removeMessages(MSG_SHOW_DIALOG) on it cancels
     * a pending show queued by any instance.
     */
    private static final Handler DIALOG_HANDLER = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Any other message, or a map whose two entries lack the expected types, is ignored
            // without showing anything.
            if (msg.what == MSG_SHOW_DIALOG && msg.obj != null && msg.obj instanceof HashMap) {
                Map map = (Map) msg.obj;
                Object dialogObject = map.get(KEY_DIALOG);
                Object fragmentObject = map.get(KEY_FRAGMENT);
                if (dialogObject instanceof PermissionDialog && fragmentObject instanceof FragmentActivity) {
                    PermissionDialog dialog = (PermissionDialog) dialogObject;
                    FragmentActivity activity = (FragmentActivity) fragmentObject;
                    dialog.showNow(activity.getSupportFragmentManager(), TAG);
                }
            }
        }
    };

    /**
     * 关联的Activity
     */
    private final FragmentActivity activity;
    /**
     * 权限
     */
    private Permission permission;
    /**
     * 拥有权限决定权的Grantor
     */
    @Nullable
    private Grantor grantor;


    /**
     * 权限状态MAP
     */
    @NonNull
    private Map<String, PermissionStatus> permissionStatusMap = new HashMap<>();

    /**
     * 是否正在请求权限（权限相关弹窗显示时为true）
     */
    private static boolean requesting = false;

    /**
     * @param activity 与权限请求者相关联的Activity对象
     */
    private PermissionRequester(@NonNull final FragmentActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Each call gives a fresh requester with its own permission, grantor and status map; only the
     * requesting flag and the dialog handler are shared.
     */
    public static PermissionRequester create(@NonNull final FragmentActivity activity) {
        return new PermissionRequester(activity);
    }

    /**
     * 设置{@link Permission}
     *
     * @param permission 所需申请权限列表封装对象
     */
    public PermissionRequester setPermission(@NonNull final Permission permission) {
        this.permission = permission;
        return this;
    }

    /**
     * @param keys 所需申请的权限key
     */
    public PermissionRequester setPermissionKeys(@PermissionKey @NonNull final String... keys) {
        // Looks up title and content resources for this key combination; when there is no entry
        // the method returns without touching permission, so an earlier setPermission value, or
        // null, stays in place.
        final Constants.TextFactory text = Constants.TextFactory.getText(keys);
        if (text == null) {
            return this;
        }
        permission = Permission.builder(keys)
            .setTitle(Text.fromResource(text.getTitle()))
            .setContent(Text.fromResource(text.getContent()))
            .build();
        return this;
    }

    /**
     * @param key 所需申请的权限key
     * @return key是否已获取到权限
     */
    public boolean checkPermission(@PermissionKey @NonNull final String key) {
        // The system check on the single key comes first; the grantor is consulted only once
        // Android reports that key granted.
        if (!isPermissionGranted(activity, key)) {
            return false;
        }

        // Lazily falls back to DefaultGrantor and keeps it for later calls on this instance.
        if (grantor == null) {
            grantor = DefaultGrantor.of(activity);
        }

        if (permission == null) {
            throw new IllegalArgumentException("Lack of Permission!");
        }
        // The grantor judges the whole configured Permission rather than the key passed in, so
        // true needs both the system grant and the grantor's approval.
        return grantor.isGranted(permission);
    }

    /**
     * @param keys 所需申请的权限keys
     * @return keys是否都已获取到权限
     */
    public boolean checkPermissions(@PermissionKey @NonNull final String[] keys) {
        // An empty array counts as not granted; otherwise every key must pass checkPermission,
        // stopping at the first failure.
        if (keys.length == 0) {
            return false;
        }
        for (String key : keys) {
            final boolean isPermissionGranted = checkPermission(key);
            if (!isPermissionGranted) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限请求方法
     */
    @MainThread
    public void request(@Nullable final PermissionCallBack call) {
        // 检查Activity状态合法性
        try {
            // A destroyed activity makes checkLifecycleState throw; the exception is rethrown
            // wrapped, so the caller sees an IllegalStateException with the cause attached.
            checkLifecycleState(activity);
        } catch (Exception e) {
            throw new IllegalStateException("Fail to request permission this moment because : ", e);
        }

        // Replaced with a new map rather than cleared, so a PermissionResult handed out by an
        // earlier request keeps its own map while this request collects fresh statuses.
        permissionStatusMap = new HashMap<>();
        // 默认使用DefaultGrantor
        if (grantor == null) {
            grantor = DefaultGrantor.of(activity);
        }
        // If Android already grants every permission, the grantor decides whether the purpose was
        // agreed; otherwise the system request runs with the explanatory dialog. permission must
        // be set before this point, because its array is read here.
        if (arePermissionsGranted(activity, permission.getPermissionArray())) {
            requestWithGrantor(grantor, call);
        } else {
            final PermissionDialog dialog = PermissionDialog.newBuilder()
                .setPermission(permission)
                .build();
            requestPermissions(permission.getPermissionArray(), dialog, call);
        }
    }

    /**
     * When the grantor already approves, no dialog is shown and every key is reported GRANTED;
     * otherwise a branch dialog asks the user, and its buttons decide the statuses.
     */
    private void requestWithGrantor(@NonNull final Grantor grantor, @Nullable PermissionCallBack call) {
        if (grantor.isGranted(permission)) {
            callbackAllGranted(call);
            return;
        }
        final PermissionBranchDialog dialog = PermissionBranchDialog.newBuilder()
            .setPermission(permission)
            .build();
        dialog.setClickEvent(new PermissionBranchDialog.ClickEvent() {
            @Override
            public void onGrant() {
                // Posted to the main-looper handler, so the callback runs after the click handling
                // has returned.
                DIALOG_HANDLER.post(() -> grantAll(call));
            }

            @Override
            public void onCancel() {

                // Cancelling marks every key PURPOSE_DENIED, telling a refused purpose apart from
                // a refused system prompt; with no callback nothing is dispatched.
                final Map<String, PermissionStatus> map = createStatusMap(
                    permission.getPermissionArray(),
                    PermissionStatus.PURPOSE_DENIED
                );
                if (call != null) {
                    DIALOG_HANDLER.post(() -> {
                        dispatchResult(map, call);
                    });
                }

            }

            private void grantAll(PermissionCallBack call) {
                callbackAllGranted(call);
            }

            private void dispatchResult(Map permissionStatusMap, PermissionCallBack call) {
                PermissionRequester.this.dispatchResult(
                    permissionStatusMap,
                    permission.getPermissionArray(),
                    call
                );
            }
        });
        // showNow commits the dialog fragment synchronously before returning.
        dialog.showNow(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 设置{@link Grantor}
     *
     * @param grantor 决定是否拥有该权限
     * @return 当前实例
     */
    public PermissionRequester setGrantor(@Nullable final Grantor grantor) {
        this.grantor = grantor;
        return this;
    }

    /**
     * 判断当前的Activity是否已被销毁
     */
    private void checkLifecycleState(@NonNull final FragmentActivity activity) {
        // Only a destroyed activity is rejected; the lifecycle state is read solely for the
        // exception message.
        final Lifecycle.State state = activity.getLifecycle().getCurrentState();
        final boolean isFinishing = activity.isDestroyed();
        if (isFinishing) {
            String s = activity.getLocalClassName() + " performing in " +
                "a wrong lifecycle state : " + state.toString();
            throw new IllegalStateException(s);
        }
    }

    /**
     * 执行权限请求操作
     */
    private void requestPermissions(@NonNull final String[] keys,
                                    @Nullable final PermissionDialog dialog,
                                    @Nullable final PermissionCallBack call) {
        // 是否正在请求权限
        setRequesting(true);
        // 6.0及以上，使用权限框架，6.0以下，直接获取回调
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The runtime request is reached only at API 23 or higher. There the dialog is queued
            // for 200 ms rather than shown at once, and any earlier pending show is removed first
            // so just one is queued. If a result arrives within those 200 ms, dismissDialog
            // removes the message and the dialog never appears.
            if (dialog != null) {
                // 延时显示Dialog
                DIALOG_HANDLER.removeMessages(MSG_SHOW_DIALOG);
                Message message = new Message();
                message.what = MSG_SHOW_DIALOG;
                HashMap<String, Object> argument = new HashMap<>();
                argument.put(KEY_DIALOG, dialog);
                argument.put(KEY_FRAGMENT, activity);
                message.obj = argument;
                DIALOG_HANDLER.sendMessageDelayed(message, 200L);
                Log.d(TAG, "show top Dialog");
            }
            // 使用权限框架请求权限
            HXPermission.withContext(activity)
                .addPermissions(keys)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissions, boolean isAll) {
                        // Granted keys all map to GRANTED; the dialog is dismissed here, before
                        // the dispatch is posted, so it is gone when the callback runs.
                        Map<String, PermissionStatus> statusMap = buildStatusMap(true, permissions);
                        dismissDialog(dialog);
                        // Without a callback there is nothing to merge into, so the requesting
                        // flag is cleared here instead of in dispatchResult.
                        if (call == null) {
                            setRequesting(false);
                            return;
                        }
                        DIALOG_HANDLER.post(() -> dispatchGranted(statusMap, keys, call));
                    }

                    @Override
                    public void onDenied(@NonNull List<String> denied, boolean never,
                                         @NonNull List<String> nerverAsk, boolean nerverAsked) {
                        // Appends the never-ask keys to the denied list in place, so
                        // buildStatusMap classifies both groups by the rationale check.
                        denied.addAll(nerverAsk);
                        Map<String, PermissionStatus> statusMap = buildStatusMap(false, denied);
                        dismissDialog(dialog);
                        if (call == null) {
                            setRequesting(false);
                            return;
                        }
                        DIALOG_HANDLER.post(() -> dispatchDenied(statusMap, keys, call));
                    }

                    // If the library reports granted and denied keys in separate calls, each
                    // posted dispatch adds its part, and only the one that completes the key count
                    // fires the callback.
                    private void dispatchGranted(Map statusMap,
                                                 String[] keys, PermissionCallBack call) {
                        PermissionRequester.this.dispatchResult(statusMap, keys, call);
                    }

                    private void dispatchDenied(Map statusMap,
                                                String[] keys, PermissionCallBack call) {
                        PermissionRequester.this.dispatchResult(statusMap, keys, call);
                    }

                });
        } else {
            // Below API 23 permissions are granted at install time, so every key is reported
            // GRANTED without asking.
            if (call == null) {
                setRequesting(false);
                return;
            }
            // 直接回调
            dispatchResult(createStatusMap(keys, PermissionStatus.GRANTED),
                keys,
                call);
        }
    }

    /**
     * 分发权限请求回调
     */
    private void dispatchResult(
        @NonNull Map<String, PermissionStatus> statusMap,
        @NonNull String[] keys,
        @NonNull PermissionCallBack call) {
        // Merges this partial result into the instance map. Example: keys {A, B}; a first dispatch
        // with {A: GRANTED} leaves size 1 and returns silently, then a second with {B: DENIED}
        // makes size 2, so statuses are saved and the callback gets both.
        getPermissionStatusMap().putAll(statusMap);
        if (getPermissionStatusMap().size() == keys.length) {
            saveStatus(getPermissionStatusMap());
            call.onResult(PermissionResult.create(getPermissionStatusMap()));
            // The static flag is cleared here, or earlier when no callback was given, so a
            // request with a callback whose map never reaches keys.length leaves isRequesting() true.
            setRequesting(false);
        }
    }

    /**
     * Persists the final statuses in three steps. A BranchGrantor first receives the permission
     * array, then SPLocale stores every status, then the branch of each GRANTED key, taken from
     * the grantor's branch map, is recorded.
     */
    private void saveStatus(@NonNull final Map<String, PermissionStatus> statusMap) {
        if (grantor instanceof BranchGrantor) {
            BranchGrantor grantor = (BranchGrantor) this.grantor;
            grantor.setPermissions(permission.getPermissionArray());
        }
        SPLocale.saveStatuses(activity, statusMap);
        boolean allGranted = true;
        for (final Map.Entry<String, PermissionStatus> entry : statusMap.entrySet()) {
            final PermissionStatus status = entry.getValue();
            if (status == PermissionStatus.GRANTED) {
                if (grantor instanceof BranchGrantor) {
                    BranchGrantor grantor = (BranchGrantor) this.grantor;
                    String key = entry.getKey();
                    final String branch = grantor.getBranchMap().get(key);
                    // A granted key without a branch entry is logged and skipped; the branches of
                    // the other keys are still saved.
                    if (branch == null) {
                        Log.e(TAG,
                            "savePermissionStatus: ",
                            new IllegalArgumentException("can't find permission key!"));
                        continue;
                    }
                    SPLocale.addBranch(activity, entry.getKey(), branch);
                }
            } else {
                allGranted = false;
            }
        }

        // For DefaultGrantor the whole Permission is recorded only when no entry is anything other
        // than GRANTED.
        if (grantor instanceof DefaultGrantor) {
            if (allGranted) {
                SPLocale.addPermission(activity, permission);
            }
        }
    }

    @NonNull
    private PermissionStatus loadPermissionStatus(@NonNull final String key) {
        return SPLocale.getPermissionStatus(activity, key);
    }

    /**
     * @return 返回当前的全部权限状态MAP
     */
    @NonNull
    private Map<String, PermissionStatus> getPermissionStatusMap() {
        return permissionStatusMap;
    }

    /**
     * Static, so one flag serves every instance in the process, and any caller can reset it.
     */
    public static void setRequesting(boolean requesting) {
        PermissionRequester.requesting = requesting;
    }

    public static boolean isRequesting() {
        return requesting;
    }

    /**
     * Cancels a show still waiting in the handler, then dismisses an attached dialog while
     * allowing state loss, so this also works after the activity has saved its state.
     */
    private void dismissDialog(@Nullable final PermissionDialog dialog) {
        DIALOG_HANDLER.removeMessages(MSG_SHOW_DIALOG);
        if (dialog != null && dialog.isAdded()) {
            dialog.dismissAllowingStateLoss();
        }
    }

    /**
     * @param context   上下文
     * @param keys 指定权限
     * @return 指定权限是否（全部）已获取
     */
    public static boolean arePermissionsGranted(@NonNull final Context context, @NonNull final String[] keys) {
        // An empty key array returns false, the same as checkPermissions.
        if (keys.length == 0) {
            return false;
        }
        for (final String key : keys) {
            if (!isPermissionGranted(context, key)) {
                return false;
            }
        }

        return true;
    }

    /**
     * @param context  上下文
     * @param key 指定权限
     * @return 指定权限是否已获取
     */
    public static boolean isPermissionGranted(@NonNull final Context context, @NonNull final String key) {
        // A plain system check, with no grantor or saved status involved.
        return ContextCompat.checkSelfPermission(context, key) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The GRANTED map is built for every configured key, but it is dispatched and saved only when
     * a callback is given.
     */
    private void callbackAllGranted(@Nullable PermissionCallBack callback) {
        Map<String, PermissionStatus> statusMap = createStatusMap(permission.getPermissionArray(),
            PermissionStatus.GRANTED);
        if (callback != null) {
            dispatchResult(statusMap, permission.getPermissionArray(), callback);
        }
    }

    @NonNull
    private Map<String, PermissionStatus> createStatusMap(@NonNull final String[] keys,
                                                          @NonNull final PermissionStatus status) {
        Map<String, PermissionStatus> statusMap = new HashMap<>();
        for (String key : keys) {
            statusMap.put(key, status);
        }
        return statusMap;
    }

    @NonNull
    private Map<String, PermissionStatus> buildStatusMap(boolean isGranted, @NonNull final List<String> keys) {
        Map<String, PermissionStatus> statusMap = new HashMap<>();
        for (String key : keys) {
            if (isGranted) {
                statusMap.put(key, PermissionStatus.GRANTED);
            } else {
                // A denied key for which Android still wants a rationale can be asked again and
                // becomes DENIED; otherwise it is treated as denied with don't-ask-again,
                // DENIED_NOT_SHOW.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, key)) {
                    statusMap.put(key, PermissionStatus.DENIED);
                } else {
                    statusMap.put(key, PermissionStatus.DENIED_NOT_SHOW);
                }
            }

        }
        return statusMap;
    }

    /**
     * Returns true as soon as any key's current status from PermissionUtils is DENIED;
     * DENIED_NOT_SHOW does not count, and an empty list gives false.
     */
    private boolean hasDeniedPermission(@NonNull List<String> keys) {
        if (keys.isEmpty()) {
            return false;
        }
        Map<String, PermissionStatus> statusMap = PermissionUtils.getPermissionStatuses(activity, keys);
        for (String key : keys) {
            if (statusMap.get(key) == PermissionStatus.DENIED) {
                return true;
            }
        }
        return false;
    }
}
