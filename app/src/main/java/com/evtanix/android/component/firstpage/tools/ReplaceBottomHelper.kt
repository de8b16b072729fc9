/*
 * Builds and shows a bottom-sheet popup that either adds a tool or swaps one of the user's apps
 * for a tool, depending on the item view type. show dismisses any earlier dialog and clears the
 * selected app. buildDialog then picks a content view, binds a five-column app grid into it and
 * wraps it in a PopupDialogManager with wired buttons. In the replace variant, the grid's
 * selection listener stores the chosen app in appModel, and confirming hands it with
 * currentJumpModel to replaceToMyApp. The outcome is reported through the optional
 * ReplaceCallback, and the dialog is shown only when currentJumpModel is non-null.
 */
package com.evtanix.android.component.firstpage.tools

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtanix.android.component.firstpage.feedconfig.FirstpageFeedNodeManager
import com.evtanix.android.component.moretools.SpecialToolConfigManager
import com.evtanix.android.component.moretools.model.SPappModel
import com.evtanix.android.theme.SkinManager
import com.evtanix.hexinuilib.component.popup.PopupDialogManager
import com.evtanix.hexinuilib.component.view.ShadowDrawable
import com.evtanix.hexinuilib.widget.textview.AutoTextView
import com.evtanix.ifind.android.R
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.tool.util.drawable.HxDrawableUtil

class ReplaceBottomHelper(mContext: Context) {
    /**
     * Views and dialogs built after a change use the new value, and click handlers of an already
     * built dialog read the property when clicked, not when built.
     */
    var context: Context = mContext
        set(value) {
            field = value
        }
    /**
     * Holds the most recent dialog so show and dismissDialog can close it. It is null before the
     * first show and also when the view type matched neither branch.
     */
    private var dialogManager: PopupDialogManager? = null
    /**
     * App picked in the replace grid. show resets it to null, and onAppSelected overwrites it,
     * including with null.
     */
    private var appModel:SPappModel? = null
    private var callback:ReplaceCallback? = null

    fun setCallback(callback: ReplaceCallback?){
        this.callback = callback
    }

    /**
     * Returns null when itemViewType is neither viewTypeTool nor viewTypeAddMore, because
     * createContentView yields no view then. The grid is bound before the dialog wraps the view.
     */
    private fun buildDialog(model: SPappModel, mDataList: List<SPappModel>?, itemViewType:Int): PopupDialogManager? {
        var dialog:PopupDialogManager? = null
        var contentView = createContentView(itemViewType, model)
        if(contentView != null){
            bindRecyclerView(contentView, model, mDataList, itemViewType)
            dialog = createPopupDialog(itemViewType, model, contentView)
        }
        return dialog
    }

