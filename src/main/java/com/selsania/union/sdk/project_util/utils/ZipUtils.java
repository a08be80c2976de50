/*
 * Extracts each zip entry into a target directory and reports the outcome through an optional
 * UnzipCallback. Every entry's resolved path is checked with isInsideDir before any directory or
 * file is written for it, and the first entry outside the target aborts the run. unzip is
 * synchronized on the class, so calls run one at a time, and any exception is caught and passed to
 * onFail.
 */
package com.selsania.union.sdk.project_util.utils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压zip包
 */
public class ZipUtils {


    public synchronized static  void unzip(String filePath, String dir, UnzipCallback callback) {
        try {
            File file = new File(filePath);
            ZipFile zipFile = new ZipFile(file);
            Enumeration<?> zipEntries = zipFile.entries();
            File baseDir = new File(dir + "/");
            while (zipEntries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) zipEntries.nextElement());
                String zipEntryName = entry.getName();
                String outPath = (dir + "/" + zipEntryName);
                // A name with '..' segments, such as "../x", resolves above dir; throwing here
                // sends control to the catch, so onFail fires and entries already extracted stay
                // on disk.
                if (!isInsideDir(baseDir, new File(outPath))) {
                    zipFile.close();
                    throw new IOException("zip entry outside target dir: " + zipEntryName);
                }
                if (entry.isDirectory()) {
                    File entryDir = new File(outPath);
                    if (!entryDir.exists()) {
                        entryDir.mkdirs();
                    }
                } else {
                    // outPath always contains '/' because of the dir prefix, so lastIndexOf never
                    // returns -1; for dir "out" and entry "a/b.txt" the parent is "out/a".
                    String fileDir = outPath.substring(0, outPath.lastIndexOf("/"));
                    File fileDirFile = new File(fileDir);
                    if (!fileDirFile.exists()) {
                        fileDirFile.mkdirs();
                    }
                    BufferedOutputStream bos = new BufferedOutputStream(
                            new FileOutputStream(dir + "/" + zipEntryName));
                    //读取对应的每个zip实体文件的流
                    BufferedInputStream bis = new BufferedInputStream(
                            zipFile.getInputStream(entry));
                    byte[] buffer = new byte[1024];
                    int count = bis.read(buffer);
                    while (count != -1) {
                        bos.write(buffer, 0, count);
                        count = bis.read(buffer);
                    }
                    bos.close();
                    bis.close();
                }
            }
            zipFile.close();
            // The source archive is deleted only when a callback was given, after onSuccess
            // returns; with a null callback it is kept.
            if(callback != null)
            {
                callback.onSuccess();
                // 删除原始文件
                if(file.exists())
                {
                    file.delete();
                }
            }
        } catch (Exception e) {
            LogUtils.e("解压zip包过程中出现异常了");
            if(callback != null)
            {
                callback.onFail("解压异常" + e);
            }
        }
    }

    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String base = baseDir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        String path = target.getCanonicalPath();
        // Canonical paths resolve '..' and symbolic links; appending the separator to base keeps a
        // sibling like "/data/out2" from passing as inside "/data/out", and the second test admits
        // the base directory itself.
        return path.startsWith(base) || (path + File.separator).equals(base);
    }
}
