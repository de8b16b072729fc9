/*
 * Dispatches the two media calls listed by getMethods to static Media methods, first converting
 * the script's first argument into the parameter each method takes. For saveImageToPhotosAlbum,
 * the argument may arrive as a JSON string, a Map or an already-typed object. Every route ends
 * with a SaveImageToPhotosAlbumParam or null. Results travel through the FalconCallback, and
 * invoke returns null.
 */
package com.zenvivo.android.b2c.falcon.api.media;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<Media> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public Media getComponent() {
        return new Media();
    }

    @Override
    public Object invoke(
            FalconContext falconContext,
            Media component,
            String invoker,
            String method,
            FalconCallback callbackId,
            Object[] args) {
        switch (method) {
            case "saveImageToPhotosAlbum":
                Media.Companion.SaveImageToPhotosAlbumParam saveImageToPhotosAlbumParam = null;
                // With no arguments the parameter stays null, and Media.saveImageToPhotosAlbum is
                // still called with it.
                if (args.length > 0) {
                    Object arg = args[0];
                    // A string is parsed only when one of the HMGsonUtil checks d or c accepts it;
                    // a string that both checks reject reaches the cast in the last branch.
                    if (arg instanceof String && (HMGsonUtil.d((String) arg) || HMGsonUtil.c((String) arg))) {
                        String json = (String) arg;
                        TypeToken<Media.Companion.SaveImageToPhotosAlbumParam> typeToken = new TypeToken<Media.Companion.SaveImageToPhotosAlbumParam>(){};
                        saveImageToPhotosAlbumParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else if (arg instanceof Map) {
                        // A Map is first serialised back to JSON so that Gson can rebuild it as
                        // the typed parameter.
                        String json = HMGsonUtil.toJson(arg);
                        TypeToken<Media.Companion.SaveImageToPhotosAlbumParam> typeToken = new TypeToken<Media.Companion.SaveImageToPhotosAlbumParam>(){};
                        saveImageToPhotosAlbumParam = HMGsonUtil.fromJson(json, typeToken.getType());
                    } else {
                        // Any other value, including null, is cast directly, and a null stays
                        // null.
                        saveImageToPhotosAlbumParam = (Media.Companion.SaveImageToPhotosAlbumParam) arg;
                    }
                }
                Media.saveImageToPhotosAlbum(falconContext, saveImageToPhotosAlbumParam, callbackId);
                break;
            case "chooseMedia":
                Map chooseMediaParam = null;
                if (args.length > 0) {
                    Object arg = args[0];
                    // chooseMedia keeps a Map argument untyped, as it is. Any other first
                    // argument, or none at all, yields null.
                    if (arg instanceof Map) {
                        chooseMediaParam = (Map) arg;
                    }
                }
                Media.chooseMedia(falconContext, chooseMediaParam, callbackId);
                break;
            default:
                break;
        }
        return null;
    }

    @Override
    public String[] getMethods() {
        return new String[]{"saveImageToPhotosAlbum", "chooseMedia"};
    }

    @Override
    public boolean isHost() {
        return false;
    }

}
