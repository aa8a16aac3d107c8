/*
 * Caches a user's payment accounts for water, electricity and coal under an id, in three maps
 * split by app type, behind one lazily created instance. The public refresh first clears the named
 * type for the id and then regroups the new accounts, which replaces every type they contain.
 * clear, removeOne and clearAll trim the cache, while isExist, getApps and getWaterCoalByAppType
 * read it. cityCode and userId are plain values that callers set and read. dataChange forwards to
 * the inherited notifyDataSetChanged.
 */
package cn.welravia.external.watercoal.datamgr;

import android.content.Context;

import cn.welravia.external.watercoal.entity.AppEntity;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@Description:水电煤配置信息
 */
public class WcDataMgr extends DataManager {
    private String cityCode;
    private String userId;
    private static WcDataMgr wcDataMgr = null;
    private Context mContext = null;
    private static Object syncObject = new Object();
    /**
     * Each map goes from the id to one type's accounts; lists are replaced whole, never merged.
     */
    private Map<String, List<AppEntity>> mWaterInfoMaps = new HashMap<String, List<AppEntity>>();
    private Map<String, List<AppEntity>> mCoalInfoMaps = new HashMap<String, List<AppEntity>>();
    private Map<String, List<AppEntity>> mElectricInfoMaps = new HashMap<String, List<AppEntity>>();


    private WcDataMgr(Context context) {
        mContext = context;
    }
    
    /**
     * The first caller's context is kept; later calls return the existing instance.
     */
    public static WcDataMgr newInstance(Context context) {
        synchronized (syncObject) {
            if (wcDataMgr == null) {
                wcDataMgr = new WcDataMgr(context);
            }
            return wcDataMgr;
        }
    }

    /**
     * No cache method here calls this, so changes are only announced when a caller invokes it
     * after them.
     */
    public void dataChange() {
        notifyDataSetChanged();
    }

    /**
     * 按类型分组保存，列表为空时清除该地市全部数据
     *
     */
    private void refresh(String boId, List<AppEntity> accounts) {
        // For example, refresh(id, "0", [water a, electric b]) first clears water, then stores [a]
        // as water and replaces electricity with [b], while coal stays as it was.
        if (accounts != null && accounts.size() > 0) {
            List<AppEntity> waters = new ArrayList<AppEntity>();
            List<AppEntity> electric = new ArrayList<AppEntity>();
            List<AppEntity> coal = new ArrayList<AppEntity>();
            // Accounts whose type is not "0", "1" or "2" are dropped.
            for (AppEntity account : accounts) {
                if (WcConfigMgr.CONFIG_WATER.equals(account.getApp_type())) {
                    waters.add(account);
                } else if (WcConfigMgr.CONFIG_ELECTRIC.equals(account.getApp_type())) {
                    electric.add(account);
                } else if (WcConfigMgr.CONFIG_COAL.equals(account.getApp_type())) {
                    coal.add(account);
                }
            }
            if (!waters.isEmpty()) {
                mWaterInfoMaps.remove(boId);
                mWaterInfoMaps.put(boId, waters);
            }
            if (!electric.isEmpty()) {
                mElectricInfoMaps.remove(boId);
                mElectricInfoMaps.put(boId, electric);
            }
            if (!coal.isEmpty()) {
                mCoalInfoMaps.remove(boId);
                mCoalInfoMaps.put(boId, coal);
            }
        } else {
            // A null or empty list removes all three types for this id, not just the type named to
            // the public refresh.
            clearAll(boId);
        }
    }

    /**
     * 水电煤数据刷新
     *
     */
    public void refresh(String boId,String appType,List<AppEntity> accounts) {
        // 将原有数据清空
        clear(boId, appType);
        // 重新赋值
        refresh(boId, accounts);

    }

    /**
     * 清除某一类型的水电煤缴费账户
     *
     */
    public void clear(String boId, String appType) {
        // An unrecognized type removes nothing.
        if (WcConfigMgr.CONFIG_WATER.equals(appType)) {
            mWaterInfoMaps.remove(boId);
        } else if (WcConfigMgr.CONFIG_ELECTRIC.equals(appType)) {
            mElectricInfoMaps.remove(boId);
        } else if (WcConfigMgr.CONFIG_COAL.equals(appType)) {
            mCoalInfoMaps.remove(boId);
        }

    }
    /**
     * 删除某一个缴费账户
     */
    public void removeOne(String boId,AppEntity app) {
        // A null app is ignored; removal uses List.remove(Object), so only the first equal account
        // goes, and an emptied list stays mapped under the id.
        if (app != null) {
            String appType = app.getApp_type();
            if (WcConfigMgr.CONFIG_WATER.equals(appType)) {
                List<AppEntity> list = mWaterInfoMaps.get(boId);
                removeOne(list, app);
            } else if (WcConfigMgr.CONFIG_ELECTRIC.equals(appType)) {
                List<AppEntity> list = mElectricInfoMaps.get(boId);
                removeOne(list, app);
            } else if (WcConfigMgr.CONFIG_COAL.equals(appType)) {
                List<AppEntity> list = mCoalInfoMaps.get(boId);
                removeOne(list, app);
            }
        }
    }