    /**
     * viewTypeTool maps to the add dialog and viewTypeAddMore to the replace dialog; any other
     * value returns null.
     */
    private fun createPopupDialog(itemViewType: Int, model: SPappModel?, contentView: View): PopupDialogManager? {
        var popupDialog:PopupDialogManager? = null
        if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeTool){
            popupDialog = createAddToolsDialog(contentView)
        } else if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeAddMore){
            popupDialog = createReplaceDialog(contentView)
        }
        return popupDialog
    }


    private fun createContentView(itemViewType: Int, model: SPappModel, isJumpToNewDialog: Boolean = false): View? {
        var contentView: View? = null
        if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeTool){
            contentView = createAddToolsView(model)
        } else if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeAddMore){
            contentView = createReplaceToolsView(model)
        }
        return contentView
    }

    /**
     * The tip formats app_add_dialog_title with model.title, and the confirm button gets a solid
     * theme-colored background with DP_4 corners.
     */
    private fun createAddToolsView(model: SPappModel):View{
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_add_tools, null)
        val tipTextView = contentView.findViewById<TextView>(R.id.id_tool_added_tip)
        val toolsList = contentView.findViewById<RecyclerView>(R.id.id_tools_list)
        val confirmBtn = contentView.findViewById<TextView>(R.id.id_tool_added_btn)
        tipTextView.text = String.format(context.resources.getString(R.string.app_add_dialog_title), model.title)
        confirmBtn.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4)).build()
        return contentView
    }

    /**
     * Shows model's icon and title in a shadowed card above the grid. Every color is read from
     * SkinManager once here, so an open dialog keeps the colors it was built with.
     */
    private fun createReplaceToolsView(model: SPappModel):View{
        val contentView: View = LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_replace_tools, null)
        val tipTextView = contentView.findViewById<TextView>(R.id.id_replace_tip)
        val titleTextView = contentView.findViewById<TextView>(R.id.id_replace_title)
        val appContainer = contentView.findViewById<LinearLayout>(R.id.id_replace_app_container)
        val appIcon = contentView.findViewById<ImageView>(R.id.id_replace_app_icon)
        val appName = contentView.findViewById<AutoTextView>(R.id.id_replace_app_name)
        val toolsList = contentView.findViewById<RecyclerView>(R.id.id_tools_list)
        val confirmBtn = contentView.findViewById<TextView>(R.id.id_replace_accept)
        val cancelBtn = contentView.findViewById<TextView>(R.id.id_replace_cancel)
        tipTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_assist_text_color))
        titleTextView.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        toolsList.setBackgroundColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_divide_bg))
        cancelBtn.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        val appContainerBg =  ShadowDrawable(context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_2),
                context.resources.getDimensionPixelSize(com.fennevex.R.dimen.DP_4))
        appContainerBg.setShadowAndInnerColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_shadow_color), SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_content_bg))
        appContainer.background = appContainerBg
        FirstpageFeedNodeManager.getInstance().loadAppIcon(model,appIcon)
        appName.setTextColor(SkinManager.getInstance().getColor(com.evtanix.evmelin.R.color.common_main_text_color))
        appName.text = model.title

        confirmBtn.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_main))
                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4)).build()
        cancelBtn.background = HxDrawableUtil.newBuilder(0).solidColor(SkinManager.getInstance().getColor(com.evtanix.form.R.color.common_label_bg_color))
                .cornerRadius(context.resources.getDimension(com.fennevex.R.dimen.DP_4)).build()
        return contentView
    }

    /**
     * Both layouts contain id_tools_list, which gets a five-column grid. Only viewTypeAddMore
     * registers a selection listener, so appModel stays null for add dialogs.
     */
    private fun bindRecyclerView(contentView: View, model: SPappModel?,
                                 mDataList: List<SPappModel>?, itemViewType: Int){
        val recyclerView: RecyclerView = contentView.findViewById(R.id.id_tools_list)
        recyclerView.layoutManager = GridLayoutManager(context, 5)
        if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeAddMore){
            recyclerView.adapter = ReplaceAppsRecyclerAdapter(context, mDataList, model,
                    itemViewType,object : ReplaceAppsRecyclerAdapter.OnReplaceAppListener{
                override fun onAppSelected(model:SPappModel?){
                    // The id looked up is the confirm button, whose label is rewritten to include
                    // the selected app's title.
                    val tipTextView = contentView.findViewById<TextView>(R.id.id_replace_accept)
                    tipTextView.text = String.format(context.resources.getString(R.string.app_replace_dialog_btn), model?.title)
                    // A null selection clears appModel, which makes the confirm click return
                    // early.
                    appModel = model
                }
            })
        } else if(itemViewType == ReplaceAppsRecyclerAdapter.viewTypeTool){
            recyclerView.adapter = ReplaceAppsRecyclerAdapter(context, mDataList, model,
                    itemViewType)
        }
    }

    /**
     * Confirming here only shows a success toast for 2000 ms and dismisses; no ReplaceCallback is
     * invoked.
     */
    private fun createAddToolsDialog(contentView: View): PopupDialogManager {
        val dialog = PopupDialogManager.Builder(context).setContentView(contentView).setHeaderVisible(View.GONE).build()
        contentView.findViewById<TextView>(R.id.id_tool_added_btn).setOnClickListener {
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.toast_add_tools_success), 2000)
            dialog.dismiss()
        }
        return dialog
    }

    private fun createReplaceDialog(contentView: View): PopupDialogManager{
        val dialog = PopupDialogManager.Builder(context).setContentView(contentView).setHeaderVisible(View.GONE).build()
        // Confirming uses whatever appModel the last onAppSelected stored. show clears appModel
        // before the adapter reports its preselected app, so confirming does nothing while no app
        // is selected in this dialog.
        contentView.findViewById<TextView>(R.id.id_replace_accept).setOnClickListener {
            val selectedModel = appModel ?: return@setOnClickListener
            ToastUtil.showTextToastOnMain(context, context.resources.getString(R.string.toast_replace_tools_success), 2000)
            // currentJumpModel is read at click time, not when the dialog was shown, so a change
            // in between affects which entry is replaced.
            SpecialToolConfigManager.getInstance().replaceToMyApp(context,
                    selectedModel,
                    SpecialToolConfigManager.getInstance().currentJumpModel)
            // After the replacement, the dialog is closed, the floating add-tools dialog is
            // removed, and only then is the callback told true.
            dialog.dismiss()
            AddToolsFloatDialogHelper.removeFloatDialog()
            callback?.onReplaceResult(true)
        }
        // Cancel reports false. Closing the dialog through dismissDialog or a new show call
        // reports nothing.
        contentView.findViewById<TextView>(R.id.id_replace_cancel).setOnClickListener {
            dialog.dismiss()
            callback?.onReplaceResult(false)
        }
        return dialog
    }

    /**
     * Dismissing first keeps at most one dialog from this helper open, and clearing appModel stops
     * a selection from an earlier dialog from being confirmed in the new one.
     */
    fun show(model: SPappModel, mDataList: List<SPappModel>?, itemViewType:Int){
        dialogManager?.dismiss()
        appModel = null
        dialogManager = buildDialog(model, mDataList, itemViewType)
        // When currentJumpModel is null the dialog is still built and kept in dialogManager but
        // never shown.
        var currentJumpModel = SpecialToolConfigManager.getInstance().currentJumpModel
        if (currentJumpModel != null) {
            dialogManager?.show()
        }
    }

    /**
     * Does nothing when no dialog has been built and does not notify the callback.
     */
    fun dismissDialog(){
        dialogManager?.dismiss()
    }

    /**
     * Declared as a fun interface so callers can pass a lambda. true follows a confirmed
     * replacement, false a press of the cancel button.
     */
    fun interface ReplaceCallback{
        fun onReplaceResult(isSuccess:Boolean)
    }
}
