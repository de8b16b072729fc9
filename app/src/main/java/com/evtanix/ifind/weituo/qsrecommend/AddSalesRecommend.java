/*
 * Shows two recommendation sections from one RecommendQSData: a flow of personal items, and a
 * single row for a new or hot item. Once the layout is inflated, onFinishInflate binds the child
 * views. initTheme must run after that, because it uses those views and installs the click handler
 * for the new/hot row. updateView hides everything when given null; otherwise it rebuilds both
 * sections, and each section that has content reports a show event. A tap on a personal item or on
 * the new/hot row becomes a RecommendQSEntity for the registered listener; the new/hot row reads
 * the newQs field, which the last update stored.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.SkinManager;
import com.evtanix.hexinuilib.component.theme.HxThemeManager;
import com.evtanix.ifind.weituo.R;
import com.evtanix.ifind.weituo.WeiTuoUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 个人推荐券商、新券商和热门券商
 */
public class AddSalesRecommend extends LinearLayout {
    /**
     * Passed to the PatchProxy.proxy call at the start of most methods here; when that call
     * reports isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same value as the getIsNewQs() result that updateNewQs compares against to choose the new
     * labels over the hot ones.
     */
    public static final int FLAG_NEW_QS = 1;

    /**
     * Replaced on every updateNewQs call and read by the row's click handler at tap time; while it
     * is null, taps on the row produce nothing.
     */
    private RecommendQSData.NewBean newQs;//新上架或者热门券商
    private LinearLayout container;//整个控件的大容器
    private TextView personalQsTips;
    private FlowLayout personalQsFlow;
    private TextView newQsTips;
    private LinearLayout newQsContainer;
    private TextView newQsLabel;
    private TextView newQsText;
    private TextView newQsInfo;

    /**
     * May stay null; both click paths check it before calling onSelect, so taps before
     * registration are dropped.
     */
    private OnAddSalesRecommendSelectListener selectListener;


    public AddSalesRecommend(Context context) {
        super(context);
    }


