/*
 * Builds the callbacks that turn server results for requesting or verifying an SMS check code into
 * toast messages, then pass the request type and code on to an OnGetOrVerifyResultListener.
 * createGetCodeListener and createVerifyListener each return an anonymous CheckCodeResultListener
 * that captures the Context and listener. Its onCheckCodeResult maps resultCode to a message
 * through showMessage or showErrorMessage, then calls notifyResult. Toasts and the final onResult
 * are both posted to the main looper, so onCheckCodeResult need not run on the main thread. Most
 * methods open with a PatchProxy guard: when a patch reports isSupported, the patch's result
 * replaces the method body.
 */
package com.evtanix.evmelin.checkcodelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.evtanix.evmelin.R;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.tool.log.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 获取/校验短信验证码的结果处理。
 * 在这里统一处理从网络返回的 获取/校验 验证码的结果，并将结果 回调给 调用方即业务方。
 */
public class CheckCodeResultHandler {
    private static final String LOG_TAG = "CheckCodeResultHandler";
    private static final int DEFAULT_CODE = 0;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Final receiver of a get or verify outcome. onResult gets the request type and the raw result
     * code after any toast has been queued, and it runs on the main thread because notifyResult
     * posts it through a main-looper Handler.
     */
    public interface OnGetOrVerifyResultListener {
        /**
         * @param type      请求类型
         * @param errorCode 结果码
         */
        void onResult(int type, int errorCode);
    }

    /**
     * Base of both factory callbacks. Subclasses receive the network result through
     * onCheckCodeResult and decide which message to show.
     */
    public static abstract class CheckCodeResultListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stays -1 until setType is called. The get-code callback compares this field, not its
         * requestType argument, with LoginUtils.TYPE_CHANGE_MOBILE to choose between the server
         * message and the try-tomorrow string for one group of codes.
         */
        protected int type = -1;

        public void setType(int type) {
            this.type = type;
        }

