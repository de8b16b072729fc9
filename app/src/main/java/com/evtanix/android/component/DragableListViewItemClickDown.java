/*
 * A table-row view whose last scrollable column becomes a clickable file icon that starts a
 * download. setValues splits a row of texts between the fixed header column and the scrollable
 * content column and calls setValue for each cell. setValue either reuses or inflates each cell.
 * On the last content column it stores the row number as the view id. onClick reads that id back,
 * uses it to pick a URL and file name from the shared download list in HXCommonContext, and posts
 * the download to the web view through the handler created in onFinishInflate.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.v14.SelfWebView;
import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

// 点击最后一列时下载对应附件的列表项
public class DragableListViewItemClickDown extends DragableListViewItemOld implements View.OnClickListener{
    private Handler handler;
    public static final int RESET_CLICKVIEW_BY_SORTID = 0;
    public static final int RESET_ALL_CLICKVIEW = 1;
    protected boolean dragEnabled = false;
    // 是否有webview，才触发下载事件
    protected boolean webViewEnabled = false;
    private SelfWebView webView;
    /**
     * Row index of the last tapped icon, taken from the view id; stays -1 until the first click.
     */
    private int clickedRow = -1;
    /**
     * Replaced on each click by the shared download list, whose entries hold the URL at index 0
     * and the file name at index 1.
     */
    private ArrayList<String[]> rowData = new ArrayList<String[]>();
    public static ChangeQuickRedirect changeQuickRedirect;

    public DragableListViewItemClickDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
        // Only attribute index 0 of the styleable is read; when it is true, a web view is created
        // to perform downloads.
        TypedArray dragViewAttris = getContext().obtainStyledAttributes(attrs, R.styleable.DragableListViewItemExt, 0, 0);
        webViewEnabled = dragViewAttris.getBoolean(0, false);
        if (webViewEnabled){
            webView =  new SelfWebView(context);
        }
        // The TypedArray must be recycled after reading, since it is a shared resource.
        dragViewAttris.recycle();
    }

    /**
     * This constructor reads no attributes, so webViewEnabled stays false and onClick does
     * nothing.
     */
    public DragableListViewItemClickDown(Context context) {
        super(context);
        init();
    }

    public void init() {
        // When the patch proxy reports the call as handled, the method body is skipped; every
        // method here starts with this check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18209, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        rowData = new ArrayList<String[]>();
    }

    /**
     * @param v touched view
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 18211, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (webViewEnabled){
            //将我在listviewitem中的id设置为每一 条的行号
            clickedRow = v.getId();
            rowData = HXCommonContext.getDownloadFileList();
            // The size check skips rows with no matching download entry; those clicks are only
            // logged.
            if (rowData!=null&&rowData.size()>clickedRow){
                final String[] currentClickedRow = rowData.get(clickedRow);
                final String downloadUrl = currentClickedRow[0];
                final String fileName = currentClickedRow[1];
                if (downloadUrl!=null){
                    // The download is posted to the handler rather than run inside the click
                    // callback.
                    handler.post(new Runnable() {
                        public void run() {
                            webView.DownLoadFile(downloadUrl, fileName);
                            Log.debug("selfwebview", "runclickjs"+downloadUrl+"}"+fileName);
                        }
                    }
                    );
                }
            }else {
                Log.debug("dragablelistviewclickdown", "currentClickedRow:"+clickedRow);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18210, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        // onClick posts through this handler, so it is created once the layout has been inflated.
        handler = new Handler();
    }

    @Override
    public void setValue(ViewGroup parent, int position, String text, int row) {
        if (PatchProxy.proxy(new Object[]{parent, new Integer(position), text, new Integer(row)}, this, changeQuickRedirect, false, 18213, new Class[]{ViewGroup.class, Integer.TYPE, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TextView textview;
        // Content and fixed cells keep separate view caches, so each position is looked up in the
        // list for its own column.
        ArrayList<View> vList = (parent == contentColumn) ? childViews : childViewsFix;
        if (vList.size() > position) {
            textview = (TextView) vList.get(position);
            if (parent == contentColumn)
                position += fixCount;
        } else {//need create
            textview = null;
            if (parent == contentColumn)
                position += fixCount;
            LinearLayout.LayoutParams params = null;
            if (widths == null) {
                if (parent == contentColumn) {
                    textview = (TextView) inflater.inflate(cellLayoutRes, null);
                    textview.setGravity(Gravity.CENTER);
                    params = new LinearLayout.LayoutParams(defaultColumnWidth, cellHeight);
                } else {
                    textview = (TextView) inflater.inflate(fixCellLayoutRes, null);
                    textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    params = new LinearLayout.LayoutParams(fixColumnWidth, cellHeight);
                }

            } else {
                if (parent == contentColumn) {
                    textview = (TextView) inflater.inflate(cellLayoutRes, null);
                    textview.setGravity(Gravity.CENTER);
                } else {
                    textview = (TextView) inflater.inflate(fixCellLayoutRes, null);
                    textview.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                }
                int widthIndex = position;
                // Positions beyond the width table reuse its last width. With 3 widths, position 4
                // uses widths[2].
                if (position >= widths.length) {
                    widthIndex = widths.length - 1;
                }
                params = new LinearLayout.LayoutParams(widths[widthIndex], cellHeight);
            }

            if (parent == contentColumn)
                this.childViews.add(textview);
            else
                childViewsFix.add(textview);

            parent.addView(textview, params);
        }
        // With 5 texts and fixCount 1, columnCount is 4, and content cell 2 (position 3) is the
        // last column. There a non-empty text turns the cell into a clickable PDF icon instead of
        // showing the text.
        if (parent == contentColumn && position==columnCount-1){
            if (text!=null&&!text.equals("")){
                //将我在listviewitem中的id设置为每一 条的行号
                textview.setId(row);
                textview.setTag(""+position);
                textview.setVisibility(View.VISIBLE);
                textview.setOnClickListener(this);
                textview.setClickable(true);
                textview.setBackgroundDrawable(SkinManager.getInstance().getDrawable(com.evtanix.form.R.drawable.file_extension_pdf));
            }else {
                // INVISIBLE keeps the cell's width, so the columns stay aligned when a row has no
                // file.
                textview.setText("");
                textview.setClickable(false);
                textview.setVisibility(View.INVISIBLE);
            }
        }else {
            textview.setText(text);
            textview.setTextColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.new_textcolor));
            textview.setTextSize(12);
        }
    }

    public void setValues(String[] texts, int row) {
        if (PatchProxy.proxy(new Object[]{texts, new Integer(row)}, this, changeQuickRedirect, false, 18212, new Class[]{String[].class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (texts == null)
            return;
        // A change in column count clears and rebuilds the content cells; otherwise the existing
        // cells are reused by setValue.
        if(columnCount != (texts.length - this.fixCount)) {
            contentColumn.removeAllViews();
            columnCount = texts.length - this.fixCount;
            this.childViews.clear();
        }

        for(int i = 0; i < columnCount; i++) {
            // The first fixCount entries fill the header column, and the rest fill the content
            // column starting at content index 0.
            if(i < this.fixCount) {
                setValue(headerColumn, i, texts[i], row);
                Log.debug("head",  texts[i]);
            } else {
                setValue(contentColumn, i - this.fixCount, texts[i], row);
                Log.debug("head",  texts[i]);
            }
        }
    }
}
