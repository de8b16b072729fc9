/*
 * Routes the single openDocument call to the static Document.openDocument, after turning the first
 * argument into a Document.Companion.OpenDocumentParam. A String accepted by HMGsonUtil.d or
 * HMGsonUtil.c is parsed, a Map goes through HMGsonUtil.g and is then parsed, and any other value
 * is cast. invoke itself returns null and hands the callback on to Document.
 */
package com.zenvivo.android.b2c.falcon.api.document;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<Document> {

    @Override
    public String getName() {
        return "fl";
    }

    @Override
    public String[] getMethods() {
        return new String[]{"openDocument"};
    }

    @Override
    public Document getComponent() {
        // A new Document is built on each call; invoke ignores this target and uses the static
        // method.
        return new Document();
    }

    @Override
    public boolean isHost() {
        return false;
    }

    @Override
    public Object invoke(FalconContext context, Document target, String namespace, String method, FalconCallback callback, Object[] args) {
        switch (method) {
            case "openDocument": {
                // Stays null for an empty args array, and Document.openDocument then gets a null
                // param.
                Document.Companion.OpenDocumentParam documentParam = null;
                if (args.length > 0) {
                    Object param = args[0];
                    if (param instanceof String && (HMGsonUtil.d((String) param) || HMGsonUtil.c((String) param))) {
                        documentParam = HMGsonUtil.a((String) param, new TypeToken<Document.Companion.OpenDocumentParam>() {
                        }.getType());
                    } else if (param instanceof Map) {
                        documentParam = HMGsonUtil.a(HMGsonUtil.g(param), new TypeToken<Document.Companion.OpenDocumentParam>() {
                        }.getType());
                    } else {
                        // A String that fails both checks lands here and throws
                        // ClassCastException; null passes through as null.
                        documentParam = (Document.Companion.OpenDocumentParam) param;
                    }
                }
                Document.openDocument(context, documentParam, callback);
                break;
            }
        }
        return null;
    }
}
