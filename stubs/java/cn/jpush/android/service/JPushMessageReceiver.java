/*
 * Stand-in for JPush's cn.jpush.android.service.JPushMessageReceiver: the app extends it and declares
 * the subclass in its manifest for JPushInterface.ACTION_MESSAGE; each tag result broadcast by
 * JPushInterface reaches onTagOperatorResult.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_MESSAGE.equals(intent.getAction())) {
            onTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(JPushInterface.EXTRA_MESSAGE));
        }
    }

    public void onTagOperatorResult(Context context, JPushMessage message) {
    }
}
