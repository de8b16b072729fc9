/*
 * Custom key handler contract: a label, a key-code check, and an action applied to an EditText.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.enter;

import android.widget.EditText;

/**
 * 自定义按键处理服务
 */

public interface IDealKeyEventService {

    public String getKeyLabel();

    public boolean isKeyHandled(int keyCode);

    void handleEditTextKey(EditText editText);
}
