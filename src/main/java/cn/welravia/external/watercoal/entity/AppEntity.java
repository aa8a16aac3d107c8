/*
 * Identifies a payment account by its type and account number. equals and hashCode use both
 * fields, so duplicates collapse in sets and in map keys.
 */
package cn.welravia.external.watercoal.entity;

import java.util.Objects;

/**
 * 用户的水电煤缴费账户，类型和账号相同即为同一账户
 */
public class AppEntity {
    /** 业务类型：0水 1电 2煤 */
    private String app_type;
    /** 缴费账号 */
    private String account;

    public AppEntity(String app_type, String account) {
        this.app_type = app_type;
        this.account = account;
    }

    public String getApp_type() {
        return app_type;
    }

    @Override
    public boolean equals(Object o) {
        // Null fields match null, e.g. two entities with type "1" and a null account are equal.
        return o instanceof AppEntity && Objects.equals(app_type, ((AppEntity) o).app_type)
                && Objects.equals(account, ((AppEntity) o).account);
    }

    @Override
    public int hashCode() {
        return Objects.hash(app_type, account);
    }
}
