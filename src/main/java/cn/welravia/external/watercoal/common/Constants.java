/*
 * Builds the endpoint strings for the water, electricity and coal payment service by appending
 * fixed paths to a base made from the inherited GET_SERVER_ROOT_URL() result. Each string is
 * concatenated once, when the class is initialized, so a root address that changes later is not
 * reflected here.
 */
package cn.welravia.external.watercoal.common;

import cn.welravia.config.BaseConfig;

public class Constants extends BaseConfig {

    /** 服务器根路径 **/
        private static String URL_BASE = GET_SERVER_ROOT_URL()
                + "icity-api-client-busi/service/icity/";

    /**
     * 地市信息查询接口
     */
    public static String URL_WEC_SEARCH = URL_BASE + "livelihood/wegQuery/commonQuery";

    /**
     * 缴费配置信息接口
     */
    public static final String URL_BILL_CONFIG = URL_BASE + "livelihood/weg/getApplyResources";
    /**
     * 历史账户查询
     */
    public static String URL_HISTORY_ACCOUNT_LIST = URL_BASE + "livelihood/weg/getApplyAccounts";

    /**
     * 保存业务账号
     */
    public static String URL_SAVE_ACCOUNT = URL_BASE + "livelihood/weg/saveApplyAccounts";

    /**
     * 设置删除
     */
    public static String URL_DELETE_ACCOUNT = URL_BASE + "livelihood/weg/delApplyAccounts";

    /**
     * 修改
     */
    public static String URL_UPDATE_ACCOUNTS = URL_BASE + "livelihood/weg/updateAccNotenames";


    /**
     *获取电力供电单位
     */
    public static String URL_FJ_ORG = URL_BASE + "livelihood/weg/getDistrictInfos";
    /**
     *获取电力路线码
     */
    public static String URL_ROUTER_CODE = URL_BASE + "livelihood/weg/getRouteCode";

    // *用户协议备注url
    public static final String URL_USER_NOTE = "http://portal.example:8000/icity-wap/userAgreement/index.jsp";

    /**
     * Returns a fixed root address; URL_BASE above is built from GET_SERVER_ROOT_URL, not from
     * this method.
     */
    public static String GET_SERVER_ROOT_URL1() {
        return "http://source.example:8081/";
    }
}
