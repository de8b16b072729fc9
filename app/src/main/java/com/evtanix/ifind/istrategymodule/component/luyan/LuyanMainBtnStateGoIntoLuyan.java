/*
 * Enter action: it reports the click, runs the same login and permission checks as the request
 * flow, then either opens a roadshow link in another installed app or shows a permission dialog
 * with a hotline option. The link carries the item's roadshow number and user code. If starting
 * the VIEW intent throws, the app is launched without the link. When that app is not installed,
 * the click does nothing further.
 */
package com.evtanix.ifind.istrategymodule.component.luyan;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.evtanix.hexinuilib.component.view.HxDialogFactory;
import com.evtanix.ifind.biz.common_ui.ToastUtil;
import com.evtanix.ifind.istrategymodule.R;
import com.evtanix.ifind.istrategymodule.control.PublicInterface;
import com.evtanix.ifind.tool.globalappinfo.GlobalAppInfoManager;
import com.evtanix.ifind.tool.hexin.HXPackageManager;
import com.evtanix.ifind.tool.util.HexinUtils;
import com.evtanix.ifind.tool.util.ResFinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 进入路演状态处理
 */
public class LuyanMainBtnStateGoIntoLuyan extends LuyanMainBtnState {

    /**
     * One-entry dialog option holding the hotline display number, picked as index 0.
     */
    private String[] options = null;

    public LuyanMainBtnStateGoIntoLuyan(Context context, LuyanMainBtn btn) {
        super(context, btn);
        if (null == options) {
            options = new String[]{String.format(ResFinder.getStringResource(getContext(), R.string.optional_index_call_number),
                    GlobalAppInfoManager.Companion.getInstance().getHotlineShow())};
        }
    }

    @Override
    public void performAction() {
        PublicInterface.reportBehavior("af_ljjr" + mainBtn.getUserBehaviorAnalysisSuffix());
        openLuyanApp();

    }

    private void openLuyanApp() {
        if (!PublicInterface.ensureLoggedIn()) {
            return;
        }
        // Same permission rules as the request flow: a null map shows a toast, and fewer than two
        // session entries shows the dialog.
        Map<String, Object> obj = PublicInterface.requestAuth("sessionid", null);
        ArrayList<String> pers = null;
        if (obj != null && obj.containsKey("sessionid")) {
            pers = (ArrayList<String>) obj.get("sessionid");
        } else {
            if (obj == null) {
                ToastUtil.showTextToastOnMain(getContext(), "正在获取相关权限，请稍后再试", Toast.LENGTH_SHORT);
                return;
            }
        }
        if (pers != null && pers.size() > 1) {
            HXPackageManager manager = HXPackageManager.getInstance();
            // Installation gates the launch; if the package is missing, nothing happens and no
            // message is shown.
            boolean isHhiFinD = manager.isPackageInstalled(getContext(),HXPackageManager.hexinPackage);
            if(isHhiFinD){
                String url = buildSchemeUrl();
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                try {
                    PublicInterface.getCurrentActivity().startActivity(intent);
                } catch (Exception e) {
                    // Any exception from startActivity, such as no activity for the link, falls
                    // back to opening the package's launcher screen.
                    HXPackageManager.launchApp(getContext(),HXPackageManager.hexinPackage);
                }
            }
        } else {
            showAuthDialog();
        }
    }

    private String buildSchemeUrl() {
        return "vanish://?app=ifind&group_id=" + mainBtn.getData().getRoadShowNum() + "&user_code=" + mainBtn.getData().getUserCode();
    }

    /**
     * 弹窗，提示没有权限，使用iFinD才能申请
     */
    public void showAuthDialog() {
        Map<String, Object> dialogArgs = new HashMap<String, Object>();
        dialogArgs.put("title", "提示");
        dialogArgs.put("message", "本功能只针对iFinD用户，开通iFinD请联系客服电话");
        dialogArgs.put("options", options);
        HxDialogFactory.showDialog("auth", dialogArgs, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 closes the factory's static dialog, clears it, and dials the hotline
                // number formatted into the phone string resource.
                if (which == 0) {
                    HxDialogFactory.dialog.dismiss();
                    HxDialogFactory.dialog = null;
                    String webLinkFormat = ResFinder.getStringResource(getContext(), R.string.optional_index_call_number_phone);
                    String webLink = GlobalAppInfoManager.Companion.getInstance().getHotlineCall();
                    HexinUtils.dialPhone(PublicInterface.getCurrentActivity(), String.format(webLinkFormat, webLink));
                }
            }
        }, getContext());
    }
}
