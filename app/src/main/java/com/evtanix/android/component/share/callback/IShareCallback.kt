package com.evtanix.android.component.share.callback

/**
 *
 * 分享回调接口
 */
interface IShareCallback {

    /**
     * 分享的CBAS信息
     */
    fun onCbasReceived(cbas: String?)

    /**
     * 分享结果
     */
    fun onShareResult(sdkType: Int, resCode: Int) //sdk type  res code 结果码

    /**
     * The flag values are distinct powers of two, so each occupies its own bit.
     */
    companion object {

        const val FLAG_16 = 16

        const val FLAG_32 = 32

        const val FLAG_64 = 64
    }
}
