/*
 * Routes calls named by string to static methods of HxAIVoiceFalconApi for local files, app
 * directories, recording, audio playback and sliced file upload. invoke switches on functionName.
 * For calls that take options, it first turns parameters[0] into the LinkedTreeMap type the target
 * method expects, using the same three-way rule each time, then passes context, that map and
 * callback on. copyFileToFalcon is the only case whose result reaches the caller; every other case
 * returns null after its call. getMethods lists the same 21 names that invoke handles.
 */
package com.evtanix.android.dsl.falcon.aivoice;

import com.didi.hummer.core.util.HMGsonUtil;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.zenvivo.android.b2c.falcon.FalconContext;
import com.zenvivo.android.b2c.falcon.api.FalconCallback;
import com.zenvivo.android.b2c.falcon.api.IInvoker;

import java.util.Map;

public class fl$$Invoker implements IInvoker<HxAIVoiceFalconApi> {
    @Override
    public HxAIVoiceFalconApi getComponent() {
        // Builds a new instance on every call; each case in invoke calls static methods of the
        // class.
        return new HxAIVoiceFalconApi();
    }

    @Override
    public String getName() {
        // Returns the same fixed string "fl" as the other invokers in this document.
        return "fl";
    }

    /**
     * Returns null for any functionName outside the switch and for every case except
     * copyFileToFalcon. functionName must be non-null, and parameters must be non-null wherever a
     * case reads its length.
     */
    @Override
    public Object invoke(FalconContext context, HxAIVoiceFalconApi component, String componentName, String functionName, FalconCallback callback, Object[] parameters) {
        switch (functionName) {
            case "chooseLocalFile":
                // Stays null when no argument is sent, and is then handed to chooseLocalFile as
                // null.
                LinkedTreeMap<String, Object[]> options = null;
                if (parameters.length > 0) {
                    // There are three ways to get the map. A String accepted by HMGsonUtil.d or
                    // HMGsonUtil.c is given to HMGsonUtil.a with the TypeToken's type. A Map goes
                    // through HMGsonUtil.g and then a. Any other value, including a String both
                    // checks reject, is cast directly, so it must already be a LinkedTreeMap. A
                    // null argument fails both instanceof tests and yields null.
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // LinkedTreeMap<String, Object[]> available at runtime, which a plain
                        // class literal cannot express.
                        options = (LinkedTreeMap<String, Object[]>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, Object[]>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        // A Map argument is never cast directly, even when it already is a
                        // LinkedTreeMap; it always goes through g and then a.
                        options =  (LinkedTreeMap<String, Object[]>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, Object[]>>(){}.getType());
                    } else {
                        // The cast is unchecked. Only the raw LinkedTreeMap type is checked at
                        // runtime, so the element types are not verified here.
                        options = (LinkedTreeMap<String, Object[]>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.chooseLocalFile(context, options, callback);
                break;
            case "getAppDirectory":
                HxAIVoiceFalconApi.getAppDirectory(context, callback);
                break;
            case "getAppTempDirectory":
                HxAIVoiceFalconApi.getAppTempDirectory(context, callback);
                break;
            case "getAppTempDownloadDirectory":
                HxAIVoiceFalconApi.getAppTempDownloadDirectory(context, callback);
                break;
            case "startRecord":
                HxAIVoiceFalconApi.startRecord(context, callback);
                break;
            case "pauseRecord":
                // pauseRecord, endRecord, cancelRecord and resumRecord take only context; callback
                // is not passed to them.
                HxAIVoiceFalconApi.pauseRecord(context);
                break;
            case "endRecord":
                HxAIVoiceFalconApi.endRecord(context);
                break;
            case "cancelRecord":
                HxAIVoiceFalconApi.cancelRecord(context);
                break;
            case "copyFileToFalcon":
                // A non-null first argument becomes text through String.valueOf, so the number 5
                // becomes "5". A missing or null argument gives null.
                String uriStrForCopyTmp = parameters.length > 0 && parameters[0] != null ? String.valueOf(parameters[0]) : null;

                // The second argument follows the same rule, so a one-element parameters array
                // gives a null source.
                String sourceForCopyTmp = parameters.length > 1 && parameters[1] != null ? String.valueOf(parameters[1]) : null;
                // Returns directly, so this is the only case whose result is handed back from
                // invoke.
                return HxAIVoiceFalconApi.copyFileToFalcon(context, uriStrForCopyTmp, sourceForCopyTmp);
            case "pauseAudioPlay":
                HxAIVoiceFalconApi.pauseAudioPlay(context, callback);
                break;
            case "resumRecord":
                HxAIVoiceFalconApi.resumRecord(context);
                break;
            case "getAppDownloadDirectory":
                HxAIVoiceFalconApi.getAppDownloadDirectory(context, callback);
                break;
            case "fileSlicingWithPath":
                // Uses the same three-way rule as chooseLocalFile but targets
                // LinkedTreeMap<String, String>. The initAudioPlayerWithLocalPath,
                // pauseUploadSlicedFiles, resumeUploadSlicedFiles and checkSlicedTask cases repeat
                // this with the same target type.
                LinkedTreeMap<String,String> fileSliceOptions = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        fileSliceOptions = (LinkedTreeMap<String,String>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        fileSliceOptions =  (LinkedTreeMap<String,String>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else {
                        fileSliceOptions = (LinkedTreeMap<String,String>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.fileSlicingWithPath(context, fileSliceOptions, callback);
                break;
            case "initAudioPlayerWithLocalPath":
                 LinkedTreeMap<String,String> audioPlayerOptions = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        audioPlayerOptions = (LinkedTreeMap<String,String>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        audioPlayerOptions =  (LinkedTreeMap<String,String>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else {
                        audioPlayerOptions = (LinkedTreeMap<String,String>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.initAudioPlayerWithLocalPath(context, audioPlayerOptions, callback);
                break;
            case "setAudioProgressBarTo":
                // The target value type here is Integer. When the map is cast directly, erasure
                // means its values are not checked to be Integer.
                LinkedTreeMap<String,Integer> setProValue = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        setProValue = (LinkedTreeMap<String,Integer>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, Integer>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        setProValue =  (LinkedTreeMap<String,Integer>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, Integer>>(){}.getType());
                    } else {
                        setProValue = (LinkedTreeMap<String,Integer>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.setAudioProgressBarTo(context, setProValue, callback);
                break;
            case "startAudioPlay":
                HxAIVoiceFalconApi.startAudioPlay(context, callback);
                break;
            case "requestFileSystemPermission":
                HxAIVoiceFalconApi.requestFileSystemPermission(context, callback);
                break;
            case "uploadSlicedFiles":
                // Values are typed Object here, unlike the String-valued maps that the pause,
                // resume and check upload calls receive.
                LinkedTreeMap<String, Object> startUpload = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        startUpload = (LinkedTreeMap<String, Object>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, Object>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        startUpload =  (LinkedTreeMap<String, Object>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, Object>>(){}.getType());
                    } else {
                        startUpload = (LinkedTreeMap<String, Object>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.uploadSlicedFiles(context, startUpload, callback);
                break;
            case "pauseUploadSlicedFiles":
                LinkedTreeMap<String, String> pauseUpload = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        pauseUpload = (LinkedTreeMap<String, String>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        pauseUpload =  (LinkedTreeMap<String, String>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else {
                        pauseUpload = (LinkedTreeMap<String, String>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.pauseUploadSlicedFiles(context, pauseUpload, callback);
                break;
            case "resumeUploadSlicedFiles":
                LinkedTreeMap<String, String> resumeUpload = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        resumeUpload = (LinkedTreeMap<String, String>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        resumeUpload =  (LinkedTreeMap<String, String>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else {
                        resumeUpload = (LinkedTreeMap<String, String>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.resumeUploadSlicedFiles(context, resumeUpload, callback);
                break;
            case "checkSlicedTask":
                LinkedTreeMap<String, String> checkTask = null;
                if (parameters.length > 0) {
                    if (parameters[0] instanceof String && (HMGsonUtil.d( (String) parameters[0]) || HMGsonUtil.c((String) parameters[0])) ) {
                        checkTask = (LinkedTreeMap<String, String>) HMGsonUtil.a((String) parameters[0], new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else if (parameters[0] instanceof Map) {
                        checkTask =  (LinkedTreeMap<String, String>) HMGsonUtil.a(HMGsonUtil.g(parameters[0]), new TypeToken<LinkedTreeMap<String, String>>(){}.getType());
                    } else {
                        checkTask = (LinkedTreeMap<String, String>) parameters[0];
                    }
                }
                HxAIVoiceFalconApi.checkSlicedTask(context, checkTask, callback);
                break;
            // Unknown names fall through to the shared return null without calling anything.
            default:
                break;
        }
        return null;
    }

    @Override
    public boolean isHost() {
        return false;
    }

    /**
     * Each name here has a matching case in invoke, but in a different order, so a name added to
     * one must be added to the other by hand.
     */
    @Override
    public String[] getMethods() {
        return new String[]{
                "chooseLocalFile",
                "copyFileToFalcon",
                "fileSlicingWithPath",
                "getAppDirectory",
                "getAppDownloadDirectory",
                "getAppTempDirectory",
                "getAppTempDownloadDirectory",
                "startRecord",
                "pauseRecord",
                "resumRecord",
                "endRecord",
                "cancelRecord",
                "requestFileSystemPermission",
                "initAudioPlayerWithLocalPath",
                "startAudioPlay",
                "pauseAudioPlay",
                "setAudioProgressBarTo",
                "uploadSlicedFiles",
                "pauseUploadSlicedFiles",
                "resumeUploadSlicedFiles",
                "checkSlicedTask"
        };
    }
}
