/*
 * Builds full GET URLs by joining an HttpAPI base with parameter names and values. PHP routes take
 * path-style pairs separated by slashes, while Java routes take a standard query string after a
 * question mark. Values are joined as given, with only saveUser encoding one of them, so other
 * values must already be safe inside a URL, and a null value becomes the text null through string
 * concatenation.
 */
package com.syvitra.network;

import android.net.Uri;

/**
 * 网络请求url拼装类
 */
public class HttpUrl {
    public static String getCourseList(String id) {
        // Example: id 12 gives CLASS_LIST followed by CATEGORY_ID=12, relying on CLASS_LIST
        // already ending in a question mark.
        return HttpAPI.CLASS_LIST + "CATEGORY_ID" + "=" + id;
    }

    public static String getVerifyCode(String userPhone) {
        // Path style: phone 555 gives the PHP base, then sendAuth/userphone/555.
        return HttpAPI.NETWORK_HOST_PHP + "sendAuth/"
                + "userphone" + "/" + userPhone;
    }

    public static String register(String userPhone) {
        return HttpAPI.NETWORK_HOST_PHP + "sendAuth/"
                + "userphone" + "/" + userPhone;
    }

    public static String getUserInfo(String token) {
        // Token example: abc gives the PHP base plus getUserInfo/token/abc; getCertificate,
        // getPhoto, getLicense, getHope and the one-argument getWork follow the same shape with
        // other route names.
        return HttpAPI.NETWORK_HOST_PHP + "getUserInfo/"
                + HttpParameter.TOKEN + "/" + token;
    }

    /**
     * Each argument follows its key as a slash-separated pair in fixed order, e.g. 0 and 10 start
     * getworks/lastKnowledgeSeqNum/0/pageSize/10/type/...; an empty string leaves an empty segment
     * between two slashes.
     */
    public static String getWork(String lastKnowledgeSeqNum, String pageSize,
                                 String type, String location, String salary, String exprience) {
        return HttpAPI.NETWORK_HOST_PHP + "getworks/"
                + "lastKnowledgeSeqNum" + "/" + lastKnowledgeSeqNum
                + "/" + HttpParameter.PAGE_SIZE + "/" + pageSize + "/"
                + HttpParameter.TYPE + "/" + type + "/"
                + HttpParameter.LOCATION + "/" + location + "/"
                + HttpParameter.SALARY + "/" + salary + "/"
                + HttpParameter.EXPRIENCE + "/" + exprience;
    }


    public static String getCertificate(String token) {
        return HttpAPI.NETWORK_HOST_PHP + "getcertificate/"
                + HttpParameter.TOKEN + "/" + token;
    }

    public static String getPhoto(String token) {
        return HttpAPI.NETWORK_HOST_PHP + "getPhoto/"
                + HttpParameter.TOKEN + "/" + token;
    }

    /**
     * Overloads the six-argument getWork but targets a different route, getWork rather than
     * getworks, keyed only by token.
     */
    public static String getWork(String token) {
        return HttpAPI.NETWORK_HOST_PHP + "getWork/"
                + HttpParameter.TOKEN + "/" + token;
    }

    public static String getExamList(String classId) {
        return HttpAPI.NETWORK_HOST_JAVA + "course/getSUBClassByID?"
                + "SUBCLASS_ID" + "=" + classId;
    }

    /**
     * Shares the getTestByID route with getExamBySubclassId; the only difference is that this one
     * sends VIDEO_ID and that one sends SUBCLASS_ID.
     */
    public static String getExamByVideoId(String videoId) {
        return HttpAPI.NETWORK_HOST_JAVA + "course/getTestByID?"
                + "VIDEO_ID" + "=" + videoId;
    }

    public static String getExamBySubclassId(String subclassId) {
        return HttpAPI.NETWORK_HOST_JAVA + "course/getTestByID?"
                + "SUBCLASS_ID" + "=" + subclassId;
    }

    /**
     * Query style: user 7 and class 3 give user/saveUserClass?USER_ID=7&CLASS_ID=3.
     */
    public static String saveUserClass(String userId, String classId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/saveUserClass?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + HttpParameter.CLASS_ID + "=" + classId;
    }

    /**
     * Same route as saveUserClass, but sends SUBCLASS_ID in place of CLASS_ID.
     */
    public static String saveUserSubclass(String userId, String subclassId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/saveUserClass?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "SUBCLASS_ID" + "=" + subclassId;
    }

    public static String getUserClass(String userId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/getUserClass?"
                + HttpParameter.USER_ID + "=" + userId;
    }

    public static String getUserVideo(String userId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/getUserVideo?"
                + HttpParameter.USER_ID + "=" + userId;
    }

    public static String updateLastViewTime(String userVideoId, String lastTime) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/updateLastViewTime?"
                + "USER_VIDEO_ID" + "=" + userVideoId + "&"
                + "LAST_VIEW_TIME" + "=" + lastTime;
    }

    public static String saveUserVideo(String userId, String videoId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/saveUserVideo?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "VIDEO_ID" + "=" + videoId;
    }

    public static String getUserClassByID(String userClassId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/getUserClassByID?"
                + "USER_CLASS_ID" + "=" + userClassId;
    }

    public static String getUserSubclassByID(String userClassId) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/getUserSubClassByID?"
                + "USER_CLASS_ID" + "=" + userClassId;
    }

    public static String getQuestionList(String examId) {
        return HttpAPI.NETWORK_HOST_JAVA + "course/getQuestionList?"
                + "TEST_ID" + "=" + examId;
    }

    /**
     * Shares the updateScore route with updateVideoScore; the only difference is which id key is
     * sent, USER_CLASS_ID here and USER_VIDEO_ID there.
     */
    public static String updateClassScore(String userClassId, String score) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/updateScore?"
                + "USER_CLASS_ID" + "=" + userClassId + "&"
                + "SCORE" + "=" + score;
    }

    public static String updateVideoScore(String userVideoId, String score) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/updateScore?"
                + "USER_VIDEO_ID" + "=" + userVideoId + "&"
                + "SCORE" + "=" + score;
    }

    public static String getLicense(String token) {
        return HttpAPI.NETWORK_HOST_PHP + "getzizheng/"
                + HttpParameter.TOKEN + "/" + token;
    }

    public static String getHope(String token) {
        return HttpAPI.NETWORK_HOST_PHP + "getQiwang/"
                + HttpParameter.TOKEN + "/" + token;
    }

    /**
     * The only builder that encodes a value: Uri.encode turns characters such as spaces or
     * non-ASCII letters in the name into percent escapes, while userId is joined raw.
     */
    public static String saveUser(String userId, String userName) {
        return HttpAPI.NETWORK_HOST_JAVA + "user/saveU?"
                + HttpParameter.USER_ID + "=" + userId + "&"
                + "USERNAME" + "=" + Uri.encode(userName);
    }

    /**
     * Sends USER_ID alongside SUBCLASS_ID, so both values must be present or the text null appears
     * in the query.
     */
    public static String getSubclassById(String subclassId, String userId) {
        return HttpAPI.NETWORK_HOST_JAVA + "course/getSubClassByID?"
                + "SUBCLASS_ID" + "=" + subclassId + "&"
                + HttpParameter.USER_ID + "=" + userId;
    }

}
