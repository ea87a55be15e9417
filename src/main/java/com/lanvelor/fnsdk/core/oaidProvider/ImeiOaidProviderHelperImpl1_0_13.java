/*
 * Reads the device OAID through an identifier SDK reached only by reflection, with its listener
 * and supplier types in com.bun.supplier. init checks those classes and calls JLibrary.InitEntry
 * before setting valid. getImeiOaid then calls MdidSdkHelper.InitSdk with a dynamic proxy of the
 * listener interface. The proxy's invoke fetches the OAID from the supplier and reports success or
 * failure through the callback, and any thrown error clears valid.
 */
package com.lanvelor.fnsdk.core.oaidProvider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lanvelor.fnsdk.core.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

public class ImeiOaidProviderHelperImpl1_0_13 implements IImeiOaidProvider {
    /**
     * Becomes true only after init succeeds; any thrown error resets it, and getImeiOaid does
     * nothing but fail while it is false.
     */
    boolean valid = false;
    /**
     * Single-entry result map; init clears it and every success hands the same instance to the
     * callback.
     */
    HashMap<String,String> oaidMap = new HashMap<>();
    /**
     * Returns InitSdk's status, or 0 once a reflective failure has been reported to the callback.
     */
    public int getDeviceIds(Context cxt,IImeiOaidCallback callback) {
        Class<?> sdkHelperClass;
        Class<?> iIdentifierListener;
        Method initsdk;
        int errCode = 0;
        try {
            sdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            // The listener type comes from com.bun.supplier here, and InitSdk is resolved against
            // it.
            iIdentifierListener = Class.forName("com.bun.supplier.IIdentifierListener");
            initsdk = sdkHelperClass.getMethod("InitSdk", Context.class, boolean.class, iIdentifierListener);
            OaidProxyHandler listener = new OaidProxyHandler(callback);
            // Every call on the listener interface reaches OaidProxyHandler.invoke, whatever the
            // method name.
            Object listenerProxy = Proxy.newProxyInstance(ImeiOaidProviderHelperImpl1_0_13.class.getClassLoader(), new Class<?>[]{iIdentifierListener}, listener);
            //调用SDK获取oaid
            errCode = (int) initsdk.invoke(null, cxt, true, listenerProxy);
        } catch (Throwable e) {
            valid = false;
            callback.onfaild(getClass().getName() + "获取oaid失败;反射调用getDeviceIds报错");
        }
        return errCode;
    }

    @Override
    public void getImeiOaid(Activity act,IImeiOaidCallback callback) {
        if(!valid) {
            callback.onfaild(getClass().getName()+ " :接口不可用，获取失败");
            return ;
        }
        // The returned code is only a status; the OAID itself comes through the proxy.
        int code = getDeviceIds(act,callback);
        LogUtil.i( getClass().getName()+ " :返回的状态码为：" +code);
        // Only these four codes produce a failure callback; 0 and every other value add none.
        if(code==1008615 || code==1008613 ||code==1008612||code== 1008611)
        callback.onfaild(getClass().getName()+ "获取oaid失败;返回code报错"+code);
    }

    @Override
    public boolean init(Context activity) {
        //尝试加载sdk中用到的类并初始化
        try {
            // Clearing first means a failed init leaves no earlier OAID in the map.
            oaidMap.clear();
            Class.forName("com.bun.supplier.IIdentifierListener");
            Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
            Class.forName("com.bun.supplier.IdSupplier");
            // Loading the class, finding InitEntry and calling it are chained, so a failure at any
            // step skips setting valid.
            Class.forName("com.bun.miitmdid.core.JLibrary").getMethod("InitEntry",Context.class).invoke(null,activity);
            valid = true;
            LogUtil.i( getClass().getName()+ " :库初始化成功");
            return true;
        } catch (Throwable e) {
            // Unlike the other steps, this catch also prints the stack trace before marking the
            // provider unusable.
            e.printStackTrace();
            LogUtil.i( getClass().getName()+ " :库初始化报错失败");
            valid = false;
            return false;
        }
    }
    @Override
    public boolean isVali() {
        return valid;
    }




    /**
     * Handles the SDK's listener call; the second argument is read as the supplier and its OAID is
     * fetched by reflection.
     */
    class OaidProxyHandler implements InvocationHandler {
        private IImeiOaidCallback callback;
        //构造函数，赋值
        public OaidProxyHandler(IImeiOaidCallback callback) {
            this.callback = callback;
        }
        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            try {
                String oaid ;
                Class<?> adidClient = Class.forName("com.bun.supplier.IdSupplier");
                Method m = adidClient.getMethod("getOAID");  // 获取存储方法的对象
                // A null supplier reports failure and returns without writing the map.
                if(!(args[1]==null)){
                    oaid = (String) m.invoke(args[1]);
                }else{
                    if (null != callback) {
                        callback.onfaild(getClass().getName() + " :获取oaid失败，idSupplier为空");
                    }
                    return null;
                }
                LogUtil.i( method.getName() + "1_0_13反射调用的获取结果是..." + args[0] + " oaid:" + oaid );

               // The entry starts as a fixed default and is overwritten only by a non-empty OAID;
               // an empty OAID leaves it and calls onfaild.
               oaidMap.put("oaid","0000000000000");

                if(TextUtils.isEmpty(oaid) == false){
                    oaidMap.put("oaid",oaid);
                callback.onSucceed(getClass().getName() + " :获取oaid成功",oaidMap);
                }else {
                    callback.onfaild(getClass().getName() + " :获取oaid失败，oaid为空");
                }
            } catch (Throwable e) {
                // Any error here, such as a missing method or a short args array, clears valid, so
                // later calls fail fast until init runs again.
                valid = false;
                callback.onfaild(getClass().getName()+ " 获取oaid失败动态代理函数报错");
            }
            return null;
        }
    }

}
