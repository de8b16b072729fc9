/*
 * Binds an incoming file message. The ext JSON gives the file name, byte size and URL; the size is
 * shown in B, K or MB, and a download status tells whether a local copy already exists in the
 * storage directory. A tap opens ChatFileViewerFragment on the current activity's flow stack with
 * the message in its arguments, hiding the chat keyboard first. A long press reports the message
 * to the long-press listener. Messages whose mtype is not "file" get none of this.
 */
package com.evtanix.android.component.supercall.view.item.chat;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.component.imagepickermodule.util.file.FileUtil;
import com.evtanix.android.component.supercall.R;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxy;
import com.evtanix.android.component.supercall.component.SuperCallModuleProxyInterface;
import com.evtanix.android.component.supercall.flow.FlowBaseActivity;
import com.evtanix.android.component.supercall.flow.FlowBaseFragment;
import com.evtanix.android.component.supercall.flow.stack.StackManager;
import com.evtanix.android.component.supercall.fragement.ChatFileViewerFragment;
import com.evtanix.android.component.supercall.fragement.ChatFragment;
import com.evtanix.android.component.supercall.util.FileUtils;
import com.evtanix.android.component.supercall.util.IMApplication;
import com.evtanix.imsdk.msg.model.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatLeftFileView extends MessageItemView {
    /**
     * Consulted by PatchProxy at each method entry; a supported patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView textView;
    private TextView fileSizeView;
    private TextView downloadedView;
    private String fileMid = "";
    private View msgContainer;
    private OnMsgLongClickListener longClickListener = null;
    // flow navi interface
    private SuperCallModuleProxyInterface moduleProxy;

    public ChatLeftFileView(Message msg, OnAvatarClickListener avatarClickListener, OnMsgLongClickListener longClickListener) {
        super(msg);
        // Taken once at construction; only its theme id is used, to choose which StackManager a
        // tap navigates on.
        moduleProxy = SuperCallModuleProxy.getProxy();
        this.avatarClickListener = avatarClickListener;
        this.longClickListener = longClickListener;
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup viewGroup) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, viewGroup}, this, changeQuickRedirect, false, 36281, new Class[]{LayoutInflater.class, ViewGroup.class},
                View.class);
        return proxy.isSupported ? (View) proxy.result : inflater.inflate(R.layout.item_chat_left_file_view, (ViewGroup) null);
    }

    @Override
    public void bindView(View view, final Message msg) {
        if (PatchProxy.proxy(new Object[]{view, msg}, this, changeQuickRedirect, false, 36282, new Class[]{View.class, Message.class},
                Void.TYPE).isSupported) {
            return;
        }
        super.bindUserInfo(view, msg);
        textView = (TextView) view.findViewById(R.id.tv_text);
        fileSizeView = (TextView) view.findViewById(R.id.tv_chat_file_size);
        downloadedView = (TextView) view.findViewById(R.id.tv_chat_file_downloaded);
        msgContainer = view.findViewById(R.id.ll_msg_container);
        // For other message types the row's texts and listeners stay as a previous bind left them.
        if (msg.getMtype().equals("file")) {
            try {
                final JSONObject extObj = new JSONObject(msg.getBody().getExt());
                String url = extObj.getString("fileUrl");
                String fileName = extObj.getString("filename");
                long size = extObj.getLong("size");
                // Units are decimal, 1000 bytes per K and 1000 K per MB, and each step uses
                // integer division.
                long sizeNew = size / 1000 / 1000;
                // Worked cases: 500 gives 500 / 1000 = 0, so "500B"; 250000 gives "250K"; 3500000
                // gives 3500 K, so "3.50MB"; 7000000 gives sizeNew 7 > 6, so "--". 6999999 still
                // passes with sizeNew 6 and prints "7.00MB".
                if (sizeNew > 6) {
                    fileSizeView.setText("--");
                } else if (size / 1000 > 0 && size / 1000 < 1000) {
                    fileSizeView.setText(size / 1000 + "K");
                } else if (size / 1000 >= 1000) {//1000K以上
                    // size / 1000 is truncated before the float division, so 3500999 bytes also
                    // shows "3.50MB".
                    String result = String.format("%.2fMB", size / 1000 / 1000.0f);
                    fileSizeView.setText(result);
                } else {//1K以下
                    fileSizeView.setText(size + "B");
                }

                textView.setText(fileName);
                String fileNameWithoutSuffix = FileUtil.getFileNameNoExtension(fileName);
                String fileSuffix = FileUtil.getExtensionName(fileName);
                // The local name joins the base name, the last URL segment and the extension, e.g.
                // "report.pdf" with a URL ending "/ab12" becomes "report-ab12.pdf". A URL without
                // "/" contributes the whole URL, since lastIndexOf returns -1.
                String newFileName = fileNameWithoutSuffix + "-" + url.substring(url.lastIndexOf("/") + 1) + "." + fileSuffix;
                File dir = FileUtils.getStorageDir(IMApplication.getHxApplication());
                // Starts as the not-downloaded string and changes only when both the storage
                // directory and that file exist.
                String downloadStatus = IMApplication.getHxApplication().getResources().getString(R.string.im_chat_download_no);
                if (dir.exists()) {
                    String path = dir.getAbsolutePath() + File.separator + newFileName;
                    File localFile = new File(path);
                    if (localFile.exists()) {
                        downloadStatus = IMApplication.getHxApplication().getResources().getString(R.string.im_chat_download_ed);
                    }
                }
                downloadedView.setText(downloadStatus);
            } catch (JSONException e) {
                textView.setText("");
                fileSizeView.setText("");
                downloadedView.setText("");
            }
            msgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 36283, new Class[]{View.class},
                            Void.TYPE).isSupported) {
                        return;
                    }
                    Context exContext = msgContainer.getContext();
                    // Navigation needs a FlowBaseActivity and its StackManager for the module's
                    // theme id; any other context, or a null manager, makes the tap do nothing.
                    if (exContext instanceof FlowBaseActivity) {
                        StackManager stackManager = ((FlowBaseActivity) exContext).getStackManager(moduleProxy.getThemeId());
                        if (stackManager == null) {
                            return;
                        }
                        FlowBaseFragment fragment = stackManager.getTopFragment();
                        // The keyboard is hidden only when the top fragment is a ChatFragment,
                        // before the viewer is pushed over it.
                        if (fragment instanceof ChatFragment) {
                            ((ChatFragment) fragment).hideKeyBoard();
                        }
                        Bundle bundle = new Bundle();
                        // The whole message is passed as a Serializable under the key "file_msg".
                        bundle.putSerializable("file_msg", msg);
                        stackManager.openFragment2(stackManager.getTopFragment(), new ChatFileViewerFragment(), bundle, 17);
                    }
                }
            });

            // The long-press listener is cleared when none is given, so a recycled row does not
            // keep an earlier one.
            if (null != longClickListener) {
                msgContainer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false,
                                36284, new Class[]{View.class}, Boolean.TYPE);
                        if (proxyResult.isSupported) {
                            return ((Boolean) proxyResult.result).booleanValue();
                        }
                        // Passes the msg captured at bind time rather than getData(), and
                        // returning true stops a click from following the long press.
                        longClickListener.onMsgLongClick(v, msg);
                        return true;
                    }
                });
            } else {
                msgContainer.setOnLongClickListener(null);
            }
        }
    }

}
