/*
 * Runs DexPatcher once per process: the static isInit flag is set before any work, so later init
 * calls return at once and a failed first run is not retried. Pending patches are installed,
 * otherwise earlier ones are reloaded; errors are only printed.
 */
package com.selsania.union.sdk.project_util.hotfix;

import android.content.Context;

public class FixDexManager {
    static private boolean isInit = false;

    public void init(Context context) {
        if (isInit){
            return;
        }
        isInit =true;
        DexPatcher dexPatcher = new DexPatcher(context);
        if (dexPatcher.hasNewDex()) {
            try {
                dexPatcher.installPatches();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                dexPatcher.loadDexFiles();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
