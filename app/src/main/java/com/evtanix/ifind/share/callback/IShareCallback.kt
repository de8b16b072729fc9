package com.evtanix.ifind.share.callback

/**
 * Receivers of a share outcome; CODE_16, CODE_32 and CODE_64 are result codes passed as resCode.
 */
interface IShareCallback {

    /***
     * 分享结果码
     * @param sdkType 分享的代码
     * @param resCode 分享结果码
     */
    fun onShareResult(sdkType: Int, resCode: Int)

    fun onShareCallback(cbas: String?)

    companion object {
        const val CODE_16 = 16

        const val CODE_32 = 32

        const val CODE_64 = 64

    }
}
