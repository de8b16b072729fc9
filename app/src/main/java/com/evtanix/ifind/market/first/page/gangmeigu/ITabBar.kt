package com.evtanix.ifind.market.first.page.gangmeigu

import androidx.annotation.LayoutRes
import com.evtanix.ifind.market.detail.warrant.morepage.interfaces.GangMeiGuContract

interface ITabBar<T> {

    /**
     * Mode values 0 through 5.
     */
    companion object {
        const val MODE_0 = 0
        const val MODE_1 = 1
        const val MODE_2 = 2
        const val MODE_3 = 3
        const val MODE_4 = 4
        const val MODE_5 = 5
    }

    /** 隐藏 Tab Bar */
    fun hideTabBar()

    /** 设置presenter
     *  @param presenter presenter
     */
    fun setPresenter(presenter: GangMeiGuContract.GangMeiGuPresenter)

    /** 设置tab bar */
    fun setTabBar( tabNames: Array<T>)

    /**
     * 设置所有tab的名称，以及对应的layout id。
     *
     * @param tabNames  所有 tab 的名称
     * @param layoutID 所有 tab 使用的 layout id
     */
    fun setTabBar( tabNames: Array<T>?, @LayoutRes layoutID: Int )

    /** 切换不同 tab 时，切换背景 */
    fun setTabBarBackground()


    /** 初始化当前 theme */
    fun initTheme()

    /** 滚动以显示指定的tab
     *  @param index tab 下标 */
    fun scrollToShowTab( index: Int)


    /**
     * Index of the tab currently selected.
     */
    var currentSelectIndex: Int
}
