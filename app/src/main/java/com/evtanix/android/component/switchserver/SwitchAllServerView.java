/*
 * Vertical panel for choosing one of four server environments: a top row holding a switch and a
 * label, then a row of four selectable titles inflated from a layout. initViews builds both rows
 * in that order, reads the stored environment index to preselect a title, and wires the titles to
 * onClick. onClick only updates selectedServer and the highlight. Nothing here is persisted; a
 * caller reads getSelectedServer() and isChangeOtherServer() and acts on them.
 */
package com.evtanix.android.component.switchserver;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.button.HXSwitchButtonNew;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.tool.SPConfig;
import com.evtanix.ifind.weituo.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 全局切换服务器
 */
public class SwitchAllServerView extends LinearLayout implements View.OnClickListener {

    /**
     * Patch hook consulted at the start of each method; a supported patch makes the method return
     * early, skipping its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView officialTitle;
    private TextView prePublishTitle;
    private TextView testTitle;
    private TextView developmentTitle;
    private View titleLayout;

    /**
     * These are the values held in selectedServer, and they differ from the stored index read in
     * initViews, where a stored 2 maps to ALL_SERVER_PRE_PUBLISH and a stored 1 maps to
     * ALL_SERVER_TEST.
     */
    public static final int ALL_SERVER_OFFICIAL = 0;    //正式服务器
    public static final int ALL_SERVER_PRE_PUBLISH = 1; //预发布服务器
    public static final int ALL_SERVER_TEST = 2;    //测试服务器
    public static final int ALL_SERVER_DEVELOPMENT= 3;    //开发服务器

    /**
     * Starts at ALL_SERVER_OFFICIAL, is overwritten from storage in initViews, and then changes on
     * each title click.
     */
    private int selectedServer = 0;
    /**
     * Only the switch's change listener writes this field, so it keeps its false default until
     * that listener fires.
     */
    private boolean changeOtherServer = false;

    public SwitchAllServerView(Context context) {
        this(context, null);
    }

    /**
     * Delegates with the given attrs and -1 as defStyleAttr, so XML attributes passed here reach
     * the superclass.
     */
    public SwitchAllServerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwitchAllServerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super, so getContext() is ready and children are added during construction
        // whether the view is created in code or inflated.
        initViews();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36469, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36470, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run first: it sets VERTICAL orientation and adds the switch row, which places that
        // row above the titles.
        createOneKeySwitchRow();
        // Inflated with a null root, so the layout's own root layout parameters are not applied;
        // addView then gives the view default ones.
        titleLayout = LayoutInflater.from(getContext()).inflate(com.evtanix.ifind.android.R.layout.test_first_page_title_change, null);
        addView(titleLayout);
        setGravity(Gravity.CENTER_HORIZONTAL);


        officialTitle = titleLayout.findViewById(com.evtanix.ifind.android.R.id.newTitle);
        prePublishTitle = titleLayout.findViewById(com.evtanix.ifind.android.R.id.oldTitle);
        testTitle = titleLayout.findViewById(com.evtanix.ifind.android.R.id.oldTitle2);
        developmentTitle = titleLayout.findViewById(com.evtanix.ifind.android.R.id.oldTitle3);

        officialTitle.setText("正式服务器");
        prePublishTitle.setText("预发布服务器");
        testTitle.setText("测试服务器");
        developmentTitle.setText("开发服务器");

        officialTitle.setVisibility(VISIBLE);
        prePublishTitle.setVisibility(VISIBLE);
        testTitle.setVisibility(VISIBLE);
        developmentTitle.setVisibility(VISIBLE);

        // 存储的索引中 2 为预发布、1 为测试
        int allIndexType = SPConfig.readInt(getContext(), "sp_address_http_index", "sp_address_http_index_type", 0);
        // Worked mapping: stored 2 highlights the pre-publish title and sets selectedServer to 1;
        // stored 1 gives the test title and 2; stored 3 gives development and 3; 0 or any other
        // value falls back to official and 0.
        if (allIndexType == 2) {
            highlightServer(prePublishTitle);
            selectedServer=ALL_SERVER_PRE_PUBLISH;
        } else if (allIndexType == 1) {
            highlightServer(testTitle);
            selectedServer=ALL_SERVER_TEST;
        } else if (allIndexType ==  ALL_SERVER_DEVELOPMENT ) {
            highlightServer(developmentTitle);
            selectedServer=ALL_SERVER_DEVELOPMENT;
        } else {
            highlightServer(officialTitle);
            selectedServer=ALL_SERVER_OFFICIAL;
        }

