/*
 * Creates UI controllers for a component id and page mode, and maps component ids to type ids.
 */
package com.evtanix.android.ui.framework;

import android.app.Activity;

import com.evtanix.router.frame.UIController;

public interface IControllerFactory {
    UIController createController(int componentId, int pageMode, Activity activity);

    int getTypeId(int componentId);
}
