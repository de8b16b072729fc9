/*
 * Turns note text into styled SpannableStrings and reads note labels back out of spanned text.
 * buildPostSpannable and buildNoteSpannable both fill a PostContentEntity with the content and the
 * label lists parsed or filtered for it. They then pass it with Config.defaultConfig() to
 * MultiContentSupplier.recoverFromPostContent, which produces the spans. extractNoteContents and
 * countNoteLabels instead scan an existing CharSequence for NoteLabelModel spans, and the private
 * filters narrow mixed ILabel lists to one model type and log the result.
 */
package com.zenvivo.b2c.android.quotations.inputbox.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.zenvivo.b2c.android.quotations.inputbox.component.input.MultiContentSupplier;
import com.zenvivo.b2c.android.quotations.inputbox.config.Config;
import com.zenvivo.b2c.android.quotations.inputbox.label.ILabel;
import com.zenvivo.b2c.android.quotations.inputbox.label.ImageLabelModel;
import com.zenvivo.b2c.android.quotations.inputbox.label.NoteLabelModel;
import com.zenvivo.b2c.android.quotations.inputbox.label.StockLabelModel;
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity;

import java.util.ArrayList;
import java.util.List;

public final class NoteLabelUtils {

    private NoteLabelUtils() {
    }

    private static final String TAG = "NoteLabelUtils";
    public static final String NOTE_TITLE_TAG_PREFIX = "<hx_notetag>noteTitle:";
    public static final String NOTE_TAG_END = "</hx_notetag>";
    private static final String SPACE = " ";

    private static final String EMPTY = "";

    public static final String NOTE_SEPARATOR = "#";

    /**
     * Builds the spannable for a post from note text with the given label's text taken out. Note
     * labels whose title matches the selected label are dropped, only StockLabelModel entries of
     * stockLabelModels are kept, and image labels are parsed from the remaining text.
     */
    public static SpannableString buildPostSpannable (String noteContent,
                                                      ILabel label,
                                                      List<ILabel> stockLabelModels,
                                                      List<ILabel> noteLabelModels) {

        String labelContent = label.realData().toString();
        // The form with the trailing space is removed first so the space after the label does not
        // stay behind. Both calls match labelContent as plain text, so special characters in it
        // are not read as a pattern.
        String postContent = noteContent.replace(labelContent + SPACE, EMPTY)
                .replace(labelContent, EMPTY);

        // If nothing is left once the label text is removed, an empty SpannableString is returned
        // and no entity or config is touched.
        if (TextUtils.isEmpty(postContent)) {
            return new SpannableString(EMPTY);
        }


        List<NoteLabelModel> noteModels = NoteLabelUtils.filterNoteLabels(label, noteLabelModels);

        List<StockLabelModel> stockModels = filterStockLabels(stockLabelModels);

        Config defaultConfig = Config.defaultConfig();
        PostContentEntity postContentEntity = new PostContentEntity();
        postContentEntity.setPostContent(postContent);
        postContentEntity.setStockLabelList(stockModels);
        postContentEntity.setNoteLabelList(noteModels);
        // Image labels come from postContent rather than noteContent, so only tags still present
        // after the removal are extracted.
        postContentEntity.setImageLabelList(LabelUtils.extractLabels(postContent, "image", ImageLabelModel.class));
        // The entity is set on the shared default config as well as passed to recoverFromPostContent.
        defaultConfig.getInputConfig().setPostContentEntity(postContentEntity);
        MultiContentSupplier.Companion multiContentSupplier = MultiContentSupplier.Companion;
        SpannableString postSpannableString = multiContentSupplier.recoverFromPostContent(defaultConfig, postContentEntity);
        return postSpannableString;

    }

    /**
     * Returns the noteTitle of every NoteLabelModel span over the whole text, in the order
     * getSpans reports them. Other ILabel spans are skipped, and a text with none gives an empty
     * list. The text is wrapped in a SpannableStringBuilder so its spans can be queried whatever
     * CharSequence type is passed.
     */
    public static List<String> extractNoteContents(CharSequence text) {
        List<String> result = new ArrayList<>();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ILabel[] noteLabels = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ILabel.class);
        for (ILabel iLabel : noteLabels) {
            if (iLabel instanceof NoteLabelModel) {
                result.add(((NoteLabelModel) iLabel).noteTitle);
            }
        }

        return result;
    }

    private static List<NoteLabelModel> filterNoteLabels(ILabel label, List<ILabel> noteLabelModels) {
        List<NoteLabelModel> noteModels = new ArrayList<>();

        // A label that is not a NoteLabelModel gives a null title, which keeps every note model.
        // Example: with selected title "A" and a list holding titles "A" and "B" plus a
        // StockLabelModel, only the "B" model is returned. With an empty selected title, both note
        // models are returned.
        String selectedTitle = label instanceof NoteLabelModel ? ((NoteLabelModel) label).noteTitle : null;

        for (ILabel model : noteLabelModels) {
            if (model instanceof NoteLabelModel
                    && (TextUtils.isEmpty(selectedTitle)
                    || !TextUtils.equals(((NoteLabelModel) model).noteTitle, selectedTitle))) {
                noteModels.add((NoteLabelModel) model);
            }
        }

        HxLogUtils.getLogger().i(TAG, "noteLabelModels is " + noteModels.toString());
        return noteModels;
    }

    /**
     * Counts the same spans extractNoteContents collects, so for the same text it equals the size
     * of that list.
     */
    public static int countNoteLabels(CharSequence text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        ILabel[] noteLabels = spannableStringBuilder.getSpans(0, spannableStringBuilder.length(), ILabel.class);
        int count = 0;
        for (ILabel iLabel : noteLabels) {
            if (iLabel instanceof NoteLabelModel) {
                count++;
            }
        }
        return count;
    }


    /**
     * Keeps only StockLabelModel instances, in list order; anything else, such as note labels, is
     * dropped.
     */
    private static List<StockLabelModel> filterStockLabels(List<ILabel> stockLabelModels) {
        List<StockLabelModel> stockModels = new ArrayList<>();
        for (ILabel model : stockLabelModels) {
            if (model instanceof StockLabelModel) {
                stockModels.add((StockLabelModel) model);
            }
        }
        HxLogUtils.getLogger().i(TAG, "stockModels is " + stockModels.toString());

        return stockModels;
    }


    /**
     * Builds a spannable for note text on its own: the note labels come from the "notetag" tags in
     * noteContent, and no stock or image lists are set. Unlike buildPostSpannable, the entity is
     * not stored on the default config's input config.
     */
    public static SpannableString buildNoteSpannable (String noteContent) {
        Config defaultConfig = Config.defaultConfig();
        PostContentEntity postContentEntity = new PostContentEntity();
        postContentEntity.setPostContent(noteContent);
        postContentEntity.setNoteLabelList(LabelUtils.extractLabels(noteContent, "notetag", NoteLabelModel.class));
        MultiContentSupplier.Companion multiContentSupplier = MultiContentSupplier.Companion;
        SpannableString postSpannableString = multiContentSupplier.recoverFromPostContent(defaultConfig, postContentEntity);
        return postSpannableString;

    }
}
