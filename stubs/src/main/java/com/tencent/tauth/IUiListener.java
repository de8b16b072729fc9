/*
 * Stand-in for the QQ open SDK (tauth; no registry serves it). Sharing and sign-in go through the
 * QQ app and its servers; they are not rebuilt: every request ends in an error to its listener.
 */
package com.tencent.tauth;

/** Told how a request ended. */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    default void onWarning(int code) { }
}
