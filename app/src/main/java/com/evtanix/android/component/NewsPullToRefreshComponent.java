/*
 * Wraps one of several news list layouts, chosen by page type, in a pull-to-refresh container, and
 * adds a title-bar speech button that reads news items aloud through the Announcer singleton. The
 * click handler, the NewsAnnouncerListener callbacks and the list's load-complete callback all
 * share isSpeaking, needRetry, pendingLoadNext and the adapter's speech index, which marks the
 * item to read (-1 means none chosen yet). Each finished item advances the index, scrolls the list
 * and, near the end, asks for the next page. A refresh restarts or stops reading, and going to
 * background can release the announcer.
 */
package com.evtanix.android.component;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evtanix.android.component.annuncer.AnnouncerListener;
import com.evtanix.android.service.Announcer;
import com.evtanix.android.view.PullToRefreshExpandableListView;
import com.evtanix.ifind.android.Hexin;
import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.ui.TitleBarStruct;
import com.evtanix.ifind.tool.frame.ComponentContainer;
import com.evtanix.ifind.tool.util.CompatibilityMethod;
import com.evtanix.middleware.MiddlewareProxy;

import java.text.SimpleDateFormat;

/**
 * 下拉刷新新闻列表
 */
public class NewsPullToRefreshComponent extends PullToRefreshExpandableListView implements PullToRefreshExpandableListView.OnRefreshListener, ComponentContainer {
	
	/**
	 * Compared against the inherited pageType in createRefreshableView and getTitleStruct;
	 * BMSGTYPE_TOUTIAO inflates nothing, so that page type yields no list.
	 */
	public static final int BMSGTYPE_SELFCODE = 6;//自选股-通知新闻
	public static final int BMSGTYPE_JIEPAN=7;//解盘 
	public static final int BMSGTYPE_GUNDONG=8;//滚动新闻
	public static final int BMSGTYPE_TZJH=9;//投资计划
	public static final int BMSGTYPE_SANBAN=10;//三板快报
	public static final int BMSGTYPE_TOUTIAO=5;//头条
	
	/**
	 * 实际的新闻页面
	 */
    private NewsBase newsView;
    /**
     * Used by getLastRequstTime; requestTime stays 0 until setmRequestTimeBefore is called.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
    private long requestTime = 0;
    private Announcer announcer;
    /**
     * Flipped at the end of every speech-button click, so several click branches flip it in
     * advance so that the final flip gives the state they need.
     */
    private boolean isSpeaking = false;
    /**
     * Assigned only in createRefreshableView, and only when the inflated view is a NewsSpeechBase.
     */
    private NewsSpeechBase.NewsSpeechBaseAdapter newsAdapter;

    /**
     * Posts animation changes to the thread that constructed this view.
     */
    private Handler handler = new Handler();
    private AnimationDrawable speechAnimation;
    /**
     * Set by showPopError; the next click while speaking re-reads the current item instead of
     * pausing.
     */
    private boolean needRetry = false;
    /**
     * Set when a finished utterance finds the speech index at or past the item count; the next
     * load-more completion clears it and reads on.
     */
    private boolean pendingLoadNext = false;

    public NewsPullToRefreshComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     *
     * @return 下一条需要朗读内容
     */
    private String getDataString() {
        // Returns the content only for an index in [0, count): with 5 items, index 3 gives item 3,
        // while -1 or 5 gives null.
        if (newsAdapter.getSpeechIndex() >= 0 && newsAdapter.getSpeechIndex() < newsAdapter.getCount()) {
            return newsAdapter.getItem(newsAdapter.getSpeechIndex()).getContent();
        }
        return null;
    }

