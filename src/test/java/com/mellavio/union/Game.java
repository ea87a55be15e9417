package com.mellavio.union;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.welvaren.server.GameServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the game as the Unity host does, and reads what it sent to the game. */
public class Game {

    /**
     * Set by start() and read by tests that reach into the server's state; it holds the server of
     * the latest start().
     */
    public static GameServer server;

    public static ActivityController<MainActivity> start() throws Exception {
        server = GameServer.start(RuntimeEnvironment.getApplication());
        // Recorder threads add to this list, so every read and write locks on it. Clearing before
        // the activity is built leaves received() only this run's messages.
        synchronized (UnityPlayer.messages) {
            UnityPlayer.messages.clear();
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    /** Runs the main looper until the server's answers have arrived. */
    public static void settle() throws InterruptedException {
        // Ten rounds of 50 ms give background answers about half a second to post; the last idle
        // runs whatever arrived during the final sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message the game object received through this method, or null. */
    public static String received(String gameObject, String method) {
        String prefix = "UnitySendMessage " + gameObject + " " + method + " ";
        synchronized (UnityPlayer.messages) {
            // The first match wins, so a method called twice reports only its earliest message.
            for (String line : UnityPlayer.messages) {
                if (line.startsWith(prefix)) {
                    return line.substring(prefix.length());
                }
            }
        }
        return null;
    }
}
