/*
 * Encodes a sequence of bitmaps into a video file at outputPath by running AvcEncoder inside an
 * AsyncTask, with results delivered through the base class's ResponseHandler. The static entry
 * points build the task around a provider and execute it. The provider is either a caller's
 * FlowBitmapProvider or a ProgressPathBitmapProvider built from an image path. When the provider
 * is a ProgressPathBitmapProvider, the task registers itself as that provider's processor. The
 * provider's onProgressChanged calls then travel through publishProgress to the handler's
 * onProgress. Any exception from the encoder becomes a FALSE result, which the base class turns
 * into onFailure.
 */
package com.evtanix.b2c.media.common.img2mp4.task;

import android.graphics.Bitmap;

import com.evtanix.b2c.media.common.img2mp4.FlowBitmapProvider;
import com.evtanix.b2c.media.common.img2mp4.IProcesable;
import com.evtanix.b2c.media.common.img2mp4.IProvider;
import com.evtanix.b2c.media.common.img2mp4.ProgressPathBitmapProvider;
import com.evtanix.b2c.media.common.img2mp4.encoder.AvcEncoder;
import com.evtanix.b2c.media.common.img2mp4.handler.ResponseHandler;

import java.io.File;

public class AvcExecuteAsyncTask extends BaseExecuteAsyncTask implements IProcesable {


    private int bitRate;

    public AvcExecuteAsyncTask(ResponseHandler<Boolean> handler, IProvider<Bitmap> provider,
            int frameRate, String outputPath, int bitRate) {
        super(handler, provider, frameRate, outputPath);
        // Registration happens in the constructor, before execute, so progress raised while
        // encoding can reach this task.
        if (provider instanceof ProgressPathBitmapProvider) {
            ((ProgressPathBitmapProvider) provider).setProcessor(this);
        }
        this.bitRate = bitRate;
    }

    public static void executeFlow(String outputPath, FlowBitmapProvider bitmapProvider,
            int frameRate, ResponseHandler<Boolean> handler) {
        AvcExecuteAsyncTask task = new AvcExecuteAsyncTask(handler, bitmapProvider, frameRate, outputPath, 0);
        task.execute();
    }

    public static void executeFromPath(String imgPath, String outputPath, int frameRate, int bitRate,
            ResponseHandler<Boolean> handler) {
        // If building the provider or starting the task throws, the handler gets only onFailure,
        // on the calling thread, with no onStart or onFinish.
        try {
            ProgressPathBitmapProvider provider
                    = new ProgressPathBitmapProvider(imgPath);
            AvcExecuteAsyncTask task = new AvcExecuteAsyncTask(handler, provider, frameRate, outputPath, bitRate);
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            handler.onFailure(Boolean.FALSE);
        }
    }

    public static void executeFromPathDefault(String imgPath, String outputPath, int frameRate,
            ResponseHandler<Boolean> handler) {
        executeFromPath(imgPath, outputPath, frameRate, 0, handler);
    }

    @Override
    public void onProgressChanged(int progress) {
        // publishProgress queues the value, and onProgressUpdate later passes it to the handler on
        // the main thread.
        notifyProgress(progress);
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        // Any exception from building the encoder or from encode is dropped without logging and
        // reported as FALSE.
        try {
            new AvcEncoder(provider,frameRate, new File(outputPath), bitRate).encode();
        } catch (Exception e) {
            return Boolean.FALSE;
        }
        return Boolean.TRUE;
    }

}
