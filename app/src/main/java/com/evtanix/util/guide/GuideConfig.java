/*
 * Holds the data for one guide popup (side images, title, content, tip text, a follow-up question,
 * the popKey and cbas strings, an optional stock and a PopupWindow) and builds preset instances
 * from string resources. All public factories go through createGuideConfig, which switches on
 * popKey, and for two keys also on type, to pick the resources. It never returns null and attaches
 * the stock last. Unknown keys yield an empty config with both image fields at -1 and every text
 * field null.
 */
package com.evtanix.util.guide;

import android.content.Context;
import android.content.res.Resources;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.ifind.android.R;
import com.evtanix.ifind.tool.bean.EQBasicStockInfo;

/**
 * 指定界面新手引导的配置
 */
public class GuideConfig {

    /**
     * pop左侧图片资源
     */
    private int leftRes = -1;
    /**
     * pop右侧图片资源
     */
    private int rightRes = -1;
    /**
     * pop标题
     */
    private String title;
    /**
     * pop内容
     */
    private String content;
    /**
     * 提问后提示文字
     */
    private String tips;

    /**
     * Key that chooses the preset in createGuideConfig, stored unchanged on the built config.
     */
    private String popKey;

    /**
     * Passed through unchanged by every factory and constructor; nothing in this class reads it.
     */
    private String cbas;

    /**
     * No factory sets this, so it stays null until setPopupWindow is called.
     */
    private PopupWindow popupWindow;

    /**
     * 附加的问题
     */
    private String question;

    /**
     * Set by createGuideConfig on every result, so it is null for configs made through create and
     * createWithType.
     */
    private EQBasicStockInfo stockInfo;

    /**
     * Empty config: both image fields stay -1 and all text fields null. It is the fallback for
     * unknown keys.
     */
    public GuideConfig() {
    }

    /**
     * Same as createWithType with type 0, which for the type-dependent keys fenshi_wd and
     * fenshi_dp picks the first variant.
     */
    @NonNull
    public static GuideConfig create(Context context, String popKey, String cbas) {
        return createGuideConfig(context, popKey, cbas, 0, null);
    }

    /**
     * type matters only for fenshi_wd (0 or 1) and fenshi_dp (0, 1 or 2); all other keys ignore
     * it.
     */
    @NonNull
    public static GuideConfig createWithType(Context context, String popKey, String cbas, int type) {
        return createGuideConfig(context, popKey, cbas, type, null);
    }

