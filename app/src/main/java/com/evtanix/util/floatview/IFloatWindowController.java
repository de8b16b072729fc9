package com.evtanix.util.floatview;

/**
 * 悬浮窗统一控制接口
 */
public interface IFloatWindowController {
     /**
      * 初始化入口
      */
     void init();

     /**
      * 释放资源并停止数据刷新
      */
     void destroy();
}
