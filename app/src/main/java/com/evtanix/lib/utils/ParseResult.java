package com.evtanix.lib.utils;

import java.util.HashMap;
import java.util.Vector;

/**
 * What LegacyUtils' XML and JSON parsers read from a server answer: the answer's type, its result
 * code and message, the attributes of each item and the last item text.
 */
public class ParseResult {
    public String type;
    public String code;
    public String msg;
    public String text;
    public Vector<HashMap<String, String>> data;
}
