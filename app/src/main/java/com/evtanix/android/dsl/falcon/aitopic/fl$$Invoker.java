/*
 * Dispatches calls named by string to three static voice-input methods of HXAITopicFalconApi.
 * invoke matches functionName against those names and forwards only context and callback.
 * getMethods lists the same three names, and getName returns the fixed name "fl". Every call
 * returns null, and an unknown name does nothing.
 */
package com.evtanix.android.dsl.falcon.aitopic;

import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

public class fl$$Invoker implements IInvoker<HXAITopicFalconApi> {
    @Override
    public HXAITopicFalconApi getComponent() {
        return new HXAITopicFalconApi();
    }

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Object invoke(FalconContext context, HXAITopicFalconApi component, String componentName, String functionName, FalconCallback callback, Object[] parameters) {
        // functionName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (functionName) {
            case "voiceInputStart":
                HXAITopicFalconApi.voiceInputStart(context, callback);
                break;
            case "voiceInputEnd":
                HXAITopicFalconApi.voiceInputEnd(context, callback);
                break;
            case "voiceInputCancel":
                HXAITopicFalconApi.voiceInputCancel(context, callback);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public String[] getMethods() {
        return new String[]{
                "voiceInputStart",
                "voiceInputEnd",
                "voiceInputCancel"
        };
    }
}
