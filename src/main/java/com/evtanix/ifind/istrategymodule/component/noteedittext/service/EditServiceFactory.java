/*
 * Picks the key-event service for the concrete editor class: an OrderEditService for MyEditText, a
 * KnifeEditService for KnifeText.
 */
package com.evtanix.ifind.istrategymodule.component.noteedittext.service;

import android.widget.EditText;

import com.evtanix.ifind.istrategymodule.component.noteedittext.enter.IDealKeyEventService;
import com.evtanix.ifind.istrategymodule.component.noteedittext.view.KnifeText;
import com.evtanix.ifind.istrategymodule.component.noteedittext.view.MyEditText;

public class EditServiceFactory {
    public EditServiceFactory() {
    }

    public static IDealKeyEventService createEditService(EditText editText) {
        Object service = null;
        if(editText instanceof MyEditText) {
            OrderEditService orderEditService = new OrderEditService();
            service = orderEditService;
        } else if(editText instanceof KnifeText) {
            service = new KnifeEditService();
        }

        // Any other EditText, or null, leaves service null, so the caller gets null back.
        return (IDealKeyEventService)service;
    }
}
