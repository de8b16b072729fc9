/*
 * Builds an XML document as text by appending a header, tags, attributes and text to one
 * StringBuffer, which getXml reads out. A start tag with attributes takes openTag, then any
 * addAttribute calls, then closeStartTag. Nothing checks that tags nest or balance.
 */
package com.evtanix.permissionlibrary.xml;

public class XmlString {
    private StringBuffer buffer = new StringBuffer();

    /**
     * Writes a leading space, so calling openTag("a") and then addAttribute("x", "1") gives <a
     * x="1". sValue goes in exactly as given.
     */
    public void addAttribute(String sName, String sValue) {
        buffer.append(" ");
        buffer.append(sName);
        buffer.append("=\"");
        buffer.append(sValue);
        buffer.append("\"");
    }

    public void appendText(String sElement) {
        buffer.append(sElement);
    }

    public void addDefaultHeader() {
        resetHeader("1.0", "utf-8");
    }

    public void addHeaderWithCharset(String sCharset) {
        resetHeader("1.0", sCharset);
    }

    /**
     * Empties the buffer before writing the declaration, so any header method throws away
     * everything built so far and must be called first.
     */
    public void resetHeader(String sVersion, String sCharset) {
        buffer.setLength(0);
        buffer.append("<?xml version=\"");
        buffer.append(sVersion);
        buffer.append("\" encoding=\"");
        buffer.append(sCharset);
        buffer.append("\"?>");
    }

    /**
     * Writes <tag/> and has no place for attributes. For an empty element with attributes, call
     * openTag and addAttribute yourself.
     */
    public void addEmptyElement(String sTag) {
        openTag(sTag);
        buffer.append("/>");
    }

    public void endElement(String sTag) {
        buffer.append("</");
        buffer.append(sTag);
        buffer.append(">");
    }

    public void beginElement(String sTag) {
        openTag(sTag);
        closeStartTag();
    }

    public void openTag(String sTag) {
        buffer.append("<");
        buffer.append(sTag);
    }

    public void closeStartTag() {
        buffer.append(">");
    }

    public String getXml() {
        return buffer.toString();
    }
}
