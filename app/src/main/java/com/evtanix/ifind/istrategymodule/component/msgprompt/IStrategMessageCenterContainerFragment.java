package com.evtanix.ifind.istrategymodule.component.msgprompt;

import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * Routed page for ifind.id/10016: the istrategy message center, hosted through
 * istrategy_message_center (the layout the message-center page 5016 uses).
 */
@RouterUri(path = "ifind.id/10016")
public class IStrategMessageCenterContainerFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.istrategy_message_center;
    }
}
