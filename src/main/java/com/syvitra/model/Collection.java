/*
 * Wraps a list of CollectionListEntity records. Each record pairs text fields (classid, addtime,
 * pic, title, introduction) with two int fields, hfnem and scnum. Setters store what they are
 * given and getters return it, with no checks.
 */
package com.syvitra.model;

import java.util.List;

public class Collection {

    private List<CollectionListEntity> collectionList;

    public void setCollectionList(List<CollectionListEntity> collectionList) {
        this.collectionList = collectionList;
    }

    public List<CollectionListEntity> getCollectionList() {
        return collectionList;
    }

    /**
     * Coupon declares its own CollectionListEntity with different fields. The two are unrelated
     * types and must be qualified when both are imported.
     */
    public static class CollectionListEntity {

        /**
         * The int fields default to 0, so a record whose hfnem or scnum was never set looks the
         * same as one set to zero.
         */
        private int hfnem;
        private String classid;
        private int scnum;
        /**
         * addtime is kept as text and is not parsed as a date.
         */
        private String addtime;
        private String pic;
        private String title;
        private String introduction;

        public void setHfnem(int hfnem) {
            this.hfnem = hfnem;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public void setScnum(int scnum) {
            this.scnum = scnum;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public int getHfnem() {
            return hfnem;
        }

        public String getClassid() {
            return classid;
        }

        public int getScnum() {
            return scnum;
        }

        public String getAddtime() {
            return addtime;
        }

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getIntroduction() {
            return introduction;
        }
    }
}
