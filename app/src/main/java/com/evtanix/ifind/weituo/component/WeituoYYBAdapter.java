/*
 * Binds an array of names to list rows, each showing the trimmed name and, only in delete mode, a
 * delete icon. Tapping that icon closes any open confirm dialog, records an event and opens a
 * two-button confirm dialog. Confirming asks WeituoAccountManager to delete the account by its
 * trimmed name. On success the adapter rebuilds the name array without that row and refreshes the
 * list. The shared dialog field always holds the latest confirm dialog, and the optional dismiss
 * listener is told when a row goes and when the last one would go.
 */
package com.evtanix.ifind.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.dialog.HXDialogFactory;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.TradeCBASUtil;
import com.evtanix.ifind.weituo.yyb.WeituoAccountManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class WeituoYYBAdapter extends BaseAdapter {

    /**
     * Patch hook: when non-null, each guarded method passes its arguments to PatchProxy and
     * returns early if the proxy reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Backing data, replaced by a shorter copy after a successful delete, so getCount, getItem and
     * getView all read the current array. Null entries show as empty text.
     */
    private String[] yybNames;
    private Context context;

    /**
     * 删除弹出框
     */
    private Dialog dialog;

    /**
     * Values for type: only MODE_DELETE changes a row, by showing the delete icon, while any other
     * value hides it.
     */
    public static final int MODE_DEFAULT=0;//默认模式
    public static final int MODE_SELECT=1;
    public static final int MODE_DELETE =2;//删除模式

    /**
     * 获取当前的类型
     *
     * @return type
     */
    public int getType() {
        return type;
    }

    /**
     * Only the constructor sets this, so a list keeps its mode for the adapter's lifetime.
     */
    private int type= MODE_DEFAULT;//列表模式

    /**
     * Compared against centerType: a match centers row text, and anything else centers it
     * vertically only.
     */
    public static final int GRAVITY_CENTER=1;//文字Gravity center

    /**
     * Defaults to MODE_DEFAULT (0), which is not GRAVITY_CENTER (1), so the three-argument
     * constructor gives vertically centered text.
     */
    private int centerType = MODE_DEFAULT;//文字Gravity居中类型

    /**
     * Optional. When it is null, a delete skips both the closePopupWindow and deleteSpinnerItem
     * callbacks.
     */
    private HexinSpinnerExpandView.IHexinSpinnerDismissListener dismissListener;

    public WeituoYYBAdapter(Context context, String[] yybs,int type) {
        this.context = context;
        this.yybNames = yybs;
        this.type = type;
    }

    /**
     * Also sets how the text of each item is aligned.
     * @param centerType GRAVITY_CENTER centers the text, any other value centers it vertically
     */
    public WeituoYYBAdapter(Context context, String[] yybs,int type,int centerType) {
       this(context,yybs,type);
       this.centerType = centerType;
    }

    @Override
    public int getCount() {
        return yybNames.length;
    }

    @Override
    public Object getItem(int position) {
        return yybNames[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift down by one for rows after a deleted one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(changeQuickRedirect != null){
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 90096, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if(proxyResult.isSupported){
                return (View) proxyResult.result;
            }
        }
        // Read before any view work, so an out-of-range position throws here.
        String yybName = yybNames[position];
        ViewHolder holder;
        View itemView;
        // New rows are inflated here, with their icons and text color set once. Recycled rows keep
        // those and only get the per-position state set below.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = LayoutInflater.from(context).inflate(R.layout.component_weituo_login_yyb_list_item, null);
            holder.iconView = (ImageView) itemView.findViewById(R.id.image_icon);
            holder.textView = (TextView) itemView.findViewById(R.id.yyb_text);
            holder.deleteIcon = (ImageView)itemView.findViewById(R.id.delete_icon);
            holder.iconView.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.jiaoyi_login_pulldown_listview_addqs_icon));
            holder.deleteIcon.setImageDrawable(SkinManager.getInstance().getDrawable(R.drawable.delete_account));
            holder.textView.setTextColor(HxThemeManager.getSkinColor(context,R.color.ifind_text_dark_color));
            itemView.setTag(holder);
        } else {
            itemView = convertView;
            holder = (ViewHolder) convertView.getTag();
        }
        // The leading icon is hidden on every bind, whether the row is new or recycled.
        holder.iconView.setVisibility(View.GONE);
        holder.textView.setText(yybName == null ? "" : yybName.trim());
        // Gravity is set on every bind so a recycled row cannot carry over a different alignment.
        if(centerType==GRAVITY_CENTER){
            holder.textView.setGravity(Gravity.CENTER);
        }else{
            holder.textView.setGravity(Gravity.CENTER_VERTICAL);
        }
        // The click listener is set again on each bind so a recycled row's icon captures the
        // current position, not the one it was built for.
        if(type==MODE_DELETE){
            holder.deleteIcon.setVisibility(View.VISIBLE);
            holder.deleteIcon.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v){
                    if(changeQuickRedirect != null){
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90098, new Class[]{View.class}, Void.TYPE);
                        if(proxyResult.isSupported){
                            return;
                        }
                    }
                    // Only one confirm dialog is kept in the field, so an open one is closed
                    // before the next replaces it.
                    if(dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    TradeCBASUtil.sendFunctionPointCbas("shipanjiaoyi.shanchuzijinhao");
                    // Passes the current array and this row's position; the OK handler later
                    // bounds-checks that position against this same array.
                    showDeleteDialog(context, yybNames,position);
                }
            });
        }else{
            holder.deleteIcon.setVisibility(View.GONE);
        }

        return itemView;
    }



    /**
     * 删除页面弹窗
     */
    private void showDeleteDialog(Context baseContext, final String[] yybs, final int position){
        // If the proxy reports the call handled, nothing is built. Otherwise a new two-button
        // dialog replaces the field and is shown.
        if(PatchProxy.proxy(new Object[]{baseContext, yybs, new Integer(position)}, this, changeQuickRedirect, false, 90097, new Class[]{Context.class, String[].class, Integer.TYPE}, Void.TYPE).isSupported){
        }else{
            dialog = HXDialogFactory.createTwoBtnDialog(baseContext,baseContext.getString(R.string.weituo_yybaccount_dialog_title)
                    ,baseContext.getString(R.string.weituo_yybaccount_dialog_message)
                    ,baseContext.getString(R.string.weituo_yybaccount_dialog_cancel)
                    ,baseContext.getString(R.string.weituo_yybaccount_dialog_ok)
            );
            Window window=dialog.getWindow();
            // Sets the dialog's window type to an application-attached dialog before it is shown.
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG);
            Button ok =(Button)dialog.findViewById(R.id.ok_btn);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(changeQuickRedirect != null){
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90099, new Class[]{View.class}, Void.TYPE);
                        if(proxyResult.isSupported){
                            return;
                        }
                    }
                    // Bounds check on the array captured when the dialog opened. An out-of-range
                    // position skips the delete, the event and the dismiss.
                    if(yybs != null && position >= 0 && position < yybs.length){
                        String yybName = yybs[position] == null ? "" : yybs[position].trim();
                        // The account is found by the trimmed name, the same text the row shows. A
                        // failed delete leaves the list unchanged but still records the event and
                        // closes the dialog.
                        boolean success = WeituoAccountManager.getInstance().deleteGMGAccount(yybName);
                        if(success){
                            //刷新列表数据
                            int length = yybNames.length-1;
                            String[] result = new String[length];
                            int i=0;
                            int m = 0;
                            for(i=0;i<yybNames.length;i++){
                                if(i!=position){
                                    result[m] = yybNames[i];
                                    m=m+1;
                                }
                            }
                            // With at least one name left, the list shows the shorter array.
                            // Deleting the last name keeps the old array and asks the listener to
                            // close the popup instead.
                            if(length>=1){
                                yybNames = result;
                                notifyDataSetChanged();
                            }else{
                                if(dismissListener!=null){
                                    dismissListener.closePopupWindow();
                                }
                            }
                            // Called after every successful delete, including the one that closes
                            // the popup.
                            if(dismissListener!=null){
                                dismissListener.deleteSpinnerItem();
                            }

                        }
                        TradeCBASUtil.sendFunctionPointCbas("shipanjiaoyi.querenshanchu");
                        dialog.dismiss();
                    }
                }
            });

            // Cancel only records an event and closes the dialog; nothing is deleted.
            Button close=(Button) dialog.findViewById(R.id.cancel_btn);
            close.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(changeQuickRedirect != null){
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 90100, new Class[]{View.class}, Void.TYPE);
                        if(proxyResult.isSupported){
                            return;
                        }
                    }
                    TradeCBASUtil.sendFunctionPointCbas("shipanjiaoyi.quxiaoshanchu");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * Holds the three child views found once per inflated row. It is stored as the row's tag so
     * recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView iconView;
        TextView textView;
        ImageView deleteIcon;

        ViewHolder() {}
    }

    /**
     * Must be set before a delete is confirmed, or the popup hears nothing of it.
     */
    public void setDismissListener(HexinSpinnerExpandView.IHexinSpinnerDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }
}
