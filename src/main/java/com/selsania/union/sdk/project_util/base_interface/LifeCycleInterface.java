/*
 * Listener contract that mirrors Activity lifecycle and result callbacks, one method per event,
 * passing the Activity so one implementer can serve several activities.
 */
package com.selsania.union.sdk.project_util.base_interface;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 回调Activity 的所有生命周期
 */
public interface LifeCycleInterface{

    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Unlike the other methods, this one and onConfigurationChanged receive no Activity, so an
     * implementer cannot tell which screen the event came from.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);

    void onConfigurationChanged(Configuration configuration);


}
