package com.evtanix.ifind.tool.util.io;

/**
 * 配置文件（key=value 格式的 .properties）的键值表，按 UTF-8 读入。
 */
public class Properties extends java.util.Properties {
}
