/*
 * Collects the endpoint URLs the app calls, built on two hosts: a PHP route base and a Java API
 * base. Most constants append a route name to one of those bases, while others spell out the whole
 * URL on the same literal host, so moving a host means editing both the base and every spelled-out
 * constant. The constants carry no parameters; HttpUrl appends query or path values, and other
 * callers add body values.
 */
package com.syvitra.network;

/**
 * 接口类
 */
public class HttpAPI {
    /**
     * The route travels in the s query parameter, so each appended name such as login becomes part
     * of that route, and HttpUrl adds further key/value segments after a slash.
     */
    public final static String NETWORK_HOST_PHP = "https://m.app-service.example/index.php?s=/Userapp/";

    /**
     * Base for the course and user endpoints under api/; the usersc and dingdan endpoints sit
     * outside api/ on the same host.
     */
    public final static String NETWORK_HOST_JAVA = "http://203.0.113.10:8088/JYYS/api/";

    /**
     * Ends with a question mark so HttpUrl.getCourseList can append CATEGORY_ID=value directly.
     */
    public static final String CLASS_LIST = NETWORK_HOST_JAVA + "course/getClassList?";

    public static final String SEARCH_COLLECTION_LIST = "http://203.0.113.10:8088/JYYS/usersc/searchCollectionList";

    public static final String CATEGORY = NETWORK_HOST_JAVA + "course/getCategories";
    public static final String GET_COLLECTION_LIST = "http://203.0.113.10:8088/JYYS/usersc/getCollectionList";

    public static final String GET_SHICAO_ID = "http://203.0.113.10:8088/JYYS/usersc/getShicaoId";
    public static final String COMMIT_COLLECT_STATE = "http://203.0.113.10:8088/JYYS/usersc/commitCollectState";
    public static final String COMMIT_YI = "http://203.0.113.10:8088/JYYS/usersc/commitYi";
    public static final String BAO_SHICAO = "http://203.0.113.10:8088/JYYS/usersc/baoShicao";

    public static final String COMMIT_ORDER_PAY = "http://203.0.113.10:8088/JYYS/dingdan/commitOrderfu";

    /**
     * Prefix for the usersc routes; ADD_COUPON_NUM and GET_COUPON build on it, while the other
     * usersc constants repeat the full text instead.
     */
    public static final String NETWORK_HOST_JAVA_USERSC = "http://203.0.113.10:8088/JYYS/usersc/";
    public static final String NETWORK_HOST_JAVA_ORDER = "http://203.0.113.10:8088/JYYS/dingdan/";

    public static final String GET_ABOUT = NETWORK_HOST_JAVA + "user/getAbout";

    public static final String UPDATE_USER_INFO = NETWORK_HOST_PHP
            + "updateUserInfo";
    public static final String ADD_COUPON_NUM = NETWORK_HOST_JAVA_USERSC+ "addyouhui";
    public static final String GET_COUPON = NETWORK_HOST_JAVA_USERSC+ "getYouhui";
    public static final String UPDATE_COUPON = "http://203.0.113.10:8088/JYYS/dingdan/upyouhui";

    public static final String LOGIN = NETWORK_HOST_PHP + "login";
    public static final String REGISTER = NETWORK_HOST_PHP + "register";
    public static final String FIND_PASSWORD = NETWORK_HOST_PHP + "foundPassword";
    public static final String PUSH_ID = NETWORK_HOST_PHP + "tuisongId";

    public static final String ADD_PHOTO = NETWORK_HOST_PHP + "addPhoto";
    public static final String ADD_WORK = NETWORK_HOST_PHP + "addWork";
    public static final String ADD_HOPE = NETWORK_HOST_PHP + "addQiwang";
    public static final String COMMIT_CERTIFICATE = NETWORK_HOST_PHP + "commitcertificate";
    public static final String COMMIT_RESUME = NETWORK_HOST_PHP + "commitResume";
    public static final String COMMIT_FREE_PERIOD = NETWORK_HOST_PHP + "commitKongdang";
    public static final String DEL_PHOTO = NETWORK_HOST_PHP + "delPhoto";


    public static final String COMMIT_ORDER = "http://203.0.113.10:8088/JYYS/dingdan/commitOrder";
    public static final String ASK_ORDER = "http://203.0.113.10:8088/JYYS/dingdan/askOrder";
    public static final String GET_ORDERS = "http://203.0.113.10:8088/JYYS/dingdan/getorders";
    public static final String UPLOAD_FILE = NETWORK_HOST_PHP + "uploadfile";


    public static final String GET_SUBCLASS_TEST_BY_ID = NETWORK_HOST_JAVA + "course/getTestByID";
    public static final String GET_TEST_BY_ID = NETWORK_HOST_JAVA + "course/getTestByID";
    public static final String GET_QUEST_LIST = NETWORK_HOST_JAVA + "course/getQuestionList";
    public static final String GET_ALL_CLASSES = NETWORK_HOST_JAVA + "course/getAllClasses";
    public static final String GET_ALL_SUBCLASSES = NETWORK_HOST_JAVA + "course/getAllSubClasses";
    public static final String GET_CLASS_BY_ID = NETWORK_HOST_JAVA + "course/getClassByID";

    public static final String GET_OPERATIONS = "http://203.0.113.10:8088/JYYS/usersc/getOperations";
}
