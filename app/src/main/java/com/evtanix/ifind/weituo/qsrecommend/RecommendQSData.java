/*
 * Holds the recommendation response that drives the dialogs: error fields, a newly recommended
 * entry, the quit dialog content with its buttons, and lists of kaihu, personal and financing
 * entries. Each renamed field carries matching Gson @SerializedName and Moshi @Json names, so
 * either library maps the same JSON keys; fields without annotations use their own names as keys.
 * RecommendDialogManager reads DialogBean content and buttons, and each ButtonsBean's content,
 * type and url, to build and handle the quit dialog. Apart from DialogBean.toString, every member
 * is a plain getter or setter.
 */
package com.evtanix.ifind.weituo.qsrecommend;

import com.google.gson.annotations.SerializedName;
import com.evtanix.ifind.tool.util.gson.KeepNotProguard;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.squareup.moshi.Json;

import java.util.List;

/**
 * Instances are filled field by field by the JSON library, so the field names and annotations
 * define which keys are read.
 */
@KeepNotProguard
public class RecommendQSData {
    public static ChangeQuickRedirect changeQuickRedirect;

    // 数据更新的时间
    private long dataTimeMillis;

    /**
     * Both annotations name the same key so Gson and Moshi map it alike; when the key is absent
     * the field stays 0.
     */
    @SerializedName("error_code")
    @Json(name = "error_code")
    private int errorCode;
    @SerializedName("error_msg")
    @Json(name = "error_msg")
    private String errorMsg;
    /**
     * The JSON key new is a Java keyword, so the field needs another name plus explicit
     * annotations.
     */
    @SerializedName("new")
    @Json(name = "new")
    private NewBean newQs;
    /**
     * No annotation, so the JSON key is dialog; it has the DialogBean type that showQuitDialog
     * takes.
     */
    private DialogBean dialog;
    @SerializedName("kaihu")
    @Json(name = "kaihu")
    private List<KaihuBean> kaihuQsList;
    @SerializedName("personal")
    @Json(name = "personal")
    private List<PersonalBean> personalQsList;
    /**
     * Mapped from financingList and holds plain strings rather than beans.
     */
    @SerializedName("financingList")
    @Json(name = "financingList")
    private List<String> rzrqQsList;
    /**
     * Unannotated, so it maps to a key named userId when present, and setUserId can also set it
     * directly.
     */
    private String userId;


    public long getDataTimeMillis() {
        return dataTimeMillis;
    }

    public DialogBean getDialog() {
        return dialog;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public List<KaihuBean> getKaihuQsList() {
        return kaihuQsList;
    }

    public NewBean getNewQs() {
        return newQs;
    }

    public List<PersonalBean> getPersonalQsList() {
        return personalQsList;
    }

    public List<String> getRzrqQsList() {
        return rzrqQsList;
    }

    public String getUserId() {
        return userId;
    }

    public void setDataTimeMillis(long dataTimeMillis) {
        this.dataTimeMillis = dataTimeMillis;
    }

    public void setDialog(DialogBean dialog) {
        this.dialog = dialog;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setKaihuQsList(List<KaihuBean> kaihuQsList) {
        this.kaihuQsList = kaihuQsList;
    }

    public void setNewQs(NewBean newQs) {
        this.newQs = newQs;
    }

    public void setPersonalQsList(List<PersonalBean> personalQsList) {
        this.personalQsList = personalQsList;
    }

    public void setRzrqQsList(List<String> rzrqQsList) {
        this.rzrqQsList = rzrqQsList;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * One recommended entry with id, name, display content, a jump URL read from the url key, and
     * an int flag from is_new.
     */
    public static class NewBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        private String content;
        @SerializedName("qsid")
        @Json(name = "qsid")
        private String qsId;
        @SerializedName("qsname")
        @Json(name = "qsname")
        private String qsName;
        @SerializedName("url")
        @Json(name = "url")
        private String jumpUrl;
        /**
         * Kept as an int; when is_new is absent the value stays 0.
         */
        @SerializedName("is_new")
        @Json(name = "is_new")
        private int isNewQs;

        public int getIsNewQs() {
            return isNewQs;
        }

        public String getContent() {
            return content;
        }

        public String getQsId() {
            return qsId;
        }

        public String getQsName() {
            return qsName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setIsNewQs(int isNewQs) {
            this.isNewQs = isNewQs;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setQsId(String qsId) {
            this.qsId = qsId;
        }

        public void setQsName(String qsName) {
            this.qsName = qsName;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Content and buttons of the quit dialog; the manager renders at most three entries of
     * buttonList, in list order.
     */
    public static class DialogBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("dialogid")
        @Json(name = "dialogid")
        private String dialogId;
        @SerializedName("buttons")
        @Json(name = "buttons")
        private List<ButtonsBean> buttonList;
        @SerializedName("image_url")
        @Json(name = "image_url")
        private String imageUrl;
        /**
         * Maps from the key content and becomes the dialog's body text.
         */
        private String content;

        public List<ButtonsBean> getButtonList() {
            return buttonList;
        }

        public String getContent() {
            return content;
        }

        public String getDialogId() {
            return dialogId;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setButtonList(List<ButtonsBean> buttonList) {
            this.buttonList = buttonList;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDialogId(String dialogId) {
            this.dialogId = dialogId;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns PatchProxy's string when it handles the call; otherwise lists id, image URL and
         * content but leaves out buttonList.
         */
        @Override
        public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 96929,
                    new Class[0], String.class);
            if (result.isSupported) {
                return (String) result.result;
            }
            return "DialogBean{" +
                    "dialogId='" + dialogId + '\'' +
                    ", imageUrl='" + imageUrl + '\'' +
                    ", content='" + content + '\'' +
                    '}';
        }

        /**
         * type holds a code that handleButtonAction switches on: 1 continue, 2 open url, 3 close,
         * 4 feedback; any other code only dismisses, and url is read only for code 2.
         */
        public static class ButtonsBean {
            public static ChangeQuickRedirect changeQuickRedirect;

            private String content;
            private String type;
            private String url;

            public String getContent() {
                return content;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }

    /**
     * Entry with id and name; jumpUrl has no annotation, unlike NewBean's url mapping, so its JSON
     * key is jumpUrl itself.
     */
    public static class PersonalBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("qsid")
        @Json(name = "qsid")
        private String qsId;
        @SerializedName("qsname")
        @Json(name = "qsname")
        private String qsName;

        private String jumpUrl;

        public String getQsId() {
            return qsId;
        }

        public String getQsName() {
            return qsName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setQsId(String qsId) {
            this.qsId = qsId;
        }

        public void setQsName(String qsName) {
            this.qsName = qsName;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }

    /**
     * Only an id and a name, read from qsid and qsname.
     */
    public static class KaihuBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        @SerializedName("qsid")
        @Json(name = "qsid")
        private String qsId;
        @SerializedName("qsname")
        @Json(name = "qsname")
        private String qsName;

        public String getQsId() {
            return qsId;
        }

        public String getQsName() {
            return qsName;
        }

        public void setQsId(String qsId) {
            this.qsId = qsId;
        }

        public void setQsName(String qsName) {
            this.qsName = qsName;
        }
    }
}
