/*
 * Checks how SimpleTableCellDataModel turns head beans and content maps into a simple table model.
 * Each head's id becomes a column key and its value becomes that column's caption. Each content
 * map becomes a row whose cells are looked up by those keys in head order. Map keys that no head
 * names are dropped, and a model without content gives null rows.
 */
package com.evtanix.ifind.market.first.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SimpleTableCellDataModelTest {

    private fun head(id: String, value: String) = SimpleTableCellDataModel.HeadBean().apply {
        this.id = id
        this.value = value
    }

    @Test
    fun rowsAreReadInHeaderOrderByHeaderKey() {
        val cellModel = SimpleTableCellDataModel().apply {
            head = listOf(head("name", "名称"), head("price", "价格"))
            // The first map lists price before name and has an extra key. The second holds a
            // number, not text.
            content = listOf(mapOf("price" to "10.5", "name" to "平安银行", "other" to "x"), mapOf("name" to "万科A", "price" to 8))
        }
        val table = cellModel.toSimpleTableModel()
        assertEquals(listOf("name", "price"), table.heads!!.map { it.key })
        assertEquals(listOf("名称", "价格"), table.heads!!.map { it.content })
        assertEquals(2, table.contents!!.size)
        assertEquals(listOf("平安银行", "10.5"), table.contents!![0].columns!!.map { it.content })
        // A value that is neither text nor a nested map leaves its cell empty.
        assertEquals(listOf("万科A", null), table.contents!![1].columns!!.map { it.content })
    }

    @Test
    fun noContentGivesNoRows() {
        val table = SimpleTableCellDataModel().apply { head = listOf(head("name", "名称")) }.toSimpleTableModel()
        assertNull(table.contents)
    }
}