    /**
     * Reads isSpeaking when the posted runnable runs, not when it is posted.
     */
    private void updateSpeechAnimation() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (isSpeaking) {
					speechAnimation.start();
				} else {
					speechAnimation.stop();
				}
			}
		});
    }

    /**
     * Unlike updateSpeechAnimation, uses the passed flag and leaves isSpeaking unchanged.
     */
    private void setSpeechAnimation(final boolean isPlaying) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    speechAnimation.start();
                } else {
                    speechAnimation.stop();
                }
            }
        });
    }

	@Override
	public ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The inflated root must be a ListView to be returned, and a NewsBase to get this
		// container and the speech adapter wired in; otherwise null is returned.
		Object obj = null;
		switch (pageType) {
			case BMSGTYPE_TOUTIAO:
				break;
			case BMSGTYPE_JIEPAN:
				obj = LinearLayout.inflate(getContext(), R.layout.page_news_jiepan, null);
				if (obj instanceof NewsGroup) {
					NewsGroup newsGroup = (NewsGroup) obj;
					// The jiepan group receives the inherited currentType as a string before any
					// data loads.
					newsGroup.setCurrentType(String.valueOf(currentType));
				}
				break;
			case BMSGTYPE_GUNDONG:
				obj = LinearLayout.inflate(getContext(), R.layout.page_news_gundong, null);
				break;
			case BMSGTYPE_SELFCODE:
				obj = LinearLayout.inflate(getContext(), R.layout.page_zx_zxg, null);
				break;
			case BMSGTYPE_TZJH:
				obj = LinearLayout.inflate(getContext(), R.layout.page_news_tzjh, null);
				break;
			case BMSGTYPE_SANBAN:
				obj = LinearLayout.inflate(getContext(), R.layout.page_news_sanban, null);
				break;
		}

		// 初始化下拉刷新的对象，必须是 NewsBase 的子类
        if (obj instanceof NewsBase) {
            newsView = (NewsBase) obj;
            newsView.setPullToRefresh(this);
            // Only speech-capable pages supply the adapter that the reading logic indexes into.
            if (newsView instanceof NewsSpeechBase) {
                newsAdapter = ((NewsSpeechBase) newsView).getMyAdapter();
            }
        }
		if (obj instanceof ListView) {
			return (ListView) obj;
		}
		return null;
	}

    @Override
    public String getLastRequstTime() {
        // Builds the pull header's time label from the last request time in month-day hour:minute
        // form.
        return "更新于：" + dateFormat.format(requestTime);
    }

    public View getSpeechView() {
        // Each call creates a new icon and replaces speechAnimation, so only the most recently
        // created icon is animated by this component.
        ImageView speechView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_width), LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_left),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_top),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_top),
                getContext().getResources().getDimensionPixelSize(com.evtanix.form.R.dimen.voice_img_margin_bottom));
        speechView.setLayoutParams(layoutParams);
        CompatibilityMethod.setBackgroundResource(speechView, R.drawable.selfcode_audio_list);
        // The cast depends on selfcode_audio_list being an animation drawable.
        speechAnimation = (AnimationDrawable) speechView.getBackground();

        speechView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MiddlewareProxy.reportBehavior("af_yy_zx");
                // Announcer already running: start, resume, retry, wrap around or pause, depending
                // on state.
                if (announcer != null && announcer.isStarted()) {
                    if (!isSpeaking) {
                        // Index -1 means reading never began, so start at item 0; otherwise
                        // continue a paused utterance.
                        if (newsAdapter.getCount() > 0) {
                            if (newsAdapter.getSpeechIndex() == -1) {
                                newsAdapter.setSpeechIndex(0);
                                announcer.speak(getDataString());
                            } else {
                                announcer.resume();
                            }
                        } else {
                            // Nothing to read, so the toggle at the end of the handler leaves isSpeaking false.
                            isSpeaking = !isSpeaking;
                        }
                    } else {
                        // The pre-flip plus the final flip keeps isSpeaking true while the failed
                        // item is spoken again.
                        if (needRetry) {
                            isSpeaking = !isSpeaking;
                            needRetry = false;
                            //出错时重试，直接播报当前行
                            announcer.speak(getDataString());
                        } else if (!announcer.isReading() && newsAdapter.getSpeechIndex() == newsAdapter.getCount() - 1) {
                            isSpeaking = !isSpeaking;
                            //当前播报为最后一条且已播报，播报第一条
                            newsAdapter.setSpeechIndex(0);
                            newsView.setSelection(0);

                            announcer.speak(getDataString());
                        } else {
                            // Plain pause; the final flip sets isSpeaking false.
                            announcer.pause();
                        }
                    }
                } else {
                    // No running announcer: obtain the singleton lazily and attach a listener that
                    // drives reading forward.
                    if (announcer == null) {
                        announcer = Announcer.getInstance();
                        announcer.setListener(new NewsAnnouncerListener());
                    }
                    // Already started, so speaking can begin at once; with no items the pre-flip
                    // cancels the final flip.
                    if (announcer.isStarted()) {
                        if (newsAdapter.getCount() > 0) {
                            if (newsAdapter.getSpeechIndex() == -1) {
                                newsAdapter.setSpeechIndex(0);
                            }
                            announcer.speak(getDataString());
                        } else {
                            isSpeaking = !isSpeaking;
                        }
                    } else {
                        // Starting is asynchronous; hasOpened then speaks the current or first
                        // item.
                        announcer.start(getContext());
                    }
                    ((NewsSpeechBase) newsView).setNewsGroupLoadCompleteInterface(new NewsGroup.NewsGroupLoadCompleteInterface() {
                        @Override
                        public void onLoadComplete(boolean isFirst) {
                            // A false isFirst is treated as a load-more finishing; true as a first
                            // load or refresh.
                            if (!isFirst) {
                                // Resumes only if reading was waiting at the end of the list
                                // (pendingLoadNext) and nothing is being read now.
                                if (announcer != null && announcer.isStarted() && isSpeaking && !announcer.isReading() && pendingLoadNext && newsAdapter.getSpeechIndex() < newsAdapter.getCount()) {
                                    //加载更多完成时，继续播报下一条
                                    pendingLoadNext = false;
                                    updateSpeechAnimation();
                                    // Moves past the item read last and speaks the next one, which
                                    // the new page has made available.
                                    newsAdapter.setSpeechIndex(newsAdapter.getSpeechIndex() + 1);
                                    announcer.speak(getDataString());
                                }
                            } else {
                                // After a refresh the old index no longer matches the list, so
                                // active reading restarts at item 0; otherwise reading stops and
                                // the index resets to -1.
                                if (announcer != null && announcer.isStarted() && isSpeaking && !needRetry && announcer.isReading()) {
                                    //刷新成功后，当前正在播报，则重新播报
                                    newsAdapter.setSpeechIndex(0);
                                    announcer.speak(getDataString());
                                } else {
                                    if (announcer != null && announcer.isStarted()) {
                                        announcer.stop();
                                    }
                                    isSpeaking = false;
                                    updateSpeechAnimation();
                                    newsAdapter.setSpeechIndex(-1);
                                }
                            }
                        }
                    });
                }
                // Final flip shared by every branch above.
                isSpeaking = !isSpeaking;
                updateSpeechAnimation();
                MiddlewareProxy.reportBehavior("self_code_voice");
            }
        });

        return speechView;
    }

    @Override
    public TitleBarStruct getTitleStruct() {
        // Each call attaches a freshly built speech icon to the title bar.
        TitleBarStruct titleBarStruct = new TitleBarStruct();
        titleBarStruct.setTitle("资讯中心");
        titleBarStruct.setRightView(getSpeechView());
        // The left side of the title bar stays visible only on the jiepan page.
        if (BMSGTYPE_JIEPAN != pageType) {
            titleBarStruct.setTitleBarLeftVisible(false);
        }
        return titleBarStruct;
    }

    @Override
    public void creatCustomTitleView(ActionBar actionbar) {

    }

    @Override
    public boolean onInnerBack() {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        // The icon resumes animating only if reading is still in progress when the container
        // returns.
        if (isSpeaking && announcer != null && announcer.isReading()) {
            if (speechAnimation != null) {
                speechAnimation.start();
            }
        }
    }

    @Override
    public void onComponentContainerBackground() {
        Activity activity = MiddlewareProxy.getCurrentActivity2();
        if (activity != null) {
            if (activity instanceof Hexin) {
                Hexin hexin = (Hexin) activity;
                // State 5 keeps the announcer alive; any other state releases it.
                if (hexin.getActivityState().state != 5) {
                    if (announcer != null) {
                        announcer.release();
                        // Nulling forces the next click to obtain the singleton and set the
                        // listener again.
                        announcer = null;
                    }
                }
            } else {
                if (announcer != null) {
                    announcer.release();
                    announcer = null;
                }
            }
        }

    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // This container handles its own pull refreshes, which are forwarded to the news page.
        setOnRefreshListener(this);
        scrollBarEnabled = false;
    }
    
    public NewsPullToRefreshComponent(Context context, int mode) {
        super(context, mode);
    }
    
    public NewsPullToRefreshComponent(Context context) {
        super(context);
    }
	
    @Override
	public void onRefresh(int refreshView) {
    	// The instanceof test also skips a null newsView.
    	if(newsView instanceof NewsBase){
    		newsView.requestWhenPullToFresh();
    	}
	}

    /**
     * Sets the time shown by getLastRequstTime.
     */
    public void setmRequestTimeBefore(long time) {
        this.requestTime = time;
    }

    /**
     * Turns announcer events into index, flag and animation changes; its methods use the outer
     * component's state.
     */
    public class NewsAnnouncerListener implements AnnouncerListener {

        NewsAnnouncerListener() {
        }

        @Override
        public void hasOpened() {
            // Called once the announcer has started; begins at the current index, or 0 if none was
            // chosen, provided items exist.
            if (newsAdapter.getCount() > 0) {
                if (newsAdapter.getSpeechIndex() == -1) {
                    newsAdapter.setSpeechIndex(0);
                }
                if (newsAdapter.getSpeechIndex() < newsAdapter.getCount()) {
                    isSpeaking = true;
                    updateSpeechAnimation();
                    announcer.speak(getDataString());
                }
            }
        }

        @Override
        public void hasClosed() {
            // Closing always clears the speaking state and stops the icon.
            isSpeaking = false;
            updateSpeechAnimation();
        }

        @Override
        public void showNetError(final int errorcode) {
            // Stops speaking and pauses; the toast goes through the singleton if this component
            // has already released its announcer.
            isSpeaking = false;
            updateSpeechAnimation();
            //如果外层已经置空，使用其单例弹出提示
            if (announcer != null) {
                announcer.pause();
                announcer.showErrorToast(getContext(), errorcode);
            } else {
                Announcer.getInstance().showErrorToast(getContext(), errorcode);
            }
        }

        @Override
        public void showPopError(String strError) {
            // Runs on the handler thread: the icon stops but isSpeaking stays true, so the next
            // click takes the retry branch.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    needRetry = true;
                    setSpeechAnimation(false);
                }
            });
        }

        @Override
        public void onSpeakStarted() {
        }

        @Override
        public void onSpeekCompleted(String orderid) {
            // A null orderid is the only case handled.
            if (orderid == null) {
                // 所有数据已全部播报完毕，等待加载更多
                if (newsAdapter.getSpeechIndex() >= newsAdapter.getCount()) {
                    pendingLoadNext = true;
                    return;
                }
                if (newsAdapter.getSpeechIndex() == -1) {
                    newsAdapter.setSpeechIndex(0);
                }

                // Advances only while the item is not the last: with 10 items, index 8 becomes 9
                // and is spoken, but index 9 goes to the else branch.
                if (newsAdapter.getSpeechIndex() < (newsAdapter.getCount() - 1)) {
                    newsAdapter.setSpeechIndex(newsAdapter.getSpeechIndex() + 1);
                    //判断新的索引仍在范围内再播报，防止crash
                    if (newsAdapter.getSpeechIndex() < newsAdapter.getCount() && announcer != null && announcer.isStarted()) {
                        announcer.speak(getDataString());
                    }
                    //当前索引已经大于当前可视区域内倒数第二条，做滚动
                    if (newsAdapter.getSpeechIndex() > newsView.getLastVisiblePosition() - 1) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                //新索引已接近末尾四条以内，则加载下一页
                                if (newsAdapter.getSpeechIndex() >= newsAdapter.getCount() - 4) {
                                    ((NewsSpeechBase) newsView).requestNext();
                                }
                                // Scrolls so the item being read sits four rows below the top of
                                // the list.
                                newsView.setSelection(newsAdapter.getSpeechIndex() - 4);
                            }
                        });
                    }
                } else {
                    // Stops only the icon; isSpeaking stays true, which lets the next click take
                    // the wrap-to-first branch.
                    setSpeechAnimation(false);
                }
            }
        }

        @Override
        public void onSpeakPaused() {
            // Pausing, from a click or from showNetError, clears the speaking state.
            isSpeaking = false;
            updateSpeechAnimation();
        }

        @Override
        public void onSpeakResumed() {
            // A resume restores the speaking state and restarts the icon.
            isSpeaking = true;
            updateSpeechAnimation();
        }
    }
}