    /**
     * Returns the same list, possibly null; removeOne(boId, app) ignores the result.
     */
    private List<AppEntity> removeOne(List<AppEntity> list,AppEntity app){
        if (list != null) {
           list.remove(app);
        }
        return list;
    }

    /**
     * 清除全部水电煤缴费账户
     *
     */
    public void clearAll(String boId) {
        // Only this method takes the lock on syncObject; the other map updates run without it.
        synchronized (syncObject) {
            mCoalInfoMaps.remove(boId);
            mWaterInfoMaps.remove(boId);
            mElectricInfoMaps.remove(boId);
        }
    }

    /**
     * 判断是否存在水电煤缴费账户
     *
     */
    public boolean isExist(String boId,String appType){

        // A blank type or id answers false without looking at the maps.
        if (StringUtil.isEmpty(appType) || StringUtil.isEmpty(boId)) {
            return false;
        }

        // Returns true as soon as any cached account under this id, in any of the three maps, has
        // the given type; a list emptied by removeOne counts as absent.
        if (mWaterInfoMaps != null) {
            List<AppEntity> mWaters = mWaterInfoMaps.get(boId);
            if (mWaters != null) {
                for (AppEntity config : mWaters) {
                    if (appType.equals(config.getApp_type())) {
                        return true;
                    }
                }
            }
        }

        if (mCoalInfoMaps != null) {
            List<AppEntity> mCoals = mCoalInfoMaps.get(boId);
            if (mCoals != null) {
                for (AppEntity config : mCoals) {
                    if (appType.equals(config.getApp_type())) {
                        return true;
                    }
                }
            }
        }

        if (mElectricInfoMaps != null) {
            List<AppEntity> mElectric = mElectricInfoMaps.get(boId);
            if (mElectric != null) {
                for (AppEntity config : mElectric) {
                    if (appType.equals(config.getApp_type())) {
                        return true;
                    }
                }
            }

        }

        return false;
    }

    /**
     * 获取水电煤缴费账户
     *
     */
    public List<AppEntity> getApps(String boId) {
        // A fresh list is built and sorted, so the cached lists keep their own order.
        List<AppEntity> mAppEntityList = new ArrayList<AppEntity>();

        if (!StringUtil.isEmpty(boId)) {
            List<AppEntity> waters = mWaterInfoMaps.get(boId);
            if (!mWaterInfoMaps.isEmpty() && waters != null && !waters.isEmpty()) {
                mAppEntityList.addAll(mWaterInfoMaps.get(boId));
            }

            List<AppEntity> coals = mCoalInfoMaps.get(boId);
            if (!mCoalInfoMaps.isEmpty() && coals != null && !coals.isEmpty()) {
                mAppEntityList.addAll(mCoalInfoMaps.get(boId));
            }

            List<AppEntity> electrics = mElectricInfoMaps.get(boId);
            if (!mElectricInfoMaps.isEmpty() && electrics != null && !electrics.isEmpty()) {
                mAppEntityList.addAll(mElectricInfoMaps.get(boId));
            }
            if (!mAppEntityList.isEmpty()) {
                // Sorting compares type strings, so water "0", electricity "1" and coal "2" come
                // out in that order; Collections.sort is stable, so accounts keep their cached
                // order within a type. Stored types are never null, because refresh keeps only the
                // three known codes.
                Collections.sort(mAppEntityList, new Comparator<AppEntity>() {
                    public int compare(AppEntity entity1, AppEntity entity2) {
                        return entity1.getApp_type().compareTo(entity2.getApp_type());
                    }
                });
            }
        }

        return mAppEntityList;
    }

    /**
     * 获取某一类别缴费账户
     *
     */
    public List<AppEntity> getWaterCoalByAppType(String boId,String appType) {
        // Returns the cached list itself, so a caller that changes it changes the cache; otherwise
        // it returns an immutable empty list.
        List<AppEntity> list;
        if (WcConfigMgr.CONFIG_WATER.equals(appType)) {
            if (!mWaterInfoMaps.isEmpty()) {
                list = mWaterInfoMaps.get(boId);

                if (list != null) {
                    return list;
                }

            }
        } else if (WcConfigMgr.CONFIG_ELECTRIC.equals(appType)) {
            if (!mElectricInfoMaps.isEmpty()) {
                list = mElectricInfoMaps.get(boId);

                if (list != null) {
                    return list;
                }
            }
        } else if (WcConfigMgr.CONFIG_COAL.equals(appType)) {
            if (!mCoalInfoMaps.isEmpty()) {
                list = mCoalInfoMaps.get(boId);

                if (list != null) {
                    return list;
                }

            }

        }
        return Collections.emptyList();
    }

    /** 设置当前账户的地市 */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCityCode() {
        return cityCode;
    }
}
