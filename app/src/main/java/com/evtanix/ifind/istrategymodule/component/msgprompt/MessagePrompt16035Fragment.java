package com.evtanix.ifind.istrategymodule.component.msgprompt;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Routed page for ifind.id/16035: hosts MessagePrompt through the message-list layout
 * (istrategy_msg_prompt_message). In this frame MessagePrompt sends a tap on the user's own id to
 * page 10125 instead of 6039.
 */
@RouterUri(path = "ifind.id/16035")
public class MessagePrompt16035Fragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_msg_prompt_message;
    }
}
