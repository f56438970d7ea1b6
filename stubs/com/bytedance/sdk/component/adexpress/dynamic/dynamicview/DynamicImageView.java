// Stand-in for an internal of the Pangle SDK (a dynamic ad image widget) (outside SDK not served; called members only).
package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;

public class DynamicImageView extends DynamicBaseWidget {
    public DynamicImageView(Context context) {
        super(context);
    }
}
