/*
 * Builds the URL for one page of home news; GetServiceRequest appends the city code later.
 */
package cn.welravia.wisdom.city.simico.api.request;

import com.android.volley.Response;

import android.net.Uri;

/**
 * 获取当前城市的首页资讯（分页，每页15条）。第一页的应答带 firstVisitTime，
 * 以后各页带上它，服务端只分页在它之前发布的资讯
 */
public class GetIndexNews extends GetIndexService {

	public GetIndexNews(int page, String firstVisitTime, BaseRequestListener listener,
			Response.ErrorListener errorListener) {
		// The time is URL-encoded because it holds a space and colons; for the first page it is
		// null and left out.
		super("portal/home/news?page=" + page
				+ (firstVisitTime == null ? "" : "&firstVisitTime=" + Uri.encode(firstVisitTime)),
				listener, errorListener);
	}
}
