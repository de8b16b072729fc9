package com.zenvivo.b2c.android.quotations.inputbox.draft.database;

import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.blankj.utilcode.util.GsonUtils;
import com.zenvivo.b2c.android.quotations.inputbox.draft.DraftType;
import com.zenvivo.b2c.android.quotations.inputbox.model.PostContentEntity;

/**
 * One stored draft: the post content is kept as JSON in {@code entity}; {@code type} is the
 * {@link DraftType} (1 article, 2 reply, 3 article temp, 4 reply temp), {@code time} the save time.
 */
@Entity(tableName = "DraftData")
public class DraftData {

    @PrimaryKey(autoGenerate = true)
    private long id;

    @ColumnInfo(defaultValue = "0")
    @DraftType
    private int type;

    @ColumnInfo(defaultValue = "-1")
    private long time = -1;

    @ColumnInfo(defaultValue = "default")
    private String tag = "default";

    @ColumnInfo(defaultValue = "default")
    private String userId = "default";

    @ColumnInfo(defaultValue = "")
    private String entity = "";

    @ColumnInfo(defaultValue = "")
    private String articleId = "";

    /** the content parsed from {@code entity}, read once */
    @Ignore
    private PostContentEntity entityRef;

    public DraftData() {
    }

    /**
     * A draft of this content saved now; a null content gives an empty draft (no entity).
     */
    @Ignore
    public DraftData(@Nullable PostContentEntity postContentEntity) {
        this.time = System.currentTimeMillis();
        if (postContentEntity != null) {
            this.entity = GsonUtils.toJson(postContentEntity);
            this.entityRef = postContentEntity;
        }
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEntity() {
        return entity;
    }

    public void setEntity(String entity) {
        this.entity = entity;
        this.entityRef = null;
    }

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    /**
     * The stored content, or null when the draft holds none or its JSON cannot be read.
     */
    public PostContentEntity getEntityRef() {
        if (entityRef == null && entity != null && !entity.isEmpty()) {
            try {
                entityRef = GsonUtils.fromJson(entity, PostContentEntity.class);
            } catch (Exception e) {
                entityRef = null;
            }
        }
        return entityRef;
    }
}
