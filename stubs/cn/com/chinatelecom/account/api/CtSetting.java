// Stand-in for China Telecom's account SDK (one-click sign-in, not served by any registry): the pre-login's
// connect, read and total timeouts in milliseconds. The stand-in answers on the device, so it waits on none of them.
package cn.com.chinatelecom.account.api;

public class CtSetting {
    public final int connTimeout;
    public final int readTimeout;
    public final int totalTimeout;

    public CtSetting(int connTimeout, int readTimeout, int totalTimeout) {
        this.connTimeout = connTimeout;
        this.readTimeout = readTimeout;
        this.totalTimeout = totalTimeout;
    }
}
