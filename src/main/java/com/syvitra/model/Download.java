/*
 * Records one downloaded video by display name, ccid and a time string.
 */
package com.syvitra.model;

/**
 * 下载记录. Stored as JSON in preferences under its ccid.
 */
public class Download {

    private String name;
    private String ccid;
    private String time;

    /**
     * The empty constructor lets fastjson build instances when the stored JSON is read back.
     */
    public Download() {
    }

    public Download(String name, String ccid, String time) {
        this.name = name;
        this.ccid = ccid;
        this.time = time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCcid(String ccid) {
        this.ccid = ccid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public String getCcid() {
        return ccid;
    }

    public String getTime() {
        return time;
    }
}
