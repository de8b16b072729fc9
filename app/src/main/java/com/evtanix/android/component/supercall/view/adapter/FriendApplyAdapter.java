/*
 * Lists friend applications and lets the user accept those that were received. The owner passes in
 * a list of FriendApplyView.ApplyBean through setApplyList. getView turns each bean's isFriend and
 * received flags into one of three button states: accepted, accept, or waiting. Tapping accept
 * calls agreeApply, which sends the request through RequestSdk and shows a loading indicator until
 * the reply arrives. On success it sets isFriend on that same bean and redraws the list, so the
 * row switches to the accepted state.
 */
package com.evtanix.android.component.supercall.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.im.RequestSdk;
import com.evtanix.android.component.supercall.model.item.IMUserDetailItem;
import com.evtanix.android.component.supercall.util.OnRequestFinishListener;
import com.evtanix.android.component.supercall.util.ToastUtil;
import com.evtanix.android.component.supercall.util.loading.Loading;
import com.evtanix.android.component.supercall.view.FriendApplyView;
import com.evtanix.android.theme.SkinManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 朋友申请
 */
public class FriendApplyAdapter extends BaseAdapter {
    /**
     * Shared by every PatchProxy.proxy call in this class. When the proxy reports isSupported, the
     * method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Used to inflate rows, read strings and show toasts; agreeApply also casts it to
     * FragmentActivity, so it must be one.
     */
    private Context context;

    private List<FriendApplyView.ApplyBean> applyList;

    public FriendApplyAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference without calling notifyDataSetChanged, so the caller
     * must refresh the view. agreeApply later changes isFriend on these same beans.
     */
    public void setApplyList(List<FriendApplyView.ApplyBean> applyList) {
        this.applyList = applyList;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 36126, new Class[0], Integer.TYPE);
        if (patchRedirect.isSupported) {
            return ((Integer) patchRedirect.result).intValue();
        }
        // A list that was never set counts as empty, so the list view shows no rows.
        return applyList == null ? 0 : applyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult patchRedirect = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 36127, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (patchRedirect.isSupported) {
            return (View) patchRedirect.result;
        }
        // getCount is zero while applyList is null, so the list is non-null whenever getView is
        // reached.
        final FriendApplyView.ApplyBean apply = applyList.get(position);
        ViewHolderItem viewHolderItem = null;
        // A recycled row brings its holder in the tag, which saves repeating the findViewById
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.im_item_friend_apply, null);
            viewHolderItem = new ViewHolderItem();
            viewHolderItem.avatarView = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolderItem.stateButton = (Button) convertView.findViewById(R.id.btn_apply_state);
            viewHolderItem.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolderItem.applyMsgView = (TextView) convertView.findViewById(R.id.tv_apply_msg);
            convertView.setTag(viewHolderItem);
        } else {
            viewHolderItem = (ViewHolderItem) convertView.getTag();
        }

        // The default icon is set first so a recycled row does not keep the previous user's
        // avatar. It stays when there is no usable URL.
        viewHolderItem.avatarView.setImageResource(R.drawable.im_user_icon);

        IMUserDetailItem userDetailItem = apply.userDetail;
        if (userDetailItem != null) {
            viewHolderItem.nameView.setText(com.evtanix.ifind.tool.util.HexinUtils.getUserDisplayName(userDetailItem));
            String avatar = apply.userDetail.getAvatar();
            // Only avatar strings containing "http" are passed to ImageLoader; an empty or other
            // value keeps the default icon.
            if (!TextUtils.isEmpty(avatar) && avatar.contains("http")) {
                ImageLoader.getInstance().displayImage(avatar, viewHolderItem.avatarView);
            }
        } else {
            // Cleared so a recycled row does not keep an earlier name.
            viewHolderItem.nameView.setText("");
        }
        viewHolderItem.applyMsgView.setText(apply.comment);
        String text = context.getString(R.string.im_friend_apply_sure);
        // Accepted applications show a plain, transparent button. Its listener is cleared and it
        // is disabled, so a recycled view does not carry over the click handler from an earlier
        // row.
        if (apply.isFriend) {
            text = context.getString(R.string.im_friend_apply_sured);
            viewHolderItem.stateButton.setTextColor(SkinManager.getInstance().getColor(R.color.im_text_dark_color));
            viewHolderItem.stateButton.setBackground(SkinManager.getInstance().getDrawable(R.color.im_transparent));
            viewHolderItem.stateButton.setOnClickListener(null);
            viewHolderItem.stateButton.setEnabled(false);
        } else {
            viewHolderItem.stateButton.setBackground(SkinManager.getInstance().getDrawable(R.drawable.im_round_red_bg));
            // Only applications this user received can be accepted here, so only they get a click
            // listener and an enabled button.
            if (apply.received) {
                text = context.getString(R.string.im_friend_apply_sure);
                viewHolderItem.stateButton.setOnClickListener(new View.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 36129, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        agreeApply(apply);
                    }
                });
                viewHolderItem.stateButton.setTextColor(SkinManager.getInstance().getColor(R.color.im_title_color_white));
                viewHolderItem.stateButton.setEnabled(true);
            } else {
                // Sent applications show the waiting text on a disabled red button until the other
                // side accepts.
                text = context.getString(R.string.im_friend_apply_wait);
                viewHolderItem.stateButton.setTextColor(SkinManager.getInstance().getColor(R.color.im_title_color_white));
                viewHolderItem.stateButton.setEnabled(false);
            }
        }
        viewHolderItem.stateButton.setText(text);
        return convertView;
    }

    /**
     * Accepts one application, with the loading indicator shown while the request runs. The bean
     * is captured by the callback so its flag can be updated when the reply arrives.
     */
    private void agreeApply(final FriendApplyView.ApplyBean apply) {
        if (PatchProxy.proxy(new Object[]{apply}, this, changeQuickRedirect, false, 36128, new Class[]{FriendApplyView.ApplyBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Received applications are accepted by the applicant's id and others by the target's id.
        // getView only wires this call up for received ones.
        String id = apply.received ? apply.applicantId : apply.targetId;
        // The indicator is dismissed in the callback on both success and failure.
        Loading.show((FragmentActivity) context);
        RequestSdk.agreeFriendApply(id, new OnRequestFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRequestFinish(String method, Object obj, int code) {
                if (PatchProxy.proxy(new Object[]{method, obj, new Integer(code)}, this, changeQuickRedirect, false, 36130, new Class[]{String.class, Object.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Loading.dismiss((FragmentActivity) context);
                // Only code 200 counts as success; any other code leaves isFriend unchanged and
                // shows the failure toast.
                if (code == 200) {
                    apply.isFriend = true;
                    ToastUtil.showToast(context, R.string.im_opera_add_success);
                    // Redraws the list so getView renders this row with the accepted text and a
                    // disabled button.
                    notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, R.string.im_opera_add_failed);
                }
            }
        });
    }

    /**
     * Caches the four child views of one row, stored in the row's tag.
     */
    public static class ViewHolderItem {
        public ImageView avatarView;
        public Button stateButton;
        public TextView nameView;
        public TextView applyMsgView;

        private ViewHolderItem() {}
    }
}