    public AddSalesRecommend(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AddSalesRecommend(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Looks up every child by id in the inflated layout; initTheme, setVisible and updateView all
     * dereference these fields, so they need this to have run first.
     */
    private void bindViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96885, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.container = (LinearLayout) findViewById(R.id.container_addsales_recommend);
        this.personalQsTips = (TextView) findViewById(R.id.tvtips_personal_recommend_qs);
        this.personalQsFlow = (FlowLayout) findViewById(R.id.fl_personal_recommend_qs);
        this.newQsTips = (TextView) findViewById(R.id.tvtips_neworhot_qs);
        this.newQsContainer = (LinearLayout) findViewById(R.id.ll_neworhot_qs);
        this.newQsText = (TextView) findViewById(R.id.tv_neworhot_qs);
        this.newQsLabel = (TextView) findViewById(R.id.tv_neworhot_qs_label);
        this.newQsInfo = (TextView) findViewById(R.id.tv_neworhot_qs_info);
    }

    /**
     * Besides colouring the views, this is the only place the new/hot row gets its click handler,
     * so that row ignores taps until this method has been called once.
     */
    public void initTheme(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96886, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        this.personalQsTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.personalQsTips.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));
        this.personalQsFlow.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_white_FFFFFF));

        this.newQsTips.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));
        this.newQsTips.setBackgroundColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_F5F5F5));
        this.newQsText.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
        this.newQsLabel.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_orange_FF801A));
        SkinManager.getInstance().setBackgroundResource(newQsLabel, R.drawable.shape_recommend_qs_new_tag);
        this.newQsInfo.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_999999));

        this.newQsContainer.setBackground(SkinManager.getInstance().getDrawable(R.drawable.selector_weituo_list_item_bg));
        this.newQsContainer.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96891, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The handler reads newQs at tap time rather than capturing it, so it always
                // reports the item from the latest updateView.
                if (selectListener != null && newQs != null) {
                    // The last argument marks where the selection came from: 3 for the new/hot
                    // row, while personal items pass 2.
                    selectListener.onSelect(new RecommendQSEntity(newQs.getQsId(), newQs.getQsName(), newQs.getJumpUrl(), 3));
                }
            }
        });

    }

    /**
     * super runs before bindViews so that the inflated children exist when they are looked up.
     */
    @Override
    public void onFinishInflate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onFinishInflate();
        bindViews();
    }

    public void setOnAddSalesRecommendSelectListener(OnAddSalesRecommendSelectListener listener) {
        this.selectListener = listener;
    }


    /**
     * Toggles only the inner container, not this view itself; expects a View visibility constant
     * such as VISIBLE or GONE.
     */
    public void setVisible(int visible) {
        if (PatchProxy.proxy(new Object[]{new Integer(visible)}, this, changeQuickRedirect, false, 96887, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        container.setVisibility(visible);
    }

    /**
     * Needs bound views, because even the null branch calls setVisible on the container. Each
     * non-null call rebuilds the personal flow and replaces the new/hot content.
     */
    public void updateView(final RecommendQSData data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 96888, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data == null) {
            setVisible(GONE);
            return;
        }
        setVisible(VISIBLE);
        updatePersonalQs(data);
        updateNewQs(data);
    }

    /**
     * The flow is emptied first so repeated updates don't stack chips. When listSize reports
     * nothing, only the tips line is hidden and the flow stays visible but empty. For example,
     * three beans yield three chips and one show event.
     */
    private void updatePersonalQs(final RecommendQSData recommendQSData) {
        if (PatchProxy.proxy(new Object[]{recommendQSData}, this, changeQuickRedirect, false, 96890, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }

        List<RecommendQSData.PersonalBean> personalList = recommendQSData.getPersonalQsList();
        personalQsFlow.removeAllViews();
        if (WeiTuoUtil.listSize(personalList) <= 0) {
            personalQsTips.setVisibility(GONE);
        } else {
            personalQsTips.setVisibility(VISIBLE);
            personalQsFlow.setVisibility(VISIBLE);
            for (final RecommendQSData.PersonalBean bean : personalList) {
                // Inflating with the flow as root but attachToRoot false gives the chip layout
                // params from the flow without attaching it. That is why getLayoutParams() below
                // is non-null, and why addView is still needed.
                TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.view_recommend_qs_item, personalQsFlow, false);
                itemView.setText(bean.getQsName());
                itemView.setBackground(SkinManager.getInstance().getDrawable(R.drawable.shape_recommend_qs_item));
                itemView.setTextColor(HxThemeManager.getSkinColor(getContext(), R.color.ifind_gray_323232));
                itemView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

                // Each listener captures its own final bean, so a tap reports the id, name and
                // jump URL of that chip and not the last one in the loop.
                itemView.setOnClickListener(new OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(View v) {
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 96892, new Class[]{View.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (selectListener != null) {
                            RecommendQSEntity entity = new RecommendQSEntity(bean.getQsId(),
                                    bean.getQsName(), bean.getJumpUrl(), 2);
                            selectListener.onSelect(entity);
                        }
                    }
                });
                personalQsFlow.addView(itemView);
            }
            // Reported once per non-empty rebuild, not once per chip.
            RecommendQSDataManager.getInstance().reportCbasEvent("personal.show");
        }
    }

    /**
     * Stores the item for the click handler before filling the row. An isNewQs of 1 picks the new
     * tip and label strings; any other value, such as 0, picks the hot ones.
     */
    private void updateNewQs(RecommendQSData recommendQSData) {
        if (PatchProxy.proxy(new Object[]{recommendQSData}, this, changeQuickRedirect, false, 96889, new Class[]{RecommendQSData.class}, Void.TYPE).isSupported) {
            return;
        }
        newQs = recommendQSData.getNewQs();
        if (newQs != null) {
            newQsText.setText(newQs.getQsName());

            if (newQs.getIsNewQs() == 1) {
                newQsTips.setText(getResources().getString(R.string.qs_recommend_new_qs));
                newQsLabel.setText(getResources().getString(R.string.qs_recommend_new_qs_label));
            } else {
                newQsTips.setText(getResources().getString(R.string.qs_recommend_hot_qs_tips));
                newQsLabel.setText(getResources().getString(R.string.qs_recommend_hot_qs_label));
            }
            newQsInfo.setText(newQs.getContent());

            newQsTips.setVisibility(VISIBLE);
            newQsContainer.setVisibility(VISIBLE);
            RecommendQSDataManager.getInstance().reportCbasEvent("new.show");
        } else {
            newQsTips.setVisibility(GONE);
            newQsContainer.setVisibility(GONE);
        }
    }

    /**
     * Receives the entity built from whichever recommendation was tapped.
     */
    public interface OnAddSalesRecommendSelectListener {
        void onSelect(RecommendQSEntity entity);
    }
}
