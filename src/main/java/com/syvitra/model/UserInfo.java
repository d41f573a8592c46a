/*
 * Carries one user's profile as a flat set of string fields plus two lists, filled and read only
 * through matching setters and getters. No method derives, checks or converts anything, so each
 * value keeps whatever form the caller sets, and every field stays null until its setter runs. The
 * nested ZhengjianEntity wraps a single pic string, and the zhengjian list groups several of them
 * for one user.
 */
package com.syvitra.model;

import java.util.List;

/**
 * 用户信息类
 */
public class UserInfo {

    private String username;
    private String userrole;
    private String sex;
    private String weixin;
    private String userphone;
    private String useremail;
    private String userbrief;
    private String userlocation;
    private String userimage;
    private String userindustry;
    private String useridentity;
    /**
     * Age is kept as a string, not a number, so comparing or sorting ages needs parsing by the
     * caller.
     */
    private String age;
    private String userchecked;
    private String skill;
    private String hopefulwork;
    private String hopefulsalary;
    private String hopefullocation;
    private String education;
    private String jingyan;
    /**
     * Holds plain strings rather than entities; the list is stored by reference, so edits made
     * through the caller's list are visible here.
     */
    private List<String> kongdang;
    /**
     * Each element carries only a pic value, the same key HttpParameter.PIC names for requests.
     */
    private List<ZhengjianEntity> zhengjian;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserrole(String userrole) {
        this.userrole = userrole;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setUserphone(String userphone) {
        this.userphone = userphone;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }

    public void setUserbrief(String userbrief) {
        this.userbrief = userbrief;
    }

    public void setUserlocation(String userlocation) {
        this.userlocation = userlocation;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public void setUserindustry(String userindustry) {
        this.userindustry = userindustry;
    }

    public void setUseridentity(String useridentity) {
        this.useridentity = useridentity;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setUserchecked(String userchecked) {
        this.userchecked = userchecked;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    public void setHopefulwork(String hopefulwork) {
        this.hopefulwork = hopefulwork;
    }

    public void setHopefulsalary(String hopefulsalary) {
        this.hopefulsalary = hopefulsalary;
    }

    public void setHopefullocation(String hopefullocation) {
        this.hopefullocation = hopefullocation;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public void setJingyan(String jingyan) {
        this.jingyan = jingyan;
    }

    /**
     * Stores the given list itself; passing null clears it, and getKongdang then returns null.
     */
    public void setKongdang(List<String> kongdang) {
        this.kongdang = kongdang;
    }

    public void setZhengjian(List<ZhengjianEntity> zhengjian) {
        this.zhengjian = zhengjian;
    }

    public String getUsername() {
        return username;
    }

    public String getUserrole() {
        return userrole;
    }

    public String getSex() {
        return sex;
    }

    public String getWeixin() {
        return weixin;
    }

    public String getUserphone() {
        return userphone;
    }

    public String getUseremail() {
        return useremail;
    }

    public String getUserbrief() {
        return userbrief;
    }

    public String getUserlocation() {
        return userlocation;
    }

    public String getUserimage() {
        return userimage;
    }

    public String getUserindustry() {
        return userindustry;
    }

    public String getUseridentity() {
        return useridentity;
    }

    public String getAge() {
        return age;
    }

    public String getUserchecked() {
        return userchecked;
    }

    public String getSkill() {
        return skill;
    }

    public String getHopefulwork() {
        return hopefulwork;
    }

    public String getHopefulsalary() {
        return hopefulsalary;
    }

    public String getHopefullocation() {
        return hopefullocation;
    }

    public String getEducation() {
        return education;
    }

    public String getJingyan() {
        return jingyan;
    }

    public List<String> getKongdang() {
        return kongdang;
    }

    public List<ZhengjianEntity> getZhengjian() {
        return zhengjian;
    }

    /**
     * Single-field holder; a list of these lets one user carry several pic values under zhengjian.
     */
    public static class ZhengjianEntity {
        private String pic;

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPic() {
            return pic;
        }
    }
}
