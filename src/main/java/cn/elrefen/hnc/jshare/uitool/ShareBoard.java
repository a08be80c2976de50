/*
 * Builds the share picker at runtime without a layout file. Entries are kept sorted by index as
 * they are added, and show filters them against the platform names mapped to the share type.
 * Labels and icons are looked up by resource name in the Activity's package. A flag shared with
 * each item's click handler lets the dismiss listener tell a pick apart from any other close.
 */
package cn.elrefen.hnc.jshare.uitool;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * A dialog that lists the added platforms offered for a share type, in index order. Picking one
 * closes the board and calls back with the platform's name; closing it any other way (cancel, back,
 * a touch outside) tells the config's dismiss listener instead.
 */
public class ShareBoard {
    /**
     * Told which platform was picked.
     */
    public interface OnPlatformPickListener {
        void onPick(SnsPlatform platform, String platformName);
    }

    private final Activity mActivity;
    private final HashMap<Integer, String[]> mPlatformsByType;
    private final ShareBoardConfig mConfig;
    /**
     * Kept sorted by index after every add, so show lists entries in index order. Entries with an
     * equal index keep their add order, because List.sort is stable.
     */
    private final List<SnsPlatform> mPlatforms = new ArrayList<>();

    public ShareBoard(Activity activity, HashMap<Integer, String[]> platformsByType, ShareBoardConfig config) {
        mActivity = activity;
        mPlatformsByType = platformsByType;
        mConfig = config;
    }

    public static SnsPlatform createSnsPlatform(String keyword, String platformName, String icon, String grayIcon, int index) {
        return new SnsPlatform(keyword, platformName, icon, index);
    }

    public void addPlatform(SnsPlatform platform) {
        mPlatforms.add(platform);
        mPlatforms.sort((a, b) -> Integer.compare(a.index, b.index));
    }

    /**
     * Must run on the UI thread.
     */
    public void show(int shareType, OnPlatformPickListener listener) {
        final Dialog dialog = new Dialog(mActivity);
        // A one-element array lets the click lambdas set the flag. The dismiss listener reads it
        // to skip the config callback after a pick.
        final boolean[] picked = {false};
        LinearLayout list = new LinearLayout(mActivity);
        list.setOrientation(LinearLayout.VERTICAL);
        Resources res = mActivity.getResources();
        String pkg = mActivity.getPackageName();
        // A share type with no entry in the map gives an empty list, so the board shows only the
        // cancel button.
        List<String> offered = Arrays.asList(mPlatformsByType.getOrDefault(shareType, new String[0]));
        for (SnsPlatform platform : mPlatforms) {
            if (!offered.contains(platform.name)) {
                continue;
            }
            TextView item = new TextView(mActivity);
            // getIdentifier returns 0 when no resource of that name exists, hence the fallback to
            // the raw keyword. An icon id of 0 sets no drawable.
            int label = res.getIdentifier(platform.keyword, "string", pkg);
            item.setText(label != 0 ? res.getString(label) : platform.keyword);
            int icon = res.getIdentifier(platform.icon, "drawable", pkg);
            item.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
            item.setCompoundDrawablePadding(24);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(32, 16, 32, 16);
            item.setOnClickListener(v -> {
                // The flag is set before dismiss, so the dismiss listener sees the pick whenever
                // it runs.
                picked[0] = true;
                dialog.dismiss();
                listener.onPick(platform, platform.name);
            });
            list.addView(item);
        }
        Button cancel = new Button(mActivity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(v -> dialog.dismiss());
        list.addView(cancel);

        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(d -> {
            if (!picked[0] && mConfig.mOnDismissListener != null) {
                mConfig.mOnDismissListener.onDismiss();
            }
        });
        dialog.show();
    }
}
