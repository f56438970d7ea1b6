/*
 * Builds a ClickRecord for a view by joining what ActivityResolver reports for its parent
 * ViewGroup with what it reports for the view at its index in that parent. With no ViewGroup
 * parent the view is resolved alone.
 */
package ai.solsavia.analyse.code;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.runnables.StringUtils;

/**
 * 视图元素路径构建器。
 * <p>
 * 构建View元素的层级路径信息，用于元素追踪和定位。
 */
public class ViewPathBuilder {
	public static final String TAG = StringUtils.formatClassName(ViewPathBuilder.class, ": ");

	/**
	 * 内部类实现单例模式
	 */
	public static final class ViewPathBuilderHolder {
		public static final ViewPathBuilder INSTANCE = new ViewPathBuilder();
	}

	/**
	 * 构建指定View的元素路径信息。
	 * <p>
	 * 如果View的直接父容器是ViewGroup，则将父容器的路径信息与该View在父容器中的位置信息拼接；
	 * 否则只解析View本身。
	 *
	 * @param view 起始View
	 * @return View元素信息，可能为 null
	 */
	public ClickRecord buildViewElement(View view) {
		View viewElement = null;
		ViewParent parent = view.getParent();
		// A null parent also fails this test, so a detached view is resolved on its own.
		if (parent instanceof ViewGroup) {
			viewElement = (View) parent;
		}
		ClickRecord viewElementInfo;
		if (viewElement == null) {
			viewElementInfo = ActivityResolver.resolveElement(view, false);
		} else {
			StringBuilder viewIDStr = new StringBuilder();
			StringBuilder eventTypeStr = new StringBuilder();
			ClickRecord viewPathInfo = ActivityResolver.resolveElement(viewElement, false);
			String viewPathID = "";
			// When the parent resolves to null, both buffers start empty and viewPathID stays
			// empty, which skips the replacement below.
			if (viewPathInfo != null) {
				viewIDStr.append(viewPathInfo.viewText);
				eventTypeStr.append(viewPathInfo.eventType);
				viewPathID = viewPathInfo.viewId;
			}
			int index = ((ViewGroup) viewElement).indexOfChild(view);
			viewElementInfo = ActivityResolver.resolveChildElement(view, index, false);
			if (viewElementInfo != null) {
				// If the child eventType has a "-" and the parent has a viewId, the last "-" in
				// the parent's eventType becomes that id: parent "list-" with id "12" and child
				// "item-3" give "list12item-3".
				if (!TextUtils.isEmpty(viewElementInfo.eventType) && viewElementInfo.eventType.contains("-") && !TextUtils.isEmpty(viewPathID)) {
					int lastLine = eventTypeStr.lastIndexOf("-");
					if (lastLine != -1) {
						eventTypeStr.replace(lastLine, lastLine + 1, String.valueOf(viewPathID));
					}
				}
				viewIDStr.append(viewElementInfo.viewText);
				eventTypeStr.append(viewElementInfo.eventType);
				// The result keeps the child's viewId and extra; if the child resolves to null,
				// null is returned even when the parent resolved.
				viewElementInfo = new ClickRecord(view, viewElementInfo.viewId, viewIDStr.toString(), eventTypeStr.toString(), viewElementInfo.extra);
			}
		}
		return viewElementInfo;
	}
}
