package com.evtanix.router.callback;

import com.evtanix.router.frame.UIController;

/**
 * Told of each page pushed onto the stack.
 */
public interface JumpPageInterface {

    void onJump(UIController newController);
}
