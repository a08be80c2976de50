package cn.elrefen.hnc.gromore;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.elrefen.hnc.gromore";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "taptap";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
    public static final String ADAppId = "YOUR_GROMORE_APP_ID";
    public static final String AdUnitId = "YOUR_GROMORE_AD_UNIT_ID";
}
