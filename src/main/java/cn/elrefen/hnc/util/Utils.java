package cn.elrefen.hnc.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * The shared instance handles its own event once init registers it with HandlerMgr.
 */
public class Utils implements Handler {
    private static final String UTILS_SAVE_IMG_GALLERY = "utils.save.img.gallery";
    private volatile static Utils instance;

    private Utils() {}

    public static Utils getInstance() {
        if (instance == null) {
            synchronized (Utils.class) {
                if (instance == null) {
                    instance = new Utils();
                }
            }
        }
        return instance;
    }

    @Override
    public String doEvent(String data, String event) {
        // Any event other than the gallery save gets an empty reply.
        switch (event) {
            case UTILS_SAVE_IMG_GALLERY:
                return HandlerMgr.getInstance().getSimpleRetInfo(saveImageToGallery(data));
            default:
                return "";
        }
    }

    public void init() {
        HandlerMgr.getInstance().register(UTILS_SAVE_IMG_GALLERY, this);
    }

    /**
     * Copies the file at path into the shared images collection. Returns false when the file is
     * missing, the media store takes no entry, or the copy throws IOException.
     */
    public boolean saveImageToGallery(String path) {
        File capFile = new File(path);
        if (!capFile.exists()) {
            return false;
        }

        long millis = System.currentTimeMillis();
        String filename = capFile.getName();
        ContentValues values = new ContentValues();
        // On API 29 and above the entry stays pending until the final update clears the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        // Always recorded as PNG, whatever the file's real format.
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // MediaStore dates are in seconds, so 1700000000123 ms becomes 1700000000.
        values.put(MediaStore.Images.Media.DATE_ADDED, millis / 1000);
        values.put(MediaStore.Images.Media.DATE_MODIFIED, millis / 1000);

        ContentResolver contentResolver = Cocos2dxHelper.getActivity().getContentResolver();

        Uri insertUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // The media store refused the entry: nothing to copy into.
        if (insertUri == null) {
            return false;
        }
        // Copies in 1 KB chunks. Both streams are closed when the block exits, even on failure.
        try (InputStream fileIs = new FileInputStream(path);
            OutputStream outputStream = contentResolver.openOutputStream(insertUri)) {
            byte[] buff = new byte[1024];
            int readCount;
            while ((readCount = fileIs.read(buff)) != -1) {
                outputStream.write(buff, 0, readCount);
            }
            outputStream.flush();
        } catch (IOException e) {
            HandlerMgr.getInstance().postException(e);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                contentResolver.delete(insertUri, null);
            }
            return false;
        }

        // Publish the finished entry so it becomes visible in the gallery
        values.clear();
        // Because values was cleared, the update changes only these fields. Before API 29 the
        // entry was never pending, so there is nothing to update.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            values.putNull(MediaStore.Images.Media.DATE_EXPIRES);
            contentResolver.update(insertUri, values, null, null);
        }

        return true;
    }
}
