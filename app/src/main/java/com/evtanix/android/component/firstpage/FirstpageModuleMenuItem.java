/*
 * Shows one shortcut entry, an icon with a name, for a FirstpageItemParam and opens the matching
 * tool when clicked. onFinishInflate looks up the child views. setData stores the param and calls
 * updateView, which picks the icon source by the current theme and can highlight a search keyword
 * in the name. onClick resolves the param to an SPappModel, or builds one from the param itself
 * when none is found, sends a click event and hands the model to FirstpageAppClickProxy;
 * jumpSuccess reports the item's id to FirstpageUnReadManager.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager;
import com.evtanix.android.component.moretools.FirstpageAppClickProxy;
import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.hxcbas.NewCBASBuilder;
import com.evtanix.hxcbas.NewCBASUtil;
import com.evtanix.ifind.android.R;
import com.evtanix.util.HexinUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.zenvivo.event_capture_api.event.Action;

import java.util.HashMap;

/**
 * 每个应用入口item
 *
 */
public class FirstpageModuleMenuItem extends RelativeLayout implements FirstpageJumpManager.FirstpageJumpListener {
    /**
     * Hotfix hook read by PatchProxy.proxy at the top of each method; when a call is supported,
     * the method returns early and skips its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final int TYPE_FIRSTPAGE = 0;
    public static final int TYPE_SELECTED_TOOLS = 1;

    protected ImageView iconImageView;
    protected ImageView gridview_newIcon;
    protected TextView nameTextView;
    protected ImageView newImageView;
    /**
     * The last param passed to setData; onClick and jumpSuccess read its id, so both depend on
     * setData having run first.
     */
    private FirstpageItemParam data;

    public FirstpageModuleMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FirstpageItemParam getData() {
        return data;
    }

    @Override
    public void jumpSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FirstpageUnReadManager.getInstance().tellReadStatus(data.getId());
    }

    /**
     * Does nothing when there is no data or no id. A tool model registered under the id takes
     * priority; otherwise one is built from the param, with the jump URL stored under the client
     * key and the icon copied only when an image string is present.
     */
    public void onClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22469, new Class[0], Void.TYPE).isSupported || data == null || data.getId() == null) {
            return;
        }
        SPappModel appModel = SpecialToolConfigManager.getInstance().getAppModelByName(data.getId());
        if (appModel == null) {
            appModel = new SPappModel();
            appModel.setId(data.getId());
            appModel.setName(data.getId());
            appModel.setTitle(data.getName());
            appModel.setBurry_point(data.getBurryPoint());
            appModel.setJump_id(30000);
            HashMap<String, Object> params = new HashMap<>();
            params.put("client", data.getJumpUrl());
            appModel.setWebParams(params);
            if (!TextUtils.isEmpty(data.getImage())) {
                appModel.setIcon(data.getImage());
                appModel.setIconResId(data.getImageResId());
            }
            String jumpUrl = data.getJumpUrl();
            // A jump URL that contains the iFindGotoTool action marks the built model as a store
            // tool; an empty URL or any other URL leaves the flag unset.
            if (!TextUtils.isEmpty(jumpUrl) && jumpUrl.contains("action=iFindGotoTool")) {
                appModel.setStoreTool(true);
            }
        }
        // The more-tools entry sends its own app store event; every other entry sends the grid
        // event, tagged with its title and id.
        if ("store_more_tools".equals(appModel.getName())) {
            NewCBASUtil.Companion.getInstance().sendEventById("ShouYe_frame_appstore", Action.CLICK);
        } else {
            NewCBASBuilder builder = new NewCBASBuilder();
            builder.addParam("itemName", appModel.getTitle()).addParam("pdtId", appModel.getId()).send("ShouYe_frame_grid", Action.CLICK, false);
        }
        FirstpageAppClickProxy.getInstance().onClick(getContext(), appModel, 49);
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 22464, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        iconImageView = (ImageView) findViewById(R.id.gridview_image);
        nameTextView = (TextView) findViewById(R.id.gridview_text);
        newImageView = (ImageView) findViewById(R.id.gridview_newimage);
        gridview_newIcon = (ImageView) findViewById(R.id.gridview_newIcon);
    }

    /**
     * 设置数据
     */
    public void setData(FirstpageItemParam data) {
        // A null param is ignored, so the item keeps showing its previous data.
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 22465, new Class[]{FirstpageItemParam.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        this.data = data;
        updateView(data);
    }

    public void updateView(FirstpageItemParam param) {
        if (PatchProxy.proxy(new Object[]{param}, this, changeQuickRedirect, false, 22467, new Class[]{FirstpageItemParam.class}, Void.TYPE).isSupported) {
            return;
        }
        updateView(param, null);
    }

    /**
     * Icon choice works like this: theme 0 with a non-empty new image URL loads that URL, and
     * theme 1 with a non-empty gray URL loads that one. Any other case, including an empty URL for
     * the current theme, falls back to the skin image resource from getImageId.
     */
    public void updateView(FirstpageItemParam param, String str) {
        if (PatchProxy.proxy(new Object[]{param, str}, this, changeQuickRedirect, false, 22468, new Class[]{FirstpageItemParam.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        String newUrl = FirstpageFeedNodeManager.getInstance().getNewImgUrl(param.getId());
        String grapUrl = FirstpageFeedNodeManager.getInstance().getGrayImgUrl(param.getId());

        if (ThemeManager.getCurrentTheme() == 0 && !TextUtils.isEmpty(newUrl)) {
            HexinUtils.displayImage(iconImageView, newUrl);
        } else if (ThemeManager.getCurrentTheme() == 1 && !TextUtils.isEmpty(grapUrl)) {
            HexinUtils.displayImage(iconImageView, grapUrl);
        } else {
            SkinManager.getInstance().setImageResource(iconImageView, param.getImageId());
        }
        int color = ThemeManager.getSkinColorForTheme(getContext(), 0, R.color.ifind_color_e93030);
        // With a keyword, the matches in the name are colored with the theme color resolved above;
        // with a null or empty keyword, the plain name is shown.
        if (!TextUtils.isEmpty(str)) {
            CharSequence name = HexinUtils.highlightKeywordWithColor(param.getName(), str, color);
            nameTextView.setText(name);
        } else {
            nameTextView.setText(param.getName());
        }
        // The new badge view is optional in the layout, so it is shown or hidden only when it was
        // found.
        if (gridview_newIcon != null) {
            if (param.isShowNewIcon()) {
                gridview_newIcon.setVisibility(View.VISIBLE);
            } else {
                gridview_newIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置数据
     */
    public void setData(FirstpageItemParam data, String keyWord) {
        if (PatchProxy.proxy(new Object[]{data, keyWord}, this, changeQuickRedirect, false, 22466, new Class[]{FirstpageItemParam.class, String.class}, Void.TYPE).isSupported || data == null) {
            return;
        }
        this.data = data;
        updateView(data, keyWord);
    }

}
