package ai.solsavia.analyse;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import org.json.JSONObject;

@Keep
public interface ExpandableListViewItemTrackProperties {

	/**
	 * ExpandableListView Group Item 的 View Properties。
	 * <p>
	 * The View Properties of ExpandableListView Group Item.
	 *
	 * @param groupPosition 组 Item 的位置
	 * @return 上报自定义属性
	 */
	@Nullable
	JSONObject getGroupItemTrackProperties(int groupPosition);

	/**
	 * ExpandableListView Child Item 的 View Properties。
	 * <p>
	 * The View Properties of ExpandableListView Child Item.
	 *
	 * @param groupPosition 组 Item 的位置
	 * @param childPosition 子 Item 的位置
	 * @return 上报自定义属性
	 */
	@Nullable
	JSONObject getChildItemTrackProperties(int groupPosition, int childPosition);
}
