/*
 * Wires a play view to a news list player. A click logs an event and refills the player's list
 * from the adapter unless that player is already the global news player. It then shows a tip for
 * an empty list, or asks ZixunGlobalPlayerManager to start playback from the index that
 * getStartPlayIndex derives from the scroll position. adapter is set only by bindGlobalPlayView.
 */
package com.evtanix.android.component.newfirstpage.control

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.evtanix.android.component.newfirstpage.adapter.SpeechNewsWithSeqAdapter
import com.evtanix.android.component.newfirstpage.view.AllDayNewsPlayView
import com.evtanix.android.component.newfirstpage.view.PlayNewsView
import com.evtanix.android.component.newfirstpage.voice.IPlayStatusChangeListener
import com.evtanix.android.component.newfirstpage.voice.ZixunGlobalPlayerManager
import com.evtanix.android.service.Announcer
import com.evtanix.form.R
import com.evtanix.hxcbas.NewCBASUtil
import com.evtanix.ifind.biz.common_ui.ToastUtil
import com.evtanix.ifind.istrategymodule.component.global_player.GlobalPlayerManager
import com.evtanix.ifind.istrategymodule.component.global_player.zixun_player.NewsListPlayer
import com.evtanix.middleware.MiddlewareProxy

class AnnouncerLogic(private val context: Context?) {

    var announcer: Announcer? = null
    lateinit var adapter: SpeechNewsWithSeqAdapter

    var selectedDate: String = ""
    /**
     * Holds the value selectedDate had when a play request last succeeded.
     */
    var selectedDateWhenPlay: String = ""
    var createNewBroadPlayerListener: CreateNewBroadPlayerListener? = null

    interface CreateNewBroadPlayerListener{
        fun onCreateNewPlayer(adapter: SpeechNewsWithSeqAdapter?, player: NewsListPlayer?)
    }

    fun bindGlobalPlayView(
        viewPlay: View?,
        adapter: SpeechNewsWithSeqAdapter?,
        player: NewsListPlayer?,
        notDataPlayTips: String? = null,
        layoutManager: LinearLayoutManager? = null
    ) {
            // With no adapter or player, no listener is attached and adapter is left as it was.
            if (adapter == null || player == null) {
                return
            } else {
                this.adapter = adapter
            }
            val view = viewPlay?.findViewById<View>(R.id.ll_container)
            // This cast throws if viewPlay is null or does not implement
            // IPlayStatusChangeListener.
            val playListener = viewPlay as IPlayStatusChangeListener;
            view?.setOnClickListener(View.OnClickListener setOnClickListener@{
                if(viewPlay is AllDayNewsPlayView){
                    NewCBASUtil.getInstance().sendEventById("ziXunZhongXin_xinWenZhiBoLieBiao_yuYinBoBao")
                } else if(viewPlay is PlayNewsView){
                   NewCBASUtil.getInstance().sendEventById("ziXunZhongXin_caiJingZaoCan_yuYinBoBao")
                }


                val oldZixunPlayer = GlobalPlayerManager.getInstance(MiddlewareProxy.getAppContext()).zixunPlayer
                // If the global player is absent or is a different one, this player's list is
                // rebuilt from the adapter. If it is the same player, its current queue is kept.
                if(oldZixunPlayer==null||oldZixunPlayer!=player) {
                    player.newsList.clear()
                    player.newsList.addAll(adapter.getBroadcastModels())
                }
                // The tip needs a non-empty message; without one, an empty list still goes to the
                // play handler.
                if(!TextUtils.isEmpty(notDataPlayTips) && player.newsList.isEmpty()){
                    ToastUtil.showTextToastOnMain(
                        MiddlewareProxy.getAppContext(),
                        notDataPlayTips!!,
                        2000
                    )
                }else {
                    adapter.speechTag = adapter.currentTag
                    // Only a true result saves the date and notifies the listener.
                    if(ZixunGlobalPlayerManager.handlePlayViewClicked(playListener,adapter,player,getStartPlayIndex(layoutManager))){
                        selectedDateWhenPlay = selectedDate
                        createNewBroadPlayerListener?.onCreateNewPlayer(adapter,player)
                    }
                }
            })
    }


    // Starts at the first visible item only if its card is shown from its top edge
    fun getStartPlayIndex(layoutManager: LinearLayoutManager?): Int {
            // Without a layout manager, playback starts at item 0.
            if (layoutManager == null)
                return 0;
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            val firstChild = layoutManager.findViewByPosition(firstVisibleItem);

            // A first visible row that has no ll_card view also gives 0.
            val cardView = firstChild?.findViewById<View>(com.evtanix.ifind.android.R.id.ll_card) ?: return 0

            val rect = Rect();
            val isVisible = cardView.getLocalVisibleRect(rect)
            // Example: the first visible item is 3 and its card is scrolled partly off the top, so
            // rect.top is nonzero and playback starts at 4.
            if (isVisible && rect.top == 0)
                return firstVisibleItem;
            else
                return firstVisibleItem+1;
    }

}
