/*
 * Holds a list of UserVideosEntity rows. Each row is a flat record of nine strings that combines
 * per-user fields (user_video_id, create_time, last_view_time) with video and course text
 * (period_name, subclass_title, class_title, introduction, ccid, image). Titles are stored
 * directly on each row rather than referenced by id. Setters store values and getters return them
 * unchanged.
 */
package com.syvitra.model;

import java.util.List;

public class History {

    private List<UserVideosEntity> userVideos;

    public void setUserVideos(List<UserVideosEntity> userVideos) {
        this.userVideos = userVideos;
    }

    public List<UserVideosEntity> getUserVideos() {
        return userVideos;
    }

    /**
     * Nothing enforces order or uniqueness in the list. Two rows with equal fields are still
     * different objects, because equals is not overridden.
     */
    public static class UserVideosEntity {

        /**
         * Unlike the VideosEntity classes, a row has no video_id. The fields it shares with them
         * are ccid, image and period_name.
         */
        private String user_video_id;
        /**
         * create_time and last_view_time are text, so sorting rows by them needs parsing unless
         * the format already sorts correctly as text.
         */
        private String create_time;
        private String last_view_time;
        private String period_name;
        private String subclass_title;
        private String class_title;
        private String introduction;
        private String ccid;
        private String image;

        public void setUser_video_id(String user_video_id) {
            this.user_video_id = user_video_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setLast_view_time(String last_view_time) {
            this.last_view_time = last_view_time;
        }

        public void setPeriod_name(String period_name) {
            this.period_name = period_name;
        }

        public void setSubclass_title(String subclass_title) {
            this.subclass_title = subclass_title;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUser_video_id() {
            return user_video_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getLast_view_time() {
            return last_view_time;
        }

        public String getPeriod_name() {
            return period_name;
        }

        public String getSubclass_title() {
            return subclass_title;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getCcid() {
            return ccid;
        }

        public String getImage() {
            return image;
        }
    }
}
