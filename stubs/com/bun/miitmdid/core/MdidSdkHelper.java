// Stand-in for the MSA OAID SDK (移动安全联盟 miit_mdid; not served by any public registry), a device service.
// The OAID is answered on devices of the makers that carry the service (by Build.MANUFACTURER):
// one id per device, made the first time and kept, handed to the listener at once, code 0.
// Other devices get the code 1008611 and no callback.
package com.bun.miitmdid.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class MdidSdkHelper {

    private static final int MANUFACTURER_NOT_SUPPORTED = 1008611;

    private static final List<String> MAKERS = Arrays.asList(
            "HUAWEI", "HONOR", "XIAOMI", "OPPO", "VIVO", "ONEPLUS", "REALME", "MEIZU", "SAMSUNG", "LENOVO", "ZTE", "NUBIA", "ASUS");

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toUpperCase(Locale.US);
        if (!MAKERS.contains(maker)) {
            return MANUFACTURER_NOT_SUPPORTED;
        }
        // Kept in app preferences, so clearing data renews it; a real OAID comes from the system.
        SharedPreferences sp = context.getSharedPreferences("msa_device_ids", Context.MODE_PRIVATE);
        String oaid = sp.getString("oaid", null);
        if (oaid == null) {
            oaid = UUID.randomUUID().toString();
            sp.edit().putString("oaid", oaid).commit();
        }
        final String deviceOaid = oaid;
        listener.OnSupport(true, new IdSupplier() {
            @Override
            public String getOAID() {
                return deviceOaid;
            }
        });
        return 0;
    }
}
