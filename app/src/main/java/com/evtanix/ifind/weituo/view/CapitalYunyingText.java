/*
 * A WeiTuoYunyingText variant for the capital area. It returns its own folder key
 * "sp_key_capital_status" and type "assetAds", and returns false from needSendCBAS. It decides
 * visibility through YYWEffectUtil.isTextVisible, passing the capital-sync flag set by the caller.
 */
package com.evtanix.ifind.weituo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.evtanix.ifind.weituo.model.CommonYYWEntity;
import com.evtanix.ifind.weituo.util.YYWEffectUtil;

public class CapitalYunyingText extends WeiTuoYunyingText {

    /**
     * False until setSynchronizedCapital is called; read on every isEffected check.
     */
    private boolean synchronizedCapital = false;

    public CapitalYunyingText(Context context) {
        super(context);
    }

    public CapitalYunyingText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public String getFolderName() {
        return "sp_key_capital_status";
    }

    @Override
    public boolean needSendCBAS() {
        return false;
    }

    @Override
    public boolean isEffected(CommonYYWEntity textInfo) {
        return YYWEffectUtil.isTextVisible(textInfo, synchronizedCapital);
    }

    @NonNull
    @Override
    public String getYYWType() {
        return "assetAds";
    }

    public void setSynchronizedCapital(boolean synchronizedCapital) {
        this.synchronizedCapital = synchronizedCapital;
    }
}
