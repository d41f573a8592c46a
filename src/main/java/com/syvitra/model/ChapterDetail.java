/*
 * Carries one detail record. It has nine text fields (title, price, introduction, target, teacher,
 * bought, save, pic, teachertext) and a flat list of VideosEntity entries. There is no logic:
 * setters store references and getters return them unchanged, so a list passed in stays shared
 * with the caller, and unset fields read as null. Unlike CourseDetail, the videos sit directly on
 * the object rather than under subclasses, and there is a save field that CourseDetail lacks.
 */
package com.syvitra.model;

import java.util.List;

public class ChapterDetail {

    private String title;
    private String price;
    private String introduction;
    private String target;
    private String teacher;
    /**
     * bought and save are strings, not booleans or numbers. Their meaning is left to whoever reads
     * them, and null means the field was never set.
     */
    private String bought;
    private String save;
    private String pic;
    private String teachertext;
    private List<VideosEntity> videos;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTeachertext() {
        return teachertext;
    }

    public void setTeachertext(String teachertext) {
        this.teachertext = teachertext;
    }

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

    public void setBought(String bought) {
        this.bought = bought;
    }

    public void setSave(String save) {
        this.save = save;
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

    public String getBought() {
        return bought;
    }

    public String getSave() {
        return save;
    }

    public List<VideosEntity> getVideos() {
        return videos;
    }

    /**
     * This is a distinct type from CourseDetail.SubclassesEntity.VideosEntity and
     * ExamList.VideosEntity, although all three hold the same five fields. A value of one cannot
     * be assigned to another without copying field by field.
     */
    public static class VideosEntity {

        private String ccid;
        private String image;
        /**
         * number_learned is text, so any count taken from it must be parsed first.
         */
        private String number_learned;
        private String period_name;
        private String video_id;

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
