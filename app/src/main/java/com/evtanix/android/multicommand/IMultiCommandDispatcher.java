/*
 * Reports the command keys a component covers and whether it handles a given key.
 */
package com.evtanix.android.multicommand;

import androidx.annotation.NonNull;

import java.util.List;

public interface IMultiCommandDispatcher {
    @NonNull
    List<String> getCommandKeys();

    boolean handles(String commandKey);
}
