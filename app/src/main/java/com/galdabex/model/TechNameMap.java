/*
 * Holds an indicator's integer id and display name as public mutable fields.
 */
package com.galdabex.model;

/**
 * 指标 id 和显示名称。
 */
public class TechNameMap {

    public int id;
    public String name;

    public TechNameMap(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
