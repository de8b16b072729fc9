/*
 * Builds guest pop-ups and guest data for a roadshow detail page. Raw server rows arrive as lists
 * of maps, and each field in a row is itself a map that holds its text under "v". parseGuestList
 * turns such rows into LuyanGuestModel objects, and joinAuthors reads the same shape through
 * getStringValue to build one comma-separated line of names. showGuestDialog passes the raw list
 * straight to a list control inside a centred dialog, while showGuestJumpDialog shows one parsed
 * model as a card. All members are static and keep no state between calls.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.detail;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.hexinview.core.view.IHexinView;
import com.evtanix.hexinuilib.component.hexinview.view.ctrl.HexinCtrlView;
import com.evtanix.hexinuilib.component.hexinview.view.view.NormalListView;
import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 路演详情中的嘉宾
 */
public class LuyanGuestManager {
    /**
     * 显示嘉宾弹窗
     */
    public static void showGuestDialog(final Context context, List<Object> data){
        // Nothing is shown unless both a context and data are given; an empty list still opens the
        // dialog, because only null is checked.
        if(data==null||context==null){
            return;
        }
        final CustomDialog dialog = new CustomDialog(context, R.style.CustomDialog);
        dialog.setContentView(R.layout.istrategy_luyan_guest_dialog);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // The width comes from the activity that PublicInterface reports as current, not from the
        // passed context, and the 40 margin dimension is subtracted from it to leave side gaps;
        // the height is the fixed 310 dimension.
        int screenWidth = HexinUtils.getScreenWidth(PublicInterface.getCurrentActivity());
        params.width = screenWidth-context.getResources().getDimensionPixelOffset(R.dimen.global_40);
        params.height = context.getResources().getDimensionPixelOffset(R.dimen.global_310);
        // The attributes must be written back for the new size and gravity to take effect.
        window.setAttributes(params);
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        HexinCtrlView guestView = dialog.findViewById(R.id.hexinCtrlView);
        // The raw list goes to the control unparsed, and the control renders each row itself.
        guestView.setData(data);
        IHexinView hexinView = guestView.getHexinView();
        // Dividers are cleared only when the control's inner view is a NormalListView; other view
        // types keep their own separators.
        if(hexinView!=null&&hexinView instanceof NormalListView){
            NormalListView listView = (NormalListView) hexinView;
            listView.setDivider(null);
            listView.setDividerHeight(0);
        }
        dialog.show();
    }

