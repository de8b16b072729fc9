/*
 * Binds each ModuleShouxi item to a list row by filling the name and mechanism texts, loading the
 * head image from its URL and styling a follow button from the item's attention flag. Button
 * clicks go to the single listener set by setOnFollowClickListener, together with the row position
 * captured at bind time. Rows are reused by the recycler, so every bind resets the button's
 * visibility before it chooses a style.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.listview.BaseRecyclerViewAdapter;
import com.evtanix.hexinuilib.component.listview.BaseViewHolder;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.istrategymodule.component.view.CircleImageView;
import com.evtanix.ifind.istrategymodule.component.view.HexinImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 首席
 */
public class ShouxiAdapter  extends BaseRecyclerViewAdapter<ModuleShouxi> {

    /**
     * Shared by every PatchProxy check in the class; when a check reports the call supported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context = null;
    public ShouxiAdapter(Context context, List<ModuleShouxi> data, int layoutId) {
        super(context,data,layoutId);
        this.context = context;
    }

    @Override
    public void bindData(BaseViewHolder holder, final ModuleShouxi data, final int position) {
        if(PatchProxy.proxy(new Object[]{holder, data,new Integer(position)}, this, changeQuickRedirect, false, 22608, new Class[]{BaseViewHolder.class,ModuleShouxi.class,int.class}, Void.TYPE).isSupported){
            return;
        }
        Button followBtn = (Button)holder.getView(R.id.follow_btn);
        HexinImageView mheadImg = (CircleImageView)holder.getView(R.id.img_head);
        TextView mobile = (TextView)holder.getView(R.id.txt_name);
        TextView mobile2 = (TextView)holder.getView(R.id.txt_mechanism);
          if(!data.getHeadImg().equals("")){
              data.getHeadImg();
          }
        mobile.setText(data.getName());
        mobile2.setText(data.getMechanism());
        // Reset first, because a recycled row may still be GONE from an earlier item whose flag
        // was -1.
        followBtn.setVisibility(View.VISIBLE);
        mheadImg.setImageDownloadUrl(data.getHeadImg());

        // Flag -1 hides the button and 0 shows "+关注" in the normal style. Any other value, such as
        // 1, shows "已关注" in the followed style. Drawables and colors come from SkinManager, so the
        // current theme applies.
        switch (data.getIsAttention()){
            case -1:
                followBtn.setVisibility(View.GONE);
                break;
            case 0:
                followBtn.setText("+关注");
                followBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.firstpage_shouxi_item_button_normal));
                followBtn.setTextColor(SkinManager.getInstance().getColor(R.color.firstpage_shouxi_item_btntxtcolor_normal));
                break;
            default:
                followBtn.setText("已关注");
                followBtn.setBackground(SkinManager.getInstance().getDrawable(R.drawable.firstpage_shouxi_item_button_follow));
                followBtn.setTextColor(SkinManager.getInstance().getColor(R.color.ifind_color_999999_999999));
                break;
        }

        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 22609, new Class[]{View.class}, Void.TYPE).isSupported){
                    return;
                }
                // position is the value captured when this row was bound; a listener must be set
                // before the first click reaches here.
                followClickListener.onFollowClick(view,position);
            }
        });
    }

    public interface OnFollowClickListener {
        void onFollowClick(View view, int data);
    }

    private ShouxiAdapter.OnFollowClickListener followClickListener;

    public void setOnFollowClickListener(ShouxiAdapter.OnFollowClickListener listener) {
        this.followClickListener = listener;
    }

}
