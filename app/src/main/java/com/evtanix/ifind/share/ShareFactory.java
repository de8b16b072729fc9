/*
 * Maps a share action key to the BaseShareImp object that carries out that action. Known keys are
 * matched in a switch, and each one constructs its implementation with the given context and
 * config. Some pairs of keys, such as add and cancel-add, build the same class. Any other key
 * falls back to reflection, which loads the class named in the config and calls its public
 * (Context, ShareConfig) constructor. Because that fallback can fail, create may return null and
 * callers must check for it.
 */
package com.evtanix.ifind.share;

import android.content.Context;
import android.text.TextUtils;

import com.evtanix.ifind.share.imp.AddKnowledgeBaseImpl;
import com.evtanix.ifind.share.imp.BaseShareImp;
import com.evtanix.ifind.share.imp.CastScreenImpl;
import com.evtanix.ifind.share.imp.ComplainImpl;
import com.evtanix.ifind.share.imp.CopyUrlImpl;
import com.evtanix.ifind.share.imp.GenerateCardImpl;
import com.evtanix.ifind.share.imp.QQShareImp;
import com.evtanix.ifind.share.imp.SavePhotoImpl;
import com.evtanix.ifind.share.imp.ShareLongImageImpl;
import com.evtanix.ifind.share.imp.ShareMoreImpl;
import com.evtanix.ifind.share.imp.WeChatShare;
import com.evtanix.ifind.share.imp.WebCollectImpl;
import com.evtanix.ifind.share.imp.WeiboShareImpl;
import com.evtanix.ifind.share.imp.ZixunRadioShareImpl;
import com.evtanix.ifind.share.model.ShareConfig;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ShareFactory {

    /**
     * Returns null when the class name is empty, when the class or a matching public constructor
     * is missing, or when construction fails; each of these exceptions is printed and swallowed. A
     * loaded class that is not a BaseShareImp is not caught: the cast throws ClassCastException to
     * the caller.
     */
    private static BaseShareImp createByClassName(Context context, ShareConfig shareConfig) {
        String className = shareConfig.getClassName();
        BaseShareImp impl = null;
        if (!TextUtils.isEmpty(className)) {

            try {
                Class<?> implClass = Class.forName(className);
                // getConstructor finds only a public constructor with exactly this parameter
                // order, so a class declaring (ShareConfig, Context) fails here with
                // NoSuchMethodException and the method returns null.
                Constructor<?> constructor = implClass.getConstructor(Context.class, ShareConfig.class);
                Object object = constructor.newInstance(context, shareConfig);
                impl = (BaseShareImp) object;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return impl;
    }

    /**
     * key must be non-null, because a switch on a null String throws NullPointerException. For the
     * listed keys, the key alone picks the class and shareConfig is passed through unchanged.
     */
    public static BaseShareImp create(String key, Context context, ShareConfig shareConfig) {

        BaseShareImp baseShareImp;
        switch (key) {
            // Both WeChat keys build the same class, so the key itself is not passed on; the given
            // config is the only input that differs between them.
            case "share_wechat":
            case "share_wechat_friend":
                baseShareImp = new WeChatShare(context, shareConfig);
                break;
            case "share_qq":
                baseShareImp = new QQShareImp(context, shareConfig);
                break;
            case "share_weibo":
                baseShareImp = new WeiboShareImpl(context, shareConfig);
                break;
            case "share_long_image":
                baseShareImp = new ShareLongImageImpl(context, shareConfig);
                break;
            case "share_save_photo":
                baseShareImp = new SavePhotoImpl(context, shareConfig);
                break;
            case "share_copy_url":
                baseShareImp = new CopyUrlImpl(context, shareConfig);
                break;
            case "share_generate_card":
                baseShareImp = new GenerateCardImpl(context, shareConfig);
                break;
            case "share_complain":
                baseShareImp = new ComplainImpl(context, shareConfig);
                break;
            // The add and cancel keys share one implementation, as do the two collect pairs below.
            case "ai_knowledge_add":
            case "ai_knowledge_cancel_add":
                baseShareImp = new AddKnowledgeBaseImpl(context, shareConfig);
                break;

            case "web_collect":
            case "web_cancel_collect":
                baseShareImp = new WebCollectImpl(context, shareConfig);
                break;

            case "radio_collect":
            case "radio_cancel_collect":
                baseShareImp = new ZixunRadioShareImpl(context, shareConfig);
                break;

            case "share_more":
                baseShareImp = new ShareMoreImpl(context, shareConfig);
                break;
            case "tool_cast_screen":
                baseShareImp = new CastScreenImpl(context, shareConfig);
                break;
            // For an unlisted key, the class comes from the config: if getClassName returns the
            // name of a public BaseShareImp subclass with a (Context, ShareConfig) constructor,
            // that class is built, and otherwise the result is null. shareConfig must be non-null
            // on this path, since its class name is read.
            default:
                baseShareImp = createByClassName(context, shareConfig);
                break;
        }
        return baseShareImp;
    }
}
