// Stand-in for InMobi's InMobiUserDataModel (outside SDK not served; called members only).
package com.inmobi.unifiedId;

public class InMobiUserDataModel {
}
