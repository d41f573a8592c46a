/*
 * Holds the class list of a package response; fastjson fills it and each nested entry through the
 * setters.
 */
package com.syvitra.model;

import java.util.List;

/**
 * 课程套餐列表. The name clashes with java.lang.Package, so callers write it fully qualified.
 */
public class Package {

    private List<ClassesEntity> classes;

    public void setClasses(List<ClassesEntity> classes) {
        this.classes = classes;
    }

    public List<ClassesEntity> getClasses() {
        return classes;
    }

    /**
     * Compared with the Course entry it has an introduction instead of a target, and no subclass
     * id.
     */
    public static class ClassesEntity {

        private String class_id;
        private String image;
        private String title;
        private String introduction;
        /**
         * Price and number_bought are kept as strings exactly as the JSON delivers them, so
         * callers format or parse them.
         */
        private String price;
        private String number_bought;

        public void setClass_id(String class_id) {
            this.class_id = class_id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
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

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPrice() {
            return price;
        }

        public String getNumber_bought() {
            return number_bought;
        }
    }
}
