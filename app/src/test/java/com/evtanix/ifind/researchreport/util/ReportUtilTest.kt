package com.evtanix.ifind.researchreport.util

import com.evtanix.ifind.researchreport.model.SearchReportResponseModel
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReportUtilTest {

    private var savedZone: TimeZone? = null

    @Before
    fun setUp() {
        savedZone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
    }

    @After
    fun tearDown() {
        TimeZone.setDefault(savedZone)
    }

    /**
     * A report without a publish date shows its pubtime (epoch seconds) as a date, then the page
     * count with its unit, then the first institution (text before "|") and the authors cut to
     * eight characters with an ellipsis.
     */
    @Test
    fun infoLineJoinsDateFromSecondsPagesAndShortenedSourceAuthors() {
        val bean = SearchReportResponseModel.DataBean().apply {
            pubtime = "1700000000"
            pagenum = "12"
            source = "中信证券|zx,华泰证券"
            author = "张三,李四,王五六七八"
        }
        val context = RuntimeEnvironment.getApplication()

        val info = ReportUtil.buildReportInfo(bean, context).toString()

        assertEquals("2023-11-15  12页  中信证券  张三,李四,王五...", info)
    }
}
