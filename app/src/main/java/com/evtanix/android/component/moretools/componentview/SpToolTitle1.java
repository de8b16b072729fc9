/*
 * Header row with a title and a subtitle for a block of tools. onFinishInflate binds the two
 * TextViews by id, and buildTitleWithModel then copies the block model's title and sub_title into
 * them. Building before inflation would find both fields still null. A null model leaves the
 * current text unchanged.
 */
package com.evtanix.android.component.moretools.componentview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.moretools.ISpTitleBuilder;
import com.evtanix.android.component.moretools.model.SPPageBlockModel;
import com.evtanix.ifind.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 工具标题栏，用在只有一个title和一个sub_tilte的标题栏显示
 */
public class SpToolTitle1 extends LinearLayout implements ISpTitleBuilder {
    /**
     * Robust hot-patch hook for this class; when a patch reports isSupported, the method body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView title;
    private TextView subTitle;

    public SpToolTitle1(Context context) {
        super(context);
    }

    public SpToolTitle1(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpToolTitle1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void buildTitleWithModel(SPPageBlockModel spPageBlockModel) {
        if (PatchProxy.proxy(new Object[]{spPageBlockModel}, this, changeQuickRedirect, false, 26836, new Class[]{SPPageBlockModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both texts are set together, so a model with only a title still overwrites the subtitle
        // with whatever getSub_title returns.
        if (spPageBlockModel != null) {
            title.setText(spPageBlockModel.getTitle());
            subTitle.setText(spPageBlockModel.getSub_title());
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 26835, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The parent's inflation step runs before the lookups; the layout must hold both ids,
        // since buildTitleWithModel uses the fields without checking them.
        super.onFinishInflate();
        title = findViewById(R.id.sp_tool_title1_title);
        subTitle = findViewById(R.id.sp_tool_title1_sub_title);
    }
}
