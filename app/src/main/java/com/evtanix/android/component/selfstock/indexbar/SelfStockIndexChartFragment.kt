/*
 * Passes the stock given in the "stock_info" argument to the shared SelfStockIndexChartVM.
 * onCreate sets it once at start. onResume sets it again only when the argument's mHexinCode
 * differs from the one the shared model's LiveData holds, then logs the stock now held. Every
 * lifecycle override first lets a Robust hot patch replace its body.
 */
package com.evtanix.android.component.selfstock.indexbar

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.evtanix.android.component.selfstock.viewmodel.SelfStockIndexChartVM
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.hxlog.util.HXLog
import com.evtanix.ifind.tool.bean.EQBasicStockInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SelfStockIndexChartFragment : Fragment(R.layout.fragment_self_stock_index_chart) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // PatchProxy reports isSupported when a patch loaded into changeQuickRedirect handles this
        // method. The patch then stands in for the whole body, so nothing below runs.
        if (PatchProxy.proxy(
                arrayOf(savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                32612,
                arrayOf(Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onCreate(savedInstanceState)
        SelfStockIndexChartVM.of(this)
        arguments?.let {
            // getSerializable gives null for a missing key, and the is-check rejects null and any
            // other type. A missing or wrong argument therefore leaves the view model untouched.
            val stockInfo = it.getSerializable("stock_info")
            if (stockInfo is EQBasicStockInfo) {
                // 启动时，更新指标条数据
                SelfStockIndexChartVM.sharedOf(this).setStockInfo(stockInfo)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(
                arrayOf(view, savedInstanceState),
                this,
                changeQuickRedirect,
                false,
                32613,
                arrayOf(View::class.java, Bundle::class.java),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onResume() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32614,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onResume()
        arguments?.let {
            val stockInfo = it.getSerializable("stock_info")
            if (stockInfo is EQBasicStockInfo) {
                val argsCode = stockInfo.mHexinCode
                val liveDataCode = SelfStockIndexChartVM.sharedOf(this)
                    .getStockInfoLiveData().value
                    ?.mHexinCode
                // Only the code is compared. With an argument code of "A" and a held value still
                // null, liveDataCode is null and the stock is set. If the model already holds "A",
                // setStockInfo is skipped even when other fields differ.
                if (argsCode != liveDataCode) {
                    // 刷新指标条数据
                    SelfStockIndexChartVM.sharedOf(this).setStockInfo(stockInfo)
                }
            }
        }
        // This is read after the possible update, so the log names the stock now held. Nothing is
        // logged while the LiveData has no value.
        SelfStockIndexChartVM.sharedOf(this)
            .getStockInfoLiveData().value?.apply {
                HXLog.selfcodeLogger().i("SelfStockIndexChartFragment", "onResume()\t${mStockName}\t${mHexinCode}")
            }
    }

    override fun onPause() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32615,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onPause()
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(
                arrayOf(),
                this,
                changeQuickRedirect,
                false,
                32616,
                arrayOf(),
                Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onDestroy()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
