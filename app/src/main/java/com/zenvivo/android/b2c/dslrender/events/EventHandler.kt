/*
 * Maps each event name to its bound actions and runs them in list order when the event is
 * triggered, passing the same params to every action. An unbound name does nothing.
 */
package com.zenvivo.android.b2c.dslrender.events

import androidx.annotation.MainThread
import com.zenvivo.android.b2c.dslrender.Logger
import com.zenvivo.android.b2c.dslrender.events.action.Action

class EventHandler {

    private val eventActions = mutableMapOf<String, List<Action>>()

    @MainThread
    fun bindEvent(eventName: String, actions: List<Action>) {
        // The first binding for a name wins; later binds are logged and ignored.
        if (eventActions.containsKey(eventName)) {
            Logger.e("EventHandler", "can not bind same event multiple times,eventName=$eventName")
            return
        }
        eventActions[eventName] = actions
    }

    @MainThread
    fun triggerEvent(eventName: String, params: Map<String, String>?) {
        eventActions[eventName]?.forEach {
            it.execute(params)
        }
    }
}
