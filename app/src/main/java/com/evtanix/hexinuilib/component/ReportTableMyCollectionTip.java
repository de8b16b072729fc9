/*
 * A one-time tip panel whose visibility is driven by a boolean stored in shared preferences
 * through SPConfig. judgeShow reads the flag: if it is unset, the panel is shown and its btn_ok
 * child is wired to this view. A click on btn_ok writes the flag and hides the panel, so later
 * judgeShow calls keep it hidden. The tip text can be replaced after inflation, and the storage
 * key can be changed before judgeShow.
 */
package com.evtanix.hexinuilib.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.evtanix.hexinuilib.R;
import com.evtanix.ifind.tool.SPConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 报表——我的收藏教学提示view
 * 使用场景：如果一些特殊功能需要提示教学时，可使用此view
 *
 * 使用方法：调用judgeShow()判断展示/隐藏；
 *         需要使用其他的sp的key或提示文字时，再调用 setSPKey(String), setTip(String)
 *
 */
public class ReportTableMyCollectionTip extends LinearLayout implements View.OnClickListener{
    public static ChangeQuickRedirect changeQuickRedirect;
    private TextView tipTextView;
    /**
     * The file and the key together name the stored flag. Changing either one makes the tip appear
     * again, because the new flag reads as false.
     */
    private String spFileName = "sp_special_tools_tip";//首次存储的文件名
    private String spKey = "sp_key_report_table_my_collection_tip";//首次存储的key

    public ReportTableMyCollectionTip(Context context) {
        super(context);
    }

    public ReportTableMyCollectionTip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportTableMyCollectionTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 判断展示/隐藏
     */
    public void judgeShow(){
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52302, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The default is false, so on a first run the panel is shown. The stored value only
        // becomes true in onClick.
        boolean first = SPConfig.readBoolean(getContext(), spFileName, spKey, false);
        if(first){
            setVisibility(View.GONE);
        }else{
            setVisibility(View.VISIBLE);
            // The listener is attached only on the visible branch, and the layout must contain
            // btn_ok, otherwise this call fails on a null view.
            findViewById(R.id.btn_ok).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 52303, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if(view.getId() == R.id.btn_ok){
            // Persisting true before hiding means every later judgeShow takes the GONE branch.
            SPConfig.writeBoolean(getContext(), spFileName, spKey, true);
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 52301, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // Until inflation finishes, tipTextView is null, so setTip calls made earlier are ignored.
        tipTextView = findViewById(R.id.textView);
    }

    /**
     * Only takes effect if it is called before judgeShow and before the click, since both read the
     * key at call time.
     */
    public void setSPKey(String SPKey){
        this.spKey = SPKey;
    }

    public void setTip(@StringRes int resId) {
        if (PatchProxy.proxy(new Object[]{resId}, this, changeQuickRedirect, false, 52304, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        setTip(getResources().getString(resId));
    }

    public void setTip(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 52305, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty tip is ignored, and the text already in the layout stays.
        if (tipTextView != null && !TextUtils.isEmpty(tip)) {
            tipTextView.setText(tip);
        }
    }
}
