/*
 * Base for all theme entries: it holds the JSON key (id) and raw string value, and each subclass's
 * resolve() turns the value into its typed result. loadBitmap reads an image from the app assets
 * through the Context that ResManager holds, for use by the bitmap and drawable subclasses.
 */
package com.evtanix.hxnewtheme.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evtanix.hxnewtheme.ResManager;

import java.io.IOException;
import java.io.InputStream;

public abstract class ResItem<T> {
    private String id;   //对应json里面的key值
    String value;   //对应json里面的value值
      /**
       * The constructor is package-private, so items are created only from this package, in
       * practice through ResItemFactory.
       */
      ResItem(){

    }
   public String getValue() {
        return value;
    }

    public String getId() {
        return id;
    }

    public abstract T resolve();

    public void setValue(String value) {
        this.value = value;
    }

    public void setId(String id) {
        this.id = id;
    }


    /**
     * The result is null when ResManager has no context, when opening the asset throws, or when
     * BitmapFactory cannot decode the stream. The finally block closes the stream in each case.
     */
    Bitmap loadBitmap(String fileName) {
        Bitmap bitmap = null;
        Context context = ResManager.getInstance().getContext();
        if (context != null) {
            InputStream open = null;
            try {
                open = context.getAssets().open(fileName);
                bitmap = BitmapFactory.decodeStream(open);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (open != null) {
                    try {
                        open.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return bitmap;
    }
}
