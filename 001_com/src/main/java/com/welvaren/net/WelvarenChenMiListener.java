package com.welvaren.net;

import java.util.Map;

public interface WelvarenChenMiListener {
	boolean onChenMiCallback(int auth_code,String def_property, Map params);
}
