/*
 * Turns each HTML anchor into a clickable span with a chosen colour and no underline. An opening a
 * tag drops a zero-width Href marker holding the href at the current end of the output. The
 * closing tag finds the last marker, removes it and spans the text written since then with a
 * ClickableSpan. Taps pass through dispatchHrefClick to the optional HrefSpanClickListener. Other
 * tags are left alone and reported as not consumed.
 */
package com.evtanix.b2c.android.common_video_lib.widget.html;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.evtanix.b2c.android.common_video_lib.utils.VLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import org.xml.sax.Attributes;

/**
 * 该类自定义href标签等的展示形式，如字体颜色等, 去除下划线等
 */
public class CustomTagHandler implements HtmlParser.TagHandler {

    public static ChangeQuickRedirect changeQuickRedirect;//patch热修复插桩全局变量

    private final Context context;

    /**
     * hrefColor is kept as the link colour's resource id.
     */
    public CustomTagHandler(@NonNull Context context, int hrefColor) {
        this.context = context;
        this.linkColor = hrefColor;
    }

    /**
     * Used only as the log tag when a link is tapped. Tag matching below uses its own literal.
     */
    private final String tagName = "a";

    public interface HrefSpanClickListener {
        void onHrefClick(String url);
    }

    private HrefSpanClickListener clickListener;
    /**
     * Resource id, not a colour value. It is resolved through getResources().getColor() each time
     * a link is drawn.
     */
    private int linkColor;

    @Override
    public boolean consumeTag(boolean opening, String tag, Editable output, Attributes attributes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{(byte) (opening ? 1 : 0), tag, output, attributes}, this, changeQuickRedirect, false, 47698, new Class[]{boolean.class, String.class, Editable.class, Attributes.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        if (opening) {
            handleStartTag(tag, output, attributes);
        } else {
            handleEndTag(tag, output);
        }
        // True only for "a" in any letter case. Every other tag is ignored by both handlers and
        // reported as not consumed.
        return isAnchorTag(tag);
    }

    private boolean isAnchorTag(String tag) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{tag}, this, changeQuickRedirect, false, 47706, new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        return tag.equalsIgnoreCase("a");
    }

    private void applyLinkSpan(final Editable output) {
        if (PatchProxy.proxy(new Object[]{output}, this, changeQuickRedirect, false, 47703, new Class[]{Editable.class}, void.class).isSupported) {
            return;
        }

        // The newest Href marker belongs to the anchor being closed. An anchor without an href
        // attribute gets no clickable span.
        final Href href = getLastSpan(output, Href.class);
        if (href != null && href.url != null) {
            applySpans(output, href, new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 47707, new Class[]{View.class}, void.class).isSupported) {
                        return;
                    }

                    VLog.getLogger().i(tagName, "click href = {}", href.url);
                    dispatchHrefClick(href.url);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 47708, new Class[]{TextPaint.class}, void.class).isSupported) {
                        return;
                    }

                    // The default link state is set first, then its colour is replaced and its
                    // underline removed.
                    super.updateDrawState(ds);
                    ds.setColor(context.getResources().getColor(linkColor));
                    ds.setUnderlineText(false);
                }
            });
        }
    }

    private void handleEndTag(String tag, Editable output) {
        if (PatchProxy.proxy(new Object[]{tag, output}, this, changeQuickRedirect, false, 47700, new Class[]{String.class, Editable.class}, void.class).isSupported) {
            return;
        }

        if (tag.equalsIgnoreCase("a")) {
            applyLinkSpan(output);
        }
    }

    private void handleStartTag(String tag, Editable output, Attributes attributes) {
        if (PatchProxy.proxy(new Object[]{tag, output, attributes}, this, changeQuickRedirect, false, 47699, new Class[]{String.class, Editable.class, Attributes.class}, void.class).isSupported) {
            return;
        }

        if (tag.equalsIgnoreCase("a")) {
            startHref(output, attributes);
        }
    }

    /**
     * Assigns url as tag of span.
     */
    private void startHref(Editable output, Attributes attributes) {
        if (PatchProxy.proxy(new Object[]{output, attributes}, this, changeQuickRedirect, false, 47701, new Class[]{Editable.class, Attributes.class}, void.class).isSupported) {
            return;
        }

        // Looks up href with an empty namespace. SAX returns null when the attribute is absent.
        String url = attributes.getValue("", "href");
        attachHref(output, new Href(url));
    }

    /**
     * Spans from the marker's start to the current end of output, which is the anchor's text when
     * this runs at the closing tag. Example: "see <a href=x>here</a>" puts the marker at 4, and
     * the span covers 4 to 8, "here".
     */
    private void applySpans(Editable output, Href href, Object... spans) {
        if (PatchProxy.proxy(new Object[]{output, href, spans}, this, changeQuickRedirect, false, 47704, new Class[]{Editable.class, Href.class, Object[].class}, void.class).isSupported) {
            return;
        }

        int start = output.getSpanStart(href);
        // The marker is removed so it does not stay in the text.
        output.removeSpan(href);

        int end = output.length();
        // An anchor with no text, where start equals end, gets no span.
        if (start != end) {
            for (Object span : spans) {
                output.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private static <T> T getLastSpan(Editable text, Class<T> kind) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{text, kind}, null, changeQuickRedirect, true, 47697, new Class[]{Editable.class, Class.class}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }

        T[] objs = text.getSpans(0, text.length(), kind);
        // Null when the text has no span of this kind. Otherwise it is the last entry of the
        // array.
        return objs.length == 0 ? null : objs[objs.length - 1];
    }

    public static class Href {
        public Href(String url) {
            this.url = url;
        }

        public String url;
    }

    private void attachHref(@NonNull Editable output, Href href) {
        if (PatchProxy.proxy(new Object[]{output, href}, this, changeQuickRedirect, false, 47702, new Class[]{Editable.class, Href.class}, void.class).isSupported) {
            return;
        }

        int len = output.length();
        // A zero-width SPAN_MARK_MARK span stays at this offset while text is appended after it.
        // Its start therefore still marks where the anchor opened when the closing tag arrives.
        output.setSpan(href, len, len, Spanned.SPAN_MARK_MARK);
    }

    public void dispatchHrefClick(String url) {
        if (PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, 47705, new Class[]{String.class}, void.class).isSupported) {
            return;
        }

        // With no listener set, a tap is logged and nothing else happens.
        if (clickListener != null) {
            clickListener.onHrefClick(url);
        }
    }

    /**
     * Also registers the listener that receives each tapped href.
     */
    public CustomTagHandler(Context context, int linkColor, HrefSpanClickListener clickListener) {
        this(context, linkColor);
        this.clickListener = clickListener;
    }
}
