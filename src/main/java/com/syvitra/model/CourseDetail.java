/*
 * Models a three-level detail record. The top level has text fields (title, price, introduction,
 * target, teacher, bought, pic, teachertext) and a list of SubclassesEntity sections, and each
 * section has a list of VideosEntity entries. To reach a video, call getSubclasses(), then
 * getVideos() on a section, then the entry's getters. Any level can be null if it was never set,
 * so code walking the tree must check each list. Setters keep the references passed in, so later
 * changes the owner makes to a list show through the getters.
 */
package com.syvitra.model;

import java.util.List;

public class CourseDetail {

    private String title;
    private String price;
    private String introduction;
    private String target;
    private String teacher;
    private String bought;
    private String pic;
    private String teachertext;
    /**
     * There is no save field here, unlike ChapterDetail, and videos are grouped per section rather
     * than held in one list.
     */
    private List<SubclassesEntity> subclasses;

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

    public void setSubclasses(List<SubclassesEntity> subclasses) {
        this.subclasses = subclasses;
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

    public List<SubclassesEntity> getSubclasses() {
        return subclasses;
    }

    /**
     * subclass_id on the section is the only link from a video back to its section, because
     * VideosEntity itself holds no section id.
     */
    public static class SubclassesEntity {

        private String subclass_id;
        private String title;
        private List<VideosEntity> videos;

        public void setSubclass_id(String subclass_id) {
            this.subclass_id = subclass_id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVideos(List<VideosEntity> videos) {
            this.videos = videos;
        }

        public String getSubclass_id() {
            return subclass_id;
        }

        public String getTitle() {
            return title;
        }

        public List<VideosEntity> getVideos() {
            return videos;
        }

        /**
         * Has the same five fields as ChapterDetail.VideosEntity and ExamList.VideosEntity but is
         * a separate type. Code that handles videos from more than one model must convert between
         * them.
         */
        public static class VideosEntity {

            private String video_id;
            private String image;
            private String number_learned;
            private String period_name;
            /**
             * ccid is an opaque string that this class neither checks nor interprets.
             */
            private String ccid;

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
}
