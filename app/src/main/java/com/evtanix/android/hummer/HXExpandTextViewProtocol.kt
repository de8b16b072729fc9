/*
 * Types an expandable text view's component data as ExpandTextModel.
 */
package com.evtanix.android.hummer

import com.evtanix.hexinuilib.component.text.ExpandTextModel

interface HXExpandTextViewProtocol: IHXComponentData<ExpandTextModel>{
}
