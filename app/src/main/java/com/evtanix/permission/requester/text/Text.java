/*
 * Base type for display text that is either a literal string or a resource id, resolved to a
 * String only when a Context is at hand. The package-private constructor keeps subclasses inside
 * this package, which matches CustomJsonAdapter building class names from this package. The
 * @JsonAdapter annotation routes Gson through that adapter for values declared as Text.
 */
package com.evtanix.permission.requester.text;

import android.content.Context;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.google.gson.annotations.JsonAdapter;
import com.evtanix.permission.requester.utils.CustomJsonAdapter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@JsonAdapter(CustomJsonAdapter.class)
public abstract class Text implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    Text() {
    }

    /**
     * 使用资源id构造提示文字对象
     *
     * @param resId 文字资源id
     * @return 被资源id解析后的提示文字对象。当输入id无效时不会立即抛出异常，而是延迟到后期解析时才发出异常
     */
    @NonNull
    public static Text fromResource(@StringRes int resId) {
        // Both static factories return the concrete subclass unless PatchProxy supplies a
        // supported result.
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{new Integer(resId)}, null, changeQuickRedirect, true, 107373, new Class[]{int.class}, Text.class);
        return stck$r$proxyResult.isSupported ? (Text) stck$r$proxyResult.result : new StringResText(resId);
    }

    /**
     * 使用一段文字内容构造出提示文字对象
     *
     * @param text 文字内容，在被解析时会直接返回对应字符串
     * @return 被文字构造出的提示文字对象
     */
    @NonNull
    public static Text fromString(@NonNull String text) {
        PatchProxyResult stck$r$proxyResult = PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 107372, new Class[]{java.lang.String.class}, Text.class);
        return stck$r$proxyResult.isSupported ? (Text) stck$r$proxyResult.result : new StringText(text);
    }

    @NonNull
    public abstract String resolve(@NonNull Context context);
}
