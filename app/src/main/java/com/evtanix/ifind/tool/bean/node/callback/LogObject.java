/*
 * A single-method contract: implementers supply a name string through getName.
 */
package com.evtanix.ifind.tool.bean.node.callback;

/**
 * 日志记录数据接口
 */
public interface LogObject
{
    String getName();
}
