package com.syvitra.network;

import android.net.Uri;

/**
 * 网络请求url拼装类
 */
public class HttpUrl {
    public static String getCourseList(String id) {
        String s = HttpAPI.CLASS_LIST + "CATEGORY_ID" + "=" + id;
        return s;
    }

    public static String getVerifyCode(String userPhone) {
        String s = HttpAPI.NETWORK_HOST_PHP + "sendAuth/"
                + "userphone" + "/" + userPhone;
        return s;
    }

    public static String register(String userPhone) {
        String s = HttpAPI.NETWORK_HOST_PHP + "sendAuth/"
                + "userphone" + "/" + userPhone;
        return s;
    }

    public static String getUserInfo(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getUserInfo/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String getWork(String lastKnowledgeSeqNum, String pageSize,
                                 String type, String location, String salary, String exprience) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getworks/"
                + "lastKnowledgeSeqNum" + "/" + lastKnowledgeSeqNum
                + "/" + HttpParameter.PAGE_SIZE + "/" + pageSize + "/"
                + HttpParameter.TYPE + "/" + type + "/"
                + HttpParameter.LOCATION + "/" + location + "/"
                + HttpParameter.SALARY + "/" + salary + "/"
                + HttpParameter.EXPRIENCE + "/" + exprience;
        return s;
    }


    public static String getCertificate(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getcertificate/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String getPhoto(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getPhoto/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String getWork(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getWork/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String getExamList(String classId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "course/getSUBClassByID?"
                + "SUBCLASS_ID" + "=" + classId;
        return s;
    }

    public static String getExamByVideoId(String videoId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "course/getTestByID?"
                + "VIDEO_ID" + "=" + videoId;
        return s;
    }

    public static String getExamBySubclassId(String subclassId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "course/getTestByID?"
                + "SUBCLASS_ID" + "=" + subclassId;
        return s;
    }

    public static String saveUserClass(String userId, String classId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/saveUserClass?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + HttpParameter.CLASS_ID + "=" + classId;
        return s;
    }

    public static String saveUserSubclass(String userId, String subclassId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/saveUserClass?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "SUBCLASS_ID" + "=" + subclassId;
        return s;
    }

    public static String getUserClass(String userId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/getUserClass?"
                + HttpParameter.USER_ID + "=" + userId;
        return s;
    }

    public static String getUserVideo(String userId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/getUserVideo?"
                + HttpParameter.USER_ID + "=" + userId;
        return s;
    }

    public static String updateLastViewTime(String userVideoId, String lastTime) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/updateLastViewTime?"
                + "USER_VIDEO_ID" + "=" + userVideoId + "&"
                + "LAST_VIEW_TIME" + "=" + lastTime;
        return s;
    }

    public static String saveUserVideo(String userId, String videoId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/saveUserVideo?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "VIDEO_ID" + "=" + videoId;
        return s;
    }

    public static String getUserClassByID(String userClassId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/getUserClassByID?"
                + "USER_CLASS_ID" + "=" + userClassId;
        return s;
    }

    public static String getUserSubclassByID(String userClassId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/getUserSubClassByID?"
                + "USER_CLASS_ID" + "=" + userClassId;
        return s;
    }

    public static String getQuestionList(String examId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "course/getQuestionList?"
                + "TEST_ID" + "=" + examId;
        return s;
    }

    public static String updateClassScore(String userClassId, String score) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/updateScore?"
                + "USER_CLASS_ID" + "=" + userClassId + "&"
                + "SCORE" + "=" + score;
        return s;
    }

    public static String updateVideoScore(String userVideoId, String score) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/updateScore?"
                + "USER_VIDEO_ID" + "=" + userVideoId + "&"
                + "SCORE" + "=" + score;
        return s;
    }

    public static String getLicense(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getzizheng/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String getHope(String token) {
        String s = HttpAPI.NETWORK_HOST_PHP + "getQiwang/"
                + HttpParameter.TOKEN + "/" + token;
        return s;
    }

    public static String saveUser(String userId, String userName) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "user/saveU?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "USERNAME" + "=" + Uri.encode(userName);
        return s;
    }

    public static String getSubclassById(String subclassId, String userId) {
        String s = HttpAPI.NETWORK_HOST_JAVA + "course/getSubClassByID?"
                + "SUBCLASS_ID" + "=" + subclassId + "&"
                + HttpParameter.USER_ID + "=" + userId;
        return s;
    }

}
