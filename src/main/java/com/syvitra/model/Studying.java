/*
 * Wraps a list of entries, each holding a few plain strings behind getters and setters, with
 * nothing computed or checked.
 */
package com.syvitra.model;

import java.util.List;

public class Studying {
    /**
     * Null until setUserClasses runs; the given list is stored as is, not copied.
     */
    private List<UserClassesEntity> userClasses;

    public void setUserClasses(List<UserClassesEntity> userClasses) {
        this.userClasses = userClasses;
    }

    public List<UserClassesEntity> getUserClasses() {
        return userClasses;
    }

    public static class UserClassesEntity {
        private String user_class_id;
        private String create_time;
        private String class_title;
        private String image;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Declared after its accessors; field order has no effect in Java, and like the other
         * fields it is null until set.
         */
        private String type;

        public void setUser_class_id(String user_class_id) {
            this.user_class_id = user_class_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setClass_title(String class_title) {
            this.class_title = class_title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getUser_class_id() {
            return user_class_id;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getClass_title() {
            return class_title;
        }

        public String getImage() {
            return image;
        }
    }
}
