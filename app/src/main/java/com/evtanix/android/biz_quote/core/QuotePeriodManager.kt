/*
 * Holds one shared period, period type and label for the whole process, reached through
 * `getInstance`. The setters overwrite the values with no checks. Until a setter runs, both
 * numbers read 0.
 */
package com.evtanix.android.biz_quote.core

class QuotePeriodManager {

    private var period:Int = 0
    private var periodType:Int = 0
    private var label: String? = ""

    companion object{
        fun getInstance(): QuotePeriodManager{
            return Holder.getManager()
        }
    }

    /**
     * As a Kotlin object, Holder creates the single manager on first access.
     */
    object Holder{
        private val manager:QuotePeriodManager = QuotePeriodManager()
        fun getManager():QuotePeriodManager{
            return manager
        }
    }

    fun getPeriod() = period
    fun getPeriodType() = periodType
    fun getLabel() = label

    fun setPeriod(period:Int){
        this.period = period
    }
    fun setPeriodType(periodType:Int){
        this.periodType = periodType
    }

    fun setLabel(label:String?){
        this.label = label
    }

}
