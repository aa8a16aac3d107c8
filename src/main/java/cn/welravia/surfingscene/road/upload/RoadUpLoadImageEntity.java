/*
 * Holds an upload response: a description, a status, and a list of entries, each pairing an image
 * URL with a share URL.
 */
package cn.welravia.surfingscene.road.upload;

import java.util.List;

public class RoadUpLoadImageEntity {
	
	public String desc;
	public String status;
	public List<UpLoadImage> relist;
	
	public class UpLoadImage{
		public String shareWapUrl;
		public String imageUrl;
	}

}