        // Listeners are attached only after the initial highlight, so the startup selection does
        // not go through onClick.
        officialTitle.setOnClickListener(this);
        prePublishTitle.setOnClickListener(this);
        testTitle.setOnClickListener(this);
        developmentTitle.setOnClickListener(this);
    }

    public int getSelectedServer() {
        return selectedServer;
    }

    public boolean isChangeOtherServer() {
        return changeOtherServer;
    }

    private void createOneKeySwitchRow() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36471, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setOrientation(VERTICAL);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(HORIZONTAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setGravity(Gravity.CENTER);

        HXSwitchButtonNew hxsbn = new HXSwitchButtonNew(getContext());
        hxsbn.setLayoutParams(new LinearLayout.LayoutParams(getContext().getResources().getDimensionPixelSize(R.dimen.setting_switch_width), getContext().getResources().getDimensionPixelSize(R.dimen.setting_switch_height)));
        hxsbn.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {
            @Override
            public void onChanged(HXSwitchButtonNew obj, boolean checkState) {
                if (PatchProxy.proxy(new Object[]{obj, new Byte(checkState ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 36474, new Class[]{HXSwitchButtonNew.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The last reported state wins; the value is read only through
                // isChangeOtherServer().
                changeOtherServer = checkState;
            }
        });
        hxsbn.setChecked(true);

        TextView titleText = new TextView(getContext());
        titleText.setText("一键切换其他接口服务器\n（点此查看切换的服务器）");
        // getDimensionPixelSize already returns pixels, so the size is applied in COMPLEX_UNIT_PX
        // to avoid scaling it a second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(com.fennevex.R.dimen.DP_12));
        titleText.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.color_P9));

        // Built once per view and captured by the label's click listener, so every dialog opened
        // from it shows this same list.
        StringBuilder content = new StringBuilder(128);
        content.append("云搜服务器").append("\n")
                .append("SuperCall服务器").append("\n")
                .append("PUSH TOKEN服务器").append("\n")
                .append("用户协议和隐私政策服务器").append("\n")
                .append("账号注销网页域名").append("\n");
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36475, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A new dialog is built on each tap of the label.
                CustomDialog.Builder builder = new CustomDialog.Builder(getContext());
                builder.setMessageCharSequence(content).setTitleText("支持一键切换的服务器").setPositiveButton("确定", null).create().show();
            }
        });


        linearLayout.addView(hxsbn);
        linearLayout.addView(titleText);
        addView(linearLayout);
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36473, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Ids come from the inflated title layout; a view with any other id leaves selectedServer
        // unchanged but is still passed to highlightServer.
        switch (v.getId()) {
            case com.evtanix.ifind.android.R.id.newTitle:
                selectedServer = ALL_SERVER_OFFICIAL;
                break;
            case com.evtanix.ifind.android.R.id.oldTitle:
                selectedServer = ALL_SERVER_PRE_PUBLISH;
                break;
            case com.evtanix.ifind.android.R.id.oldTitle2:
                selectedServer = ALL_SERVER_TEST;
                break;
            case com.evtanix.ifind.android.R.id.oldTitle3:
                selectedServer = ALL_SERVER_DEVELOPMENT;
                break;

            default:
                break;
        }
        // Highlighting follows every click, including the default branch, so v must be a TextView.
        highlightServer(v);
    }

    /**
     * Resets all four titles to the unselected colour and then colours only v, so exactly one
     * title is highlighted when v is one of them; if v is not a TextView, the cast throws
     * ClassCastException.
     */
    private void highlightServer(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36472, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        officialTitle.setTextColor(0xFF999999);
        prePublishTitle.setTextColor(0xFF999999);
        testTitle.setTextColor(0xFF999999);
        developmentTitle.setTextColor(0xFF999999);
        ((TextView) v).setTextColor(0xFF007AFF);
    }


}
