// Stand-in for the MSA OAID SDK (移动安全联盟 miit_mdid; not served by any public registry):
// what the callback is handed, to read the device's OAID from.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {

    String getOAID();
}
