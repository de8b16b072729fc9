/*
 * Extends a price button bar so that each button sits in its own RelativeLayout wrapper together
 * with a small red dot ImageView. initExtraView builds the wrapper and sets the dot's first
 * visibility through isShowRedTip, which shows it only for the last item when
 * TigerNewEntranceManager reports an eligible account and a new entrance to show. A click first
 * hides the clicked button's dot, using the button's index in the inherited buttons list. It then
 * lets the superclass handle the click and walks the child tree to reapply the theme to every
 * button text. hide and show find a dot by its position among the top-level children, so that
 * order must match the buttons list.
 */
package com.evtanix.ifind.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TigerNewEntranceManager;
import com.evtanix.ifind.weituo.view.GGPriceButtonBar;

public class UsGGPriceButtonBar extends GGPriceButtonBar{

    private int topBottomPadding;
    private int redTipSize;
    private int redTipHeight;
    private int redTipWidth;
    private int clickZonePadding; //文字距离两边点击框的距离

    public UsGGPriceButtonBar(Context context) {
        super(context);
        initDimensions();
    }

    public UsGGPriceButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDimensions();
    }

    private void initDimensions() {
        // Pixel sizes are read once, in each constructor, from dimension resources.
        clickZonePadding=getResources().getDimensionPixelSize(R.dimen.click_zone_padding);
        topBottomPadding=getResources().getDimensionPixelSize(R.dimen.top_buttom_padding);
        redTipSize=getResources().getDimensionPixelSize(R.dimen.redtipsize);
        redTipHeight=getResources().getDimensionPixelSize(R.dimen.redtip_params_height);
        redTipWidth=getResources().getDimensionPixelSize(R.dimen.redtip_params_width);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void initExtraView(RelativeLayout parent, int index, int j, int itemWidth) {
        if(parent!=null){
            // The button must leave its current parent before it goes into the wrapper, because
            // adding a view that already has a parent throws.
            TextView btn=buttons.get(index);
            parent.removeView(btn);

            //重绘的整体部分---------------------
            RelativeLayout resLayoutVert=new RelativeLayout(getContext());
            resLayoutVert.setLayoutParams(new RelativeLayout.LayoutParams(buttonWidth , RelativeLayout.LayoutParams.MATCH_PARENT));
            resLayoutVert.setGravity(Gravity.CENTER);

            //文本框部分----------------------------------------
            RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(buttonWidth , RelativeLayout.LayoutParams.MATCH_PARENT );
            // Horizontal padding widens the tappable area around the text; vertical padding is set
            // to zero.
            btn.setPadding(clickZonePadding,0,clickZonePadding,0);
            resLayoutVert.addView(btn,tvParams);
            //END--------------------------------

            //红色提醒小圆点部分----------------------
            RelativeLayout.LayoutParams redTipParams = new RelativeLayout.LayoutParams(redTipSize, redTipSize);
            // Places the dot to the right of the button, aligned with its top, using the button's
            // id as the anchor.
            redTipParams.addRule(RelativeLayout.ALIGN_TOP,btn.getId());
            redTipParams.addRule(RelativeLayout.RIGHT_OF,btn.getId());

            ImageView imgRedtip=new ImageView(getContext());
            imgRedtip.setBackgroundResource(R.drawable.analysis_redpoint);
            imgRedtip.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // findRedTipView looks up this id to hide or show the dot later.
            imgRedtip.setId(R.id.redimg);
            
            // Visibility is decided once here; later changes come only through hide and show.
            if(!isShowRedTip(index,j)){
                imgRedtip.setVisibility(View.GONE);
            }
                       
            resLayoutVert.addView(imgRedtip, redTipParams);
            
            //红色提醒小圆点部分END-----------------------------
            
            parent.addView(resLayoutVert);
            //重绘的整体部分END------------------------
        }
    }

    /**
     * 根据条件是否显示红点提醒
     * @param index 当前的item索引
     * @param j count 总的item数量
     * @return
     */
    public boolean isShowRedTip(int index, int j) {
        // Eligibility is checked first, so an ineligible account never gets a dot.
        if(!TigerNewEntranceManager.getInstance().isAccountEligible()){
            //账户不符合条件，直接不显示
            return false ;
        }else{
            // Only the last item can show a dot: with j of 5, only index 4 asks
            // isNewEntranceToShow.
            if(index==j-1){
                //显示界面的最后一个条目单独处理
                return TigerNewEntranceManager.getInstance().isNewEntranceToShow();
            }else{
                return false;
            }
        }

    }


    @Override
    public void initThemeAndView() {
        super.initThemeAndView();
        applyThemeToButtons();
    }

    /**
     * 设置主题
     */
    @SuppressWarnings("deprecation")
    private void applyThemeToButtons(){

        // The selected index from the superclass is passed unchanged to controlButtonTheme for
        // every text.
        int currentTextColor=getSelectedIndex();
        // Walks three levels: top-level RelativeLayouts, the RelativeLayout wrappers inside them,
        // and the TextViews inside those, skipping the red dot ImageView. The top-level index i is
        // what the theme calls receive.
        for(int i=0,count=getChildCount();i<count;i++){
            View child=getChildAt(i);
            if(child instanceof RelativeLayout){
                RelativeLayout relativeLayout=(RelativeLayout)child;
                for(int j=0,jSize=relativeLayout.getChildCount();j<jSize;j++){
                    if(relativeLayout.getChildAt(j) instanceof RelativeLayout){
                        RelativeLayout viewGroupNew=(RelativeLayout)relativeLayout.getChildAt(j);
                        for(int k=0,kSize=viewGroupNew.getChildCount();k<kSize;k++){
                            if(viewGroupNew.getChildAt(k) instanceof TextView){
                                TextView txt=(TextView)viewGroupNew.getChildAt(k);
                                if(hasImageBackground){
                                    setButtonBgIcon(i ,txt);
                                }
                                //支持将0000001过滤掉
                                if(!(txt.getTag()instanceof String &&
                                        TextUtils.equals("0000001",(String)txt.getTag()))){
                                    controlButtonTheme(i,currentTextColor,txt,child);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 重写隐藏点击button按钮
     * @param v
     */
    private void hideClickedButton(View v) {
        // The cast assumes the clicked view is a TextView. If it is not in buttons, indexOf gives
        // -1 and hide(-1) finds no child, so nothing changes.
        TextView txtButton=(TextView)v;
        int btnIndex=-1;
        if(buttons!=null){
            btnIndex=buttons.indexOf(txtButton);
            hide(btnIndex);
        }
    }

    @Override
    public void onClick(View v) {
        //点击过的控件需要隐藏红点
        hideClickedButton(v);
        
        // The theme is reapplied after super.onClick so that it reads the selection after the
        // superclass has handled the click.
        super.onClick(v);
        applyThemeToButtons();
    }

    /**
     * A null list or null entry is ignored, but an index outside the list throws from get.
     */
    public void setButtonText(int index,String btnText){
        if(buttons!=null){
            TextView txt=buttons.get(index);
            if(txt!=null){
                txt.setText(btnText);
            }
        }
    }
    
    public String getButtonText(int index){
        // Returns "" when the list or the entry is null.
        String buttonText="";
        if(buttons!=null){
            TextView txt=buttons.get(index);
            if(txt!=null){
                buttonText=txt.getText().toString();
            }
        }
        
        return buttonText;
    }

    /**
     * 查找到红点对应的view
     * @param position 对应于index项
     */
    private View findRedTipView(int position){
        // Assumes the top-level child at position matches the button at the same index in
        // buttons.
        View child=getChildAt(position);
        // findViewById searches this child and its descendants and returns the first view with the
        // dot id, or null when there is none.
        if(child!=null){
            //查找红点view
            return child.findViewById(R.id.redimg);
        }
        return null;
    }

    public void hide(int position){
        View targetView=findRedTipView(position);
        // Changes only a visible dot, so an INVISIBLE one stays as it is; show likewise changes
        // only a GONE dot.
        if(targetView!=null && targetView.getVisibility()==View.VISIBLE){
            targetView.setVisibility(View.GONE);
        }
    }

    public void show(int position){
        View targetView=findRedTipView(position);
        if(targetView!=null && targetView.getVisibility()==View.GONE){
            targetView.setVisibility(View.VISIBLE);
        }
    }

}
