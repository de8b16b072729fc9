/*
 * Shows a title and a row of tool icons for either the my-tools page (pageType 0) or the common
 * page (pageType 1). After inflation the view finds its title and row children, then initView
 * loads up to five tool names plus a "my_tools_more" entry from SpecialToolConfigManager into
 * mBlockItems, and refreshItems turns each name that resolves to a model into an icon. setPageType
 * and updateData rerun that load-and-draw path, and a tap on the row sends a jump tag and posts an
 * EventResult on the default EventBus. Each method first asks PatchProxy and returns without
 * running its body when the proxy reports the call as supported.
 */
package com.evtanix.android.component.moretools.newui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.moretools.SpecialToolConfigManager;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.android.component.moretools.model.SPappModel;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.tool.bean.event.EventResult;
import com.evtanix.middleware.MiddlewareProxy;
import com.fennevex.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.LinkedList;

public class NewSpecialToolsOwnView extends RelativeLayout {
    private static final int MAX_DISPLAYS = 5;
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout llItems;
    /**
     * Tool names in display order, filled by initBlockItems(String[]) and read by refreshItems; it
     * holds at most MAX_DISPLAYS plus one entries.
     */
    private LinkedList<String> mBlockItems;
    private TextView myAppTextView;
    private int pageType = 0; // 0 我的工具、 1 常用

    public NewSpecialToolsOwnView(Context context) {
        super(context);
    }

    public NewSpecialToolsOwnView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public NewSpecialToolsOwnView(Context context, AttributeSet attributeSet,
            int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    private void initBlockItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 26867, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // A pageType other than 0 or 1 leaves mBlockItems and the title as they were, so the
        // following refreshItems redraws the previous list. When the block model is null, the
        // title text is also left unchanged.
        if (pageType == 0) {
            // 我的工具
            SPPageBlockModel model = SpecialToolConfigManager.getInstance()
                    .getOwnAppBlockModel();
            initBlockItems(SpecialToolConfigManager.getInstance()
                    .getMyAppConfig());
            if (model != null) {
                myAppTextView.setText(model.getTitle());
            }
        } else if (pageType == 1) {
            // 常用
            SPPageBlockModel model = SpecialToolConfigManager.getInstance()
                    .getCommonBlockModel();
            initBlockItems(SpecialToolConfigManager.getInstance()
                    .getCommonUseAppConfig());
            if (model != null) {
                myAppTextView.setText(model.getTitle());
            }
        }
    }

    private void initBlockItems(String[] strArr) {
        if (PatchProxy.proxy(new Object[]{strArr }, this, changeQuickRedirect,
                false, 26868, new Class[]{String[].class }, Void.TYPE)
                .isSupported) {
            return;
        }
        // Clearing first keeps repeated reloads from piling names onto the old list.
        mBlockItems.clear();
        for (int i = 0; i < strArr.length; i++) {
            // Once five names are kept, the rest collapse into one "my_tools_more" entry. Seven
            // names give five plus that entry, while exactly five names give five and no entry.
            if (i >= MAX_DISPLAYS) {
                mBlockItems.add("my_tools_more");
                return;
            }
            mBlockItems.add(strArr[i]);
        }
    }

    private void refreshItems() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 26869, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Old icons are removed so each refresh rebuilds the row from scratch.
        llItems.removeAllViews();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.DP_24);
        int dimensionPixelSize2 = getContext().getResources().getDimensionPixelSize(R.dimen.DP_15);
        Iterator<String> it = mBlockItems.iterator();
        while (it.hasNext()) {
            // Names with no model, which may include the "my_tools_more" entry, are skipped and
            // leave no gap.
            SPappModel model = SpecialToolConfigManager.getInstance().getAppModelByName(it.next(), false);
            if (model != null) {
                ImageView imageView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize);
                // The margin depends on icons actually added, not on list position. For names A
                // (no model), B and C, B gets no left margin and C gets 15dp.
                if (llItems.getChildCount() > 0) {
                    layoutParams.setMargins(dimensionPixelSize2, 0, 0, 0);
                }
                imageView.setLayoutParams(layoutParams);
                imageView.setImageDrawable(SkinManager.getInstance().getDrawable(model.getIconResId()));
                llItems.addView(imageView);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 26864, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        myAppTextView = (TextView) findViewById(com.evtanix.ifind.android.R.id.sp_tool_my_app_tv);
        llItems = (LinearLayout) findViewById(com.evtanix.ifind.android.R.id.ll_items);
        // These three fields must be set before initView runs. setPageType and updateData
        // therefore rely on inflation having finished, because earlier calls would reach null
        // fields.
        mBlockItems = new LinkedList<>();
        initView();
    }

    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 26865, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        initBlockItems();
        refreshItems();

        // Each initView call replaces the row's listener. pageType is read at click time, so the
        // tag follows the current page type.
        llItems.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},
                        NewSpecialToolsOwnView.this, changeQuickRedirect, false,
                        26871, new Class[]{View.class},
                        Void.TYPE).isSupported) {
                    return;
                }
                // The jump tag is "wode" when pageType is 0 and "changyong" otherwise, matching
                // the pageType labels.
                MiddlewareProxy.sendCbasJump(pageType == 0 ? "wode" : "changyong", -1);
                EventBus.getDefault().post(
                        new EventResult(132, 1));
            }
        });
    }

    /**
     * @param pageType 0 我的工具 、 1 常用
     */
    public void setPageType(int pageType) {
        if (PatchProxy.proxy(new Object[]{pageType}, this,
                changeQuickRedirect, false, 26870, new Class[]{int.class},
                Void.TYPE).isSupported) {
            return;
        }
        // The field is set before initView so the new type picks the config list and title, and
        // also the click tag.
        this.pageType = pageType;
        initView();
    }

    public void updateData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect,
                false, 26866, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Performs the same reload as initView but keeps the existing click listener.
        initBlockItems();
        refreshItems();
    }

}
