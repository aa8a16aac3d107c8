/*
 * Holds a list of MenuItem results in its data field.
 */
package cn.welravia.wisdom.city.simico.activity.search.entity;

import cn.welravia.wisdom.city.sqlite.model.MenuItem;

import java.util.List;

/**
 * 搜索实体
 */

public class SearchEntity {
	public List<MenuItem> data;
}
