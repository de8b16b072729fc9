/*
 * Keeps a drawing container's button visibility in step with the line being edited.
 * refreshButtonType reads DrawLineCache.mEditingLine, picks a flag set from the line's tag and
 * writes it to buttonType. observe makes every mainVisible change run refreshButtonType and turns
 * buttonType into the three buttonVisible fields. observeBtnVisibility binds a field to a View's
 * visibility, and clearCallbacks detaches every callback held here.
 */
package com.evtanix.android.biz_quote.charts.curve.customgraph.drawline.fragment.container

import android.view.View
import androidx.databinding.Observable
import androidx.databinding.ObservableField
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zenvivo.b2c.android.drawline.data.line.BaseLine
import com.zenvivo.b2c.android.drawline.data.type.LineType
import com.zenvivo.b2c.android.drawline.export.DrawLineCache
import java.util.LinkedHashMap

class DrawLineContainerViewModel : ViewModel() {

    // Bit flags of the buttons to show; 2, 4 and 8 drive buttonVisible2/4/8
    val buttonType = MutableLiveData(106)
    val mainVisible = ObservableField(false)
    val buttonVisible2 = ObservableField(false)
    val buttonVisible4 = ObservableField(false)
    val buttonVisible8 = ObservableField(false)

    private val mCallbackMap = LinkedHashMap<ObservableField<Boolean>, Observable.OnPropertyChangedCallback>()

    private var mVisibilityCallback: Observable.OnPropertyChangedCallback? = null

    /**
     * True only when every bit of flag is set; a null type yields false.
     */
    private fun hasButtonFlag(flag: Int): Boolean {
        val type = buttonType.value
        return type != null && (type and flag) == flag
    }

    private fun updateButtonType(line: BaseLine) {
        // Rectangle, circle and golden-section lines get 111, which sets bits 2, 4 and 8. Every
        // other tag gets 106, which sets 2 and 8 but not 4.
        val type = when (line.tag) {
            LineType.RECTANGLE.type, LineType.CIRCLE.type, LineType.GOLDEN_SECTION.type -> 111
            else -> 106
        }
        // LiveData notifies on every set, so writing only a changed value avoids re-running the
        // visibility observer.
        if (buttonType.value == null || type != buttonType.value) {
            buttonType.value = type
        }
    }

    fun clearCallbacks() {
        mCallbackMap.forEach { it.key.removeOnPropertyChangedCallback(it.value) }
        mCallbackMap.clear()
        mVisibilityCallback?.let { mainVisible.removeOnPropertyChangedCallback(it) }
        mVisibilityCallback = null
    }

    fun observe(lifecycleOwner: LifecycleOwner) {
        // Drops the earlier mainVisible callback so repeated observe calls keep one.
        mVisibilityCallback?.also { mainVisible.removeOnPropertyChangedCallback(it) }
        mVisibilityCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(observable: Observable, propertyId: Int) {
                refreshButtonType()
            }
        }
        mainVisible.addOnPropertyChangedCallback(mVisibilityCallback!!)
        buttonType.observe(lifecycleOwner) {
            buttonVisible2.set(hasButtonFlag(2))
            buttonVisible4.set(hasButtonFlag(4))
            buttonVisible8.set(hasButtonFlag(8))
        }
    }

    fun observeBtnVisibility(view: View?, visibilityField: ObservableField<Boolean>?) {
        if (view == null) {
            return
        }
        visibilityField?.also {
            val propertyChangeCallback = object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
                    // This runs only when the field changes; the view keeps its current visibility
                    // until then.
                    view.visibility = if (visibilityField.get() == true) View.VISIBLE else View.GONE
                }
            }
            mCallbackMap[it] = propertyChangeCallback
            it.addOnPropertyChangedCallback(propertyChangeCallback)
        }
    }

    /**
     * Does nothing when no line is being edited.
     */
    fun refreshButtonType() {
        (DrawLineCache.mEditingLine.value as BaseLine?)?.let(::updateButtonType)
    }
}
