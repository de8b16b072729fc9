/*
 * Lays out rise and fall counts next to the ratio bar. onFinishInflate looks up the child views by
 * id and applies colors, and updateZhangDie writes the counts into the texts and forwards them to
 * the bar. initTheme colors the rise texts red and the fall texts green from the skin and
 * refreshes the bar, so the children must already be assigned by onFinishInflate.
 */
package com.evtanix.ifind.market.first.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;

public class ZhangDieParentLayout extends RelativeLayout {
    private GradientZhangDieView gradientView;
    private TextView zhangDescText,dieDescText;
    private TextView zhangText,dieText;

    public ZhangDieParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initTheme() {
        int zhangRise = SkinManager.getInstance().getColor(R.color.color_hangqing_red);
        int dieFall = SkinManager.getInstance().getColor(R.color.color_hangqing_green);
        gradientView.initTheme();
        dieText.setTextColor(dieFall);
        dieDescText.setTextColor(dieFall);
        zhangText.setTextColor(zhangRise);
        zhangDescText.setTextColor(zhangRise);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        zhangText= (TextView) findViewById(R.id.zhang_text);
        zhangDescText= (TextView) findViewById(R.id.zhang_desc_text);
        dieDescText= (TextView) findViewById(R.id.die_desc_text);
        dieText = (TextView) findViewById(R.id.die_text);
        gradientView= (GradientZhangDieView) findViewById(R.id.gradient);
        initTheme();
    }


    public void resetTextSize(){
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        zhangText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.DP_15));
        zhangDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.DP_13));
        dieDescText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.DP_13));
        dieText.setTextSize(TypedValue.COMPLEX_UNIT_PX,getContext().getResources().getDimension(R.dimen.DP_15));
    }

    /**
     * update zhangdie layout
     */
    public  void updateZhangDie(int zhang,int die,int ping){
        zhangText.setText(String.valueOf(zhang));
        dieText.setText(String.valueOf(die));
        // The bar takes rise, flat, fall in that order, so the flat count moves from third to
        // second position here.
        gradientView.updateLeftPercent(zhang,ping,die);
    }

    public ZhangDieParentLayout(Context context) {
        super(context);
    }

}
