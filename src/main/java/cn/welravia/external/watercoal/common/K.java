/*
 * Collects shared string key constants for the water, coal and electricity pages, including title
 * and URL keys for a browser page; it holds no logic.
 */
package cn.welravia.external.watercoal.common;

public class K {
    /**
     * WEB端跳转过来的标题
     **/
    public static final String K_RETURN_TITLE = "k_return_title";

    public static final String K_WC_TYPE = "k_wc_type";
    /**
     * 水煤电收费信息
     **/
    public static final String K_WC_INFO = "k_wc_info";

    /**
     * 水煤电收费信息
     **/
    public static final String K_WC_RESP = "k_wc_resp";

    /**
     * 跳转的标题
     **/
    public static final String U_BROWSER_TITLE = "title";

    /**
     * 跳转的URL
     **/
    public static final String U_BROWSER_URL = "url";

}
