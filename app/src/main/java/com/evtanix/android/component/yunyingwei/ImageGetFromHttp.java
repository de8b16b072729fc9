/*
 * Downloads an image on a shared pool of worker threads and passes it back through a Handler in a
 * Bundle, with the bitmap under "bitmap" and the source address under "url". The Handler is
 * created on the thread that calls loadImage, so the listener runs on that thread, and that thread
 * needs a Looper. If any step of the download throws, no message is sent and the listener is never
 * called.
 */
package com.evtanix.android.component.yunyingwei;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * http获取图片
 *
 */
public class ImageGetFromHttp {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 创建线程池
    private static ExecutorService threadPool = Executors.newFixedThreadPool(4);

    public interface OnLoadImageListener {
        void onImageLoaded(Bundle bundle);
    }

    /**
     * 下载图片
     *
     * @param bitmapUrl 图片地址
     * @param listener  加载完成回调
     */
    public static void loadImage(final String bitmapUrl, final OnLoadImageListener listener) {

        if (PatchProxy.proxy(new Object[]{bitmapUrl, listener}, null, changeQuickRedirect, true, 38609, new Class[]{String.class, OnLoadImageListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // 接收消息
        final Handler handler = new Handler() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void handleMessage(android.os.Message msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 38610, new Class[]{android.os.Message.class}, Void.TYPE).isSupported) {
                    return;
                }

                // 将图片交给回调
                listener.onImageLoaded((Bundle) msg.obj);
            }

        };

        // 采用线程池请求网络
        threadPool.execute(new Runnable() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38611, new Class[0], Void.TYPE).isSupported) {
                    return;
                }

                HttpURLConnection conn = null;
                InputStream is = null;
                try {
                    // 根据连接地址访问网络
                    conn = (HttpURLConnection) new URL(bitmapUrl).openConnection();
                    // 获取网络返回值（图片数据流）
                    is = conn.getInputStream();
                    // 将数据流转化为Bitmap格式
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    // The image is decoded at full size; an inSampleSize of 1 keeps every pixel.
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = 1;
                    // decodeStream returns null for data it cannot decode, and the listener is
                    // then still called with a null bitmap.
                    Bitmap bm = BitmapFactory.decodeStream(is, null, opt);

                    // 向主线程发送消息，将图片交给主线程显示
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("bitmap", bm);
                    bundle.putString("url", bitmapUrl);
                    message.obj = bundle;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The stream is closed and the connection dropped whether or not the download
                    // succeeded.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        });
    }
}
