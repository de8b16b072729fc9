package com.zenvivo.b2c.android.future.drawlinestorage_api.request

import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.metadata.LineVersion
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.DownloadLinesBean
import com.zenvivo.b2c.android.future.drawlinestorage_model.bean.network.OriginalMeta

// 网络接口
interface IBussiness : IDownloadMeta<List<OriginalMeta>>, IRequestId<List<Long>>,
    IAddLines<List<LineVersion>>,
    IDeleteLines<Boolean>, IDownLoadLines<DownloadLinesBean>, IUpdateLines<List<LineVersion>>,
    IStatisticalPushTime<String>, IUserState<Boolean>
