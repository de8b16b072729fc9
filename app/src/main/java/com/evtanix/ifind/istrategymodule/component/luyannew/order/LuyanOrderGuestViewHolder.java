/*
 * Binds a guest bean into a card showing the avatar, name, position, follow label and
 * introduction. The constructor looks up the child views once and paints the container with a
 * rounded background whose colour depends on the day theme. It also builds the image options that
 * every bind reuses. bind acts only on guest beans and loads the avatar through the shared image
 * loader. It sets both the follow label's selected state and its text from the same isFollowed
 * flag, so the two always agree.
 */
package com.evtanix.ifind.istrategymodule.component.luyannew.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LuyanOrderGuestViewHolder extends LuyanOrderBaseViewHolder {

	private static final String TAG = "LuyanOrderGuestViewHold";

	private Context context;

	// View
	private RelativeLayout container;
	private ImageView avatarView;
	private TextView nameView;
	private TextView positionView;
	private TextView followView;
	private TextView introduceView;
	private DisplayImageOptions displayOptions;

	// Data
	private LuyanOrderGuestBean guestBean;

	public LuyanOrderGuestViewHolder(Context context, View rootView) {
		super(rootView);
		this.context = context;

		// With a null root view no child views are looked up, so bind would then fail on the
		// null views.
		if (rootView != null) {
			container = (RelativeLayout) rootView.findViewById(R.id.rl_guest_container);
			avatarView = (ImageView) rootView.findViewById(R.id.iv_guest_avatar);
			nameView = (TextView) rootView.findViewById(R.id.tv_guest_name);
			positionView = (TextView) rootView.findViewById(R.id.tv_guest_position);
			followView = (TextView) rootView.findViewById(R.id.tv_guest_follow);
			introduceView = (TextView) rootView.findViewById(R.id.tv_guest_introduce);

			HxDrawableUtil.Builder builder = HxDrawableUtil.newBuilder(0);
			// The theme is read once here, so switching theme after construction does not repaint
			// this holder's background.
			builder.solidColor(HxThemeManager.isDayTheme() ? -13553359 : -394759);
			builder.cornerRadius(2.0F);
			Drawable drawable = builder.build();
			container.setBackground(drawable);
		}
		// Built even when the root view is null. The grey default avatar shows while loading, on
		// failure and for an empty URL, and loaded images are kept in the memory cache.
		displayOptions = new DisplayImageOptions.Builder() //
				.showImageOnFail(R.drawable.default_avatar_gray) //
				.showImageOnLoading(R.drawable.default_avatar_gray) //
				.showImageForEmptyUri(R.drawable.default_avatar_gray) //
				.cacheInMemory(true) //
				.build();
	}

	@Override
	public void bind(final LuyanOrderBaseBean baseBean, int position) {
		// Other bean types are ignored, and the views keep whatever the previous bind put in them.
		if (baseBean instanceof LuyanOrderGuestBean) {
			guestBean = (LuyanOrderGuestBean) baseBean;

			ImageLoader.getInstance().displayImage(guestBean.getAvatar(), avatarView, displayOptions);
			nameView.setText(guestBean.getAuthor());
			// The position line is hidden when status is "9" or the position is null or empty.
			// Otherwise it is made visible again, which matters when a holder that hid it is bound
			// to another guest.
			if (guestBean.isStatusNine() || TextUtils.isEmpty(guestBean.getPosition())) {
				positionView.setVisibility(View.GONE);
			} else {
				positionView.setVisibility(View.VISIBLE);
				positionView.setText(guestBean.getPosition());
			}
			introduceView.setText(guestBean.getContent());
			followView.setSelected(guestBean.isFollowed());
			// The string resource is picked from the same flag as the selected state, so the label
			// text and its look change together.
			followView.setText(context.getResources().getString(guestBean.isFollowed() ? R.string.luyan_order_guest_followed : R.string.luyan_order_guest_add_follow));
		}
	}
}
