package com.zenvivo.b2c.android.drawline.constant

/**
 * 控制按钮状态的时候，每个按钮的编号
 */

object DrawLineEditButtonGroupConstant {
    /**
     * The numbers are button codes rather than positions. They are neither contiguous nor ordered
     * like the constant names, so match them by value.
     */
    const val EDIT_BUTTON_1 = 106 //创建项目
    const val EDIT_BUTTON_2 = 110 //保存项目
    const val EDIT_BUTTON_3 = 111 //保存为默认
    const val EDIT_BUTTON_4 = 101 //使用默认
    const val EDIT_BUTTON_5 = 122 //发布分组
    const val EDIT_BUTTON_6 = 126 //撤销发布
}
