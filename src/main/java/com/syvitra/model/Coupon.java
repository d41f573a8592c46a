/*
 * Holds a list of CollectionListEntity records. Each record has a name, two text times (statime
 * and endtime) and the int fields jine, id and status. Values are only stored and returned.
 */
package com.syvitra.model;

import java.util.List;

public class Coupon {

    private List<CollectionListEntity> collectionList;

    public void setCollectionList(List<CollectionListEntity> collectionList) {
        this.collectionList = collectionList;
    }

    public List<CollectionListEntity> getCollectionList() {
        return collectionList;
    }

    public static class CollectionListEntity {

        /**
         * statime and endtime are text, so any ordering or range check on them needs parsing
         * first. Plain string order matches time order only if the format happens to make it so.
         */
        private String statime;
        private int jine;
        private String name;
        private String endtime;
        /**
         * id, jine and status are ints that read as 0 until set, so an unset value and a real 0
         * look the same.
         */
        private int id;
        private int status;

        public void setStatime(String statime) {
            this.statime = statime;
        }

        public void setJine(int jine) {
            this.jine = jine;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatime() {
            return statime;
        }

        public int getJine() {
            return jine;
        }

        public String getName() {
            return name;
        }

        public String getEndtime() {
            return endtime;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }
    }
}
