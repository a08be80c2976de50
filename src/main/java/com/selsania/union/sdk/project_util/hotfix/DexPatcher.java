/*
 * Applies patch dex files by putting their classes ahead of the app's own in the app class loader.
 * installPatches moves files from the per-version newdex folder into the odex folder and then runs
 * loadDexFiles. loadDexFiles sorts the .dex files there by modification time and passes them to
 * injectDexFiles. Injection reads and rewrites the loader's dexElements array by reflection.
 */
package com.selsania.union.sdk.project_util.hotfix;

import android.content.Context;
import android.content.pm.PackageInfo;

import dalvik.system.BaseDexClassLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DexPatcher {

    private Context context;


    private File odexDir;

    private File newDexDir;

    private String tag = "FixDex";

    public DexPatcher(Context context) {
        this.context = context;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The folder name joins versionCode and versionName with no separator, e.g. 12 and
            // "1.3" give "121.3", so each app version keeps its own patches; if the lookup throws,
            // the bare base folders are used.
            odexDir = new File( context.getDir("odex", Context.MODE_PRIVATE), packageInfo.versionCode +""+ packageInfo.versionName);
            newDexDir = new File(context.getDir("newdex", Context.MODE_PRIVATE),packageInfo.versionCode+""+packageInfo.versionName);
        } catch (Exception e) {
            odexDir = context.getDir("odex", Context.MODE_PRIVATE);
            newDexDir = context.getDir("newdex", Context.MODE_PRIVATE);
            e.printStackTrace();
        }

    }

    /**
     * Reads BaseDexClassLoader's private pathList from the loader, then that object's dexElements
     * array.
     */
    private  Object getDexElements( ClassLoader classloader) throws IllegalAccessException, NoSuchFieldException {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathListObject = pathListField.get(classloader);
        Field dexElementsField = pathListObject.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        return dexElementsField.get(pathListObject);

    }

    /**
     * Builds a new array of a1's element type holding a1's items and then a2's; lengths 2 and 3
     * give 5 slots, with slot 3 being a2[1].
     */
    private static Object concatArrays(Object a1, Object a2) {
        Class<?> dataClass = a1.getClass().getComponentType();
        int len1 = Array.getLength(a1);
        int len2 = Array.getLength(a2);
        Object res = Array.newInstance(dataClass, len1 + len2);
        for (int i = 0; i < len1 + len2; i++) {
            if (i < len1) {
                Array.set(res, i, Array.get(a1, i));
            } else {
                Array.set(res, i, Array.get(a2, i - len1));
            }
        }
        return res;
    }

    /**
     * Deletes and recreates dst, then transfers src's whole size over file channels, closing both
     * channels in finally.
     */
    public static void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = null;
        FileChannel outChannel = null;
        try {
            if (dst.exists()){
                dst.delete();
            }
            dst.createNewFile();
            inChannel = new FileInputStream(src).getChannel();
            outChannel = new FileOutputStream(dst).getChannel();
            inChannel.transferTo(0, inChannel.size(), outChannel);
        } finally {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    private void setDexElements(ClassLoader classloader, Object dexElementsObject) throws  IllegalAccessException, NoSuchFieldException {
        Field pathListField = BaseDexClassLoader.class.getDeclaredField("pathList");
        pathListField.setAccessible(true);
        Object pathListObject = pathListField.get(classloader);
        Field dexElementsField = pathListObject.getClass().getDeclaredField("dexElements");
        dexElementsField.setAccessible(true);
        dexElementsField.set(pathListObject, dexElementsObject);
    }

    /**
     * Each file's elements are prepended, so with app elements [O] and files A then B the result
     * is [B, A, O]; lookup scans front to back, so later files win.
     */
    private  void injectDexFiles(List<File> dexFiles) throws IllegalAccessException, NoSuchFieldException {
        ClassLoader pathClassLoader = context.getClassLoader();
        Object dexElements = getDexElements(pathClassLoader);
        File dir = new File(odexDir,   "odex");
        if (!dir.exists()){
            dir.mkdirs();
        }
        for (File file : dexFiles) {
            String dexPath = file.getAbsolutePath();
            //加载补丁
            ClassLoader newClassLoader = new BaseDexClassLoader(dexPath, dir, null, pathClassLoader);
            Object newDexElements = getDexElements(newClassLoader);
            dexElements = concatArrays(newDexElements, dexElements);
        }
        // The app loader changes only at this single write, so an exception earlier on leaves it
        // untouched.
        setDexElements(pathClassLoader, dexElements);
    }


    /**
     * Each copy is a new file whose lastModified is the copy time, which is the key loadDexFiles
     * sorts by; the source is deleted after its copy.
     */
    public void installPatches() throws IOException, IllegalAccessException, NoSuchFieldException {


        if (!newDexDir.exists()) {
            newDexDir.mkdirs();
        }

        if (!odexDir.exists()){
            odexDir.mkdirs();
        }

        File[] dexFiles = newDexDir.listFiles();
        for (File dexFile : dexFiles) {
            copyFile(dexFile, new File(odexDir, dexFile.getName()));
            dexFile.delete();
        }
        loadDexFiles();
    }

    /**
     * True when newDexDir has at least one entry of any name.
     */
    public boolean hasNewDex() {
        if (!newDexDir.exists()) {
            newDexDir.mkdirs();
        }
        File[] dexFiles = newDexDir.listFiles();
        return !(dexFiles.length < 1);
    }

    /**
     * Reapplies everything already in odexDir, so earlier installs load again on each call; only
     * names ending in .dex are used.
     */
    public void loadDexFiles() throws IllegalAccessException, NoSuchFieldException {

        if (!odexDir.exists()){
            odexDir.mkdirs();
        }
        File[] files = odexDir.listFiles();
        if (files != null) {
            List<File> dexFiles = new ArrayList<>();
            for (File file : files) {
                if (file.getName().endsWith(".dex")) {
                    dexFiles.add(file);
                }
            }
            // Sorted oldest first, so after prepending, the newest patch sits at the front.
            Collections.sort(dexFiles, new FileTimeComparator(this));
            injectDexFiles(dexFiles);
        }
    }
}
