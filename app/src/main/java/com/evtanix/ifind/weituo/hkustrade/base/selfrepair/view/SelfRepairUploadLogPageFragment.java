/*
 * Registers a routable page fragment whose only job is to supply the upload-log layout that the
 * page framework inflates.
 */
package com.evtanix.ifind.weituo.hkustrade.base.selfrepair.view;

import com.evtanix.android.uiframe.annotation.FragmentInfo;
import com.evtanix.android.uiframe.page.PageFragment;
import com.evtanix.ifind.weituo.R;
import com.evtanix.router.annotation.RouterUri;

/**
 * 介绍：上传日志的页面
 */
@RouterUri(path = "ifind.id/3078")
@FragmentInfo(
        title = "上传日志",
        cbasId = "jiaoyi_shangchuan_agu"
)
public class SelfRepairUploadLogPageFragment extends PageFragment {

    @Override
    public int getLayoutResId() {
        return R.layout.page_self_repair_tool_upload_log;
    }

}
