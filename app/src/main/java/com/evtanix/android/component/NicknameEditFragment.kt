/*
 * Lets the user edit a nickname of at most 20 characters, with a live counter and a clear button.
 * onCreate reads an optional OnCallBack from a serialized Map argument. onViewCreated then wires
 * the title-bar texts, the edit field and the clear icon to this fragment, which serves as both
 * click listener and text watcher. Saving trims the input and refuses an empty result with a
 * dialog. Otherwise it stores the name through IMUserInfo, closes the page and then hands the same
 * string to the callback.
 */
package com.evtanix.android.component

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.evtanix.android.component.supercall.info.IMUserInfo
import com.evtanix.android.component.supercall.util.SimpleInputMethodManager
import com.evtanix.commonservice.provider.AppProvider
import com.evtanix.hexinuilib.widget.title.TitleBar
import com.evtanix.ifind.android.R
import com.evtanix.ifind.dialog.CustomDialog
import com.evtanix.middleware.MiddlewareProxy
import com.evtanix.router.annotation.RouterUri
import com.zenvivo.b2c.android.futures.router_annotation.annotation.SupportPage

@RouterUri(path = ["ifind.id/11165"])
@SupportPage(cbasId = "nicheng", frameId = 11165, stackLevel = 33)
class NicknameEditFragment : Fragment(R.layout.fragment_nickname_edit),
    View.OnClickListener,
    TextWatcher {
    companion object {
        /**
         * Key a caller uses to put its OnCallBack into the argument map that onCreate reads.
         */
        const val CALLBACK_KEY = "callBack"
    }

    private lateinit var leftTitleText: TextView
    private lateinit var rightTitleText: TextView
    private lateinit var contentText: EditText
    private lateinit var counterText: TextView
    private lateinit var clearButton: ImageView
    private var callBack: OnCallBack? = null

    private val maxLength = 20

    /**
     * Last length seen by onTextChanged; it starts at 0, so the counter first reads "0/20".
     */
    private var inputLength = 0

    private fun closePage() {
        MiddlewareProxy.performBackAction(context)
    }


    private fun initViews(v: View) {
        leftTitleText = v.findViewById(com.evtanix.ifind.market.R.id.tv_titlebar_left)
        rightTitleText = v.findViewById(com.evtanix.ifind.market.R.id.tv_titlebar_right)
        contentText = v.findViewById(R.id.name_edit_text)
        counterText = v.findViewById(R.id.name_edit_counter)
        clearButton = v.findViewById(R.id.name_edit_clear)


        leftTitleText.setOnClickListener(this)
        rightTitleText.setOnClickListener(this)

        // LengthFilter cuts typed or pasted text at maxLength, so the counter never goes past
        // "20/20".
        contentText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        counterText.text = "$inputLength/$maxLength"
        contentText.addTextChangedListener(this)
        clearButton.setOnClickListener(this)
    }

    private fun showEmptyNameDialog() {
        CustomDialog.Builder(context)
            .setMessage(getString(R.string.dialog_no_name_tip))
            .setPositiveButton(getString(R.string.dialog_no_name_ok)) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun onClick(v: View) {
        if (v == rightTitleText) {
            // The trim drops leading and trailing spaces and control characters, so "  Tom \n"
            // becomes "Tom" and input made only of spaces becomes empty and is rejected.
            val input = contentText.text.toString().trim { it <= ' ' }
            if (input.isEmpty()) {
                showEmptyNameDialog()
                return
            }
            IMUserInfo.getInstance().setNikName(input)
            // The back action is requested before the callback runs, so the caller gets the name
            // after the close has started.
            closePage()
            callBack?.onResult(input)
        } else if (v == leftTitleText) {
            closePage()
        } else if (v == clearButton) {
            // Clearing fires onTextChanged, which resets the counter to "0/20" and hides this
            // button.
            contentText.setText("")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is set only when the argument is a Map with an OnCallBack under
        // CALLBACK_KEY; any other shape leaves it null, and saving then skips the callback.
        val data = arguments?.getSerializable("extra:general")
        (data as? Map<*, *>)?.let {
            val callBack = it[CALLBACK_KEY]
            if (callBack is OnCallBack) {
                this.callBack = callBack
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view)
    }

    override fun onResume() {
        super.onResume()
        (AppProvider.getTitleBar(requireContext()) as TitleBar?)?.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Hides the soft keyboard bound to the edit field when the view is torn down.
        SimpleInputMethodManager.getInstance(context)
            .showOrHideSoftInput(false, contentText)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence counts as length 0, which hides the clear button.
        inputLength = s?.length ?: 0
        counterText.text = "$inputLength/$maxLength"
        if (inputLength > 0) {
            clearButton.visibility = View.VISIBLE
        } else {
            clearButton.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * A fun interface, so a caller can pass a lambda; it receives the trimmed nickname.
     */
    fun interface OnCallBack {
        fun onResult(any: Any)
    }
}
