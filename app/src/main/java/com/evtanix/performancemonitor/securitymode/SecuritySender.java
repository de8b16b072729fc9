/*
 * Sends the crash records saved by SecurityMode as one HTTP post, on its own thread. run takes the
 * leading digit of each file name in the folder and sorts the digits. It then reads the matching
 * "_security.log" files as JSON and wraps them with the level and fix flag in a SecurityBean.
 * Finally it prefixes the CommonInfo fields and posts the result.
 */
package com.evtanix.performancemonitor.securitymode;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.evtanix.performancemonitor.CommonInfo;
import com.evtanix.performancemonitor.PMLog;
import com.evtanix.performancemonitor.utils.HttpUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SecuritySender implements Runnable{

    public static ChangeQuickRedirect changeQuickRedirect;
    private File dirFile;
    private String level;
    private boolean isFix;
    private boolean isDeleteFile;

    public SecuritySender(File dirFile, String level, boolean isFix, boolean isDeleteFile) {
        this.dirFile = dirFile;
        this.level = level;
        this.isFix = isFix;
        this.isDeleteFile = isDeleteFile;
    }

    private void uploadInfo(String infoString) {
        if (PatchProxy.proxy(new Object[]{infoString}, this, changeQuickRedirect, false, 107221, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        if (HttpUtil.postInfo(infoString, "http://monitor.example/interface/MonitorInfoReceive.php")) {
            PMLog.i("NETWORK", "Monitor Info Send Successful");
            // Files are deleted only after a send that HttpUtil reports as successful; a failed
            // send leaves them in place.
            if (isDeleteFile) {
                //发送成功,删除文件
                SecurityUtil.deleteFolderFiles(dirFile);
            }
        }else {
            PMLog.e("NETWORK", "Monitor Info Send Failed");
        }
    }

    public String flushString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107222, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String resultString;
        String infoString = CommonInfo.getInfoString();
        //对CRLF进行转义
        infoString = infoString.replace("\r\n", "&");

        // For an info string "a=1\r\nb=2\r\n" this returns "a=1&b=2&monitorType=6&monitorInfo=",
        // and run appends the JSON after it.
        resultString = infoString + "monitorType=6&monitorInfo=";
        return resultString;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 107220, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //1,读取文件系统中的级数.
        File[] files = dirFile.listFiles();
        int length = files.length;
        // Reads below take the lowest numbers first. With files numbered 1, 2 and 3 and isFix
        // false, only 1 and 2 are read and the highest-numbered file is left out.
        if (!isFix) {
            //未修复时少读取一个文件
            length -= 1;
        }
        int[] fileNamesInt = new int[files.length];
        for (int i = 0; i < files.length; i++) {
            String name = files[i].getName();
            if (!TextUtils.isEmpty(name)) {
                // Only the first character is parsed, so each name is expected to start with a
                // digit; an empty name leaves 0 in its slot.
                fileNamesInt[i] = Integer.parseInt(name.substring(0, 1));
            }
        }
        Arrays.sort(fileNamesInt);

        //2,把文件系统中的异常写入到MonitorInfo中
        SecurityBean securityBean = new SecurityBean();
        List<SecurityExceptionInfo> list = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < length; i++) {
            String fileName = String.valueOf(fileNamesInt[i]) + "_security.log";
            String content = SecurityUtil.readFile(SecurityMode.SECURITY_FILE_DIR_PATH+ File.separator+ fileName);
            // Empty files and files Gson cannot parse are logged and skipped, so the list may hold
            // fewer entries than length.
            if (!TextUtils.isEmpty(content)) {
                try {
                    SecurityExceptionInfo exceptionInfo = gson.fromJson(content, SecurityExceptionInfo.class);
                    list.add(exceptionInfo);
                } catch (JsonSyntaxException e) {
                    PMLog.i("SECURITY_MONITOR", "json exception "+e.getMessage());
                } catch (JsonIOException e) {
                    PMLog.i("SECURITY_MONITOR", "json exception "+e.getMessage());
                }
            }
        }
        securityBean.setSecurityExceptionInfoList(list);
        securityBean.setFix(isFix);
        securityBean.setLevel(level);


        //3,把json转换成string上传至服务器
        String json = "";
        try {
             json = gson.toJson(securityBean);
        } catch (JsonIOException | JsonSyntaxException e) {
            PMLog.i("SECURITY_MONITOR", "Gson to json failed " + e);
        }

        String infoBase = flushString();

        json = infoBase + json;

        uploadInfo(json);
    }
}
