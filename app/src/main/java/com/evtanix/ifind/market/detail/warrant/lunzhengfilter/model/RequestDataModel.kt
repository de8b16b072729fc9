/*
 * Holds the twelve filter slots of a warrant filter request. Each slot is an InnerDataModel with
 * optional flags and an optional minimum and maximum. getFilters returns the slots in a fixed
 * order, first to twelfth, and resetAll, areAllEmpty and clone all walk that list, so a slot's
 * list index is its identity. clone makes a deep copy, including each slot's flags, so editing the
 * copy never changes the original. Every setter and method first asks Robust's PatchProxy whether
 * a patch handles the call, and if so the patch's result replaces the body.
 */
package com.evtanix.ifind.market.detail.warrant.lunzhengfilter.model

import android.util.SparseBooleanArray
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

class RequestDataModel : Cloneable {

    /**
     * 首个的查询
     */
    var firstFilter = InnerDataModel()
        set(value) {
            // If a patch supports this setter, it returns before the assignment, so the slot keeps
            // its old instance.
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79232, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 次个的查询
     */
    var secondFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79233, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第三个
     */
    var thirdFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79234, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第四个
     */
    var fourthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79235, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第五个
     */
    var fifthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79236, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第六个
     */
    var sixthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79237, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第七个
     */
    var seventhFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79238, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第8个
     */
    var eighthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79239, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第9个
     */
    var ninthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79240, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第10个
     */
    var tenthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79241, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第11个
     */
    var eleventhFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79242, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * 第12个
     */
    var twelfthFilter = InnerDataModel()
        set(value) {
            if (PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 79243, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
                return
            }
            field = value
        }

    /**
     * A null field means that criterion is unset. resetAll and isEmpty treat the slot as cleared
     * only when all three are null.
     */
    class InnerDataModel(

            var flags: SparseBooleanArray? = null,
            var minValue: Float? = null,
            var maxValue: Float? = null) : Cloneable {

        /**
         * super.clone copies field references only, so the copy still shares the same
         * SparseBooleanArray. RequestDataModel.clone replaces flags afterwards. Minimum and
         * maximum are boxed Floats that cannot be changed, so sharing them is harmless.
         */
        public override fun clone(): InnerDataModel {
            val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 79249, arrayOf(), InnerDataModel::class.java)
            if (proxyResult.isSupported) {
                return proxyResult.result as InnerDataModel
            }
            return super.clone() as InnerDataModel
        }

        /**
         * An empty SparseBooleanArray or a bound of 0f still counts as set. For example, minValue
         * = 0f makes this false.
         */
        fun isEmpty(): Boolean = minValue == null && maxValue == null && flags == null


        /**
         * The nested class has its own redirect field, separate from the outer class's.
         */
        companion object {
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }
    }


    /**
     * Nulls the fields in place rather than assigning a new instance. Any caller still holding
     * this slot sees it cleared.
     */
    private fun clearModel(innerDataModel: InnerDataModel) {
        if (PatchProxy.proxy(arrayOf(innerDataModel), this, changeQuickRedirect, false, 79245, arrayOf(InnerDataModel::class.java), Void.TYPE).isSupported) {
            return
        }
        innerDataModel.flags = null
        innerDataModel.maxValue = null
        innerDataModel.minValue = null
    }

    /**
     * 获取所有的东西
     */
    @Suppress("UNCHECKED_CAST")
    fun getFilters(): List<InnerDataModel> {
        // The patched result is cast without checking its element type.
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 79247, arrayOf(), List::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as List<InnerDataModel>
        }
        // Builds a new list on each call, but the list holds the live slot instances, so changes
        // through it affect this model.
        return listOf(firstFilter, secondFilter, thirdFilter, fourthFilter, fifthFilter, sixthFilter, seventhFilter, eighthFilter, ninthFilter, tenthFilter, eleventhFilter, twelfthFilter)
    }

    /**
     * 重置所有设置
     */
    fun resetAll() {
        if (PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 79244, arrayOf(), Void.TYPE).isSupported) {
            return
        }
        // Clears each of the twelve slots in place. The slot instances stay the same, so no setter
        // is called.
        for (value in getFilters()) {
            clearModel(value)
        }
    }

    /**
     * 是否是所有的内容都是空的
     */
    fun areAllEmpty(): Boolean {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 79246, arrayOf(), Boolean::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as Boolean
        }
        // True only if all twelve slots are empty. One slot with just maxValue set makes this
        // false.
        return getFilters().all { it.isEmpty() }
    }

    /**
     * 克隆
     */
    public override fun clone(): RequestDataModel {
        val proxyResult: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 79248, arrayOf(), RequestDataModel::class.java)
        if (proxyResult.isSupported) {
            return proxyResult.result as RequestDataModel
        }
        // At this point result's twelve properties still point at this object's slot instances.
        val result = super.clone() as RequestDataModel
        // Each assignment goes through the property setter, so a patched setter can skip it and
        // leave that slot shared.
        result.firstFilter = firstFilter.clone()
        result.secondFilter = secondFilter.clone()
        result.thirdFilter = thirdFilter.clone()
        result.fourthFilter = fourthFilter.clone()
        result.fifthFilter = fifthFilter.clone()
        result.sixthFilter = sixthFilter.clone()
        result.seventhFilter = seventhFilter.clone()
        result.eighthFilter = eighthFilter.clone()
        result.ninthFilter = ninthFilter.clone()
        result.tenthFilter = tenthFilter.clone()
        result.eleventhFilter = eleventhFilter.clone()
        result.twelfthFilter = twelfthFilter.clone()
        // 浅克隆后各项仍共用 flags，需为副本单独复制
        getFilters().forEachIndexed { index, model ->
            result.getFilters()[index].flags = model.flags?.clone()
        }
        // Because result's slots match this object's slots by index, each flags copy in the loop
        // above lands in the matching slot. After the loop, result shares no slot and no flags
        // array with this model.
        return result
    }

    /**
     * While this redirect is null, PatchProxy reports the call as unsupported and each method runs
     * its own body.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
