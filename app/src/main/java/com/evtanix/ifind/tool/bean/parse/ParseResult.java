package com.evtanix.ifind.tool.bean.parse;

import java.util.HashMap;
import java.util.Vector;

/**
 * Plain result holder whose four text fields start empty and whose record list starts null.
 */
public class ParseResult {
    public String title = "";
    public String message = "";
    public String content = "";
    public String url = "";
    public Vector<HashMap<String, String>> records = null;
}
