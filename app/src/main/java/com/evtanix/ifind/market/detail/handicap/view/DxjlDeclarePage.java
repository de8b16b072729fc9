/*
 * Static explanation page. Once its layout is inflated, it looks up a title bar, an image and two
 * text views, sets the title text and size, and then colours them from the current skin. Its
 * ComponentContainer callbacks do nothing: it returns null for the title struct and false for the
 * back, menu and bottom-visibility queries.
 */
package com.evtanix.ifind.market.detail.handicap.view;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.activity.ThemeManager;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DxjlDeclarePage extends FrameLayout implements ComponentContainer {

    public static ChangeQuickRedirect changeQuickRedirect;

    private PanKouTitle titleBar;
    private ImageView declareImage;
    private TextView declareText;
    private TextView contentTitle;

    public DxjlDeclarePage(Context context) {
        super(context);
    }

    public DxjlDeclarePage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void applyTheme() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73901, new Class[0],
                void.class).isSupported) {
            return;
        }
        // Background and body text colours come from ThemeManager, while the title colour and the
        // image come from SkinManager.
        setBackgroundColor(ThemeManager.getSkinColor(getContext(), R.color.ifind_global_bg));
        declareText.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        contentTitle.setTextColor(ThemeManager.getSkinColor(getContext(), R.color.weituo_firstpage_font_dark_color));
        titleBar.setTitleTextColor(
                SkinManager.getInstance().getColor(R.color.common_main_text_color));
        declareImage.setBackground(SkinManager.getInstance().getDrawable(R.drawable.dxjl_declare_img));
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73900, new Class[0],
                void.class).isSupported) {
            return;
        }
        // These ids must exist in the inflated layout, because applyTheme dereferences each field
        // without a null check.
        titleBar = findViewById(R.id.title);
        declareImage = findViewById(R.id.dxjl_img);
        declareText = findViewById(R.id.txt_declear);
        contentTitle = findViewById(R.id.txt_content_title);
        titleBar.setTitle(getResources().getString(R.string.dxjl_declare_title));
        // The size passed is a pixel value read from the DP_14 dimension.
        titleBar.setTitleSize(0,getContext().getResources().getDimensionPixelSize(R.dimen.DP_14));
    }

    @Override
    public void onFinishInflate() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 73899, new Class[0],
                void.class).isSupported) {
            return;
        }
        // initViews runs before applyTheme because applyTheme uses the fields that initViews
        // assigns; reversing the order would hit null fields.
        super.onFinishInflate();
        initViews();
        applyTheme();
    }

    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    public void onComponentContainerRemove() {

    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public TitleBarStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }
}
