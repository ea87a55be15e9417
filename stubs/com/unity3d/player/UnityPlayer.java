// Stand-in for the Unity engine's player (Unity's classes.jar, which no registry serves).
// UnitySendMessage is how the Java side answers the game's C# scripts: here it prints
// one line per message and keeps it, so that the Unity host and the tests can read what the game received.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {

	public static final List<String> messages = new ArrayList<String>();

	/**
	 * Unlike Unity, keeps messages to missing objects.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message) {
		String line = "UnitySendMessage " + gameObject + " " + method + " " + message;
		synchronized (messages) {
			messages.add(line);
		}
		System.out.println(line);
	}
}
