/*
 * Holds a list of OperationListEntity entries. Each entry has text fields for name, phone, detail,
 * id and position, a lat/lng pair of doubles, and its own list of ScpicsEntity picture urls.
 * PracticeDetail carries the same fields for a single entry plus sctime, but its types are
 * separate. An entry here must therefore be copied field by field to build one.
 */
package com.syvitra.model;

import java.util.List;

public class Practice {
    private List<OperationListEntity> operationList;
    public void setOperationList(List<OperationListEntity> operationList) {
        this.operationList = operationList;
    }
    public List<OperationListEntity> getOperationList() {
        return operationList;
    }
    public static class OperationListEntity {

        /**
         * lng and lat default to 0.0 when unset, so a missing position reads as the point 0,0 and
         * cannot be told apart from a real position there.
         */
        private double lng;
        private String scname;
        private String scphone;
        private String scdetail;
        private String scid;
        private String scposition;
        private double lat;
        /**
         * scpics is null until set, so code that loops over the pictures should expect both null
         * and an empty list.
         */
        private List<ScpicsEntity> scpics;

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setScname(String scname) {
            this.scname = scname;
        }

        public void setScphone(String scphone) {
            this.scphone = scphone;
        }

        public void setScdetail(String scdetail) {
            this.scdetail = scdetail;
        }

        public void setScid(String scid) {
            this.scid = scid;
        }

        public void setScposition(String scposition) {
            this.scposition = scposition;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setScpics(List<ScpicsEntity> scpics) {
            this.scpics = scpics;
        }

        public double getLng() {
            return lng;
        }

        public String getScname() {
            return scname;
        }

        public String getScphone() {
            return scphone;
        }

        public String getScdetail() {
            return scdetail;
        }

        public String getScid() {
            return scid;
        }

        public String getScposition() {
            return scposition;
        }

        public double getLat() {
            return lat;
        }

        public List<ScpicsEntity> getScpics() {
            return scpics;
        }

        public static class ScpicsEntity {
            private String picurl;

            public void setPicurl(String picurl) {
                this.picurl = picurl;
            }

            public String getPicurl() {
                return picurl;
            }
        }
    }
}
