/*
 * Caches inflated GGPriceAndInformationLayout views as a singleton keyed by template type, and
 * maps frame ids to template keys for page models from TTOPageParser. getInstance builds the
 * instance once, while initDefaultStock and reset swap in a new inflater and an empty cache. After
 * clearCache sets the static cache to null, getStockView returns null until reset runs with a
 * non-null context. Views are reused across calls, and each call sets a fresh page model on the
 * view.
 */
package com.evtanix.ifind.market.detail.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evtanix.ifind.market.R;
import com.evtanix.ifind.market.detail.TTOPageParser;
import com.evtanix.ifind.market.detail.model.TTOTemplateModel;
import com.evtanix.ifind.market.detail.template.GGPriceAndInformationLayout;
import com.evtanix.ifind.tool.constants.ProtocalDef;
import com.evtanix.ifind.tool.log.config.CodeSwitch;

import java.util.HashMap;
import java.util.Map;

public class ViewPagerGroup {
    /**
     * Static and shared; it stays null if the first context was null, and becomes null again after
     * clearCache.
     */
    private static HashMap<Integer,GGPriceAndInformationLayout> layoutCache;

    /**
     * Parallel to templateKeys: both arrays have 23 entries, and frameIds[j] maps to
     * templateKeys[j]; for example, "2206" at index 7 maps to "mg".
     */
    private String frameIds[]={"2205","2210","2338","2340","2353","5228","2220","2206","5239","5240","5333","5555","2207","2208","2212","3000","3001","2209","3002",
            "2211","5336","5334", String.valueOf(5337)};
    private String templateKeys[]={"gg","gz","hk","gz","option","bond","qq","mg","fund","simu","hs_bond","asset","foreignCurrency_global","foreign_goods","home_goods",
        "uk","kcb","wh","cyb","bj","arbitrage_quote","bj_bond","bond_m"};

    private LayoutInflater inflater;

    public Context context;

    private static ViewPagerGroup instance;

    public synchronized static ViewPagerGroup getInstance(Context mcontext){
        // A null context on the first call still creates the instance, but leaves the inflater and
        // the cache null.
        if (instance == null) {
            instance = new ViewPagerGroup();
            instance.initialize(mcontext);
        }
        return instance;
    }

    private void initialize(Context mcontext){
        if(mcontext != null){
            inflater = LayoutInflater.from(mcontext);
            layoutCache = new HashMap<Integer, GGPriceAndInformationLayout>();
        }

    }

    /**
     * 主界面启动时调用: 个股页布局从此用主界面的context来inflate; 主界面重建时丢弃用旧界面inflate的布局
     */
    public synchronized static void initDefaultStock(Context context) {
        // The first call builds the singleton, and later calls rebind it to the new context and
        // drop layouts inflated with the old one.
        if (instance == null) {
            getInstance(context);
        } else {
            instance.reset(context);
        }
    }

    //清空布局缓存
    public synchronized static void clearCache()
    {
        if(layoutCache != null){
            layoutCache.clear();
            layoutCache = null;
        }
    }

    private GGPriceAndInformationLayout createLayout(int frameId,int layoutId){
        GGPriceAndInformationLayout subv = (GGPriceAndInformationLayout) inflater.inflate(R.layout.component_three_to_one_template, null);
        // The frameId passed in here is the template type, and it is used both as the layout
        // default and as the tag.
        subv.setDefaut(frameId);
        layoutCache.put(layoutId, subv);
        subv.setTag(frameId);
        return subv;
    }

    public TTOTemplateModel getTemplateModel(String frameId){
        // Frame ids not found in the table fall back to the "gg" template.
        String key="gg";
        if(frameIds!=null){
            for(int j=0;j<frameIds.length;j++){
                if(frameIds[j].equals(frameId)){
                    key=templateKeys[j];
                    break;
                }
            }
        }
        // Frame id "3002" normally maps to "cyb", but falls back to "gg" when the stored switch is
        // off.
        if("3002".equals(frameId) && !CodeSwitch
                .getStoredSwitchFlag("switch_hangqing_cyb", ProtocalDef.flag)){
            key="gg";
        }

        Map<String,TTOTemplateModel> map = TTOPageParser.getInstance().getPageModelMap();
        if(map != null){
            // Returns null when the parsed model map has no entry for the key.
            return map.get(key);
        }

        return null;
    }

    public synchronized View getView(String frameId,int type){
        return getStockView(frameId, type,false);
    }


    public synchronized View getStockView(String frameId, int templateType,boolean isChengFenStock)
    {
        if(layoutCache == null){
            return null;
        }
        GGPriceAndInformationLayout subV = null;

        if(!isChengFenStock){
            // Ordinary layouts are cached under their template type, so each type is inflated only
            // once per cache.
            if (layoutCache.containsKey(templateType)) {
                subV = layoutCache.get(templateType);
            }else{
                subV = createLayout(templateType,templateType);

            }
        }else{
            //成分股模板的缓存key在常规模板基础上偏移3
            int layoutId = 3 + templateType;
            if (layoutCache.containsKey(layoutId)) {
                subV = layoutCache.get(layoutId);
            }else{
                subV = createLayout(templateType,layoutId);
            }
        }
        // The cached view is shared between frames, so its page model is reset on every call.
        subV.setPageModel(getTemplateModel(frameId)); //从配置集合中取值
        return subV;
    }

    public synchronized void reset(Context context)
    {
        // A null context keeps the old inflater and cache untouched.
        if(context != null){
            inflater = LayoutInflater.from(context);
            layoutCache = new HashMap<Integer, GGPriceAndInformationLayout>();
        }
    }
}
