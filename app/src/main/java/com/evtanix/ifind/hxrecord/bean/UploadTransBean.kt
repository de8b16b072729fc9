/*
 * Tracks one audio upload task: its submission status, optional error code, file path and task id.
 */
package com.evtanix.ifind.hxrecord.bean

 class UploadTransBean{
    /**
     * 状态： 0-待提交，1-提交中，2-已提交，3-提交失败
     */
    var status = 0

    /**
     * 错误码
     */
    var errorCode: Int? = null

    /**
     * 音频文件地址
     */
    var filePath: String? = null

    /**
     * 任务id
     */
    var taskId: String? = null

    companion object {
         /**
          * status holds one of these STATE_ values, numbered as in its comment.
          */
         const val STATE_PENDING = 0
         const val STATE_UPLOADING = 1
         const val STATE_SUCCESS = 2
         const val STATE_FAILED = 3

         const val MODE_DEFAULT = 0
         const val MODE_CUSTOM = 1//定制模式
    }

}
