/*
 * Reads a JSON code configuration once and keeps the flags that decide how other update streams
 * are unpacked. loadConfig reads the server copy from the update cache if there is one, and
 * otherwise falls back to the bundled asset. decodeInputStream applies GZIP and then decoding
 * according to those flags. Until loadConfig has run, every flag is false and decodeFlag is null,
 * so streams pass through unchanged.
 */
package com.evtanix.ifind.fileupdate;

import android.content.Context;

import com.evtanix.ifind.biz.common_utils.FileUtil;
import com.evtanix.ifind.tool.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : json解析器
 */
public class FileCodeConfigParser {
    /**
     * Key passed to the update cache when looking for a server-downloaded copy.
     */
    private final String configPath = "config/code_config.json";//json文件在更新服务器存储路径
    /**
     * Asset path read only when the update cache has no copy.
     */
    private final String assetConfigPath = "fileupdate/config/code_config.json";//本地asset资源存储路径

    public static FileCodeConfigParser instance ;
    private FileCodeConfigParser(){};

    /**
     * Creates the single instance lazily, re-checking null under the class lock so concurrent
     * first calls share one object.
     */
    public static FileCodeConfigParser getInstance(){
        if(instance==null){
            synchronized (FileCodeConfigParser.class){
                if(instance==null){
                    instance = new FileCodeConfigParser();
                }
            }
        }
        return instance;
    }

    private boolean needDecode = false;// 是否需要解密
    private boolean needDecompression=false;//是否需要解压缩
    private String decodeFlag = null ;

    private boolean debug = false;
    private boolean loaded = false;

    /**
     * 解码
     */
    public InputStream decodeInputStream(InputStream inputStream){
        // When both flags are set the stream is decompressed first and the decompressed output
        // is then decoded.
        InputStream is; //要返回的流

        // GZIPInputStream reads the header in its constructor; if that throws, the raw stream is
        // used as is and may still be decoded below.
        if(needDecompression){
            try { //如果需要解压缩
                is=new GZIPInputStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
                is=inputStream;
            }
        }else {
            is=inputStream; //不需要解压缩,直接保存
        }

        // 需要解密时对(解压后的)流解密
        return needDecode ? FileUtil.decodeStream(is) : is;
    }

    public synchronized String getDecodeFlag(){
        return decodeFlag ;
    }

    /**
     * 加载配置，只执行一次
     */
    public synchronized void loadConfig(Context context) {
        // The flag is set before any reading, so a failed read or parse is not retried and later
        // calls keep the earlier values.
        if (loaded) return;

        loaded = true;
        InputStream is = FileUpdateCtrl.getInstance().getFileCache(configPath);

        String con =null ;
        if(is==null){ // 没有服务器更新文件的缓存，取本地的

            InputStream stream = FileUtil.openAsset(context, assetConfigPath);
            con = FileUtil.readStreamAsString(stream);
        }else{ // 服务器更新文件，已有缓存
            con = FileUtil.readStreamAsString(is);
        }

        // If the text is not a valid JSON object, every flag keeps its previous value, which is
        // false and null on the first load.
        try {
            JSONObject object = new JSONObject(con);
            this.debug = object.optBoolean("DEBUG", false);
            this.needDecode = object.optBoolean("isNeedDecode", false);
            this.needDecompression = object.optBoolean("isNeedDecompression",false);
            // A missing "decode_flag" key leaves decodeFlag null rather than an empty string.
            this.decodeFlag = object.optString("decode_flag", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isNeedDecode(){
        return needDecode;
    }
    public synchronized boolean isNeedDecompression(){
        return needDecompression;
    }

    /**
     * Debug mode is on if either the config's DEBUG key or the log switch turns it on.
     */
    public synchronized boolean isDebug(){
        return this.debug || Log.isEnabled() ;
    }
}
