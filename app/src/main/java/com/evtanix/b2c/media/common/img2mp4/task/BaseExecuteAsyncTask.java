/*
 * An AsyncTask base that holds the handler, bitmap provider, frame rate and output path, which
 * subclasses use in doInBackground. It maps the AsyncTask lifecycle onto ResponseHandler: onStart
 * before the work, onProgress for each published value, then onSuccess or onFailure, followed by
 * onFinish.
 */
package com.evtanix.b2c.media.common.img2mp4.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.evtanix.b2c.media.common.img2mp4.IProvider;
import com.evtanix.b2c.media.common.img2mp4.handler.ResponseHandler;

public abstract class BaseExecuteAsyncTask extends AsyncTask<Void,Integer,Boolean> {

    protected ResponseHandler<Boolean> handler;

    protected IProvider<Bitmap> provider;

    protected int frameRate;

    protected String outputPath;

    public BaseExecuteAsyncTask(ResponseHandler<Boolean> handler, IProvider<Bitmap> provider,int frameRate,String outputPath) {
        this.handler = handler;
        this.provider = provider;
        this.frameRate = frameRate;
        this.outputPath = outputPath;
    }
    public void notifyProgress(int progress) {
        this.publishProgress(progress);
    }

    @Override
    public void onPreExecute() {
        handler.onStart();
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        // Empty or null progress values are skipped, and this is the only callback here that
        // checks the handler for null.
        if (values.length>0&&values[0]!=null){
            if (handler!=null){
                handler.onProgress(values[0]);
            }
        }
    }

    @Override
    public void onPostExecute(Boolean success) {
        // Both branches pass the same Boolean, so onSuccess receives TRUE and onFailure receives
        // FALSE.
        if (success) {
            handler.onSuccess(success);
        }else {
            handler.onFailure(success);
        }
        handler.onFinish();
    }

}
