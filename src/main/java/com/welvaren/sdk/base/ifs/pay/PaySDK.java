/*
 * Dispatches payments to a launcher chosen by a numeric pay type or a string tag, running on the
 * Activity that WelvarenSDK.getInstance().getContext() returns. Native payments go through
 * SdkPayLauncher, ThirdPartyPay, or a PayWX class looked up by reflection. H5 and web payments go
 * through PayH5, QqPayH5 or WebPayLauncher. A type or tag with no branch gets onPayResult(201,
 * ...). The availability checks follow the same type codes, testing whether the needed classes or
 * apps are present.
 */
package com.welvaren.sdk.base.ifs.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.sdk.WelvarenSDK;
import com.welvaren.sdk.UiConfig;
import com.welvaren.sdk.base.pay.SdkPayLauncher;
import com.welvaren.sdk.base.util.Logger;
import com.welvaren.sdk.pay.PayCallback;
import com.welvaren.sdk.pay.PayH5;
import com.welvaren.sdk.pay.QqPayH5;
import com.welvaren.sdk.pay.ThirdPartyPay;
import com.welvaren.sdk.pay.WebPayLauncher;

import java.lang.reflect.Method;

public class PaySDK implements IPaySDK {
	
	

	public void onPause() {
		
	}
	
	/**
	 * Passes the resume event to both H5 launchers, while onPause passes nothing on.
	 */
	public void onResume() {
		PayH5.onResume();
		QqPayH5.onResume();
	}

	public void openPaySDK(int payType, String orderInfo,
			PayResultCallback payCallback) {
		// The cast requires the SDK context to be an Activity, or a ClassCastException is thrown
		// here.
		Activity activity = (Activity) WelvarenSDK.getInstance().getContext();
		
		switch (payType) {
		case 81:
		case 86:
			SdkPayLauncher.pay(activity, orderInfo, payCallback);
			break;

		case 87:
			try {
				// Loading PayWX by name means this class needs no compile-time reference to it.
				// invoke with a null target requires pay to be static, and any lookup or call
				// failure is reported as 201.
				Class<?> payWXClass = Class.forName("com.welvaren.sdk.pay.PayWX");
				Method method = payWXClass.getMethod("pay", Context.class, String.class, PayCallback.class);
				method.invoke(null, activity, orderInfo, payCallback);
			} catch (Exception e) {
				e.printStackTrace();
				payCallback.onPayResult(201, "打开微信失败");
			}
			break;
		case 520:
			ThirdPartyPay.pay(activity, orderInfo, payCallback);
			break;
		default:
			payCallback.onPayResult(201, "不支持的支付方式");
			break;
		}
	}
	
	@Override
	public void openPaySDK(int payType, String tag, String orderInfo,
			PayResultCallback payCallback) {
		Activity activity = (Activity) WelvarenSDK.getInstance().getContext();
		// A switch on a String throws NullPointerException when tag is null.
		switch (tag) {
		case "zfb"://支付宝
			ThirdPartyPay.pay(activity, orderInfo, payCallback);
			break;
		case "wx"://微信
			try {
				Class<?> payWXClass = Class.forName("com.welvaren.sdk.pay.PayWX");
				Method method = payWXClass.getMethod("pay", Context.class, String.class, PayCallback.class);
				method.invoke(null, activity, orderInfo, payCallback);
			} catch (Exception e) {
				e.printStackTrace();
				payCallback.onPayResult(201, "打开微信失败");
			}
			break;
		default:
			payCallback.onPayResult(201, "不支持的支付方式");
			break;
		}
	}

	public void openPayH5(int payType, String url,
			final PayResultCallback payCallback) {
		Activity activity = (Activity) WelvarenSDK.getInstance().getContext();
		// Only types 70 (PayH5) and 101 (QqPayH5) are handled by this overload.
		switch (payType) {
		case 70:
			PayH5.open(activity, url, payCallback);
			break;
		case 101:
			QqPayH5.open(activity, url, payCallback);
			break;
		
		default:
			payCallback.onPayResult(201, "不支持的支付方式");
			break;
		}
	}
	
	@Override
	public void openPayH5(int payType, String tag, String url,
			PayResultCallback payCallback) {
		Logger.log("=============h5最后的支付=========" + tag);

		Activity activity = (Activity) WelvarenSDK.getInstance().getContext();
		switch (tag) {
		case "zfbh5"://支付宝H5
			WebPayLauncher.open(activity, url, tag, false, payCallback);
			break;
		case "wxh5"://H5微信
			PayH5.open(activity, url, payCallback);
			break;
		case "qq"://QQ钱包
			QqPayH5.open(activity, url, payCallback);
			break;
		default:
			payCallback.onPayResult(201, "不支持的支付方式");
			break;
		}
	}

	public void openPayWeb(String url, String payWay, boolean transparency,
			PayResultCallback payCallback) {
		Activity activity = (Activity) WelvarenSDK.getInstance().getContext();

		WebPayLauncher.open(activity, url, payWay, transparency, payCallback);
		
	}

    public void openPayActivity(Intent intent) {
		Logger.log("openPayActivity");
		final Activity context = (Activity) WelvarenSDK.getInstance().getContext();
        final Intent t = intent;
        // Posting on the decor view runs startActivity on the UI thread 200 ms later.
        context.getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                context.startActivity(t);
            }
        },200);
    }

	@Override
	public boolean isSDKEnable(int payType) {
		// Types without a case count as enabled. Only 81, 86, 87 and 520 depend on their class
		// being loadable.
		boolean retAns = true;
		switch (payType) {
		case 81:
		case 86:
			retAns = isClassPresent(com.welvaren.sdk.pay.PayClassNames.getSdkPayClassName());
			break;
		case 87:
			retAns = isClassPresent(com.welvaren.sdk.pay.PayClassNames.getWxPayClassName());
			break;
		case 520:
			retAns = isClassPresent(com.welvaren.sdk.pay.PayClassNames.getThirdPartyPayClassName());
			break;
		default:
			break;
		}
		return retAns;
	}
	
	private boolean isClassPresent(String className) {
		boolean retAns = false;
		try {
			// A missing class makes forName throw ClassNotFoundException, which the catch absorbs,
			// so false is returned.
			Class<?> cl = Class.forName(className);
			if (cl != null) {
				retAns = true;
			}
		} catch (Exception e) {
		}

		return retAns;
	}

	@Override
	public boolean isAppEnable(Context context, int type) {
		// Only 70, 87 and 101 check the installed app, and 87 uses the same check as 70. Every
		// other type returns true.
		boolean retAns = true;
		switch (type) {
		case 101:
			retAns = QqPayH5.isAvailable(context);
			break;
		case 70:
		case 87:
			retAns = PayH5.isAvailable(context);
			break;
		default:
			break;
		}
		return retAns;
	}

	@Override
	public int getUiType() {
		return UiConfig.getInstance().getUiType();
	}

}
