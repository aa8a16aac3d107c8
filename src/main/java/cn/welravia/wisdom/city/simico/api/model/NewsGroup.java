/*
 * Holds one list section: a day name and the news published that day, in arrival order;
 * News.makeAll creates and fills it.
 */
package cn.welravia.wisdom.city.simico.api.model;

import java.util.ArrayList;

/**
 * 资讯分组（按发布日期），列表中的一节
 */
public class NewsGroup {
	private String name;
	private ArrayList<News> news = new ArrayList<News>();

	public NewsGroup(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public ArrayList<News> getNews() {
		return news;
	}
}
