/*
 * Caches configuration entries for water, electricity and coal, grouped by their app type code and
 * keyed by a city id. refresh sorts an incoming list into three maps under the given id.
 * getWcConfig reads back one type's list, and getWcInfoById searches coal, then water, then
 * electricity for a matching app id. One process-wide instance comes from newInstance, and every
 * lookup reads the maps that instance holds.
 */
package cn.welravia.external.watercoal.datamgr;

import android.content.Context;

import cn.welravia.external.watercoal.entity.WcInfo;
import cn.welravia.wisdom.base.DataManager;
import cn.welravia.wisdom.tools.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *@Description:水电煤配置信息
 */
public class WcConfigMgr extends DataManager {
    /**
     * Lazily created single instance, guarded by syncObject in newInstance.
     */
    private static WcConfigMgr wcConfigMgr = null;
    private Context mContext = null;
    private static Object syncObject = new Object();
    /**
     * Each map goes from the id passed to refresh to that type's entries; refresh only replaces a
     * key with a non-empty list, so a type missing from a later refresh keeps its earlier entries.
     */
    private Map<String, List<WcInfo>> mWaterInfoMaps = new HashMap<String, List<WcInfo>>();
    private Map<String, List<WcInfo>> mCoalInfoMaps = new HashMap<String, List<WcInfo>>();
    private Map<String, List<WcInfo>> mElectricInfoMaps = new HashMap<String, List<WcInfo>>();

    // 水
    public static final String CONFIG_WATER = "0";

    // 电
    public static final String CONFIG_ELECTRIC = "1";

    // 煤
    public static final String CONFIG_COAL = "2";

    private WcConfigMgr(Context context) {
        mContext = context;
    }

    /**
     * The context from the first call is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static WcConfigMgr newInstance(Context context) {
        synchronized (syncObject) {
            if (wcConfigMgr == null) {
                wcConfigMgr = new WcConfigMgr(context);
            }
            return wcConfigMgr;
        }
    }

    /**
     * 水电煤数据刷新
     */
    public void refresh(String boId, List<WcInfo> wcInfoList) {
        // A null or empty list changes nothing, so earlier entries for this id stay cached.
        if (wcInfoList != null && wcInfoList.size() > 0) {
            List<WcInfo> waters = new ArrayList<WcInfo>();
            List<WcInfo> electric = new ArrayList<WcInfo>();
            List<WcInfo> coal = new ArrayList<WcInfo>();
            // Entries whose type is not "0", "1" or "2" are dropped; e.g. types 0, 0, 2 store two
            // water entries and one coal entry and leave electricity untouched.
            for (WcInfo wcInfo : wcInfoList) {
                if (CONFIG_WATER.equals(wcInfo.getApp_type())) {
                    waters.add(wcInfo);
                } else if (CONFIG_ELECTRIC.equals(wcInfo.getApp_type())) {
                    electric.add(wcInfo);
                } else if (CONFIG_COAL.equals(wcInfo.getApp_type())) {
                    coal.add(wcInfo);
                }
            }
            if (!waters.isEmpty()) {
                mWaterInfoMaps.put(boId, waters);
            }
            if (!electric.isEmpty()) {
                mElectricInfoMaps.put(boId, electric);
            }
            if (!coal.isEmpty()) {
                mCoalInfoMaps.put(boId, coal);
            }
        }
    }

    private List<WcInfo> getCoalApps(String cityCode) {
        // A blank city code gives an empty list, but a code never refreshed for this type gives
        // null from Map.get, so callers must handle both.
        if (StringUtil.isEmpty(cityCode) || mCoalInfoMaps == null) {
            return Collections.emptyList();
        } else {
            return mCoalInfoMaps.get(cityCode);
        }
    }

    /**
     * 获取已有配置开通列表
     */
    public List<WcInfo> getWcConfig(String cityCode, String wcType) {
        // An unrecognized type leaves info null, as does a city with no entries of that type;
        // newInstance here returns this same object, since the instance already exists.
        List<WcInfo> info = null;
        if (CONFIG_WATER.equals(wcType)) {// 水
            info = newInstance(mContext).getWaterApps(cityCode);
        } else if (CONFIG_ELECTRIC.equals(wcType)) {// 电
            info = newInstance(mContext).getElectricApps(cityCode);
        } else if (CONFIG_COAL.equals(wcType)) {// 煤
            info = newInstance(mContext).getCoalApps(cityCode);
        }
        return info;
    }

    private List<WcInfo> getWaterApps(String cityCode) {
        if (StringUtil.isEmpty(cityCode) || mWaterInfoMaps == null) {
            return Collections.emptyList();
        } else {
            return mWaterInfoMaps.get(cityCode);
        }
    }

    private List<WcInfo> getElectricApps(String cityCode) {
        if (StringUtil.isEmpty(cityCode) || mElectricInfoMaps == null) {
            return Collections.emptyList();
        } else {
            return mElectricInfoMaps.get(cityCode);
        }
    }

    /**
     * Linear scan for the first entry whose app id equals id; null when id is blank, the city has
     * no list, or nothing matches.
     */
    private WcInfo getElectricById(String cityCode, String id) {
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        List<WcInfo> list = getElectricApps(cityCode);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getApp_id())) {
                    return list.get(i);
                }
            }
        }
        return null;

    }

    private WcInfo getWaterById(String cityCode, String id) {
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        List<WcInfo> list = getWaterApps(cityCode);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getApp_id())) {
                    return list.get(i);
                }
            }
        }
        return null;

    }

    private WcInfo getCoalById(String cityCode, String id) {
        if (StringUtil.isEmpty(id)) {
            return null;
        }
        List<WcInfo> list = getCoalApps(cityCode);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (id.equals(list.get(i).getApp_id())) {
                    return list.get(i);
                }
            }
        }
        return null;

    }

    /**
     * Order decides duplicates across types: if the same app id is cached as both water and
     * electricity, the water entry is returned, and coal is checked before both.
     */
    public WcInfo getWcInfoById(String cityCode, String id) {
        WcInfo info = getCoalById(cityCode, id);
        if (info == null) {
            info = getWaterById(cityCode, id);
        }

        if (info == null) {
            info = getElectricById(cityCode, id);
        }

        return info;

    }

}
