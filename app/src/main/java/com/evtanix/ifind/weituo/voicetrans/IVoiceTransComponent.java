/*
 * Defines what each voice trading popup variant supplies: setupComponent sizes the PopupWindow
 * before it shows, createView builds content whose clicks go to the caller's listener, the string
 * and id getters drive the idle, listening and error states, formatResult prepares recognized
 * text, and the track and help calls report user actions under a caller-given prefix.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 语音交易弹窗的功能差异部分：文案、按钮、识别结果的整理和埋点，买卖与条件单各有一个实现
 */
public interface IVoiceTransComponent {

    /**
     * 弹窗显示前调整弹窗自身（宽高、背景）
     */
    void setupComponent(Context context, PopupWindow popupWindow);

    /**
     * 创建弹窗内容view，点击事件交给listener
     */
    View createView(View.OnClickListener listener, Context context);

    /**
     * 未开始识别时的大标题
     */
    String getDialogTitle(Context context);

    /**
     * 未开始识别时的说明文字
     */
    String getExplainText(Context context);

    /**
     * 识别中的小标题
     */
    String getTitle(Context context);

    /**
     * 底部按钮的id，出错后为重新说，否则为说完了
     */
    int getButtonId(Context context, boolean isError);

    /**
     * Label for the bottom button; it takes the same isError flag as getButtonId, so the text and
     * the id are chosen together.
     */
    String getStopButtonText(Context context, boolean isError);

    /**
     * 整理识别出的文字，交给语音问答
     */
    String formatResult(String text, EQBasicStockInfo defaultStock);

    void trackVoiceEvent(int error, String cbasPrefix);

    void trackRespeakEvent(int errorType, String cbasPrefix);

    void trackStopEvent(String cbasPrefix);

    void openHelp(String cbasPrefix, String helpUrl);
}
