package com.zenvivo.android.config_cloud.basic

import com.zenvivo.android.ugc_api.model.BusinessContext
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BasicHttpSupportApiImplTest {

    private fun context(bizName: String, userId: String?) = BusinessContext().apply {
        systemName = "sjcg"
        this.bizName = bizName
        this.userId = userId
    }

    @Test
    fun servesOnlyTheBasicModulesOfTheSystemsSettingBusiness() {
        val api = BasicHttpSupportApiImpl()
        assertTrue(api.config(context("sjcg_setting", "basic_quote")))
        // a collection module belongs to the collection strategy
        assertFalse(api.config(context("sjcg_setting", "collection_quote")))
        // only the "<system>_setting" business is a personal config business
        assertFalse(api.config(context("sjcg_news", "basic_quote")))
    }
}
