package com.evtanix.android.multicommand.executor;

import androidx.annotation.WorkerThread;

import com.evtanix.android.multicommand.command.MultiCommand;

/**
 * Result codes shared by all executors: 0 means success, positive values report a missing target,
 * and negative values report errors. Executors are expected to run off the main thread.
 */
public interface IMultiCommandExecutor {

    // 执行命令成功
    int RESULT_SUCCESS = 0;

    // 目标文件/目录不存在
    int RESULT_NOT_EXIST = 1;

    // 预留定义。code=2,undefined
    int RESULT_CODE_TWO = 2;

    // 执行命令失败
    int RESULT_ERROR = -1;

    // 命令不合法
    int RESULT_INVALID_COMMAND = -2;

    // 路径为空
    int RESULT_EMPTY_PATH = -3;

    // 预留定义。code=3,undefined
    int RESULT_CODE_THREE = 3;

    // 预留定义。code=4，undefined
    int RESULT_CODE_FOUR = 4;

    // 预留定义。code=5,undefined
    int RESULT_CODE_FIVE = 5;

    /**
     * 执行命令
     *
     * @param command 待执行的命令
     * @return 命令的执行结果码
     */
    @WorkerThread
    int execute2(MultiCommand command);
}
