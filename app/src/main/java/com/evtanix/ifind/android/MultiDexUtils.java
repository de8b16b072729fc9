/*
 * Lists the classes from the app's secondary dex archives that the app class loader has already
 * loaded, dropping any whose path contains an entry of a fixed string list. filterClassNames
 * starts the chain. getLoadedClassFiles asks getDexClassNames for every class in the secondary
 * archives. getDexClassNames gets the archive paths from getDexPaths, which reads the archive
 * count from the multidex.version preferences. Every method first passes its call to Robust's
 * PatchProxy and returns the patch's result whenever that result reports isSupported, so each body
 * below the check runs only when no patch takes the call.
 */
package com.evtanix.ifind.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.evtanix.util.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class MultiDexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The literals used in getMultidexPrefs and getDexPaths for the preference file name and the
     * dex count key have the same values as these two constants.
     */
    private static final String multidexPrefsName = "multidex.version";
    private static final String dexNumberKey = "dex.number";
    /**
     * Secondary archive names are the APK file name, this marker, the index and the zip extension;
     * for example, index 2 of base.apk gives base.apk.classes2.zip.
     */
    private static final String secondaryDexMarker = ".classes";
    private static final String zipExtension = ".zip";
    /**
     * Resolved against the app's data directory; getDexPaths expects every secondary archive to be
     * here.
     */
    private static final String secondaryDexDir = "code_cache" + File.separator + "secondary-dexes";
    String logTag = "MultiDexUtils";
    /**
     * Entries are matched by plain substring containment against slash-separated paths such as
     * com/x/Y.class. An entry excludes a class only when it occurs in that path exactly as
     * written, every character included.
     */
    private String[] ignoredPackages = new String[]{
            "android/support/v4",
            "android/support/v7",
            "build/android/com/hxdialog",
            "build/android/com/hxtool",
            "com/alipay/euler/andfix",
            "com/example/llr/pulltorefreshlib",
            "com/google/gson",
            "com/evtanix/android/theme",
            "com/evtanix/istrategy",
            "com/integralblue/httpresponsecache",
            "com/evtanix/android/supprtthirdqs",
            "com/evtanix/android/view",
            " com/evtanix/android/ui",
            " com/evtanix/router",
            " com/evtanix/android/component",
            " com/evtanix/ifind/start",
            " com/evtanix/middleware",
            " com/evtanix/android/ifind",
            " com/evtanix/istrategy/proxy",
            " com/evtanix/app",
            " com/evtanix/common/component",
            " com/evtanix/common/imageloader",
            " com/evtanix/hexinuilib",
            " com/evtanix/permissionlibrary",
            " com/evtanix/android/chicang/handcraft",
            " com/evtanix/android/db",
            " com/evtanix/android/realdata",
            " com/evtanix/android/service",
            " com/evtanix/android/weituo",
            " com/evtanix/exception/handler",
            " com/evtanix/interfacemoudle/proxy",
            " com/nostra13/universalimageloader",
            " com/evtanix/util",
            " com/evtanix/tto",
            " com/wbtech/ums",
            " com/evtanix/logcat",
            " org/apache/http",
            " okhttp3",
            " com/evtanix/component/android",
            " com/evtanix/android/chicang/handcraft",
            " com/github/moduth/blockcanary/BlockCanary/class",
            " com/evtanix/blockcanary/HXBlockCanary/class",
            " com/evtanix/android/HXNetworkManager/class",
            " com/evtanix/android/HXNetworkManager$GoNextAfterCheckNet/class",
            " com/evtanix/android/HXNetworkManager$1/class",
            " com/evtanix/app/model/IHttpNofity/class",
            " com/evtanix/android/common/util/HexinThreadPool$1/class",
            " com/evtanix/android/common/util/HexinThreadPool/class",
            " com/evtanix/app/PageJumpManager$PageJumpListener/class",
            " com/evtanix/android/service/update/EQSiteFileFetch$OnNotifyDownloadListener/class",
            " com/evtanix/android/weituo/yyb/WeituoLoginManager$WeituoLoginStateListener/class",
            " com/evtanix/android/component/v14/SelfCodeANNCDetail$OnANNCDetailBackClickListener/class",
            " com/evtanix/android/pushservice/Client/class",
            " com/evtanix/android/pushservice/PushManager/class",
            " com/evtanix/android/pushservice/util/PushUtils/class",
            "com/evtanix/ifind/tool/navi/OnNaviBarClickListener.class",
            " com/evtanix/android/toast/ToastUtil/class",
            " com/evtanix/tto/manager/ThreeToOneLayoutManager$OnTabChangedListener/class",
            " com/evtanix/tto/template/GGPriceAndInformationLayout$IMyScrollViewMoveTopListener/class",
            " com/evtanix/inter/NetModuleActionListener/class",
            " com/evtanix/inter/NetModuleManager/class",
            " com/evtanix/netmodule/inter/CommunicationServiceInterface/class",
            " com/evtanix/netmodule/inter/CompatibleDataManagerInterface/class",
            " com/evtanix/netmodule/util/BaseThread/class",
            " com/evtanix/netmodule/R$style/class",
            " com/evtanix/netmodule/inter/EQAppFrameInterface/class",
            " com/evtanix/netmodule/inter/UserBehaviorAnalysisInterface/class",
            " com/evtanix/netmodule/inter/UserInfoInterface/class",
            " com/evtanix/istrategy/component/view/FileParserUtils/class",
            " com/evtanix/istrategy/control/PublicInterface/class",
            " com/squareup/leakcanary/RefWatcher$OnLeakListener/class",
            " com/huawei/android/pushagent/PushManager/class",
            " com/huawei/android/pushagent/api/PushManager/class",
            " com/integralblue/httpresponsecache/compat/Charsets/class",
            " com/integralblue/httpresponsecache/compat/Strings/class",
            " com/loopj/android/http/HttpGet/class",
            " com/ryg/utils/LOG/class",
            "com/evtanix/security/BigInteger.class",
            "com/evtanix/security/RSAEngine.class",
            " com/draralia/io/Base64/class",
            " com/squareup/leakcanary/LeakCanary/class",
            " com/squareup/leakcanary/RefWatcher/class",
            " org/xerial/snappy/Snappy/class"
    };
    ArrayList<String> excludedPrefixes = new ArrayList<>();

    /**
     * Mode 0 is MODE_PRIVATE. From API 11 the mode is 4, MODE_MULTI_PROCESS, so values written by
     * another process are read again.
     */
    private SharedPreferences getMultidexPrefs(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60478, new Class[]{Context.class}, SharedPreferences.class);
        return patchProxyResult.isSupported ? (SharedPreferences) patchProxyResult.result : context.getSharedPreferences("multidex.version", Build.VERSION.SDK_INT < 11 ? 0 : 4);
    }

    /**
     * Returns true as soon as any list entry occurs anywhere in className, and false when none
     * does; for example, a path containing com/google/gson is excluded.
     */
    public boolean isExcludedClass(String className) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{className}, this, changeQuickRedirect, false, 60477, new Class[]{String.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        }
        for (int i = 0; i < this.ignoredPackages.length; i++) {
            if (className.contains(this.ignoredPackages[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Collects the dotted class names of every secondary archive, in archive order and then entry
     * order. Returns null when getDexPaths yields only the APK, which happens when the stored dex
     * count is 1 or absent.
     */
    public List<String> getDexClassNames(Context context) throws PackageManager.NameNotFoundException, IOException {
        DexFile dexFile;
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60480, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        List<String> dexPaths = getDexPaths(context);
        if (dexPaths.size() <= 1) {
            return null;
        }
        // getDexPaths puts the APK path first, so removing index 0 leaves only the secondary
        // archives.
        dexPaths.remove(0);
        List<String> classNames = new ArrayList();
        for (String dexPath : dexPaths) {
            dexFile = null;
            try {
                // Zip archives are opened with loadDex, which writes its optimized output next to
                // the archive as the path plus .tmp; any other path is opened directly.
                if (dexPath.endsWith(zipExtension)) {
                    dexFile = DexFile.loadDex(dexPath, dexPath + ".tmp", 0);
                } else {
                    dexFile = new DexFile(dexPath);
                }
                Enumeration entries = dexFile.entries();
                while (entries.hasMoreElements()) {
                    classNames.add((String) entries.nextElement());
                }
            } catch (IOException e) {
                // A load or read failure in any archive ends the whole scan. The new exception
                // names the failing path, and the finally block still closes the file.
                throw new IOException("Error at loading dex file '" + dexPath + "'");
            } finally {
                if (dexFile != null) {
                    dexFile.close();
                }
            }
        }
        return classNames;
    }

    /**
     * Returns the loaded secondary classes as slash paths ending in .class, keeps those
     * isExcludedClass does not match, and logs each kept one. The result is empty, never null,
     * when nothing is found.
     */
    public List<String> filterClassNames(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60476, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        ArrayList result = new ArrayList();
        int i = 0;
        while (true) {
            String[] packages = this.ignoredPackages;
            if (i >= packages.length) {
                break;
            }
            this.excludedPrefixes.add(packages[i]);
            i++;
        }
        // A fresh instance does the lookup, so a patch redirect on this object does not apply to
        // that call. If no secondary dex exists, the list is null and an empty result is
        // returned.
        List loadedClassFiles = new MultiDexUtils().getLoadedClassFiles(context);
        if (loadedClassFiles == null) {
            return result;
        }
        // Output order follows getLoadedClassFiles, which keeps archive and entry order.
        for (int index = 0; index < loadedClassFiles.size(); index++) {
            if (!isExcludedClass((String) loadedClassFiles.get(index))) {
                result.add((String) loadedClassFiles.get(index));
                Log.info(this.logTag, "class======" + ((String) loadedClassFiles.get(index)));
            }
        }
        return result;
    }

    /**
     * Keeps only the secondary classes that the context's class loader has already loaded. It
     * checks each one by reflectively calling the protected ClassLoader.findLoadedClass, which
     * returns null for a class that loader has not loaded. Returns null when there are no
     * secondary classes or when any exception occurs, including an I/O or package lookup failure
     * inside getDexClassNames.
     */
    public List<String> getLoadedClassFiles(Context context) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60481, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        try {
            List<String> dexClassNames = getDexClassNames(context);
            if (dexClassNames != null && !dexClassNames.isEmpty()) {
                ArrayList loadedClassFiles = new ArrayList();
                Method declaredMethod = ClassLoader.class.getDeclaredMethod("findLoadedClass", String.class);
                // findLoadedClass is protected, so access must be opened before invoke can call it
                // from here.
                declaredMethod.setAccessible(true);
                ClassLoader classLoader = context.getClassLoader();
                for (String className : dexClassNames) {
                    if (declaredMethod.invoke(classLoader, className) != null) {
                        // Dots become slashes, and the regex $ matches the end of the string, so
                        // .class is appended: com.a.B becomes com/a/B.class. A nested name keeps
                        // its $, so com.a.B$1 becomes com/a/B$1.class.
                        loadedClassFiles.add(className.replaceAll("\\.", "/").replaceAll("$", ".class"));
                    }
                }
                return loadedClassFiles;
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the list of code files: the APK source path first, then one extracted archive for
     * each index from 2 up to the stored dex.number. With the default count of 1 the loop does not
     * run and only the APK is returned. A count of 3 adds the .classes2.zip and .classes3.zip
     * archives from code_cache/secondary-dexes under the data directory.
     */
    public List<String> getDexPaths(Context context) throws PackageManager.NameNotFoundException, IOException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 60479, new Class[]{Context.class}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        File apkFile = new File(applicationInfo.sourceDir);
        File dexDir = new File(applicationInfo.dataDir, secondaryDexDir);
        ArrayList paths = new ArrayList();
        paths.add(applicationInfo.sourceDir);
        String dexPrefix = apkFile.getName() + secondaryDexMarker;
        int dexCount = getMultidexPrefs(context).getInt("dex.number", 1);
        for (int index = 2; index <= dexCount; index++) {
            File dexZip = new File(dexDir, dexPrefix + index + zipExtension);
            // A missing archive for any index in range fails the whole lookup instead of returning
            // a partial list.
            if (dexZip.isFile()) {
                paths.add(dexZip.getAbsolutePath());
            } else {
                throw new IOException("Missing extracted secondary dex file '" + dexZip.getPath() + "'");
            }
        }
        return paths;
    }
}
