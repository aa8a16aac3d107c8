package cn.welravia.wisdom.city.search;

import cn.welravia.wisdom.city.simico.activity.search.entity.SearchEntity;

/**
 * 服务搜索的结果：data 为匹配的服务
 */
public class SearchListEntity extends SearchEntity {
}
