/*
 * Static helpers with no shared state: Java-serialize an object into a Base64 string and back,
 * convert between dp and px with the display density, format a double to a fixed number of
 * decimals, read the app's label, and show or hide the soft keyboard. doubleFormat builds on power
 * and paddingZeroLeft, and String2SceneList reverses SceneList2String.
 */
package com.selsania.union.sdk.project_util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class CommonUtils {
    private CommonUtils() {

    }

    /**
     * The object must be Serializable, otherwise writeObject throws. Base64.DEFAULT wraps lines
     * and ends with a newline, which String2SceneList accepts when decoding.
     */
    public static String SceneList2String(Object obj) throws IOException {
        // 实例化一个ByteArrayOutputStream对象，用来装载压缩后的字节文件。
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 然后将得到的字符数据装载到ObjectOutputStream
        ObjectOutputStream oos = new ObjectOutputStream(
                baos);
        // writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
        oos.writeObject(obj);
        // 最后，用Base64.encode 将字节文件转换成Base64编码保存在String中
        String productBase64 = new String(Base64.encode(baos
                .toByteArray(), Base64.DEFAULT));
        // 关闭objectOutputStream
        oos.close();
        return productBase64;
    }

    /**
     * Expects a string made by SceneList2String. The classes of the stored object must be loadable
     * here, or readObject throws ClassNotFoundException. Malformed Base64 makes decode throw
     * IllegalArgumentException.
     */
    public static Object String2SceneList(String productBase64)
            throws IOException, ClassNotFoundException {
        // 读取字节
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);
        // 封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        // 再次封装
        ObjectInputStream bis = new ObjectInputStream(bais);
        // 读取对象
        Object obj = bis.readObject();
        // 一定要记得关闭流
        bis.close();
        return obj;
    }

    /**
     * dp&sp 转换为 px

     */
    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g.
        // 10dp at density 2.75 is 27.5 + 0.5 = 28px.
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * Multiplies base by itself iter times, so an iter of 0 or less returns 1; doubleFormat uses
     * it to get 10 to the power of the decimal count.
     */
    public static float power(float base, int iter) {
        float p = 1;
        for (int i = 0; i < iter; i++)
            p *= base;
        return p;
    }

    public static String paddingZeroLeft(String str, int digit) {
        return paddingLeft(str, digit, "0");
    }

    /**
     * Prepends fillString until str is at least len long. A str already that long comes back
     * unchanged, and a fill longer than one character can overshoot len.
     */
    public static String paddingLeft(String str, int len, String fillString) {
        while (str.length() < len) {
            str = fillString + str;
        }
        return str;
    }

    /**
     * Rounds half up on the absolute value and then puts the sign back in front, so negative
     * numbers round away from zero.
     */
    public static String doubleFormat(double dvalue, int digit) {
        double damount = dvalue;
        String samount;
        String signString = "";
        if (damount < 0) {
            damount = -damount;
            signString = "-";
        }
        // With no decimals the value is rounded by adding 0.5 and truncating: 2.5 gives 3, and
        // -2.5 gives -3.
        if (digit == 0) {
            if (signString.equals("-"))
                samount = signString + Long.toString((int) (damount + 0.5));
            else
                samount = Long.toString((int) (damount + 0.5));

        } else {
            int multiple = (int) power(10, digit);
            // Scales to a whole count of the smallest decimal unit after adding half a unit: for
            // 3.456 and digit 2, (0.005 + 3.456) * 100 = 346.1, which truncates to 346.
            long lamount = (long) ((0.5 / multiple + damount) * multiple);
            long integerPart = lamount / multiple;
            if (integerPart == 0)
                samount = signString + "0";
            else
                samount = signString + Long.toString(integerPart);

            // The remainder is the decimal part and is left-padded to digit places so its leading
            // zeros stay: 0.05 with digit 2 gives lamount 5 and the text 0.05.
            samount += "." + paddingZeroLeft(Long.toString(Math.abs(lamount) % multiple), digit);

        }

        return samount;
    }

    /**
     * 根据context参数获取应用程序程序名
     *
     * @param context
     * @return
     */
    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = null;
        PackageManager packageManager = null;
        try {
            packageManager = context.getApplicationContext()
                    .getPackageManager();
            // 获取manifest中的信息，可以通过PackageInfo,ApplicationInfo,ActivityInfo,ServiceInfo
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }

        return (String) packageManager
                .getApplicationLabel(applicationInfo);
    }

    public static void toggleInput(Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS); //切换软键盘显示状态

    }

    public static void hideInput(Context mContext, View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘

    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

}
