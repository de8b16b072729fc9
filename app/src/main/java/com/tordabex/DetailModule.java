package com.tordabex;

import com.evtanix.ifind.tool.data.actions.ActionParam;

import org.json.JSONObject;

/**
 * Carries out the actions the voice assistant page asks for: an action object ({"action",
 * "params", "functionsName"}) opens its page or runs its client function, and a client URL is
 * run as a "ClientAction" function.
 */
public class DetailModule {

    public void handleAction(JSONObject actionJson) {
        ActionsHelper.handleActions(ActionsHelper.parseActions(actionJson));
    }

    public void handleClientUrl(String url) {
        ActionParam actionParam = new ActionParam();
        actionParam.action = "function";
        actionParam.function = "ClientAction";
        actionParam.url = url;
        ActionsHelper.handleActions(new ActionParam[]{actionParam});
    }

    /**
     * Whether shaking the phone opens the assistant; the setting is kept by the assistant manager.
     */
    public void setShakeable(boolean shakeable) {
        VoiceAssistantManager.getInstance().setShakeable(shakeable);
    }
}
