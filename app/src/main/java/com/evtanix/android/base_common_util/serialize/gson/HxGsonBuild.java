/*
 * Carries the options for GsonUtil's caching parse methods: a cache file path, an optional
 * validator and an optional GsonBuilder. Fields are public and the setters return this for
 * chaining. Any field may stay null, and GsonUtil then skips caching, skips validation or uses its
 * default Gson.
 */
package com.evtanix.android.base_common_util.serialize.gson;

import com.google.gson.GsonBuilder;

public class HxGsonBuild {
    public String cachePath;
    public IDataValide validator;
    public GsonBuilder gsonBuilder;
    public HxGsonBuild(String mCachePath, IDataValide mIValide, GsonBuilder mGsonBuild){
        this.cachePath = mCachePath;
        this.validator = mIValide;
        this.gsonBuilder = mGsonBuild;
    }

    public HxGsonBuild setCachePath(String path){
        this.cachePath = path;
        return this;
    }

    public HxGsonBuild(String mCachePath, IDataValide mIValide){
        this.cachePath = mCachePath;
        this.validator = mIValide;
    }
    public HxGsonBuild(IDataValide mIValide){
        this.validator = mIValide;
    }
    public HxGsonBuild() {
    }

    public HxGsonBuild setValidator(IDataValide dataValide){
        this.validator = dataValide;
        return this;
    }

    /**
     * Throws once a builder exists, including one passed to the constructor; callers configure the
     * returned builder in place.
     */
    public GsonBuilder createGsonBuilder() {
        if (gsonBuilder != null) {
            throw new IllegalStateException("do not call this more than once");
        }
        this.gsonBuilder = new GsonBuilder();
        return gsonBuilder;
    }
    public HxGsonBuild(String mCachePath){
        this.cachePath = mCachePath;
    }
}
