/*
 * Holds one performance sample: a map of named values and a time string.
 */
package com.evtanix.ifind.tool.log.model;

import java.util.Map;

public class PerformLogBean {
    public Map<String, Object> data;
    public String time;
}
