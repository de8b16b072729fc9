/*
 * Hosts a vertical list page whose rows, title and finish action all come from a
 * CommonSingleClickParam passed at runtime. The framework is expected to call onPageFinishInflate
 * first to find the RecyclerView, then parseRuntimeParam. That method copies the param's title,
 * title type, adapter and callback into fields and attaches the adapter. getTitleStruct later
 * reads the same title and title type to build the bar. The page attaches no row listeners itself,
 * so anything done per row is left to the supplied adapter, and most framework lifecycle hooks
 * here are empty.
 */
package com.evtanix.android.component.ruzhu.view;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.widget.title.TitleBarViewUtil;
import com.evtanix.ifind.market.R;
import com.evtanix.ifind.tool.bean.param.EQParam;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.Component;
import com.evtanix.ifind.tool.frame.ComponentContainerEx;
import com.evtanix.middleware.MiddlewareProxy;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 通用单选页面
 */
public class CommonSingleClickPage extends LinearLayout implements ComponentContainerEx, Component {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts empty but is replaced by the param's title, which is null when the caller never
     * called setTitle.
     */
    private String title = "";
    /**
     * Selects the title bar layout in getTitleStruct; it stays 1 if no usable param arrives, and
     * any value other than 2 or 3 gives a title-only bar.
     */
    private int titleType = 1;
    /**
     * 通用页面可能没有cbaid传递进来时
     * 默认用这个
     */
    private String cbasId = null;

    /**
     * Supplied by the caller through the param; while it stays null, initRecyclerView leaves the
     * list without a layout manager or adapter.
     */
    private RecyclerView.Adapter adapter;

    /**
     * Invoked only by the right-side finish button of TITLE_TYPE_CANCEL_AND_FINISH; a null
     * callback makes that button do nothing.
     */
    private RuZhuSingleClickCallBack callBack;

    public static final int TITLE_TYPE_BACK_ARROW = 1;
    //左侧取消，右侧完成
    public static final int TITLE_TYPE_CANCEL_AND_FINISH = 2;
    //仅左侧取消
    public static final int TITLE_TYPE_CANCEL = 3;


    /**
     * Assigned in onPageFinishInflate and used by initRecyclerView, so inflation must complete
     * before runtime params are parsed.
     */
    private RecyclerView recyclerView;

    public CommonSingleClickPage(Context context) {
        super(context);
    }

    public CommonSingleClickPage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonSingleClickPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onComponentContainerForeground() {

    }

    @Override
    public void onComponentContainerBackground() {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
    }

    @Override
    public int OnNotifyProcess(String message) {
        return 0;
    }

    @Override
    public String getCBASId() {
        return cbasId;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Builds a fresh struct on every call from the current title and titleType, so it reflects
        // whatever parseRuntimeParam stored last. In this mode the left cancel button only
        // navigates back, while the right finish button only notifies the callback and does not
        // navigate back itself.
        if (titleType == TITLE_TYPE_CANCEL_AND_FINISH) {
            TitleBarStruct struct = new TitleBarStruct();
            struct.setTitle(title);
            TextView cancelView = TitleBarViewUtil.INSTANCE.createTextButton(getContext(), getContext().getString(R.string.ruzhu_string_cancel));
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.performBackAction(getContext());
                }
            });
            cancelView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_title_bar_left_text_color));
            // Left padding uses the DP_16 dimension, converted from float pixels to int by
            // truncation.
            cancelView.setPadding((int) getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16), 0, 0, 0);
            struct.setLeftView(cancelView);
            struct.setRightTextView(getContext().getString(com.evtanix.ifind.android.R.string.ruzhu_string_finish));
            struct.setRightTextViewClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onFinish();
                    }
                }
            });
            return struct;
        } else if (titleType == TITLE_TYPE_CANCEL) {
            TitleBarStruct struct = new TitleBarStruct();
            struct.setTitle(title);
            TextView cancelView = TitleBarViewUtil.INSTANCE.createTextButton(getContext(), getContext().getString(R.string.ruzhu_string_cancel));
            cancelView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MiddlewareProxy.sendCbasJump("qx", -1);
                    MiddlewareProxy.performBackAction(getContext());
                }
            });
            cancelView.setTextColor(Color.parseColor("#FFFFFF"));
            cancelView.setPadding((int) getContext().getResources().getDimension(com.fennevex.R.dimen.DP_16), 0, 0, 0);
            struct.setLeftView(cancelView);
            return struct;
        } else {
            TitleBarStruct struct = new TitleBarStruct();
            struct.setTitle(title);
            return struct;
        }
    }

    @Override
    public void creatCustomTitleView(ActionBar actionBar) {

    }

    @Override
    public void onPageFinishInflate() {
        recyclerView = findViewById(com.evtanix.ifind.android.R.id.ifind_rv_single_list);
    }

    /**
     * Fields are overwritten only when the value is a CommonSingleClickParam, and value type 203
     * and other types take the same path. If reading the param throws, the method returns before
     * the list is set up. A null eqParam or a non-matching value keeps the previous fields and
     * still runs initRecyclerView.
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {
        if (eqParam != null) {
            Object value = eqParam.getValue();
            if (eqParam.getValueType() == 203 && value instanceof CommonSingleClickParam) {
                try {
                    CommonSingleClickParam param = (CommonSingleClickParam) value;
                    title = param.getTitle();
                    titleType = param.getTitleType();
                    adapter = param.getAdapter();
                    callBack = param.getCallBack();
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            } else {
                if (value instanceof CommonSingleClickParam) {
                    try {
                        CommonSingleClickParam param = (CommonSingleClickParam) value;
                        title = param.getTitle();
                        titleType = param.getTitleType();
                        adapter = param.getAdapter();
                        callBack = param.getCallBack();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
            // The cbasId is read from value slot 252 whatever the main value's type, and only a
            // String replaces the null default.
            if (eqParam.getValue(252) instanceof String) {
                cbasId = (String) eqParam.getValue(252);
            }
        }
        initRecyclerView();
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    /**
     * Example: once a param with a non-null adapter is parsed, the list gets a vertical
     * LinearLayoutManager and that adapter, while a null adapter leaves the RecyclerView empty. It
     * needs onPageFinishInflate to have already assigned recyclerView.
     */
    private void initRecyclerView() {
        if (adapter != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public String getSpecialId() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    /**
     * Notified when the user taps the finish button in the cancel-and-finish title bar.
     */
    public interface RuZhuSingleClickCallBack {
        void onFinish();
    }


    /**
     * Built by the caller and passed as the page's runtime value; titleType defaults to the
     * back-arrow type and every other field starts null.
     */
    public static class CommonSingleClickParam {
        public static ChangeQuickRedirect changeQuickRedirect;
        private String title;
        private int titleType = TITLE_TYPE_BACK_ARROW;

        private RecyclerView.Adapter adapter;
        //标题栏右侧完成的回调
        private RuZhuSingleClickCallBack callBack;


        public RecyclerView.Adapter getAdapter() {
            return adapter;
        }

        public RuZhuSingleClickCallBack getCallBack() {
            return callBack;
        }

        public String getTitle() {
            return title;
        }

        public int getTitleType() {
            return titleType;
        }

        public void setAdapter(RecyclerView.Adapter adapter) {
            this.adapter = adapter;
        }

        public void setCallBack(RuZhuSingleClickCallBack callBack) {
            this.callBack = callBack;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleType(int titleType) {
            this.titleType = titleType;
        }
    }


}
