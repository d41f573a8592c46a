/*
 * Models a two-level listing. Chapter holds SubclassesEntity groups, and each group has a
 * category_name and a list of ItemsEntity rows with image, price, ids, title and teacher. Each
 * setter stores the given reference as is and each getter returns it, so lists are shared with the
 * caller rather than copied. A field that was never set reads as null.
 */
package com.syvitra.model;

import java.util.List;

public class Chapter {

    private List<SubclassesEntity> subclasses;

    public void setSubclasses(List<SubclassesEntity> subclasses) {
        this.subclasses = subclasses;
    }

    public List<SubclassesEntity> getSubclasses() {
        return subclasses;
    }

    public static class SubclassesEntity {

        private String category_name;
        private List<ItemsEntity> items;

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getCategory_name() {
            return category_name;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        /**
         * This ItemsEntity is a separate type from Album.CertificateListEntity.ItemsEntity even
         * though the simple name is the same, so code that uses both must qualify it.
         */
        public static class ItemsEntity {

            private String image;
            /**
             * price is text and nothing here parses it, so a caller that does arithmetic or
             * sorting must convert it first and handle values that are not numbers.
             */
            private String price;
            /**
             * subclass_id and class_id are kept as strings, so equality on them is exact text:
             * "01" and "1" are different values.
             */
            private String subclass_id;
            private String class_id;
            private String title;
            private String teacher;

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSubclass_id(String subclass_id) {
                this.subclass_id = subclass_id;
            }

            public void setClass_id(String class_id) {
                this.class_id = class_id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getSubclass_id() {
                return subclass_id;
            }

            public String getClass_id() {
                return class_id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
