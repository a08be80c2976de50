/*
 * start hands the work to the pool and returns at once. download then opens the connection,
 * requires HTTP 200, streams the body into the bean's file in 8 KB blocks and reports each step.
 * The connection and streams are released on every path.
 */
package com.selsania.union.sdk.project_util.download;

import android.app.Activity;

import com.selsania.union.sdk.project_util.download.common.DownloadBean;
import com.selsania.union.sdk.project_util.download.listener.onDownloadListener;
import com.selsania.union.sdk.project_util.http.parameter.ConstValue;
import com.selsania.union.sdk.project_util.utils.LogUtils;
import com.selsania.union.sdk.project_util.utils.thread.ThreadUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file over HTTP on the ThreadUtil pool. The listener is called on that pool thread:
 * onStart, onProgressChange(bytes so far, total or -1 when unknown) after each block, then
 * onSuccess or onFailure. A failed download leaves no file behind.
 */
public class DownloadManager {

    /**
     * The activity is not kept: no callback goes through the UI thread.
     */
    public DownloadManager(Activity activity) {
    }

    /**
     * bean and listener must be non-null; download uses them without checks.
     */
    public void start(final DownloadBean bean, final onDownloadListener listener) {
        ThreadUtil.execute(new Runnable() {
            @Override
            public void run() {
                download(bean, listener);
            }
        });
    }

    private void download(DownloadBean bean, onDownloadListener listener) {
        // Sent before any network work, so a download that fails at once still gets onStart.
        listener.onStart();
        File target = bean.getFile();
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            conn = (HttpURLConnection) new URL(bean.getUrl()).openConnection();
            conn.setConnectTimeout(ConstValue.CONNECT_TIME_OUT);
            conn.setReadTimeout(ConstValue.READ_TIME_OUT);
            // Any status other than 200, such as 206 or 404, becomes an IOException and ends in
            // onFailure.
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http code " + code);
            }
            // -1 when the length is unknown or larger than Integer.MAX_VALUE.
            long total = conn.getContentLength();
            File parent = target.getParentFile();
            // A failed mkdirs is not checked; FileOutputStream then throws, which leads to the
            // failure path.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            in = conn.getInputStream();
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long current = 0;
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
                current += count;
                // Example: with full reads, a 20000-byte body reports 8192, 16384, then 20000.
                listener.onProgressChange(current, total);
            }
            // Closed before onSuccess, so the file is complete when the listener hears of it.
            out.close();
            out = null;
            listener.onSuccess();
        } catch (IOException e) {
            LogUtils.e("下载失败：" + bean.getUrl() + " " + e);
            // Closed before delete, so the partial file is not held open.
            closeQuietly(out);
            out = null;
            // isFile covers a failure that came before the file was created.
            if (target.isFile()) {
                target.delete();
            }
            listener.onFailure();
        } finally {
            closeQuietly(in);
            closeQuietly(out);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
