/*
 * Lets a caller take over chosen HTML tags while Android's Html.fromHtml renders the rest.
 * fromHtml passes a new HtmlParser to Html as its tag handler. The first time Html reports a tag
 * it does not know, handleTag installs this object as the XMLReader's ContentHandler and keeps the
 * original one, so every later SAX event passes through this class. startElement asks the caller's
 * TagHandler whether it consumes each element and records the answer on a stack; consumed elements
 * are hidden from the original handler, while text, document and prefix events are always
 * forwarded. endElement pops that answer to decide whether to forward the close, then reports the
 * close to the TagHandler as well.
 */
package com.evtanix.b2c.android.common_video_lib.widget.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayDeque;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class HtmlParser implements Html.TagHandler, ContentHandler {
    /**
     * Hook for the Robust hot-fix runtime. Every method below first calls PatchProxy.proxy with
     * it; when the result reports isSupported, the method returns the patched result instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @NonNull
    private final TagHandler tagHandler;
    /**
     * Html's own SAX handler, saved on the first handleTag call. It stays null until then, and
     * every forwarding method skips the call while it is null.
     */
    @Nullable
    private ContentHandler contentHandler;
    /**
     * The output Html is building, captured together with contentHandler and handed to every
     * consumeTag call, so the TagHandler writes into the same text.
     */
    @Nullable
    private Editable editable;
    /**
     * One entry per open element seen by this class, true when the TagHandler consumed its start
     * tag. endElement pops the top, so starts and ends must stay paired.
     */
    @NonNull
    private ArrayDeque<Boolean> elementFlags = new ArrayDeque<>();

    private HtmlParser(@NonNull TagHandler tagHandler) {
        this.tagHandler = tagHandler;
    }

    /**
     * Each call builds a fresh HtmlParser, so the element stack and the saved handler never carry
     * over from one document to the next.
     */
    public static Spanned fromHtml(String source, @NonNull Html.ImageGetter imageGetter, @NonNull TagHandler tagHandler) {
        Object[] objArr = new Object[]{source, imageGetter, tagHandler};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 47709, new Class[]{String.class, Html.ImageGetter.class, TagHandler.class}, Spanned.class);
        if (proxy.isSupported) {
            return (Spanned) proxy.result;
        }
        return Html.fromHtml(source, imageGetter, new HtmlParser(tagHandler));
    }

    @Nullable
    public static String getAttribute(Attributes attributes, String localName) {
        Object[] objArr = {attributes, localName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 47710, new Class[]{Attributes.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        int length = attributes.getLength();
        for (int i = 0; i < length; i++) {
            if (localName.equals(attributes.getLocalName(i))) {
                return attributes.getValue(i);
            }
        }
        return null;
    }

    @Override // android.text.Html.TagHandler
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Object[] objArr = {new Byte(opening ? (byte) 1 : 0), tag, output, xmlReader};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47711, new Class[]{Boolean.TYPE, String.class, Editable.class, XMLReader.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler == null) {
            this.editable = output;
            this.contentHandler = xmlReader.getContentHandler();
            xmlReader.setContentHandler(this);
            // Pushes false for the element whose start triggered the swap. Its start was handled
            // by the original handler, so when its end arrives here, endElement pops this entry
            // and forwards the close. Without this entry the stack would be one short and
            // removeLast would fail or pop the wrong flag.
            this.elementFlags.addLast(false);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
        Object[] objArr = {uri, localName, qName, attributes};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47712, new Class[]{String.class, String.class, String.class, Attributes.class}, Void.TYPE).isSupported) {
            return;
        }
        // The TagHandler sees every opening element first, including tags Html handles itself, so
        // it can take those over as well.
        boolean consumeTag = this.tagHandler.consumeTag(true, localName, this.editable, attributes);
        this.elementFlags.addLast(Boolean.valueOf(consumeTag));
        // A consumed element is not forwarded, so Html neither handles it nor calls handleTag for
        // it; its text still arrives through characters.
        if (!consumeTag && this.contentHandler != null) {
            this.contentHandler.startElement(uri, localName, qName, attributes);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void endElement(String uri, String localName, String qName) throws SAXException {
        Object[] objArr = {uri, localName, qName};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47713, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Pops the flag pushed by the matching start. Take <x><y/></x>, where x is the first
        // unknown tag and the TagHandler consumes only y. The stack goes [false] after x starts,
        // then [false, true] after y starts. y's end pops true and is not forwarded; x's end pops
        // false and is forwarded.
        if (!this.elementFlags.removeLast().booleanValue() && this.contentHandler != null) {
            this.contentHandler.endElement(uri, localName, qName);
        }
        // The TagHandler is told of every close, consumed or not, after the original handler has
        // run, and it gets null attributes.
        this.tagHandler.consumeTag(false, localName, this.editable, null);
    }

    @Override // org.xml.sax.ContentHandler
    public void setDocumentLocator(Locator locator) {
        Object[] objArr = {locator};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47714, new Class[]{Locator.class}, Void.TYPE).isSupported) {
            return;
        }
        // This and the other pass-through methods below forward their events unchanged once the
        // original handler is saved; before that they do nothing.
        if (this.contentHandler != null) {
            this.contentHandler.setDocumentLocator(locator);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void startDocument() throws SAXException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47715, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.startDocument();
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void endDocument() throws SAXException {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.endDocument();
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        Object[] objArr = {prefix, uri};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47717, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.startPrefixMapping(prefix, uri);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void endPrefixMapping(String prefix) throws SAXException {
        Object[] objArr = {prefix};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47718, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.endPrefixMapping(prefix);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void characters(char[] ch, int start, int length) throws SAXException {
        Object[] objArr = {ch, new Integer(start), new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47719, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.characters(ch, start, length);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
        Object[] objArr = {ch, new Integer(start), new Integer(length)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47720, new Class[]{char[].class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.ignorableWhitespace(ch, start, length);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void processingInstruction(String target, String data) throws SAXException {
        Object[] objArr = {target, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47721, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.processingInstruction(target, data);
        }
    }

    @Override // org.xml.sax.ContentHandler
    public void skippedEntity(String name) throws SAXException {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.proxy(objArr, this, changeQuickRedirect2, false, 47722, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (this.contentHandler != null) {
            this.contentHandler.skippedEntity(name);
        }
    }

    /**
     * Callback for custom tags. Returning true from an opening call hides that element from Html's
     * default handling. For closing calls, opening is false, attributes is null and the return
     * value is ignored.
     */
    public interface TagHandler {
        boolean consumeTag(boolean opening, String tag, Editable output, Attributes attributes);
    }
}
