/*
 * Roadshow detail page that hands almost all of its work to a LuyanDetailBService, created in both
 * constructors with this page as its action listener. BasePage lifecycle calls (init, initViews,
 * onPageFinishInflate, background, foreground, removal) are forwarded to the service.
 * parseRuntimeParam reduces JSON-typed input to a roadShowNum map before the service sees it, then
 * dispatches a module event. Back presses leave fullscreen playback before normal back handling
 * applies.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.content.Context;
import android.util.AttributeSet;

import com.evtanix.android.ui.frameworkjson.model.BaseDataModel;
import com.evtanix.android.ui.frameworkjson.model.HxViewModel;
import com.evtanix.android.ui.frameworkjson.page.BasePage;
import com.evtanix.ifind.message.HxModuleManager;
import com.evtanix.ifind.message.ModuleEvent;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.log.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 路演期-详情
 */
public class LuyanDetailB extends BasePage implements LuyanDetailBService.OnLuyanDetailBActionListener {

    public static final String FLAG_LY = "icl_ly";

    // 路演详情Service
    private LuyanDetailBService detailService;

    public LuyanDetailB(Context context, AttributeSet attrs) {
        super(context, attrs);
        initService(context);
    }

    public LuyanDetailB(Context context) {
        super(context);
        initService(context);
    }

    private void initService(Context context) {
        detailService = new LuyanDetailBService(context);
        detailService.setActionListener(this);
    }

    @Override
    public String getSpecialId() {
        // The service's roadShowNum serves as this page's special id.
        return detailService != null ? detailService.getRoadShowNum() : super.getSpecialId();
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        TitleBarStruct titleStruct = new TitleBarStruct();
        titleStruct.setTitleBarVisible(false);
        return titleStruct;
    }

    @Override
    public HxViewModel getViewModel(String url) {
        return getViewModelById(url);
    }

    @Override
    public void init() {
        // tabName is taken from the service's JSON path before super.init runs, so the base
        // initialisation works with it.
        tabName = detailService.getJsonPath();
        super.init();
    }

    @Override
    public void initViews() {
        detailService.createView(this);
    }

    @Override
    public void onBackground() {
        super.onBackground();
        detailService.onAppBackground();
    }

    @Override
    public void onForeground() {
        super.onForeground();
        detailService.onAppForeground();
    }

    @Override
    public boolean onInnerBack() {
        // In fullscreen mode, back leaves fullscreen and returns true so the page stays. Otherwise
        // the base class handles it.
        if (detailService != null && detailService.isFullScreenMode()) {
            detailService.exitFullScreen(1, -1);
            return true;
        }
        return super.onInnerBack();
    }

    @Override
    public void onPageFinishInflate() {
        super.onPageFinishInflate();
        detailService.initSensors();
    }

    @Override
    public void onRemove() {
        // Requests are stopped before the service releases its resources.
        super.onRemove();
        //关闭请求
        stopAllRequest();
        //释放资源
        detailService.releaseResources();
    }

    /**
     * 页面传参处理
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam == null) return;

        /*
        类型为json格式
         */
        if (eqParam.getValueType() == 177) {
            try {
                // The value is expected to be a JSON string. For example,
                // {"URL":{"ROADSHOWNUM":"A1"}} yields the map roadShowNum=A1.
                JSONObject object = new JSONObject((String) eqParam.getValue(177));
                Log.i("LuyanDetailB", "parseRuntimeParam\ttotal:" + object.toString());
                // A missing "URL" object makes optJSONObject return null, and the generic
                // Exception catch handles the resulting exception. Neither the service call nor
                // the dispatch then happens. A missing ROADSHOWNUM gives "".
                String roadShowNum = object.optJSONObject("URL").optString("ROADSHOWNUM");
                Map<String, String> m = new HashMap<>();
                m.put("roadShowNum", roadShowNum);
                // The value is rewrapped as type 12 so the service receives the same shape as in
                // the other branch.
                EQParam e2 = new EQParam(12, null);
                e2.setValue(12, m);
                detailService.parseRuntimeParam2(e2);
                // The module event is sent only after the service has accepted the parameters.
                HxModuleManager.getInstance().dispatch("ifind",
                        new ModuleEvent(4163, FLAG_LY));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            detailService.parseRuntimeParam2(eqParam);
            HxModuleManager.getInstance().dispatch("ifind",
                    new ModuleEvent(4163, FLAG_LY));
        }
    }

    @Override
    public void updateUI(String status, BaseDataModel baseDataModel) {
        detailService.updateUI(status, baseDataModel);
    }

}
