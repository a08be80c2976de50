/*
 * Stand-in for the Cocos2d-x engine's org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge. There is no
 * script engine here: each script the game's Java side asks it to evaluate is recorded and printed,
 * and the recorded scripts can be read back.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {
    private static final List<String> sScripts = new ArrayList<>();

    public static void evalString(String script) {
        synchronized (sScripts) {
            sScripts.add(script);
        }
        System.out.println("evalString: " + script);
    }

    /**
     * A copy of the scripts recorded so far, oldest first.
     */
    public static List<String> getScripts() {
        synchronized (sScripts) {
            return new ArrayList<>(sScripts);
        }
    }

    public static void clearScripts() {
        synchronized (sScripts) {
            sScripts.clear();
        }
    }
}
