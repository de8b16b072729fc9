/*
 * Groups callback interfaces that deliver a string result, an extended form that also receives a
 * CameraBackBean, and a separate string callback for preview and edit.
 */
package com.evtanix.hexinuilib.component.imageselect;

public interface CameraHelperListener {

    public interface OnCameraBackListener {
        void onCameraBack(String value);
    }

    public interface OnCameraBackListenerExt extends OnCameraBackListener {
        void onCameraBackExt(CameraBackBean cameraBackBean);
    }

    public interface OnPreAndEditListener {
        void onPreAndEdit(String value);
    }
}
