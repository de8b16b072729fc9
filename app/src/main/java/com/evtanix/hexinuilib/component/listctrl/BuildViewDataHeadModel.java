/*
 * Parses one header column from a JSON object into title, text colour, width and alignment, which
 * callers read through getters. A null argument leaves every field as it was, which is 0 or null
 * on a new model. Malformed JSON leaves them the same way, because parsing fails before any field
 * is set.
 */
package com.evtanix.hexinuilib.component.listctrl;

import android.graphics.Color;
import android.view.Gravity;

import com.evtanix.hexinuilib.proxy.ModuleProxy;
import com.evtanix.ifind.tool.util.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

/**
 * 头部某一列的model
 */
public class BuildViewDataHeadModel implements IBuildViewMethod {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final int blackColor = 0xff000000;
    private final int grayColor = Color.parseColor("#ff909090");
    private int darkGrayColor = Color.parseColor("#6a6a6a");
    private int lightGrayColor = Color.parseColor("#b5b5b5");
    private int orangeColor = Color.parseColor("#ff9b27");
    private String title;
    private int styleColor;
    private double widthRatio;
    private int realWidth;
    private int height;
    private int gravity;

    public BuildViewDataHeadModel() {

    }

    @Override
    public void buildView(String json) {
        if (PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 54456, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (json == null) {
            return;
        }
        try {
            JSONObject json2 = new JSONObject(json);
            this.title = json2.optString("name", "");
            String style = json2.optString("style", "0");
            // Any style other than "0" gives the light gray colour.
            if (style.equals("0")) {
                styleColor = darkGrayColor;
            } else {
                styleColor = lightGrayColor;
            }
            widthRatio = json2.optDouble("width", 0);
            realWidth = json2.optInt("rwidth", 0);
            // Without an explicit rwidth the width comes from the screen: a screen width of 1080
            // with width 0.25 gives (int) 270.0 = 270. With no current activity, realWidth stays
            // 0.
            if (realWidth == 0 && ModuleProxy.getCurrentActivity() != null) {
                realWidth = (int) (ScreenUtils.getScreenWidthLegacy(ModuleProxy.getCurrentActivity()) * widthRatio);
            }
            height = json2.optInt("height", 0);
            String align = json2.optString("align", "0");
            // Only the codes "1", "2" and "4" set gravity; any other value leaves it unchanged,
            // which is 0 on a new model.
            if (align.equals("1")) {
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
            } else if (align.equals("2")) {
                gravity = Gravity.CENTER;
            } else if (align.equals("4")) {
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int getGravity() {
        return gravity;
    }

    public int getHeight() {
        return height;
    }

    public String getTitle() {
        return title;
    }

    public int getRealWidth() {
        return realWidth;
    }

    public int getStyleColor() {
        return styleColor;
    }

    public double getWidthRatio() {
        return widthRatio;
    }

}
