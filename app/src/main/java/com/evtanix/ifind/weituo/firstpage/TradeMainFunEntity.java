/*
 * Holds two lists of function entries, for icon and text display, plus FuncEntity, the record for
 * one function. Callers build a FuncEntity through its Builder, whose build() passes every
 * collected field to the private constructor. The extras map is not part of the Builder: it stays
 * null until setExtra supplies the badge data that the adapter reads through hasExtra and
 * getExtra. Entities compare equal when their ids match.
 */
package com.evtanix.ifind.weituo.firstpage;

import java.util.List;
import java.util.Map;

public class TradeMainFunEntity {

    /**
     * The icon and text lists are null until set, and the getters return the same references that
     * were stored.
     */
    private List<FuncEntity> iconList;
    private List<FuncEntity> textList;

    List<FuncEntity> getIcons() {
        return iconList;
    }

    List<FuncEntity> getTexts() {
        return textList;
    }

    void setIcons(List<FuncEntity> mIcons) {
        this.iconList = mIcons;
    }

    void setTexts(List<FuncEntity> mTexts) {
        this.textList = mTexts;
    }

    /**
     * Describes one function: its title, subtitle, icon reference, jump URL, qsId, time window,
     * id, and an optional string map of extras.
     */
    public static class FuncEntity {
        private String title;
        private String subTitle;
        private String icon;
        private String jumpUrl;
        private String qsId;
        private long startTime;
        private long endTime;
        private int id;
        /**
         * Null after construction; set only through setExtra.
         */
        private Map<String, String> extras;

        public long getEndTime() {
            return endTime;
        }

        public Map<String, String> getExtra() {
            return extras;
        }

        public String getIcon() {
            return icon;
        }

        public int getId() {
            return id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getQsId() {
            return qsId;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Package-private, so only code in this package reads the subtitle.
         */
        String getSubTitle() {
            return subTitle;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExtra(Map<String, String> eExtra) {
            this.extras = eExtra;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public void setQsId(String qsId) {
            this.qsId = qsId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Treats a null map and an empty map alike, so callers can read extras without null checks
         * only after this returns true.
         */
        boolean hasExtra() {
            return extras != null && !extras.isEmpty();
        }

        @Override
        public String toString() {
            // The output leaves out endTime and extras.
            return "FuncEntity{" +
                    "id=" + id + ", title='" + title + '\'' +
                    ", subTitle='" + subTitle + '\'' +
                    ", icon='" + icon + '\'' +
                    ", jumpUrl='" + jumpUrl + '\'' +
                    ", qsId='" + qsId + '\'' +
                    ", startTime=" + startTime + '}';
        }

        @Override
        public boolean equals(Object o){
            if (o == null) {
                return false;
            }
            if (o.getClass() != getClass()) {
                return false;
            }
            FuncEntity other = (FuncEntity) o;
            return getId() == other.getId();
        }

        /**
         * Private, so the Builder is the only way to create one; extras are left null here.
         */
        private FuncEntity(int id, String title,String subTitle, String icon, String jumpUrl,
                           String qsId, long startTime,long endTime) {
            this.id = id;
            this.title = title;
            this.subTitle = subTitle;
            this.icon = icon;
            this.jumpUrl = jumpUrl;
            this.qsId = qsId;
            this.startTime = startTime;
            this.endTime =endTime;
        }

        /**
         * Collects fields one at a time. Any field not set keeps its default: null for strings, 0
         * for numbers.
         */
        public static class Builder {

            private int id;
            private String title;
            private String subTitle;
            private String icon;
            private String jumpUrl;
            private String qsId;
            private long startTime;
            private long endTime;

            /**
             * Package-private, so builders can only be created from this package.
             */
            Builder() {

            }

            /**
             * Each call creates a new entity from the current field values, so one builder can
             * produce several entities.
             */
            public FuncEntity build() {
                return new FuncEntity(id, title, subTitle,icon, jumpUrl, qsId, startTime, endTime);
            }

            public Builder endTime(long endTime) {
                this.endTime = endTime;
                return this;
            }

            public Builder icon(String icon) {
                this.icon = icon;
                return this;
            }

            public Builder id(int id) {
                this.id = id;
                return this;
            }

            public Builder jumpUrl(String jumpUrl) {
                this.jumpUrl = jumpUrl;
                return this;
            }

            public Builder qsId(String qsId) {
                this.qsId = qsId;
                return this;
            }


            public Builder startTime(long startTime) {
                this.startTime = startTime;
                return this;
            }

            /**
             * Package-private, like getSubTitle.
             */
            Builder subTitle(String subTitle) {
                this.subTitle = subTitle;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }
        }
    }
}
