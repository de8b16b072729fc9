/*
 * Holds an AddAiKnowledgeBaseParam in LiveData so a fragment and its nested child fragments can
 * share one ViewModel instance. A host fragment creates it through of, and descendants reach the
 * same object through sharedOf.
 */
package com.tordabex.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.tordabex.fragment.AddAiKnowledgeBaseParam
import java.util.Objects

class AddAiKnowledgeBaseViewModel : ViewModel() {
  companion object {
    /**
     * 当前 fragment 中没有时，从父 fragment 取得同一个 ViewModel 对象
     */
    fun sharedOf(fragment: Fragment): AddAiKnowledgeBaseViewModel {
      // The factory runs only when this fragment's store has no instance yet; it then fetches the
      // parent's instance recursively and stores it here too. A fragment without a parent throws,
      // so some ancestor must already hold one, e.g. from of.
      return ViewModelProvider(fragment.viewModelStore, object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
          val parent = fragment.parentFragment
          if(parent != null) {
            return Objects.requireNonNull(modelClass.cast(sharedOf(parent)))
          }else {
            throw UnsupportedOperationException("Cannot find the value of type:${modelClass} from fragment:${fragment}")
          }
        }
      }).get(AddAiKnowledgeBaseViewModel::class.java)
    }
    /**
     * 根据宿主的fragment获取ViewModel对象
     */
    fun of(fragment: Fragment): AddAiKnowledgeBaseViewModel {
      return ViewModelProviders.of(fragment).get(AddAiKnowledgeBaseViewModel::class.java)
    }
  }
  /**
   * Starts empty; every fragment sharing this instance observes the same value.
   */
  val param = MutableLiveData<AddAiKnowledgeBaseParam?>()
}
