package com.evtanix.ifind.share.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.share.model.ShareConfig;
import com.evtanix.ifind.tool.bean.cbas.CBASUtil;
import com.evtanix.ifind.tool.util.ResFinder;
import com.hxshare.android.R;

import java.util.List;

/**
 * Landscape share picker that lays out every share target in a six-column RecyclerView grid inside
 * a full-width dialog anchored to the bottom. The grid width comes from its own columnCount2
 * field, not from the base class column count. Each cell shows the config's name and a skinned
 * icon resolved from the config's drawable name. A tap forwards the config to the item click
 * listener or, if none is set, dismisses the dialog. A cancel button sends an analytics event
 * before dismissing.
 */
public class LandscapeShareDialog extends BaseShareDialog {

    /**
     * Fixed grid width used by createContentView, so setColumnCount has no effect on this dialog.
     */
    private int columnCount2 = 6;

    public LandscapeShareDialog(Context context) {
        super(context);
    }

    /**
     * 配置window
     */
    @Override
    public void configureWindow(Window window) {
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Zero offsets with full width and wrapped height keep the sheet flush with the bottom
        // edge. dimAmount 0.5 sets half-strength dimming for the area behind it.
        layoutParams.x = 0;
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.5f;
        window.setWindowAnimations(R.style.report_table_popupwindow_anim_style);
        window.setAttributes(layoutParams);
    }

    @Override
    public View createContentView(List<ShareConfig> shareConfigList) {

        View v = View.inflate(getContext(), R.layout.layout_share_landscape, null);
        RecyclerView recyclerView = v.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), columnCount2));
        ShareAdapter adapter = new ShareAdapter(shareConfigList);
        recyclerView.setAdapter(adapter);
        v.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CBASUtil.sendCbas("fx.quxiao");
                dismissDialog();
            }
        });
        // The root is inflated with a null parent, so its XML layout params are not kept; these
        // give it full width and wrapped height.
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }


    @Override
    public boolean isLandscape() {
        return true;
    }

    public class ShareAdapter extends RecyclerView.Adapter<ShareViewHolder> {

        private List<ShareConfig> shareConfigs;

        private ShareAdapter(List<ShareConfig> shareConfigs) {
            this.shareConfigs = shareConfigs;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with a null parent, so the item root's XML layout params are not applied,
            // and the grid layout manager supplies its own.
            View view = View.inflate(getContext(), R.layout.item_share, null);
            return new ShareViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            // Guards against a null list or an out-of-range position by leaving the holder as it
            // was last bound.
            if (shareConfigs == null || position < 0 || position >= shareConfigs.size()) {
                return;
            }
            final ShareConfig shareConfig = shareConfigs.get(position);
            holder.title.setText(shareConfig.getName());
            SkinManager.getInstance().setImageResource(holder.icon, ResFinder.getDrawableResourceId(getContext(), shareConfig.getDrawableRes()));
            // The listener is looked up on each tap, so one set after the dialog was built still
            // takes effect.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItemClickListener() != null) {
                        getItemClickListener().onItemClick(shareConfig);
                    } else {
                        dismissDialog();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of failing.
            return shareConfigs == null ? 0 : shareConfigs.size();
        }
    }

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private ImageView icon;
        private TextView title;

        public ShareViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            icon = itemView.findViewById(R.id.imageView);
            title = itemView.findViewById(R.id.textView);
        }
    }
}
