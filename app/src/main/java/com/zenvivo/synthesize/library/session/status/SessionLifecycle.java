/*
 * Declares two no-argument callbacks, one for a session opening and one for it closing.
 */
package com.zenvivo.synthesize.library.session.status;

public interface SessionLifecycle {

    void onOpen();

    void onClose();

}
