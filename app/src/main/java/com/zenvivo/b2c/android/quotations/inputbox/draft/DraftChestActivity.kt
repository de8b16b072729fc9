/*
 * Binds a draft list screen to DraftChestPresenter: onCreate reads tag, user id and an optional
 * config JSON from the intent, wires the adapter and buttons, then attaches the presenter and
 * starts loading, and the presenter reports back through the View methods. The adapter's edit mode
 * is the shared state: it decides whether a tap returns a draft or only selects it, and the edit
 * and delete views follow it. A deletion updates the list at once; if it fails, the list is
 * reloaded from storage.
 */
package com.zenvivo.b2c.android.quotations.inputbox.draft

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.zenvivo.b2c.android.quotations.inputbox.R
import com.zenvivo.b2c.android.quotations.inputbox.config.Config
import com.zenvivo.b2c.android.quotations.inputbox.draft.database.DraftData
import com.zenvivo.b2c.android.quotations.inputbox.utils.InputBoxBaseAdapter
import com.zenvivo.b2c.android.quotations.inputbox.utils.Utils

/**
 * 草稿箱：列出当前 tag/用户的文章草稿（Utils.openDraftChest 打开），点选一条以结果码 200 把它的
 * PostContentEntity（JSON，KEY_POST_CONTENT_ENTITY）交回输入框；编辑模式下可多选删除。
 */
class DraftChestActivity : AppCompatActivity(), DraftChestContract.View {

    private lateinit var presenter: DraftChestPresenter
    private lateinit var adapter: DraftChestAdapter
    private lateinit var emptyView: View
    private lateinit var loadingView: View
    private lateinit var editView: TextView
    private lateinit var deleteView: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_draft_chest)
        // Missing extras fall back to Config.DEFAULT, so the screen still lists the drafts stored
        // under the default tag or user.
        val tag = intent.getStringExtra(KEY_TAG) ?: Config.DEFAULT
        val userId = intent.getStringExtra(KEY_USER_ID) ?: Config.DEFAULT

        emptyView = findViewById(R.id.draft_chest_empty)
        loadingView = findViewById(R.id.draft_chest_loading)
        editView = findViewById(R.id.draft_chest_edit)
        deleteView = findViewById(R.id.draft_chest_delete)

        adapter = DraftChestAdapter(this)
        // A config that is absent or fails to parse leaves adapter.config null instead of failing
        // the screen.
        adapter.config = intent.getStringExtra(KEY_CONFIG_JSON)?.let {
            try {
                GsonUtils.fromJson(it, Config::class.java)
            } catch (e: Exception) {
                null
            }
        }
        adapter.setOnItemClickListener(object : InputBoxBaseAdapter.OnClickListener {
            override fun onClick(view: View, position: Int) {
                // in edit mode a tap only selects for deletion
                if (adapter.editMode) return
                val draft = adapter.getItem(position) ?: return
                setResult(RESULT_CODE_SELECTED, Intent().putExtra(KEY_POST_CONTENT_ENTITY, draft.entity))
                finish()
            }
        })
        adapter.setOnDeleteItemChangeListener(object : DraftChestAdapter.OnDeleteItemChangeListener {
            override fun onDeleteListChanged(deleteList: MutableList<out DraftData>) {
                // Delete is enabled only while at least one draft is selected.
                deleteView.isEnabled = deleteList.isNotEmpty()
            }
        })
        val listView = findViewById<RecyclerView>(R.id.draft_chest_list)
        listView.layoutManager = LinearLayoutManager(this)
        listView.adapter = adapter

        findViewById<View>(R.id.draft_chest_back).setOnClickListener { finish() }
        editView.setOnClickListener {
            if (adapter.editMode) leaveEditMode() else enterEditMode()
        }
        deleteView.setOnClickListener {
            // A copy is handed over, so later changes to the adapter's selection do not reach the
            // list the presenter works on.
            val selected = ArrayList(adapter.selectedDrafts)
            if (selected.isEmpty()) return@setOnClickListener
            presenter.deleteDrafts(selected, true)
            // Rows are removed from the list at once, without waiting for the result;
            // showDeleteError reloads the list if the deletion fails.
            adapter.deleteSelected()
            leaveEditMode()
            // Deleting the last drafts switches to the empty view, which also hides the edit
            // button.
            if (adapter.getData().isEmpty()) showEmptyView()
        }

        // Created after the views and the adapter are set up, because its callbacks touch those
        // lateinit fields.
        presenter = DraftChestPresenter(tag, userId)
        presenter.attachView(this)
        presenter.loadDrafts()
    }

    private fun enterEditMode() {
        adapter.enterEditMode()
        editView.setText(R.string.input_box_draft_chest_done)
        deleteView.visibility = View.VISIBLE
        // Nothing is selected yet when edit mode starts, so delete starts disabled.
        deleteView.isEnabled = false
    }

    private fun leaveEditMode() {
        adapter.exitEditMode()
        editView.setText(R.string.input_box_draft_chest_edit)
        deleteView.visibility = View.GONE
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showLoading() {
        loadingView.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
    }

    override fun showLoadError() {
        Utils.showToast(getString(R.string.input_box_load_fail))
        showEmptyView()
    }

    /**
     * Also clears the adapter, so a failed load or a full delete leaves no stale rows, and hides
     * edit since there is nothing to edit.
     */
    override fun showEmptyView() {
        emptyView.visibility = View.VISIBLE
        editView.visibility = View.GONE
        adapter.setData(emptyList())
    }

    override fun showDraftList(draftList: MutableList<out DraftData>) {
        emptyView.visibility = View.GONE
        editView.visibility = View.VISIBLE
        adapter.setData(draftList)
    }

    /**
     * Nothing to do: the rows were already removed when delete was tapped.
     */
    override fun showDeleteSuccess() {
    }

    /**
     * Reloads so the list again matches storage after rows that were removed locally failed to
     * delete.
     */
    override fun showDeleteError() {
        Utils.showToast(getString(R.string.input_box_draft_chest_delete_failed))
        presenter.loadDrafts()
    }

    companion object {
        private const val KEY_TAG = "KEY_TAG"
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_CONFIG_JSON = "KEY_CONFIG_JSON"
        private const val KEY_POST_CONTENT_ENTITY = "KEY_POST_CONTENT_ENTITY"
        /**
         * The caller checks this code to know a draft was picked; leaving by back keeps the
         * default cancelled result.
         */
        private const val RESULT_CODE_SELECTED = 200
    }
}
