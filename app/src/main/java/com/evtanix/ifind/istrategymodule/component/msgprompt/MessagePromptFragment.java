package com.evtanix.ifind.istrategymodule.component.msgprompt;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Routed page for ifind.id/16033: hosts MessagePrompt through the message-list layout
 * (istrategy_msg_prompt_message, the prompt type).
 */
@RouterUri(path = "ifind.id/16033")
public class MessagePromptFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_msg_prompt_message;
    }
}
