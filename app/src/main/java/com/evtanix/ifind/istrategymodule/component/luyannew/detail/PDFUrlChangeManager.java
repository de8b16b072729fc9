/*
 * Keeps one shared list of listeners and passes each PDF path and title change to all of them, in
 * the order they were added. The list is created on the first addListener call, so notifyPdfChange
 * before any add does nothing. Adding a listener that is already registered has no effect, so each
 * listener is notified once per change.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class PDFUrlChangeManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static PDFUrlChangeManager getInstance() {
        return INSTANCE;
    }

    /**
     * A listener must not add or remove listeners inside onPdfChange: the for-each loop over this
     * ArrayList would then throw ConcurrentModificationException.
     */
    private List<IPDFChangeListener> listeners;
    /**
     * Created when the class loads, so getInstance returns this same object on every call.
     */
    private static final PDFUrlChangeManager INSTANCE = new PDFUrlChangeManager();

    private PDFUrlChangeManager() {

    }

    public void addListener(IPDFChangeListener iPDFChangeListener) {
        if(PatchProxy.proxy(new Object[]{iPDFChangeListener}, this, changeQuickRedirect, false, 66163, new Class[]{IPDFChangeListener.class}, Void.TYPE).isSupported){
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (!listeners.contains(iPDFChangeListener)) {
            listeners.add(iPDFChangeListener);
        }
    }

    public void removeListener(IPDFChangeListener iPDFChangeListener) {
        if(PatchProxy.proxy(new Object[]{iPDFChangeListener}, this, changeQuickRedirect, false, 66164, new Class[]{IPDFChangeListener.class}, Void.TYPE).isSupported){
            return;
        }
        if (listeners != null) {
            // remove drops the first equal entry, which is the only one because addListener
            // refuses duplicates.
            if (listeners.contains(iPDFChangeListener)) {
                listeners.remove(iPDFChangeListener);
            }
        }
    }

    public void notifyPdfChange(String pdfFilePath, String pdfTitle) {
        if(PatchProxy.proxy(new Object[]{pdfFilePath, pdfTitle}, this, changeQuickRedirect, false, 66165, new Class[]{String.class, String.class}, Void.TYPE).isSupported){
            return;
        }
        if (listeners != null) {
            for (IPDFChangeListener item :
                    listeners) {
                item.onPdfChange(pdfFilePath, pdfTitle);
            }
        }
    }

    public interface IPDFChangeListener {
        void onPdfChange(String pdfPath, String pdfTitle);
    }
}
