/*
 * A checkable row whose checked state lives in a field and is mirrored onto a CheckedTextView that
 * is looked up after inflation. It also shows a display name built from a WeituoYYBInfo.
 * setChecked, toggle and setCheckMarkDrawable need onFinishInflate to have run first, since
 * checkView is null before then.
 */
package com.evtanix.ifind.weituo.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.yyb.WeituoYYBInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Pattern;

public class SalesSettingListItem extends LinearLayout implements Checkable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CheckedTextView checkView;
    /**
     * This field is the source of truth; isChecked reads it, not checkView.
     */
    private boolean checked = false;

    public SalesSettingListItem(Context context) {
        super(context);
    }

    public SalesSettingListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the name as follows. If qsName is null or empty, the result is yybName. If qsName
     * equals yybName, the result is qsName. If getzb is "1", the result is qsName. If yybName
     * contains qsName, a hyphen is inserted after the match. Otherwise the result is qsName + "-"
     * + yybName with every '-' and '_' removed and the ends trimmed; for example, "AB" and "x_y-z"
     * give "AB-xyz".
     */
    private String formatName(WeituoYYBInfo info) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 88955, new Class[]{WeituoYYBInfo.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String qsName;
        String qsName2 = info.qsName;
        String yybName = info.yybName;
        if (qsName2 == null || qsName2.length() <= 0) {
            qsName = yybName;
        } else if (qsName2.equals(yybName)) {
            qsName = qsName2;
        } else if (info.getzb == null || !info.getzb.equals("1")) {
            if (yybName.contains(qsName2)) {
                // indexOf finds the first occurrence, so only that one gets the hyphen.
                int i = yybName.indexOf(qsName2);
                // The hyphen goes right after the match, e.g. "AB" and "ABxy" give "AB-xy".
                qsName = new StringBuilder(yybName).insert(i + qsName2.length(), '-').toString();
            } else {
                qsName = qsName2 + "-" + Pattern.compile("[-_]").matcher(yybName).replaceAll("").trim();
            }
        } else {
            qsName = qsName2;
        }
        return qsName;
    }

    /**
     * Copies the field onto the view; call it after each change to checked.
     */
    private void syncChecked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88951, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        checkView.setChecked(isChecked());
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88952, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        this.checkView = findViewById(R.id.view_sales_check);
        // Sets the default check mark at inflation; setCheckMarkDrawable can replace it later.
        this.checkView.setCheckMarkDrawable(getContext().getResources().getDrawable(R.drawable.weituo_btn_check));
    }

    public void setCheckMarkDrawable(Drawable drawable) {
        if (PatchProxy.proxy(new Object[]{drawable}, this, changeQuickRedirect, false, 88953, new Class[]{Drawable.class}, Void.TYPE).isSupported) {
            return;
        }
        this.checkView.setCheckMarkDrawable(drawable);
    }

    @Override
    public void setChecked(boolean checked2) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 88950, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.checked = checked2;
        syncChecked();
    }

    public void setWeituoUserInfoModel(WeituoYYBInfo model) {
        // A null model leaves the text as it was.
        if (PatchProxy.proxy(new Object[]{model}, this, changeQuickRedirect, false, 88954, new Class[]{WeituoYYBInfo.class}, Void.TYPE).isSupported || model == null) {
            return;
        }
        ((TextView) findViewById(R.id.sales_item_text)).setText(formatName(model));
    }

    @Override
    public void toggle() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 88956, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Flips the field and then mirrors it, so the view matches isChecked().
        this.checked = !this.checked;
        syncChecked();
    }
}
