/*
 * Names the shared parameter keys used for chat requests, plus a global mutable test flag.
 */
package com.lanvelor.chat.sdk.kit;

public class DefaultKey {

	public static final String GAME_ID = "gameId";
	public static final String PLATFORM_ID = "platformId";
	public static final String UUID = "uuid";
	public static final String SERVER_ID = "serverID";
	public static final String NICK = "nick";
	public static final String AVATAR = "avatar";
	public static final String GAME_KEY = "gameKey";

	public static boolean isTest = false;

}
