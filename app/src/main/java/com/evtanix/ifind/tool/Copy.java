/*
 * Entity types implement this to return a shallow copy of themselves.
 */
package com.evtanix.ifind.tool;

/**
 * 规范实体类支持自定义复制，浅复制即可
 */
public interface Copy {
    Object copy();
}
