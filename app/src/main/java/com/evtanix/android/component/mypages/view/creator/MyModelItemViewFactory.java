/*
 * Hands out one shared factory per Context and sends each bean to the view generator registered
 * under the bean's style string, "1" or "2". Every create call first lets the patch redirect
 * answer. It then returns null for a null bean, picks a generator through getGenerator and
 * delegates to that generator's method of the same name. The generators keep the context they were
 * built with, so the instance is replaced whenever a caller passes a different non-null context.
 */
package com.evtanix.android.component.mypages.view.creator;

import android.content.Context;

import com.evtanix.android.component.mypages.model.IModelClickListener;
import com.evtanix.android.component.mypages.model.MyModelViewItem;
import com.evtanix.android.component.mypages.model.MyModelViewTabItem;
import com.evtanix.android.component.mypages.model.bean.MyModelItem;
import com.evtanix.android.component.mypages.model.bean.MyModelTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public class MyModelItemViewFactory {
    /**
     * Shared instance. It is volatile so that a thread which reads it as non-null outside the lock
     * also sees its fully built generators.
     */
    private static volatile MyModelItemViewFactory instance = null;

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a style string to its generator; this class fills it only in the constructor and never
     * changes it afterwards.
     */
    private HashMap<String, IModelItemGenerator> generators=new HashMap<>();
    private final Context context;

    /**
     * Both generators keep the context the instance was built with; a getInstance call with a
     * different non-null context builds a new instance for that context.
     */
    private MyModelItemViewFactory(Context context){
        this.context=context;
        generators.put("1",new MyModelItemViewGenerator1(context));
        generators.put("2",new MyModelItemViewGenerator2(context));
    }

    public static MyModelItemViewFactory getInstance(Context context){
        // When the patch redirect handles the call, it supplies the result and the body below is
        // skipped; the same pattern opens every method here.
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 27165, new Class[]{Context.class}, MyModelItemViewFactory.class);
        if(patch.isSupported) {
             return (MyModelItemViewFactory) patch.result;
        }
        // Contexts are compared by identity. A null argument reuses whatever instance exists, or
        // builds one with a null context if none exists; that instance's generators then return
        // null views. The check is repeated inside the lock so that two threads racing with the
        // same new context build only one instance.
        if(instance==null||(context!=null&&instance.context!=context)){
            synchronized (MyModelItemViewFactory.class){
                if(instance==null||(context!=null&&instance.context!=context)) instance=new MyModelItemViewFactory(context);
            }
        }
        return instance;
    }

    // Falls back to style "1" when the style is missing or unknown
    private IModelItemGenerator getGenerator(String style){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{style}, this, changeQuickRedirect, false, 27169, new Class[]{String.class}, IModelItemGenerator.class);
        if(patch.isSupported) {
             return (IModelItemGenerator) patch.result;
        }
        IModelItemGenerator generator=null;
        // For example, style "2" finds the second generator, while style "7" or a null style
        // leaves generator null and falls through to the "1" lookup.
        if(style!=null&&generators!=null) generator=generators.get(style);
        if(generator==null&&generators!=null) generator=generators.get("1");
        return generator;
    }


    public MyModelViewItem createListItemView(MyModelItem bean, IModelClickListener listener){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27166, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if(patch.isSupported) {
             return (MyModelViewItem) patch.result;
        }
        // A null bean yields null without reaching a generator, so callers must check the result.
        if(bean==null) return null;
        IModelItemGenerator generator=getGenerator(bean.getStyle());
        if(generator==null) return null;
        return generator.createListItemView(bean,listener);
    }

    public MyModelViewItem createPopItemView(MyModelItem bean, IModelClickListener listener){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27167, new Class[]{MyModelItem.class, IModelClickListener.class}, MyModelViewItem.class);
        if(patch.isSupported) {
             return (MyModelViewItem) patch.result;
        }
        if(bean==null) return null;
        IModelItemGenerator generator=getGenerator(bean.getStyle());
        if(generator==null) return null;
        return generator.createPopItemView(bean,listener);
    }

    public MyModelViewTabItem createTabItemView(MyModelTab bean, IModelClickListener listener){
        PatchProxyResult patch = PatchProxy.proxy(new Object[]{bean, listener}, this, changeQuickRedirect, false, 27168, new Class[]{MyModelTab.class, IModelClickListener.class}, MyModelViewTabItem.class);
        if(patch.isSupported) {
             return (MyModelViewTabItem) patch.result;
        }
        if(bean==null) return null;
        IModelItemGenerator generator=getGenerator(bean.getStyle());
        if(generator==null) return null;
        return generator.createTabItemView(bean,listener);
    }
}
