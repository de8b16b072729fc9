package com.tordabex.chat

// 入口参数
class AimeEntranceParam {
    var entranceType: String? = null

    /**
     * -1 is the default until a caller assigns an entry type.
     */
    var entryType: Int = -1
    var scene: VoiceAssistantScene? = null

    /**
     * entryEnabled :类型 true :开启入口，false:不开启入口
     */
    var entryEnabled: Boolean = false
}
