/*
 * Contract for checking whether a command key is supported, executing a parsed command off the
 * main thread, and parsing commands from JSON text.
 */
package com.evtanix.android.multicommand;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.evtanix.android.multicommand.command.MultiCommand;

import java.util.List;

public interface IMultiCommandController {
    boolean isCommandSupported(String commandKey);

    @WorkerThread
    int execute(@NonNull MultiCommand command);

    @Nullable
    List<MultiCommand> parseCommands(String json);
}
