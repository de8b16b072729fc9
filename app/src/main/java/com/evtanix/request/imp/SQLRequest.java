/*
 * Runs a database operation described by SQLRequestModel through DataBaseManager in one of two
 * ways. startRequest runs it on HexinThreadPool and sends the outcome to the listener; execute
 * runs it directly on the caller's thread and returns the result. The async path wraps the work in
 * a FutureTask kept in task so that cancel can interrupt it. On success the listener gets
 * SUCCESS_CODE with the result; on any exception it gets ERROR_CODE with the exception object as
 * the result.
 */
package com.evtanix.request.imp;

import com.evtanix.databasemodule.handle.DataBaseManager;
import com.evtanix.databasemodule.model.TableBean;
import com.evtanix.ifind.tool.HexinThreadPool;
import com.evtanix.request.inter.IDirectRequest;
import com.evtanix.request.inter.IRequest;
import com.evtanix.request.inter.IRequestModel;
import com.evtanix.request.inter.OnRequestFinishListener;
import com.evtanix.request.model.SQLRequestModel;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class SQLRequest implements IRequest, IDirectRequest<SQLRequestModel> {

    /**
     * These are the status codes passed to onRequestFinish: 200 for success and -1 when the query
     * threw.
     */
    public final static int SUCCESS_CODE = 200;
    public final static int ERROR_CODE = -1;

    private SQLRequestModel requestModel;
    private OnRequestFinishListener listener;
    private String requestId;
    /**
     * Holds the latest submitted task; each startRequest replaces it without cancelling the
     * earlier one.
     */
    private FutureTask<Object> task;

    /**
     * @see IRequest#cancel()
     */
    @Override
    public void cancel() {
        if (task != null) {
            // cancel(true) interrupts a running task and does nothing to a finished one; a task
            // cancelled before it starts never calls the listener.
            task.cancel(true);
        }
    }

    @Override
    public IRequestModel getRequestModel() {
        return requestModel;
    }

    @Override
    public String getRequestId() {
        return requestId;
    }

    @Override
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * @see IRequest#startRequest(String, IRequestModel, OnRequestFinishListener)
     */
    @Override
    public void startRequest(String requestId, IRequestModel requestModel, OnRequestFinishListener listener) {
        this.requestId = requestId;
        // A model of another type keeps the earlier model; a null model makes queryDatabase return
        // null, which is reported as success with a null result.
        if (requestModel != null && requestModel instanceof SQLRequestModel) {
            this.requestModel = (SQLRequestModel) requestModel;
        }
        this.listener = listener;
        // The callable reads the outer fields when it runs, so a startRequest made before it runs
        // changes which model, id and listener it uses.
        task = new FutureTask<>(
                new Callable<Object>() {
                    @Override
                    public Object call() {
                        try {
                            Object result = queryDatabase(SQLRequest.this.requestModel);
                            if (SQLRequest.this.listener != null) {
                                SQLRequest.this.listener.onRequestFinish(SQLRequest.this.requestId, result, SUCCESS_CODE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (SQLRequest.this.listener != null) {
                                // The exception itself is passed as the result, so listeners must
                                // check the status code before casting.
                                SQLRequest.this.listener.onRequestFinish(SQLRequest.this.requestId, e, ERROR_CODE);
                            }
                        }
                        return null;
                    }
                });
        HexinThreadPool.getInstance().submit(task);
    }

    @Override
    public <T> T execute(SQLRequestModel requestModel) {
        // Runs on the caller's thread, and exceptions propagate; the unchecked cast fails at the
        // caller if T does not match.
        return (T) queryDatabase(requestModel);
    }

    private Object queryDatabase(SQLRequestModel requestModel) {
        // A null model returns null without touching the database.
        if (requestModel != null) {
            TableBean tableBean = requestModel.getTableBean();
            String DB_NAME = requestModel.getDbName();
            Object result = DataBaseManager.getInstance().execute(DB_NAME, tableBean);
            return result;
        }
        return null;
    }
}
