package com.evtanix.android.multicommand.executor;

import com.evtanix.android.multicommand.command.MultiCommand;

/**
 * Base of the executors that carry out one business command: the controller's execute call is
 * handed to the subclass's handleCommand, whose result code is returned as is.
 */
public abstract class BizCommandExecutor implements IMultiCommandExecutor {

    @Override
    public int execute2(MultiCommand command) {
        return handleCommand(command);
    }

    /**
     * 执行业务命令
     *
     * @param multiCommand 待执行的命令
     * @return 命令的执行结果码
     */
    public abstract int handleCommand(MultiCommand multiCommand);
}
