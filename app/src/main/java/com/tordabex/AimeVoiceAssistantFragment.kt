/*
 * Declares the routable fragment for path ifind.id/11160, tagged with cbasId tab_gongneng_aime,
 * whose content comes from the aime_voice_assistant_page layout.
 */
package com.tordabex

import com.evtanix.android.uiframe.annotation.FragmentInfo
import com.evtanix.android.uiframe.page.PageFragment
import com.evtanix.ifind.android.R
import com.evtanix.router.annotation.RouterUri
import com.meituan.robust.ChangeQuickRedirect

/**
 * aime 页面
 */
@RouterUri(path = ["ifind.id/11160"])
@FragmentInfo(cbasId = "tab_gongneng_aime")
class AimeVoiceAssistantFragment: PageFragment(){
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 此方法子类实现，设置文件中声明的布局文件
     */
    override fun getLayoutResId(): Int {
        // The framework inflates this resource. It is the only behaviour this fragment adds.
        return R.layout.aime_voice_assistant_page
    }
}