        /**
         * 获取/校验 验证码的结果回调，网络请求回调后，处理后的结果
         *
         * @param requestType 请求类型
         * @param resultCode  结果码
         * @param msg         服务端返回的提示信息
         * @param mobile      手机号
         */
        public abstract void onCheckCodeResult(int requestType, int resultCode, String msg, String mobile);
    }

    /**
     * Returns null when context is null, so callers must check the result before using it. A null
     * listener is accepted; toasts are then still shown and only the final onResult is skipped.
     */
    public static CheckCodeResultListener createGetCodeListener(final Context context,
                                                                final OnGetOrVerifyResultListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 59160, new Class[]{Context.class, OnGetOrVerifyResultListener.class}, CheckCodeResultListener.class);
        if (patchProxyResult.isSupported) {
            return (CheckCodeResultListener) patchProxyResult.result;
        }
        if (context == null) {
            Log.d(LOG_TAG, "context == null");
            return null;
        }
        // The anonymous callback captures context and listener as finals, so every result it
        // handles is toasted against that same Context.
        return new CheckCodeResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckCodeResult(final int requestType, final int resultCode, final String msg,
                                          final String mobile) {
                Object[] objArr = {new Integer(requestType), new Integer(resultCode), msg, mobile};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[1] = Integer.TYPE;
                clsArr[0] = Integer.TYPE;
                clsArr[2] = String.class;
                clsArr[3] = String.class;
                if (PatchProxy.proxy(objArr, this, redirect, false, 59165, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                // Each branch ends in break, so once a message has been chosen, notifyResult below
                // runs for every code.
                switch (resultCode) {
                    // -2 is only logged, and no toast is shown for it here.
                    case -2:
                        Log.d(LOG_TAG, "msg = " + msg + "  errorCode = " + resultCode);
                        break;
                    // Success and ERROR_USERNAME_IGNORED go straight to notifyResult with no
                    // message.
                    case LoginUtils.CODE_SUCCESS:
                    case LoginUtils.ERROR_USERNAME_IGNORED:
                        break;
                    case -5:
                    case -3105:
                    case -3001:
                        showMessage(context, context.getString(R.string.ths_login_mobile_invalid));
                        break;
                    case LoginUtils.ERROR_USERNAME_CANNOT_BE_MOBILE:
                        showMessage(context, context.getString(R.string.ths_login_username_cannot_be_mobile));
                        break;
                    case LoginUtils.ERROR_USERNAME_EXISTED:
                        showMessage(context, context.getString(R.string.ths_login_username_existed));
                        break;
                    // These seven codes are the same set that LoginUtils.isRecoverableError
                    // accepts. When type is TYPE_CHANGE_MOBILE, codes 2, -10 and -3111 still show
                    // the try-tomorrow string, while -7, -3002, -3003 and -3004 show the server
                    // msg. For any other type, all seven show try-tomorrow. Example: type 4 with
                    // -7 toasts msg, but type 1 with -7 toasts try-tomorrow.
                    case -3111:
                    case -10:
                    case -7:
                    case 2:
                    case -3004:
                    case -3003:
                    case -3002:
                        if (LoginUtils.TYPE_CHANGE_MOBILE == type) {
                            if (2 != resultCode && -10 != resultCode && -3111 != resultCode) {
                                showErrorMessage(context, msg);
                                break;
                            } else {
                                showMessage(context, context.getString(R.string.ths_login_please_try_tomorrow));
                                break;
                            }
                        } else {
                            showMessage(context, context.getString(R.string.ths_login_please_try_tomorrow));
                            break;
                        }
                    // Unlisted codes show the server msg, or the generic operate-failed string
                    // when msg is null or empty. This is the same rule that showErrorMessage
                    // applies.
                    default:
                        if (!TextUtils.isEmpty(msg)) {
                            showMessage(context, msg);
                            break;
                        } else {
                            showMessage(context, context.getString(R.string.ths_login_operate_failed));
                            break;
                        }
                }
                // When a toast was posted, its Runnable is already on the main queue ahead of the
                // one posted here, so the toast is dispatched before onResult.
                notifyResult(listener, requestType, resultCode);
            }
        };
    }

    /**
     * Same contract as createGetCodeListener: a null context yields null, and a null listener only
     * skips the final notification.
     */
    public static CheckCodeResultListener createVerifyListener(final Context context,
                                                               final OnGetOrVerifyResultListener listener) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, listener}, null, changeQuickRedirect, true, 59161, new Class[]{Context.class, OnGetOrVerifyResultListener.class}, CheckCodeResultListener.class);
        if (patchProxyResult.isSupported) {
            return (CheckCodeResultListener) patchProxyResult.result;
        }
        if (context == null) {
            Log.d(LOG_TAG, "context == null");
            return null;
        }
        return new CheckCodeResultListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckCodeResult(final int requestType, final int resultCode, final String msg,
                                          final String mobile) {
                Object[] objArr = {new Integer(requestType), new Integer(resultCode), msg, mobile};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] clsArr = new Class[4];
                clsArr[1] = Integer.TYPE;
                clsArr[0] = Integer.TYPE;
                clsArr[2] = String.class;
                clsArr[3] = String.class;
                if (PatchProxy.proxy(objArr, this, redirect, false, 59166, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                // Unlike the get-code callback, this switch reads the requestType argument rather
                // than the type field.
                switch (resultCode) {
                    // Wrong-code results: for TYPE_MODIFY_PSD they are only logged, and every
                    // other request type gets the checkcode-is-wrong toast.
                    case -3202:
                    case -3201:
                    case -6:
                    case -2:
                        if (requestType == LoginUtils.TYPE_MODIFY_PSD) {
                            Log.d(LOG_TAG, "验证码不对， requestType == LoginUtils.TYPE_MODIFY_PSD");
                        } else {
                            showMessage(context, context.getString(R.string.ths_login_checkcode_is_wrong));
                        }
                        break;
                    // Only the verify path toasts on success; the get-code path stays silent for
                    // code 0.
                    case LoginUtils.CODE_SUCCESS:
                        showMessage(context, context.getString(R.string.ths_login_checkcode_verify_suc));
                        break;
                    default:
                        showErrorMessage(context, msg);
                        break;
                }
                notifyResult(listener, requestType, resultCode);
            }
        };
    }

    /**
     * Does nothing when listener is null. Posting through a Handler on the main looper lets
     * onCheckCodeResult be invoked on any thread while onResult runs on the main thread.
     */
    private static void notifyResult(final OnGetOrVerifyResultListener listener, final int requestType,
                                     final int errorCode) {
        Object[] objArr = {listener, new Integer(requestType), new Integer(errorCode)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[3];
        clsArr[0] = OnGetOrVerifyResultListener.class;
        clsArr[2] = Integer.TYPE;
        clsArr[1] = Integer.TYPE;
        if (PatchProxy.proxy(objArr, null, redirect, true, 59164, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect redirect = changeQuickRedirect;
                    Class[] clsArr = new Class[0];
                    if (PatchProxy.proxy(objArr, this, redirect, false, 59168, clsArr, Void.TYPE).isSupported) {
                        return;
                    }
                    listener.onResult(requestType, errorCode);
                }
            });
        }
    }

    /**
     * Falls back to the generic operate-failed string when the server gave no text, so an empty
     * server message still produces a toast.
     */
    private static void showErrorMessage(Context context, String errorMsg) {
        Object[] objArr = {context, errorMsg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        if (PatchProxy.proxy(objArr, null, redirect, true, 59162, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            showMessage(context, errorMsg);
        } else {
            showMessage(context, context.getString(R.string.ths_login_operate_failed));
        }
    }

    /**
     * Drops the call with a log line when context is null or msg is empty. Otherwise it posts the
     * toast to the main looper, so it can be called from any thread, and the posted Runnable holds
     * the context until it runs.
     */
    private static void showMessage(final Context context, final String msg) {
        Object[] objArr = {context, msg};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] clsArr = new Class[2];
        clsArr[0] = Context.class;
        clsArr[1] = String.class;
        if (PatchProxy.proxy(objArr, null, redirect, true, 59163, clsArr, Void.TYPE).isSupported) {
            return;
        }
        if (context == null || TextUtils.isEmpty(msg)) {
            Log.d(LOG_TAG, "context == null || TextUtils.isEmpty(msg)");
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect redirect = changeQuickRedirect;
                Class[] clsArr = new Class[0];
                if (PatchProxy.proxy(objArr, this, redirect, false, 59167, clsArr, Void.TYPE).isSupported) {
                    return;
                }
                ToastUtil.showTextToastOnMain(context, msg, 2000);
            }
        });
    }

}
