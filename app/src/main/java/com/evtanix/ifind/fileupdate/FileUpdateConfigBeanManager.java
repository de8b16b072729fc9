/*
 * Parses the bundled JSON array that lists files to sync at startup into FileUpdateConfigBean
 * objects. Parsing runs when setAssetManager is called, and getConfigBeans returns null before
 * that. Entries with no fileName are skipped. An entry with a "grouplist" key becomes a group bean
 * whose children are read with the same defaults as ordinary entries.
 */
package com.evtanix.ifind.fileupdate;

import android.content.res.AssetManager;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取启动即需要同步的文件
 */
public class FileUpdateConfigBeanManager {

    /**
     * volatile so the double-checked creation in getInstance never publishes a half-built object.
     */
    private static volatile FileUpdateConfigBeanManager instance ;

    private final String logTag = "FileUpdate";
    private final boolean enabled = true;
    private final String configPath = "fileupdate/fileupdateconfig.json";//本地asset资源存储路径
    /**
     * These defaults fill any key that an entry leaves out.
     */
    private final String defaultRelativePath = "" ;
    private final boolean defaultIsMustNew = false ;
    private final int defaultFindStrategy = 1 ;
    private final int defaultSavePathType = 0 ;

    private AssetManager assetManager;

    /**
     * Null until the first parse, then replaced by a fresh list on every parse.
     */
    private List<FileUpdateConfigBean> configBeans;

    private FileUpdateConfigBeanManager(){};

    /**
     * The null check is repeated inside the lock, so only one instance is ever created.
     */
    public static FileUpdateConfigBeanManager getInstance(){

        if(instance==null){
            synchronized (FileUpdateConfigBeanManager.class){
                if(instance==null){
                    instance = new FileUpdateConfigBeanManager();
                }
            }
        }
        return instance ;
    }

    public List<FileUpdateConfigBean> getConfigBeans(){
        return configBeans;
    }

    /**
     * Setting the manager re-parses right away and replaces any earlier list.
     */
    public void setAssetManager(AssetManager manager){
        this.assetManager=manager;
        parseConfigBeans();
    }

    public void parseConfigBeans(){
        if(assetManager==null){
            return;
        }

        // The list is created before the asset is read, so a missing or unreadable asset gives an
        // empty list, not null.
        this.configBeans = new ArrayList<FileUpdateConfigBean>() ;

        String assetConfig = readAssetConfig(assetManager);
        if(assetConfig==null)
            return;
        try{
            // A JSONException partway through keeps the beans added so far and drops the rest.
            JSONArray array = new JSONArray(assetConfig);

            for(int i=0;i<array.length();i++){
                JSONObject obj = array.getJSONObject(i);
                String fileName = obj.optString("fileName","");
                // Entries whose fileName is missing or empty are skipped.
                if(fileName.equals("")) continue;

                if(obj.has("grouplist")){
                    // The group bean sets only fileName, isMustNew and group; its path stays null
                    // and findStrategy and savePathType stay 0, not the declared defaults.
                    FileUpdateConfigBean beanGroup = new FileUpdateConfigBean();
                    beanGroup.fileName=fileName;
                    beanGroup.isMustNew = obj.optBoolean("isMustNew",defaultIsMustNew);
                    beanGroup.group=true;

                    //如果是分组，就单独处理
                    JSONArray children = obj.optJSONArray("grouplist");
                    for (int i2 = 0; i2 < children.length(); i2++) {
                        JSONObject obj2 = children.getJSONObject(i2);
                        String fileName2 = obj2.optString("fileName","");
                        // Unnamed children are skipped, and a group is still added even if no
                        // child remains.
                        if(fileName2.equals("")) continue;
                        FileUpdateConfigBean childBean = new FileUpdateConfigBean() ;
                        childBean.fileName = fileName2 ;
                        childBean.fileRelativePath = obj2.optString("fileRelativePath", defaultRelativePath) ;
                        childBean.isMustNew = obj2.optBoolean("isMustNew",defaultIsMustNew) ;
                        childBean.findStrategy = obj2.optInt("findStrategy",defaultFindStrategy) ;
                        childBean.savePathType = obj2.optInt("savePathType",defaultSavePathType) ;


                        beanGroup.children.add(childBean);

                    }
                    this.configBeans.add(beanGroup);
                }else{ //不是分组的模块
                    String fileRelativePath = obj.optString("fileRelativePath",defaultRelativePath);
                    boolean isMustNew = obj.optBoolean("isMustNew",defaultIsMustNew);
                    int findStrategy = obj.optInt("findStrategy",defaultFindStrategy);
                    int savePathType = obj.optInt("savePathType",defaultSavePathType) ;
                    // For example, {"fileName":"a.json"} gives path "", isMustNew false,
                    // findStrategy 1 and savePathType 0.
                    FileUpdateConfigBean bean = new FileUpdateConfigBean(fileName,fileRelativePath,isMustNew,findStrategy,savePathType);
                    this.configBeans.add(bean);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void logInfo(String info){
        Log.i(logTag, info);
    }

    /**
     * Returns the whole asset as text or null on any failure, and closes the stream in every case.
     */
    private String readAssetConfig(AssetManager assetManager){

        String assetConfig = null;
        InputStream stream = null;
        if (assetManager == null) return null;
        try {
            stream = assetManager.open(configPath);
            assetConfig = FileUtil.readStreamAsString(stream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return assetConfig;
    }

    /**
     * 流数据对象
     */
    public static class FileUpdateBeanContainer {

        public List<Bean> beans;

        FileUpdateBeanContainer() {}

        /**
         * data 对象
         */
        public static class Bean {

            private String name;
            private String version;
            private String checksum;
            private String relativePath;
            private boolean mustNew;
            private int findStrategy;
            private int savePathType;

            private boolean loaded;
            private List<FileUpdateConfigBean> children;

            /**
             * A new Bean starts unloaded with an empty, non-null children list.
             */
            Bean() {
                this.loaded = false;
                this.children = new ArrayList<FileUpdateConfigBean>();
            }
        }
    }
}
