/*
 * Orders camera entities so that those the given phone has collected come first. Two collected
 * entities compare as equal, as do two uncollected ones, so the sort decides their relative order.
 */
package cn.welravia.surfingscene.tools;

import android.content.Context;

import cn.welravia.surfingscene.sqlite.RoadCollectService;

import com.ffcs.surfingscene.entity.GlobalEyeEntity;

import java.util.Comparator;

/**
 * 
 * @ClassDescription:将收藏的摄像头排在列表最前面的类
 * 
 *
 */
public class ComparatorEye implements Comparator<GlobalEyeEntity>{
	private Context mContext;
	private String phone;

	public ComparatorEye(Context context,String phone){
		this.mContext = context;
		this.phone = phone;
	}
	
	@Override
	public int compare(GlobalEyeEntity eye1, GlobalEyeEntity eye2) {
		int result = 0;
		// Each comparison queries RoadCollectService twice, once per entity, so a sort repeats the
		// lookup for every pair it examines.
		boolean isCollect1 = RoadCollectService.getInstance(mContext).isCollect(phone, eye1.getGeyeId());
		boolean isCollect2 = RoadCollectService.getInstance(mContext).isCollect(phone, eye2.getGeyeId());
		if(isCollect1 && isCollect2){
			// 都是收藏
			result = 0;
		}else if(!isCollect1 && !isCollect2){
			// 都是未收藏
			result = 0;
		}else if(isCollect1 && !isCollect2){
			// A negative result puts eye1 first: a collected eye1 against an uncollected eye2
			// gives -1.
			result = -1;
		}else if(!isCollect1 && isCollect2){
			result = 1;
		}
		return result;
	}

}
