/*
 * Overrides only the dialog title and explanation text with condition-order strings; views, button
 * ids and labels, result formatting, event logging and help navigation all come unchanged from
 * TradeVoiceDefaultImpl.
 */
package com.evtanix.ifind.weituo.voicetrans;

import android.content.Context;

import com.evtanix.ifind.weituo.R;

/**
 * 条件单的语音弹窗：文案不同，其余同买卖下单
 */
public class ConditionVoiceImpl extends TradeVoiceDefaultImpl {

    @Override
    public String getDialogTitle(Context context) {
        return context.getString(R.string.voice_condition_title);
    }

    @Override
    public String getExplainText(Context context) {
        return context.getString(R.string.voice_condition_guide);
    }
}
