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

	private Object[] mObj = new Object[0];
	private Map<String, Method>[] mMap = new HashMap[0];
	private Map<String, Method>[] mMap2 = new HashMap[0];
	private List<String> mList = new ArrayList<>();

	private ClassLoader mPlugClassLoader = null;
	private AssetManager mPlugAsset = null;
	private Resources mPlugResources = null;
	private String mPlugPkgName = null;
	private Application mPlugApplication = null;
	private Context mPlugContext = null;

	protected PluginEntry(Class<?> cls) {
		mObj = new Object[1];
		try {
			mObj[0] = cls.newInstance();
			initMap(new Class<?>[]{cls});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected PluginEntry(Class<?>[] cls) {
		mObj = new Object[cls.length];
		for (int i = 0; i < cls.length; i++) {
			try {
				mObj[i] = cls[i].newInstance();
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
		mMap = new HashMap[cls.length];
		mMap2 = new HashMap[cls.length];
		mList = new ArrayList<>();
		for (int i = 0; i < cls.length; i++) {
			Class<?> c = cls[i];
			mMap[i] = new HashMap<>();
			mMap2[i] = new HashMap<>();
			
			Method[] ms = c.getDeclaredMethods();
			if (ms != null) {
				for (Method m : ms) {
					// 过滤掉 静态方法、final方法
					// 过滤掉 private 方法
					int flag = m.getModifiers();
					if (Modifier.isStatic(flag) || Modifier.isFinal(flag)
							|| Modifier.isPrivate(flag))
						continue;

					// 非chat接口方法放入 mMap2
					Class[] ps = m.getParameterTypes();
					if (ps == null
							|| ps.length != 2
							|| (ps[0] != ChatParam.class || ps[1] != ChatBack.class)) {
						mMap2[i].put(m.getName(), m);
						continue;
					}

					mMap[i].put(m.getName(), m);
				}
			}
			
			mList.addAll(mMap[i].keySet());
			mList.addAll(mMap2[i].keySet());
		}
	}

	public List<String> getSupportList() {
		return mList;
	}

	public boolean isSupport(String func) {
		for (Map<String,Method> map : mMap) {
			Method m = map.get(func);
			if (m != null) {
				return true;
			}
		}
		
		for (Map<String,Method> map : mMap2) {
			Method m = map.get(func);
			if (m != null) {
				return true;
			}
		}

		return false;
	}

	public Object invoke(String func, ChatParam param, ChatBack callback) {
		Method method = null;
		int idx = -1;
		for (int i = 0; i < mMap.length; i++) {
			method = mMap[i].get(func);
			if (method != null) {
				idx = i;
				break;
			}
		}
		Object ret = null;
		if (method != null) {
			try {
				ret = method.invoke(mObj[idx], param, callback);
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

	public Object invoke2(String func, Object... obj) {

		Method method = null;
		int idx = -1;
		for (int i = 0; i < mMap2.length; i++) {
			method = mMap2[i].get(func);
			if (method != null) {
				idx = i;
				break;
			}
		}
		Object ret = null;
		if (method != null) {
			try {
				ret = method.invoke(mObj[idx], obj);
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
