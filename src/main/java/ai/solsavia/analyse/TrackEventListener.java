package ai.solsavia.analyse;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * TrackEventListener 用于查看将要发送的事件
 * <p>
 * The TrackEventListener is used to inspect events that are about to be sent
 * <p>
 * TrackEventListenerは送信されるイベントを確認する
 */
@Keep
public interface TrackEventListener {
	/**
	 * 触发事件
	 *
	 * @param eventType  事件的采集类型
	 * @param eventName  事件名称
	 * @param properties 事件属性
	 * @return 处理结果
	 */
	boolean onTrackEvent(EmAnalytics.AutoTrackEventType eventType, String eventName, JSONObject properties);
}
