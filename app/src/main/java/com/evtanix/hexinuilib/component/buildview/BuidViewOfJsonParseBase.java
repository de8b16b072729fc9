package com.evtanix.hexinuilib.component.buildview;

/**
 * 由 JSON 配置生成界面的 F10 页面（BuildViewofJsonParse 及其子类）的共同父类型。
 */
public abstract class BuidViewOfJsonParseBase {
}
