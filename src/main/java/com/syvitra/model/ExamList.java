/*
 * Has the same top-level shape as ChapterDetail without bought, save, pic and teachertext. It
 * holds the text fields title, price, introduction, target and teacher, plus a flat VideosEntity
 * list. Values are stored and returned as given, and unset fields are null.
 */
package com.syvitra.model;

import java.util.List;

public class ExamList {

    private String title;
    /**
     * price is text here, as in the other models, so it must be parsed before any numeric use.
     */
    private String price;
    private String introduction;
    private String target;
    private String teacher;
    /**
     * The object holds one record with a single videos list. The list is kept by reference, so
     * edits made through getVideos() change the stored data.
     */
    private List<VideosEntity> videos;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public void setVideos(List<VideosEntity> videos) {
        this.videos = videos;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTarget() {
        return target;
    }

    public String getTeacher() {
        return teacher;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * The field order differs from the other VideosEntity classes, but the fields themselves
     * match. It is still its own type.
     */
    public static class VideosEntity {

        private String video_id;
        private String ccid;
        private String image;
        private String number_learned;
        /**
         * period_name and number_learned are plain text, and no format is enforced on them.
         */
        private String period_name;

        public void setVideo_id(String video_id) {
            this.video_id = video_id;
        }

        public void setPeriod_name(String period_name) {
            this.period_name = period_name;
        }

        public void setNumber_learned(String number_learned) {
            this.number_learned = number_learned;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setCcid(String ccid) {
            this.ccid = ccid;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getPeriod_name() {
            return period_name;
        }

        public String getNumber_learned() {
            return number_learned;
        }

        public String getImage() {
            return image;
        }

        public String getCcid() {
            return ccid;
        }
    }
}
