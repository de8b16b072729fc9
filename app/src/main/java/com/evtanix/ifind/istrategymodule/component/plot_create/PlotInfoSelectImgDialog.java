/*
 * Builds a dialog anchored to the bottom at full width that offers take photo, album, iCelue and
 * cancel. The choice is reported to a registered listener as an integer code. The dialog is built
 * once in the constructor, and showDialog and dismissDialog each check isShowing first. A click
 * dismisses the dialog before it notifies the listener.
 */
package com.evtanix.ifind.istrategymodule.component.plot_create;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.ifind.dialog.CustomDialog;
import com.evtanix.ifind.istrategymodule.R;

/**
 * Function: 选择策略图拍照dialog
 */
public class PlotInfoSelectImgDialog implements View.OnClickListener{
    private Context context;
    private CustomDialog dialog;

    /**
     * Optional; while it is null a click only dismisses the dialog.
     */
    private OnPlotInfoSelectImgClickListener clickListener;
    public interface OnPlotInfoSelectImgClickListener{
        void onPlotInfoSelectImgClick(int way);
    }

    public void setClickListener(OnPlotInfoSelectImgClickListener listener){
        this.clickListener = listener;
    }

    public PlotInfoSelectImgDialog(Context context){
        this.context = context;
        initDialog();
    }

    private void initDialog(){
        dialog = new CustomDialog(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.istrategy_plot_info_select_img_dialog, null);
        LinearLayout ll_takephoto = (LinearLayout)view.findViewById(R.id.plotInfo_ll_takephoto);
        LinearLayout ll_selectFromAlbum = (LinearLayout)view.findViewById(R.id.plotInfo_ll_selectFromAlbum);
        LinearLayout ll_icelue = (LinearLayout)view.findViewById(R.id.plotInfo_ll_icelue);
        TextView tv_cancel = (TextView)view.findViewById(R.id.plotInfo_tv_cancel);

        ll_takephoto.setOnClickListener(this);
        ll_selectFromAlbum.setOnClickListener(this);
        ll_icelue.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);

        dialog.setContentView(view);
        // Cancelling with the back key closes the dialog without going through onClick, so the
        // listener is not told.
        dialog.setCancelable(true);

        // Bottom gravity with a MATCH_PARENT width places the panel across the full width at the
        // bottom of the screen.
        Window window=dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    public void showDialog(){
        if(dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    public void dismissDialog(){
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // 0: take photo, 1: album, 2: iCelue, 3: cancel
        int way;
        int i = v.getId();
        if(i == R.id.plotInfo_ll_takephoto){
            way = 0;
        }else if(i == R.id.plotInfo_ll_selectFromAlbum){
            way = 1;
        }else if(i == R.id.plotInfo_ll_icelue){
            way = 2;
        }else{
            way = 3;
        }
        // Dismissing first means that a listener calling showDialog from its callback finds the
        // dialog closed and can show it again.
        dismissDialog();
        if(clickListener != null){
            clickListener.onPlotInfoSelectImgClick(way);
        }
    }
}
