/*
 * Holds a city's payment service id and type code, set only at construction and read through
 * getters.
 */
package cn.welravia.external.watercoal.entity;

/**
 * 地市开通的水电煤缴费业务配置
 */
public class WcInfo {
    /** 业务id */
    private String app_id;
    /** 业务类型：0水 1电 2煤 */
    private String app_type;

    public WcInfo(String app_id, String app_type) {
        this.app_id = app_id;
        this.app_type = app_type;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getApp_type() {
        return app_type;
    }
}
