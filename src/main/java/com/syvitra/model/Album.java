/*
 * Nests image entries under groups. An Album holds a list of CertificateListEntity groups, and
 * each group has a time string and its own list of ItemsEntity entries, each holding one pic
 * string. Every field is a plain stored reference and stays null until set.
 */
package com.syvitra.model;

import java.util.List;

public class Album {

    private List<CertificateListEntity> certificateList;

    public void setCertificateList(List<CertificateListEntity> certificateList) {
        this.certificateList = certificateList;
    }

    public List<CertificateListEntity> getCertificateList() {
        return certificateList;
    }

    /**
     * A static nested class, so it can be built without an Album instance. time stays text and is
     * never parsed here.
     */
    public static class CertificateListEntity {

        private String time;
        private List<ItemsEntity> items;

        public void setTime(String time) {
            this.time = time;
        }

        public void setItems(List<ItemsEntity> items) {
            this.items = items;
        }

        public String getTime() {
            return time;
        }

        public List<ItemsEntity> getItems() {
            return items;
        }

        public static class ItemsEntity {
            private String pic;

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getPic() {
                return pic;
            }
        }
    }
}
