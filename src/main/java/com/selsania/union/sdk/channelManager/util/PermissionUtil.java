/*
 * A singleton that checks runtime permissions and reports the outcome through an
 * OnPermissionListener. checkPermission stores the activity, the permission list and the listener
 * in shared fields, then either requests the missing permissions with request code 0 or reports
 * success at once. onPermissionResult must be forwarded the activity's results for code 0; it
 * sorts each result and calls the per-call listener, or the global one when no per-call listener
 * was given. showAlertDialog reuses the stored activity and permissions, so it depends on an
 * earlier checkPermission call.
 */
package com.selsania.union.sdk.channelManager.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermissionUtil {
    /**
     * This is volatile for the double-checked lock in getmInstance.
     */
    private static volatile PermissionUtil mInstance;
    /**
     * mActivity and mPermission are overwritten by every checkPermission call and read later by
     * onPermissionResult and the dialog, so overlapping requests share one set of values.
     */
    Activity mActivity;
    String[] mPermission;

    /**
     * The per-call listener takes precedence; globalPermissionListener is consulted only when the
     * per-call one is null.
     */
    private OnPermissionListener permissionListener;
    private OnPermissionListener globalPermissionListener;

    /**
     * At most one dialog is kept here; showAlertDialog closes the previous one before building a
     * new one.
     */
    AlertDialog dialog = null;

    private PermissionUtil() {
    }

    public static PermissionUtil getmInstance() {
        if (mInstance == null) {
            synchronized (PermissionUtil.class) {
                if (mInstance == null) {
                    mInstance = new PermissionUtil();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取应用详情页面intent
     *
     * @param context
     * @return
     */
    final Intent getAppDetailSettingIntent(Context context) {
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from a non-activity context as well.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 9 on, the public app-details settings action is opened with a "package:" URI
        // built from this app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            localIntent.setAction(Intent.ACTION_VIEW);
            localIntent.setClassName("com.android.settings",
                    "com.android.settings.InstalledAppDetails");
            localIntent.putExtra("com.android.settings.ApplicationPkgName",
                    context.getPackageName());
        }
        return localIntent;
    }

    /**
     * The type picks what the positive button does: 0 re-runs the permission check, 1 opens the
     * app's settings page; any other value makes it do nothing.
     */
    private void showAlertDialog(final int type, String buttonText, String msg) {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = new AlertDialog.Builder(mActivity,
                AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)
                .setMessage(msg)
                .setPositiveButton(buttonText,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The retry passes a listener with empty bodies, and
                                // checkPermission stores it in place of the earlier listener, so
                                // the retried outcome is reported to neither the earlier listener
                                // nor the global one.
                                if (type == 0) {
                                    PermissionUtil.this.dialog.setCancelable(true);
                                    PermissionUtil.this.dialog.dismiss();
                                    checkPermission(mActivity, mPermission, new PermissionUtil.OnPermissionListener() {
                                        @Override
                                        public void permissionGranted() {

                                        }

                                        @Override
                                        public void permissionDenied() {

                                        }
                                    });
                                } else if (type == 1) {
                                    // After starting the settings screen the process is ended with
                                    // System.exit(0), so the app restarts fresh once the user
                                    // returns.
                                    Intent intent = getAppDetailSettingIntent(mActivity);
                                    mActivity.startActivity(intent);
                                    System.exit(0);
                                }
                            }
                        })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is made cancelable before dismissing because it is created
                        // non-cancelable below.
                        PermissionUtil.this.dialog.setCancelable(true);
                        PermissionUtil.this.dialog.dismiss();
                    }
                }).create();
        // Neither a touch outside nor the back key closes the dialog; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    public void checkPermission(Activity activity, String[] permission,
                                OnPermissionListener permissionListener) {
        mActivity = activity;
        mPermission = permission;
        this.permissionListener = permissionListener;
        // Only permissions currently reported as denied are collected, so those already granted
        // are not requested again.
        List<String> notGranted = new ArrayList<String>();
        for (int i = 0; i < permission.length; i++) {
            int result = ContextCompat.checkSelfPermission(mActivity,
                    permission[i]);
			Log.e("TAG","quanxianjieguo:"+result);
            if (result == PackageManager.PERMISSION_DENIED) {
                notGranted.add(permission[i]);
            }
        }
        String[] toRequest = new String[notGranted.size()];
        for (int i = 0; i < notGranted.size(); i++) {
            toRequest[i] =  notGranted.get(i);
        }
        // Code 0 must match the only case onPermissionResult handles; results for any other code
        // are ignored.
        if (toRequest.length > 0) {
			Log.e("TAG","quanxianjieguo: objects");
            ActivityCompat.requestPermissions(mActivity, toRequest, 0);
        } else if (this.permissionListener!=null){
            this.permissionListener.permissionGranted();
        }else if (this.globalPermissionListener!=null){
            this.globalPermissionListener.permissionGranted();
        }
    }

    public void onPermissionResult(int requestCode,
                                   String[] permissions, int[] grantResults) {
		Log.e("TAG","权限：onPermissionResult"+requestCode);
        // Maps each result index to 0 for granted, 2 for denied while a rationale may still be
        // shown, or 1 for denied when the system will not offer a rationale.
        Map<Integer,Integer> map = new HashMap<>();
        switch (requestCode) {
            case 0:
                for (int i = 0; i < permissions.length; i++) {
                    Log.e("TAG","权限："+permissions[i]+"----结果："+grantResults[i]);
                    // Example: grants GRANTED and DENIED for two permissions, with a rationale
                    // available for the second, give the map {0:0, 1:2}, so isOK turns false and
                    // permissionDenied is called.
                    if (grantResults.length > 0
                            && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        Log.e("TAG", permissions[i] + ":权限允许");
                        map.put(i,0);
					} else {
                        if(grantResults[i] == PackageManager.PERMISSION_DENIED){
                            // shouldShowRequestPermissionRationale is true when the user denied
                            // before but did not pick "don't ask again"; false after that choice
                            // and is recorded as 1.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permissions[i])){//已拒绝过，但未选不再询问
                                Log.e("TAG","权限拒绝");
                                map.put(i,2);
                            }else {
                                map.put(i,1);
                            }
                        }
					}
				}
                // With empty arrays the map stays empty and isOK stays true, so the granted
                // callback fires.
                boolean isOK = true;
                Set<Integer> indexs = map.keySet();
                for (Integer key : indexs){
                    int  outcome = map.get(key);
                    // 任一权限未允许即为失败
                    if (outcome != 0){
                        isOK = false;
                    }
                }
                Log.e("TAG","isok:"+isOK);
                // Exactly one listener is told: the per-call one if set, otherwise the global one,
                // otherwise nobody.
                if (isOK) {
                    if (permissionListener != null) {
                        permissionListener.permissionGranted();
                    }else if (this.globalPermissionListener!=null){
                        this.globalPermissionListener.permissionGranted();
                    }
                } else {
                    if (permissionListener != null) {
                        permissionListener.permissionDenied();
                    }else if (this.globalPermissionListener!=null){
                        this.globalPermissionListener.permissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public interface OnPermissionListener {
        void permissionGranted();

        void permissionDenied();
    }

    /**
     * This listener is used only for checks made with a null per-call listener, and it stays in
     * place until replaced.
     */
    public void setGlobalPermissionListener(OnPermissionListener listener){
        this.globalPermissionListener = listener;
    }
}
