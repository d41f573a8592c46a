/*
 * Holds a user's certificate list as parsed by fastjson, each entry with a name and two picture
 * addresses.
 */
package com.syvitra.model;

import java.util.List;

/**
 * 用户证书. pic and picc are the picture addresses of the two sides.
 */
public class UserLicense {

    /**
     * Null when the response has no certificateList key, since nothing initialises it.
     */
    private List<CertificateListEntity> certificateList;

    public void setCertificateList(List<CertificateListEntity> certificateList) {
        this.certificateList = certificateList;
    }

    public List<CertificateListEntity> getCertificateList() {
        return certificateList;
    }

    public static class CertificateListEntity {

        private String name;
        /**
         * Stored as the raw address string; loading the picture is left to the caller.
         */
        private String pic;
        private String picc;

        public void setName(String name) {
            this.name = name;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public void setPicc(String picc) {
            this.picc = picc;
        }

        public String getName() {
            return name;
        }

        public String getPic() {
            return pic;
        }

        public String getPicc() {
            return picc;
        }
    }
}
