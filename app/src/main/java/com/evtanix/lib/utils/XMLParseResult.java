package com.evtanix.lib.utils;

import java.util.HashMap;
import java.util.Vector;

/**
 * What LegacyUtils.parseXmlResult reads from an XML answer: as ParseResult, plus the phone number
 * the "ret" element carries.
 */
public class XMLParseResult {
    public String type;
    public String code;
    public String msg;
    public String phone;
    public String text;
    public Vector<HashMap<String, String>> data;
}
