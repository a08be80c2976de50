/*
 * Downloads one image on its own thread and caches it on disk. A GET with 5000 ms connect and read
 * timeouts is sent to the URL. Only an HTTP 200 response is decoded into a bitmap, sent to the
 * menu's imageHandler with the target view, and written as a PNG under the app cache's picCacheDir
 * folder. Any other status code sends nothing and writes nothing. All exceptions are printed and
 * swallowed, so a failed load leaves the view unchanged.
 */
package com.selsania.union.sdk.project_mm.web_ui.floatview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
import android.widget.ImageView;

import com.selsania.union.sdk.project_mm.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ImageLoadThread extends Thread {
    final FloatMenu menu;
    final String url;
    final ImageView imageView;

    ImageLoadThread(FloatMenu menu, String url, ImageView imageView) {
        this.menu = menu;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        try {
            // A malformed URL throws here and ends up in the catch block with nothing displayed.
            URL dataUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) dataUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream is = connection.getInputStream();
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Message msg = Message.obtain();
                msg.what = FloatMenu.MSG_PIC_LOADED;
                ImageEntity imageEntity = new ImageEntity();
                imageEntity.setBitmap(bitmap);
                imageEntity.setImageView(imageView);
                msg.obj = imageEntity;
                // The bitmap is posted before the cache write, so the view is updated without
                // waiting on disk I/O.
                menu.imageHandler.sendMessage(msg);
                File cacheDir = ResourceUtils.getContext().getCacheDir();
                File picCacheDir = new File(cacheDir, "picCacheDir");
                // mkdirs creates the cache folder on first use.
                if (!picCacheDir.exists()) {
                    picCacheDir.mkdirs();
                }
                // The cached file is named after the Base64-encoded URL
                String fileName = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);
                // The URL-safe alphabet has no '/', so the name cannot form subfolders. NO_WRAP
                // keeps it on one line. The same URL always maps to the same file.
                File file = new File(picCacheDir, fileName);
                // createNewFile leaves an existing file in place, and the stream below then
                // overwrites its content.
                file.createNewFile();
                String path = file.getAbsolutePath();
                FileOutputStream fos = new FileOutputStream(path);
                // The quality argument of 100 does not matter for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
