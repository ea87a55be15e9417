// Stand-in for the MSA OAID SDK (移动安全联盟 miit_mdid; not served by any public registry):
// the callback that receives the device's id supplier.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
