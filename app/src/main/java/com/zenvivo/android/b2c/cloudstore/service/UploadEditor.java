package com.zenvivo.android.b2c.cloudstore.service;

import java.util.List;

public interface UploadEditor {

    /**
     * Upload data to server
     *
     * @param strDataList         the strDataList to update to the server.
     * @param uploadFileCallback  | Notes: this parameter cannot be null! |
     */
    void uploadFiles(HxCloudStoreContext hxCloudStoreContext, List<HxStoreData> strDataList,
                     UploadFileCallback uploadFileCallback, ICloudStoreStrategy customCloudStoreStrategy);
}
