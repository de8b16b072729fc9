/*
 * Immutable request assembled through RequestParamsBuilder from file names, a data list and a
 * version. Anything left unset on the builder stays null, and version stays 0.
 */
package com.zenvivo.android.b2c.cloudstore.service;

import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<HxStoreData> dataList;
    private final List<String> fileNames;

    private final long version;

    public static RequestParamsBuilder builder() {
        return new RequestParamsBuilder();
    }

    public static class RequestParamsBuilder {

        private List<HxStoreData> dataList;


        private List<String> fileNames;

        private long version;

        public RequestParamsBuilder() {

        }


        public RequestParamsBuilder setDataList(List<HxStoreData> dataList) {
            this.dataList = dataList;
            return this;
        }

        /**
         * Wraps the single name in a new one-element list, replacing any list set earlier; a null
         * name becomes a list holding null.
         */
        public RequestParamsBuilder setFileName(String fileName) {
            List<String> strList = new ArrayList<>();
            strList.add(fileName);
            setFileNames(strList);
            return this;
        }

        /**
         * The list is stored by reference, so the caller's later changes to it show up in the
         * built request.
         */
        public RequestParamsBuilder setFileNames(List<String> fileNames) {
            this.fileNames = fileNames;
            return this;
        }

        public RequestParamsBuilder setVersion(long version) {
            this.version = version;
            return this;
        }

        public RequestParams build() {
            return new RequestParams(this);
        }
    }

    /**
     * Takes the builder's fields as they stand at build time; later setter calls on the builder do
     * not change this instance.
     */
    public RequestParams(RequestParamsBuilder builder) {
        this.fileNames = builder.fileNames;
        this.dataList = builder.dataList;
        this.version = builder.version;
    }

    public List<HxStoreData> getDataList() {
        return dataList;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    public long getVersion() {
        return version;
    }

}
