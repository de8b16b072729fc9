package com.evtanix.ifind.istrategymodule.component.noteedittext.enter;

import com.evtanix.ifind.istrategymodule.component.noteedittext.util.NoteBookConstants;

/**
 * 序号工厂
 */

public interface IOrderIndexFactory extends NoteBookConstants{

    /**
     * 生成器
     * @param indexType 序号样式
     * @return 对应样式的序号生成器
     */
    public IOrderIndex createIndex(int indexType);
}
