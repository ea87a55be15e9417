/*
 * Instantiates one or more plugin classes and indexes their declared non-static, non-final,
 * non-private methods by name, so callers can run them by a string. Methods that take exactly
 * (ChatParam, ChatBack) go to a chat table and run through invoke, which reports failures to the
 * callback. All other methods go to a second table and run through invoke2 with free arguments.
 * Both lookups scan plugins in array order and use the first match. The class also holds a plugin
 * context, resources, assets, class loader, package name and application, and each getter falls
 * back to the caller's value when its own is unset.
 */
package com.lanvelor.chat.sdk.kit.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.lanvelor.chat.sdk.kit.ChatBack;
import com.lanvelor.chat.sdk.kit.ChatParam;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginEntry {

	private Object[] mPlugins = new Object[0];
	/**
	 * Holds one name-to-method map per plugin class, indexed like mPlugins.
	 */
	private Map<String, Method>[] mChatMethods = new HashMap[0];
	private Map<String, Method>[] mOtherMethods = new HashMap[0];
	private List<String> mSupportList = new ArrayList<>();

	private ClassLoader mPlugClassLoader = null;
	private AssetManager mPlugAsset = null;
	private Resources mPlugResources = null;
	private String mPlugPkgName = null;
	private Application mPlugApplication = null;
	private Context mPlugContext = null;

	/**
	 * Errors are printed, not thrown. If the class cannot be instantiated, initMap is skipped and
	 * both tables stay empty.
	 */
	protected PluginEntry(Class<?> cls) {
		mPlugins = new Object[1];
		try {
			mPlugins[0] = cls.newInstance();
			initMap(new Class<?>[]{cls});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the single-class form, initMap still runs when an instance fails. That slot keeps its
	 * methods with a null target, and calling one then throws inside Method.invoke and is reported
	 * as an invoke failure.
	 */
	protected PluginEntry(Class<?>[] cls) {
		mPlugins = new Object[cls.length];
		for (int i = 0; i < cls.length; i++) {
			try {
				mPlugins[i] = cls[i].newInstance();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		try {
			initMap(cls);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initMap(Class<?>[] cls) {
		mChatMethods = new HashMap[cls.length];
		mOtherMethods = new HashMap[cls.length];
		mSupportList = new ArrayList<>();
		for (int i = 0; i < cls.length; i++) {
			Class<?> c = cls[i];
			mChatMethods[i] = new HashMap<>();
			mOtherMethods[i] = new HashMap<>();
			
			// getDeclaredMethods excludes inherited methods, so only methods declared in the class
			// itself are indexed.
			Method[] ms = c.getDeclaredMethods();
			if (ms != null) {
				for (Method m : ms) {
					// 过滤掉 静态方法、final方法
					// 过滤掉 private 方法
					int flag = m.getModifiers();
					if (Modifier.isStatic(flag) || Modifier.isFinal(flag)
							|| Modifier.isPrivate(flag))
						continue;

					// 非chat接口方法放入 mOtherMethods
					Class[] ps = m.getParameterTypes();
					if (ps == null
							|| ps.length != 2
							|| (ps[0] != ChatParam.class || ps[1] != ChatBack.class)) {
						// Keys are bare method names, so overloads overwrite each other and only
						// one of them is kept.
						mOtherMethods[i].put(m.getName(), m);
						continue;
					}

					mChatMethods[i].put(m.getName(), m);
				}
			}
			
			// The support list can hold duplicates when several plugins share a name.
			mSupportList.addAll(mChatMethods[i].keySet());
			mSupportList.addAll(mOtherMethods[i].keySet());
		}
	}

	public List<String> getSupportList() {
		return mSupportList;
	}

	public boolean isSupport(String func) {
		for (Map<String,Method> map : mChatMethods) {
			Method m = map.get(func);
			if (m != null) {
				return true;
			}
		}
		
		for (Map<String,Method> map : mOtherMethods) {
			Method m = map.get(func);
			if (m != null) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns the method's result, or null when the method is missing or throws. In those cases
	 * the callback, if one is given, gets code -1, which ChatBackSimple routes to onFail.
	 */
	public Object invoke(String func, ChatParam param, ChatBack callback) {
		Method method = null;
		int idx = -1;
		for (int i = 0; i < mChatMethods.length; i++) {
			method = mChatMethods[i].get(func);
			if (method != null) {
				idx = i;
				break;
			}
		}
		Object ret = null;
		if (method != null) {
			try {
				ret = method.invoke(mPlugins[idx], param, callback);
			} catch (Exception e) {
				e.printStackTrace();
				if (callback != null)
					callback.onBack(-1, "invoke method fail: " + func, param);
			}
		} else {
			if (callback != null)
				callback.onBack(-1, "not found method: " + func, param);
		}
		return ret;
	}

	/**
	 * Arguments are passed through as given. A missing method or a failing call, including a wrong
	 * argument count or wrong types, yields null with no report beyond the printed trace.
	 */
	public Object invoke2(String func, Object... obj) {

		Method method = null;
		int idx = -1;
		for (int i = 0; i < mOtherMethods.length; i++) {
			method = mOtherMethods[i].get(func);
			if (method != null) {
				idx = i;
				break;
			}
		}
		Object ret = null;
		if (method != null) {
			try {
				ret = method.invoke(mPlugins[idx], obj);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public void setRes(Resources res, AssetManager asset, ClassLoader loader) {
		mPlugResources = res;
		mPlugAsset = asset;
		mPlugClassLoader = loader;
	}

	public void setPkg(String pkgName) {
		mPlugPkgName = pkgName;
	}

	public void setApplication(Application application) {
		mPlugApplication = application;
	}

	/**
	 * A non-null context overwrites the loader, assets, resources and package name set earlier
	 * through setRes or setPkg. The application is replaced only when the context is an Activity.
	 */
	public void setContext(Context context) {
		mPlugContext = context;
		if (context != null) {
			mPlugClassLoader = context.getClassLoader();
			mPlugAsset = context.getAssets();
			mPlugResources = context.getResources();
			mPlugPkgName = context.getPackageName();

			if (context instanceof Activity) {
				Activity act = (Activity) context;
				mPlugApplication = act.getApplication();
			}
		}
	}

	public Context getContext(Context superContext) {
		return mPlugContext != null ? mPlugContext : superContext;
	}

	public Resources getResources(Resources superRes) {
		return mPlugResources != null ? mPlugResources : superRes;
	}

	public AssetManager getAssets(AssetManager superAsset) {
		return mPlugAsset != null ? mPlugAsset : superAsset;
	}

	public ClassLoader getClassLoader(ClassLoader superClassLoader) {
		return mPlugClassLoader != null ? mPlugClassLoader : superClassLoader;
	}

	public String getPackageName(String superPkgName) {
		return mPlugPkgName != null ? mPlugPkgName : superPkgName;
	}

	public Application getApplication(Application superApplication) {
		return mPlugApplication != null ? mPlugApplication : superApplication;
	}

}
