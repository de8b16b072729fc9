/*
 * Listener for integer status codes per session type; ServiceSessionListener implements it.
 */
package com.zenvivo.customSynthesize.library.session.listener;

public interface SynthesisEventListener {
    void onStatusChanged(int sessionType, int status);
}
