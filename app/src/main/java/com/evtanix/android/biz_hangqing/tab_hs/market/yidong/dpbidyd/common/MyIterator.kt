/*
 * Walks a list of string rows one at a time. In CYCLE mode next wraps from the last row back to
 * the first; in NORMAL mode it returns null once the rows run out.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common

class MyIterator(var data:List<Array<String>>) {
    var model = Model.NORMAL
    private var index = -1

    companion object {


        fun create(data: List<Array<String>>): MyIterator {
            return MyIterator(data)
        }

    }


    fun hasNext(): Boolean {
        return data.size > index
    }

    fun next(): Array<String>? {
        val result: Array<String>?
        index ++
        if (hasNext()) {
            result = data[index]
        } else {
            // 循环模式下回到开头
            if (model.type == Model.CYCLE.type && data.isNotEmpty()) {
                reset()
                index++
              result =  data[index]
            } else {
                result = null
            }
        }
        return result

    }

    fun reset() {
        index=-1

    }

    /**
     * Replacing the rows with a list of the same size keeps the current position; a size change
     * restarts from the first row.
     */
    fun updateData(_data: List<Array<String>>) {
        if(_data.size != data.size){
            reset()
        }
        data = _data

    }


    enum class Model(val type:Int) {
        NORMAL(1),
        CYCLE(2)
    }

}
