/*
 * Binds a list of FileModel entries to rows of the local file import list. Each row shows the
 * display name, the modification time, the size, the extension, and either a rounded video
 * thumbnail or a fixed audio icon. When a highlight keyword is set, matches in the name are
 * coloured with the skin's main colour. A row click goes through onItemClicked to the
 * ISelectListener with the row's position. Every method guarded by changeQuickRedirect first
 * offers its call to PatchProxy and returns the proxy's result instead of running its own body
 * whenever isSupported is true.
 */
package com.evtanix.ifind.hxrecord.page.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.ifind.biz.common_utils.HXCommonContext;
import com.evtanix.ifind.hxrecord.R;
import com.evtanix.ifind.hxrecord.bean.FileModel;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ImageUtils;
import com.evtanix.ifind.tool.util.StringUtils;
import com.evtanix.ifind.tool.util.glide.GlideRoundedCornersTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.ViewHolder> {

    /**
     * Shared by all instances; while it is null, the guarded methods skip the PatchProxy call and
     * run their own bodies.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Receives the position that was bound to the clicked row when that row was bound.
     */
    public interface ISelectListener {

        void onItemSelected(int position);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding only sets their content.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        private final RelativeLayout rootView;
        private final ImageView audioIcon;
        private final ImageView videoIcon;
        private final TextView nameText;
        private final TextView timeText;
        private final TextView sizeText;
        private final TextView suffixText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            audioIcon = itemView.findViewById(R.id.iv_audio_icon);
            videoIcon = itemView.findViewById(R.id.iv_video_icon);
            nameText = itemView.findViewById(R.id.tv_file_name);
            timeText = itemView.findViewById(R.id.tv_create_time);
            sizeText = itemView.findViewById(R.id.tv_record_size);
            suffixText = itemView.findViewById(R.id.tv_suffix);
        }

    }

    private Context context;
    /**
     * Holds the list passed in by the caller, not a copy, so changes made to it later appear only
     * after a notify call such as the one in setFileInfos.
     */
    private List<FileModel> fileInfos;
    private ISelectListener selectListener;
    /**
     * A null or empty value means names are shown plain; any other value turns on highlighting for
     * rows bound afterwards.
     */
    private String highlightKeyword;

    public LocalFileAdapter(Context context, List<FileModel> fileModels) {
        this.fileInfos = fileModels;
        this.context = context;
    }

    @NonNull
    @Override
    public LocalFileAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A supported proxy result supplies the holder in place of inflating one.
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, viewType}, this, changeQuickRedirect,
                    false, 63220, new Class[]{ViewGroup.class, int.class}
                    , LocalFileAdapter.ViewHolder.class);
            if (result.isSupported) {
                return (ViewHolder)result.result;
            }
        }
        // Inflating with attachToRoot false takes layout params from the parent but leaves
        // attaching the row to RecyclerView.
        View inflate = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_view_local_file_import, parent, false);
        return new LocalFileAdapter.ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{holder, position}, this, changeQuickRedirect,
                    false, 63221, new Class[]{ViewHolder.class, int.class}
                    , Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // The position comes from RecyclerView and stays below getItemCount, which reads the same
        // list.
        FileModel fileModel = fileInfos.get(position);
        // TextUtils.isEmpty treats null and "" alike, so either keeps the plain name.
        if (TextUtils.isEmpty(highlightKeyword)) {
            holder.nameText.setText(fileModel.getDisplayName());
        } else {
            String fileName = fileModel.getDisplayName();

            CharSequence highlightedText = StringUtils.highlightText(
                    fileName,
                    highlightKeyword,
                    SkinManager.getInstance().getColor(R.color.common_main));
            holder.nameText.setText(highlightedText);
        }
        // lastModified goes through toMillis and then to a string before formatting, so the row
        // shows a value such as "2023-04-05 14:30" in the "yyyy-MM-dd HH:mm" pattern.
        holder.timeText.setText(HexinUtils.formatTimestamp(String.valueOf(HexinUtils.toMillis(fileModel.getLastModified())), "yyyy-MM-dd HH:mm", true));
        // Formatter turns the byte count into a short text with a unit, using the application
        // context rather than the adapter's context.
        holder.sizeText.setText(Formatter.formatFileSize(HXCommonContext.getAppContext(), fileModel.getSize()));
        holder.suffixText.setText(fileModel.getExtension());
        // Both icon visibilities are set on each bind because holders are recycled, and a holder
        // may still show the icon of the row it last displayed.
        if (fileModel.getPlayable()) {
            holder.audioIcon.setVisibility(View.GONE);
            holder.videoIcon.setVisibility(View.VISIBLE);
            // Loads the file at filePath as a 48 by 48 image with radius 4 on all corners. It
            // shows the placeholder drawable while loading and the error drawable if loading
            // fails.
            ImageUtils.INSTANCE.loadRoundedImage(fileModel.getFilePath(), 48, 48, holder.videoIcon, 4,
                    context.getDrawable(R.drawable.hxrecord_icon_video_error), context.getDrawable(R.drawable.hxrecord_icon_video_placeholder), GlideRoundedCornersTransform.CornerType.ALL);
        } else {
            holder.audioIcon.setVisibility(View.VISIBLE);
            holder.videoIcon.setVisibility(View.GONE);
            holder.audioIcon.setImageResource(R.drawable.file_import_local_audio_icon);
        }
        // The listener is replaced on each bind, so the position it passes is the one from this
        // bind.
        holder.rootView.setOnClickListener(v -> onItemClicked(position, v));
    }

    private void onItemClicked(int position, View v) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{position, v}, this, changeQuickRedirect,
                    false, 63223, new Class[]{int.class, View.class}
                    , Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // With no listener set, clicks are ignored.
        if (selectListener != null) {
            selectListener.onItemSelected(position);
        }
    }

    public void setFileInfos(List<FileModel> fileInfos) {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{fileInfos}, this, changeQuickRedirect,
                    false, 63219, new Class[]{List.class}
                    , Void.TYPE);
            if (result.isSupported) {
                return;
            }
        }
        // Only the reference is replaced. notifyDataSetChanged then rebinds every visible row
        // against the new list.
        this.fileInfos = fileInfos;
        notifyDataSetChanged();
    }

    public void setHighlightKeyword(String keyword) {
        // Nothing is redrawn here. Rows pick up the keyword the next time they are bound, for
        // example after setFileInfos.
        this.highlightKeyword = keyword;
    }

    public void setSelectListener(ISelectListener selectListener) {
        this.selectListener = selectListener;
    }

    @Override
    public int getItemCount() {
        if (changeQuickRedirect != null) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 63222
                    , new Class[]{}, int.class);
            if (result.isSupported) {
                return (int) result.result;
            }
        }
        // The list must not be null, because its size is read directly.
        return fileInfos.size();
    }
}
