/*
 * Holds the classes list of a category's course response, filled by fastjson through the setters
 * of the nested entity.
 */
package com.syvitra.model;

import java.util.List;

/**
 * 分类下的课程列表. A row with a subclass_id is a subclass, otherwise a class.
 */
public class Course {

    private List<ClassesEntity> classes;

    public void setClasses(List<ClassesEntity> classes) {
        this.classes = classes;
    }

    public List<ClassesEntity> getClasses() {
        return classes;
    }

    /**
     * One row of the course list; every field stays a string exactly as the JSON delivers it.
     */
    public static class ClassesEntity {

        private String class_id;
        /**
         * Left null when the response row has no subclass_id key, since nothing else sets it.
         */
        private String subclass_id;
        /**
         * An address string only; no image is loaded by this model.
         */
        private String image;
        private String title;
        private String target;
        /**
         * Price and purchase count are not numbers here, so any arithmetic or formatting is up to
         * the caller.
         */
        private String price;
        private String number_bought;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setSubclass_id(String subclass_id) {
            this.subclass_id = subclass_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setNumber_bought(String number_bought) {
            this.number_bought = number_bought;
        }

        public String getClass_id() {
            return class_id;
        }

        public String getSubclass_id() {
            return subclass_id;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getTarget() {
            return target;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber_bought() {
            return number_bought;
        }
    }
}
