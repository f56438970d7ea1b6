// Stand-in for the MSA OAID SDK's MdidSdkHelper (not served). The OAID comes from the phone maker's id service,
// which this device doesn't have: with a certificate the answer is "device not supported", without one a cert error.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    public static final int SDK_VERSION_CODE = 20220815;
    private static boolean certOk;

    public static boolean InitCert(Context context, String certPem) {
        certOk = certPem != null && certPem.contains("BEGIN CERTIFICATE");
        return certOk;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return certOk ? InfoCode.INIT_ERROR_DEVICE_NOSUPPORT : InfoCode.INIT_ERROR_CERT_ERROR;
    }
}
