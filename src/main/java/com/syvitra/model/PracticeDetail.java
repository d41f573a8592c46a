/*
 * Describes one entry with text fields scname, scphone, scdetail, sctime, scid and scposition,
 * coordinates lat and lng as doubles, and a list of ScpicsEntity entries holding picurl strings.
 * It matches Practice.OperationListEntity plus sctime, and the two share no type.
 */
package com.syvitra.model;

import java.util.List;

public class PracticeDetail {

    private double lng;
    private String scname;
    private String scphone;
    private String scdetail;
    /**
     * sctime is text with no format checked. It appears only here, not in the list entries.
     */
    private String sctime;
    private String scid;
    private String scposition;
    /**
     * lat and lng read 0.0 when unset, so a real zero coordinate and a missing one look the same.
     */
    private double lat;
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

    public void setSctime(String sctime) {
        this.sctime = sctime;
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

    public String getSctime() {
        return sctime;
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

    /**
     * This is a different class from Practice.OperationListEntity.ScpicsEntity, although both hold
     * only picurl.
     */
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
