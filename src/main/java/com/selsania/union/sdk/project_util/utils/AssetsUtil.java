/*
 * Reads configuration from the app's assets and derives SDK settings from it. getAssetPropConfig
 * parses developer_config.properties into a map, which getChanelConfig wraps in a ChannelConfig;
 * getSdkId reads Union_SDK_ID from that, and getChannel uses the id to choose between HumeSDK and
 * a plain-text asset. Methods that go through getChanelConfig or getChannel take their context
 * from ApplicationCache's stored activity, so that activity must be set before they run.
 */
package com.selsania.union.sdk.project_util.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bytedance.hume.readapk.HumeSDK;
import com.selsania.union.sdk.project_util.config.Constants;
import com.selsania.union.sdk.service_manager.ApplicationCache;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * @Description: 读取assets目录下的文件
 */

public class AssetsUtil {

    /**
     * 获取渠道配置文件的内容
     *
     * @param context
     * @param filename 文件名
     * @return
     */
    public static String getAssetConfigs(Context context, String filename) {
        // Only files in the assets root are found, because isFileExists lists "" alone; a missing
        // file skips straight to the fallback string.
        if (isFileExists(context, filename)) {
            InputStreamReader inputStreamReader = null;
            BufferedReader reader = null;

            try {
                inputStreamReader = new InputStreamReader(context.getAssets().open(filename));
                reader = new BufferedReader(inputStreamReader);
                StringBuilder sb = new StringBuilder();
                String line;

                // readLine strips line terminators and nothing is put back, so a file with lines
                // "ab" and "cd" yields "abcd".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }

                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (inputStreamReader != null) {
                    try {
                        inputStreamReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Reached when the file is absent or reading threw, since the catch falls through to here.
        return "jtsdk_default";
    }

    /**
     * 读取assets下的properties配置文件
     * @param context
     * @param filename
     * @return
     */
    public static Map<String,String> getAssetPropConfig(Context context, String filename ){
        Map<String,String> map=null;
        try {
            Properties prop=new Properties();
            // try-with-resources closes the stream even when load throws.
            try (InputStream in = context.getAssets().open(filename)) {
                prop.load(in);
            }
            map=new HashMap();
            for (Map.Entry<Object, Object> entry : prop.entrySet()){
                // Keys and values are trimmed; if two keys become equal after trimming, whichever
                // the Properties iteration yields first is kept.
                String key=entry.getKey().toString().trim();
                String value=entry.getValue().toString().trim();
               if (!map.containsKey(key)){
                   map.put(key,value);
               }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing file, gives null rather than an empty map.
            map=null;
        }
        return map;
    }


  /**
     * 可任意方法中调用：
     * AssetsUtil.getChanelConfig().getInt("Union_SDK_ID");
     * @return
     */
    public static ChannelConfig getChanelConfig(){
        Map<String,String> map=getAssetPropConfig(ApplicationCache.getInstance().getmActivity(),"developer_config.properties");
        // Never returns null: a null map from a missing or unreadable file gives an empty
        // ChannelConfig. Each call rereads and reparses the file.
        return new ChannelConfig(ApplicationCache.getInstance().getmActivity(),map);
    }

    public static String getChannel(){
        String channelName;
        // getSdkId gives -1 when Union_SDK_ID is missing, so that case takes the asset branch
        // unless the constant is also -1.
        if (getSdkId() == Constants.FKSDK_TOUTIAO_ID){
            Log.e("HumeSDK", "HumeSDK channel: " + HumeSDK.getChannel(ApplicationCache.getInstance().getmActivity()));
            channelName= HumeSDK.getChannel(ApplicationCache.getInstance().getmActivity());
        }else {
            // Otherwise the channel is the whole text of this asset with line breaks removed, or
            // "jtsdk_default" when it is absent.
            channelName=AssetsUtil.getAssetConfigs(ApplicationCache.getInstance().getmActivity(),"d1d84ffc614fef50");
        }

        return  channelName ;
    }

    public static int getSdkId(){
        int sdkId=-1;
        // Each getChanelConfig call here reloads the properties file; getInt throws
        // NumberFormatException if the value is not an integer.
        if (getChanelConfig()!=null && getChanelConfig().contains("Union_SDK_ID")){
            sdkId= getChanelConfig().getInt("Union_SDK_ID");
        }
            return  sdkId;
    }

    /**
     * 判断文件是否存在
     * @param context
     * @param filename 文件名
     * @return
     */
    private static boolean isFileExists(Context context, String filename) {
        // 获取assets资源管理器
        AssetManager assetManager = context.getAssets();

        try {
            // 通过管理器列出该文件列表
            String[] names = assetManager.list("");

            // Exact match against the trimmed name; a failing list call counts as not found.
            for (int i = 0; i < names.length; i++) {
                if (names[i].equals(filename.trim())) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 判断是否是沙箱环境
     * @param context
     * @return
     */
    public static boolean isSandbox(Context context) {
        boolean isSandbox = false;

        try {
            InputStream tokenIs = context.getAssets().open("d1d84ffc614fef50");
            // available() sizes the buffer and a single read fills it; only content exactly "1"
            // counts, so "1" followed by a newline gives false.
            byte[] buffer = new byte[tokenIs.available()];
            tokenIs.read(buffer);
            String flag = new String(buffer, "utf8");

            if ("1".equals(flag)) {
                isSandbox = true;
            }

            tokenIs.close();
        } catch (IOException e) {
            // An IOException, including a missing asset, leaves the result false.
            e.printStackTrace();
        }

        return isSandbox;
    }
}
