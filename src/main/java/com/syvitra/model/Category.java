/*
 * Holds the fastjson-parsed list of course categories, each with an id string and a display name.
 */
package com.syvitra.model;

import java.util.List;

/**
 * 课程分类
 */
public class Category {

    private List<CategoriesEntity> categories;

    public void setCategories(List<CategoriesEntity> categories) {
        this.categories = categories;
    }

    public List<CategoriesEntity> getCategories() {
        return categories;
    }

    public static class CategoriesEntity {

        /**
         * The underscore names match the JSON keys, so fastjson fills these fields through the
         * matching setters.
         */
        private String category_id;
        private String name;

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getName() {
            return name;
        }
    }
}