    @NonNull
    public static GuideConfig createGuideConfig(Context context, String popKey, String cbas, int type, EQBasicStockInfo stockInfo) {
        GuideConfig config = null;
        Resources resources = context.getResources();
        // popKey must not be null, because a Java switch on a null String throws
        // NullPointerException. Matching is exact and case-sensitive.
        switch (popKey) {
            // Six-argument constructor: leftRes stays -1, the close drawable goes on the right,
            // tips is null and no question is set.
            case "fenshi_mx":
                //分时-明细
                config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_mx_title),
                        resources.getString(R.string.guide_mx_content), null, popKey, cbas);
                break;
            case "fenshi_wd":
                // Only types 0 and 1 build a config here. Any other type leaves config null, which
                // the check after the switch turns into an empty config.
                if (type == 0) {
                    config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_wd_title),
                            resources.getString(R.string.guide_wd_content), resources.getString(R.string.guide_wd_tip), popKey, cbas);
                    config.setQuestion(resources.getString(R.string.guide_wd_question));
                } else if (type == 1) {
                    config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_sd_title),
                            resources.getString(R.string.guide_sd_content), resources.getString(R.string.guide_sd_tip), popKey, cbas);
                    config.setQuestion(resources.getString(R.string.guide_sd_question));
                }
                break;
            case "fenshi_gg":
                //技术指标公告
                config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_fs_title),
                        resources.getString(R.string.guide_fs_content), resources.getString(R.string.guide_fs_tip), popKey, cbas);
                config.setQuestion(resources.getString(R.string.guide_fs_question));
                break;
            case "fenshi_dp":
                // Delegates to createFsGuide, which returns null for a type outside 0 to 2.
                config = createFsGuide(popKey, cbas, type, null, resources);
                break;
            case "gg_slide_left":
                // Seven-argument form: the left-pointing drawable becomes leftRes, and rightRes is
                // 0 rather than -1, with no tips and no question.
                config = new GuideConfig(R.drawable.guide_pop_left, 0, resources.getString(R.string.guide_op_left),
                        resources.getString(R.string.guide_to_kx), null, popKey, cbas);
                break;
            case "kline_gg":
                //K线公告
                config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_kx_title),
                        resources.getString(R.string.guide_kx_content), resources.getString(R.string.guide_kx_tip), popKey, cbas);
                config.setQuestion(resources.getString(R.string.guide_kx_question));
                break;
            case "hangqing_bk":
                //板块指引
                config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_bk_title),
                        resources.getString(R.string.guide_bk_content), resources.getString(R.string.guide_bk_tip), popKey, cbas);
                config.setQuestion(resources.getString(R.string.guide_bk_question));
                break;
            case "hangqing_szzs":
                //市场指数
                config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_szzs_title),
                        resources.getString(R.string.guide_szzs_content), resources.getString(R.string.guide_szzs_tip), popKey, cbas);
                config.setQuestion(resources.getString(R.string.guide_szzs_question));
                break;
            case "hq_robot_tip":
                //问董秘tip
                config = new GuideConfig(0, 0, resources.getString(R.string.hqrobot_tip_text), null, null, popKey, cbas);
                break;
            case "key_older_mode_tip":
                config = new GuideConfig(0, 0, resources.getString(R.string.older_mode_entry_guide), null, null, popKey, cbas);
                break;
            case "key_tech_install_tip":
                config = new GuideConfig(0, 0, resources.getString(R.string.tech_install_failed), null, null, popKey, cbas);
                break;
            case "key_tech_change":
                config = new GuideConfig(0, 0, resources.getString(R.string.tech_change_guide), null, null, popKey, cbas);
                break;
            case "key_zx_header_kyc_tip":
                config = new GuideConfig(0, 0, resources.getString(R.string.zx_header_kyc_tip_text), null, null, popKey, cbas);
                break;
            default:
                // Unknown keys, including mistyped ones, give an empty config instead of failing.
                config = new GuideConfig();
                break;
        }
        // Covers the fenshi_wd and fenshi_dp branches when type matches no variant (for example
        // fenshi_dp with type 3), so callers never receive null, as the @NonNull contract
        // requires.
        if (config == null) {
            config = new GuideConfig();
        }
        // Applied last so it lands on whichever config was chosen, including the fallback.
        config.setStockInfo(stockInfo);
        return config;
    }

    @NonNull
    public static GuideConfig createForStock(Context context, String popKey, String cbas, EQBasicStockInfo stockInfo) {
        // Type is fixed at 0, so this method cannot pair a stock with the second or third variants
        // of the type-dependent keys.
        return createGuideConfig(context, popKey, cbas, 0, stockInfo);
    }


    /**
     * Picks one of three index presets by type (0, 1 or 2), each with a title, content, tip and
     * question. For any other type the config argument is returned as is, and the only caller
     * passes null.
     */
    private static GuideConfig createFsGuide(String popKey, String cbas, int type, @Nullable GuideConfig config, Resources resources) {
        //分时-大盘
        if (type == 0) {
            config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_szzs_fs_title),
                    resources.getString(R.string.guide_szzs_fs_content), resources.getString(R.string.guide_szzs_fs_tip), popKey, cbas);
            config.setQuestion(resources.getString(R.string.guide_szzs_fs_question));
        } else if (type == 1) {
            config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_szcz_fs_title),
                    resources.getString(R.string.guide_szcz_fs_content), resources.getString(R.string.guide_szcz_fs_tip), popKey, cbas);
            config.setQuestion(resources.getString(R.string.guide_szcz_fs_question));
        } else if (type == 2) {
            config = new GuideConfig(R.drawable.guide_pop_close, resources.getString(R.string.guide_cybz_fs_title),
                    resources.getString(R.string.guide_cybz_fs_content), resources.getString(R.string.guide_cybz_fs_tip), popKey, cbas);
            config.setQuestion(resources.getString(R.string.guide_cybz_fs_question));
        }
        return config;
    }

    /**
     * Full constructor; the other two delegate here and fill the missing image fields with -1.
     * question and stockInfo are left for the setters.
     */
    public GuideConfig(int leftRes, int rightRes, String title, String content, String tips, String popKey, String cbas) {
        this.leftRes = leftRes;
        this.rightRes = rightRes;
        this.title = title;
        this.content = content;
        this.tips = tips;
        this.popKey = popKey;
        this.cbas = cbas;
    }

    public GuideConfig(String title, String content, String tips, String popKey, String cbas) {
        this(-1, -1, title, content, tips, popKey, cbas);
    }

    /**
     * Right image only, with leftRes at -1; most presets above use this form with the close
     * drawable.
     */
    public GuideConfig(int rightRes, String title, String content, String tips, String popKey, String cbas) {
        this(-1, rightRes, title, content, tips, popKey, cbas);
    }

    public int getLeftRes() {
        return leftRes;
    }

    public void setLeftRes(int leftRes) {
        this.leftRes = leftRes;
    }

    public int getRightRes() {
        return rightRes;
    }

    public void setRightRes(int rightRes) {
        this.rightRes = rightRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getPopKey() {
        return popKey;
    }

    public void setPopKey(String popKey) {
        this.popKey = popKey;
    }

    public String getCbas() {
        return cbas;
    }

    public void setCbas(String cbas) {
        this.cbas = cbas;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * Stored as given; nothing in this class shows or dismisses it.
     */
    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public EQBasicStockInfo getStockInfo() {
        return stockInfo;
    }

    /**
     * createGuideConfig calls this on every config it returns, overwriting any earlier value.
     */
    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }
}
