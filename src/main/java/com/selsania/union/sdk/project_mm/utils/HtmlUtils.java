package com.selsania.union.sdk.project_mm.utils;

import com.selsania.union.sdk.project_mm.cache.MMContextCache;
import com.selsania.union.sdk.project_util.utils.H5WindowSizeManager;
import com.selsania.union.sdk.project_util.utils.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The H5 pages ship in assets/h5 and are loaded from there (ApplicationCache.getUrl()). initConfig
 * reads the page sizes that ship with them (assets/h5/ui.json, {"ui":{"<page>":{"w":..,"h":..}}})
 * and hands them to H5WindowSizeManager as its default config.
 */
public class HtmlUtils {

    static final String UI_CONFIG = "h5/ui.json";

    private static volatile HtmlUtils instance;

    private HtmlUtils() {
    }

    public static HtmlUtils getI() {
        if (instance == null) {
            synchronized (HtmlUtils.class) {
                if (instance == null) {
                    instance = new HtmlUtils();
                }
            }
        }
        return instance;
    }

    public void initConfig() {
        String uiConfig = null;
        try {
            InputStream in = MMContextCache.getInstance(null).getContext().getAssets().open(UI_CONFIG);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            uiConfig = out.toString("UTF-8");
        } catch (Exception e) {
            LogUtils.isExceptionInfo(e);
        }
        H5WindowSizeManager.getInstance().setDefaultUiConfig(uiConfig);
    }

    /**
     * Nothing is kept: initConfig hands the sizes on.
     */
    public void clear() {
    }
}
