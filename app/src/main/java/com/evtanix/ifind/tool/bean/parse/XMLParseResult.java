package com.evtanix.ifind.tool.bean.parse;

import java.util.HashMap;
import java.util.Vector;

/**
 * Holds parsed text fields, all starting as empty strings, and a record list that starts as null.
 */
public class XMLParseResult {
    public String title = "";
    public String message = "";
    public String content = "";
    public String url = "";
    public Vector<HashMap<String, String>> records = null;
}