    /**
     * 显示嘉宾的弹窗，同时有个去查看用户的界面
     */
    public static void showGuestJumpDialog(final Context context, final LuyanGuestModel guestModel, final ClickGotoUserPageCallBack callBack){
        // Returns silently when the model or the context is missing, so the caller gets neither a
        // dialog nor an error.
        if(guestModel==null||context==null){
            return;
        }
        View view = View.inflate(context,R.layout.istrategy_luyan_guest_with_jump_dialog,null);
        // The builder is asked for custom content, so the inflated view set on the next line fills
        // the dialog, and the dialog is made cancelable.
        final CustomDialog dialog = new CustomDialog.Builder(context).setUseCustomContent(true).setCancelable(true).create();
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            layoutParams.x = 0;
            layoutParams.y = 0;
            // Here the margin is the 60 dimension, so this card is narrower than the list dialog;
            // if the screen is 1080 pixels wide and the dimension is 180 pixels, the card is 900
            // pixels wide.
            int screenWidth = HexinUtils.getScreenWidth((Activity) context);
            layoutParams.width = screenWidth - context.getResources().getDimensionPixelOffset(R.dimen.global_60);/**设置窗口大小*/
            layoutParams.height = context.getResources().getDimensionPixelOffset(R.dimen.global_310);
            layoutParams.dimAmount = 0.5f; // 设置背景透明度
            window.setAttributes(layoutParams);
        }
        // Every dismissal, whether it comes from the close icon or from cancelling, calls
        // resetWindowDim on the host activity.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HexinUtils.resetWindowDim((Activity) context);
            }
        });
        CircleImageView ivPortrait = dialog.findViewById(R.id.iv_guest_icon);
        // The portrait is loaded from the model's URL string, and name, company and job are copied
        // as text; a null field leaves its TextView empty.
        ivPortrait.setImageDownloadUrl(guestModel.getPortrait());
        TextView tvName = dialog.findViewById(R.id.tv_guest_name);
        tvName.setText(guestModel.getName());
        TextView tvCompany = dialog.findViewById(R.id.tv_guest_company);
        tvCompany.setText(guestModel.getCompany());
        TextView tvJob = dialog.findViewById(R.id.tv_guest_job);
        tvJob.setText(guestModel.getJob());
        dialog.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Each known key maps to a nested map whose "v" entry is converted with toString, and an
     * absent key leaves its model field null. Both "author" and "name" write the name, and "name"
     * is applied second, so {author:{v:A}, name:{v:B}} gives the name B.
     */
    private static LuyanGuestModel parseGuestModel(Map<String,Object> data){
        LuyanGuestModel model = new LuyanGuestModel();
        if(data!=null&&data.size()>0){
            if(data.containsKey("author")){
                model.setName(((Map)data.get("author")).get("v").toString());
            }
            if(data.containsKey("name")){
                model.setName(((Map)data.get("name")).get("v").toString());
            }
            if(data.containsKey("ifindid")){
                model.setIfindId(((Map)data.get("ifindid")).get("v").toString());
            }
            if(data.containsKey("supcallid")){
                model.setSupercallId(((Map)data.get("supcallid")).get("v").toString());
            }
            if(data.containsKey("introduce")){
                model.setIntroduce(((Map)data.get("introduce")).get("v").toString());
            }
            if(data.containsKey("company")){
                model.setCompany(((Map)data.get("company")).get("v").toString());
            }
            if(data.containsKey("job")){
                model.setJob(((Map)data.get("job")).get("v").toString());
            }
            if(data.containsKey("status")){
                model.setStatus(((Map)data.get("status")).get("v").toString());
            }
            if(data.containsKey("icon")){
                model.setPortrait(((Map)data.get("icon")).get("v").toString());
            }
            if(data.containsKey("jumpId")){
                model.setJumpId(((Map)data.get("jumpId")).get("v").toString());
            }
        }
        return model;
    }

    /**
     * @return 多个嘉宾的名称
     */
    public static String joinAuthors(Context context, List<Object> authorList){
        // Each row's "author" entry is read with getStringValue, and a comma goes between entries
        // but not after the last one, so rows A, B and C give "A,B,C". A null list or a null
        // context returns an empty string.
        StringBuilder nameBuilder = new StringBuilder();
        if(authorList!=null&&context!=null){
            int size = authorList.size();
            for(int index=0;index<size;index++){
                nameBuilder.append(getStringValue((Map<String, Object>) authorList.get(index),"author"));
                if(index!=size-1){
                    nameBuilder.append(",");
                }
            }
        }
        return nameBuilder.toString();
    }

    /**
     * Produces one model per row, in input order; a null or empty list gives an empty list, never
     * null. Each element is cast to a map, so every row must have that shape.
     */
    public static ArrayList<LuyanGuestModel> parseGuestList(List<Object> data){
        ArrayList<LuyanGuestModel> guestList = new ArrayList<>();
        if(data!=null&&data.size()>0){
            for(Object object:data){
                guestList.add(parseGuestModel((Map<String, Object>) object));
            }
        }
        return guestList;
    }

    /**
     * Accepts the value either as a plain string or as a map holding a string under "v"; any other
     * shape, a missing key or a null argument gives null. For {author:{v:"X"}} and the key author,
     * the result is "X".
     */
    private static String getStringValue(Map<String, Object> map, String key) {
        String result = null;
        if (map != null && key != null) {
            if (map.containsKey(key)) {
                Object object = map.get(key);
                if (object != null) {
                    if (object instanceof String) {
                        result = (String) object;
                    } else if (object instanceof Map) {
                        Map<String, Object> map_t = (Map<String, Object>) object;
                        if (map_t.containsKey("v")) {
                            if (map_t.get("v") instanceof String) {
                                result = (String) (map_t.get("v"));
                            }

                        }

                    }
                }
            }
        }
        return result;
    }

    /**
     * Implemented by callers of showGuestJumpDialog; its single method receives a jump ID string.
     */
    public interface ClickGotoUserPageCallBack{
        void onGotoUserPage(String jumpId);
    }
}
