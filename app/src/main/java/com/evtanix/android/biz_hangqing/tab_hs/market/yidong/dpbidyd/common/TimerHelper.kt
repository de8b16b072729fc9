/*
 * Repeats Runnables on GlobalHandler: schedule runs a task at once and then again every period.
 * The repeats go on until cancel or cancelAll removes the task's entry from the shared
 * activeRunners map.
 */
package com.evtanix.android.biz_hangqing.tab_hs.market.yidong.dpbidyd.common

import com.evtanix.android.base_common_util.GlobalHandler
import com.evtanix.ifind.tool.log.Log
import java.util.concurrent.ConcurrentHashMap

class TimerHelper private constructor(){

    companion object{
        private const val TAG="TimerHelper"
        const val DEFAULT_PERIOD = 10 * 1000L

        private val activeRunners : ConcurrentHashMap<Int, MyRunnable> = ConcurrentHashMap()

        /**
         * Tasks are keyed by hashCode, so scheduling the same runnable again returns false until
         * it is cancelled.
         */
        fun schedule(runnable: Runnable, period: Long): Boolean{
            if(activeRunners.containsKey(runnable.hashCode())){
                Log.i(TAG, "TimerHelper_schedule(): timer not executed cause task has exist.")
                return false
            }else{
                val task = MyRunnable(runnable, period)
                activeRunners[runnable.hashCode()] = task
                GlobalHandler.post(task)
                return true
            }
        }

        fun cancel(runnable: Runnable?){
            runnable?.run{
                activeRunners.remove(hashCode())
            }
        }

        fun cancelAll(){
            activeRunners.clear()
        }

        class MyRunnable(val runnable: Runnable, val period: Long) : Runnable{

            override fun run() {
                // Identity check on the wrapper. After cancel, the post already queued runs once
                // more, finds no entry and stops. After cancel and then schedule, the old chain
                // finds a new wrapper and stops, leaving only one chain.
                if(activeRunners[runnable.hashCode()] === this){
                    runnable.run()
                    GlobalHandler.postDelayed(this, period)
                }else{
                    Log.i(TAG, "MyRunnable_run(): timer is stopping cause task has removed.")
                }
            }
        }

    }

}
