/*
 * Holds the app's identity and build values in one process-wide instance and answers string
 * queries for them through the handler manager. Each setter stores its value and then registers
 * this instance under that value's event key, so a key is only served once its setter has run.
 * init sets every value except the SDK channel and URL, which stay empty and unregistered until
 * setAppSDKChannel or setAppUrl is called. doEvent is the read path: the manager passes the event
 * key and gets back the stored value as a string.
 */
package cn.elrefen.hnc.app;

import cn.elrefen.hnc.handler.Handler;
import cn.elrefen.hnc.handler.HandlerMgr;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements Handler {
    /**
     * Volatile so that the double-checked lock in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile AppInfo instance;

    private AppInfo() {

    }

    /**
     * Lazy singleton: the unlocked null check skips the lock once the instance exists, and the
     * second check inside the lock stops two threads that both saw null from each creating one.
     */
    public static AppInfo getInstance() {
        if (instance == null) {
            synchronized (AppInfo.class) {
                if (instance == null) {
                    instance = new AppInfo();
                }
            }
        }
        return instance;
    }

    public static final String APP_BUILD_CHANNEL = "app.build.channel";
    public static final String APP_FLAVOR = "app.flavor";
    public static final String APP_PACKAGE_NAME = "app.package.name";
    public static final String APP_NAME = "app.name";
    public static final String APP_DEBUG = "jsb.debug";
    public static final String APP_SDK_CHANNEL = "app.sdk.channel";
    public static final String APP_UUID = "app.uuid";
    public static final String APP_VERSION = "app.version";
    public static final String APP_VERSIONCODE = "app.versioncode";
    public static final String APP_URL = "app.url";

    private String uuid = "";
    private String version = "";
    private String versioncode = "";
    private boolean debug = false;
    private String sdkChannel = "";
    /**
     * Default build channel until setAppBuildChannel runs; the query then answers with the text
     * "100".
     */
    private int buildChannel = 100;
    private String flavor = "";
    private String url = "";
    private String packageName = "";
    private String name = "";

    /**
     * Needs the Cocos2dx activity to exist, because the UUID factory is initialised with it before
     * the UUID is read, so the first two steps cannot swap. The setters that follow register eight
     * of the ten keys with the handler manager.
     */
    public void init(String version, String versionCode, String flavor, boolean debug, int buildChannel, String packageName, String name) {
        DeviceUuidFactory.init(Cocos2dxHelper.getActivity());
        setAppUuid(DeviceUuidFactory.getUUID());
        setAppVersion(version);
        setAppVersioncode(versionCode);
        setAppFlavor(flavor);
        setAppDebug(debug);
        setAppBuildChannel(buildChannel);
        setAppPackageName(packageName);
        setAppName(name);
    }

    /**
     * Same pattern as every setter: the value is stored before the key is registered, so the first
     * query routed to this instance already finds the new value.
     */
    public void setAppBuildChannel(int buildChannel) {
        this.buildChannel = buildChannel;
        HandlerMgr.getInstance().register(APP_BUILD_CHANNEL, this);
    }

    public void setAppDebug(boolean debug) {
        this.debug = debug;
        HandlerMgr.getInstance().register(APP_DEBUG, this);
    }

    public void setAppFlavor(String flavor) {
        this.flavor = flavor;
        HandlerMgr.getInstance().register(APP_FLAVOR, this);
    }

    public void setAppName(String name) {
        this.name = name;
        HandlerMgr.getInstance().register(APP_NAME, this);
    }

    public void setAppPackageName(String packageName) {
        this.packageName = packageName;
        HandlerMgr.getInstance().register(APP_PACKAGE_NAME, this);
    }

    public void setAppSDKChannel(String sdkChannel) {
        this.sdkChannel = sdkChannel;
        HandlerMgr.getInstance().register(APP_SDK_CHANNEL, this);
    }

    public void setAppUrl(String url) {
        this.url = url;
        HandlerMgr.getInstance().register(APP_URL, this);
    }

    public void setAppUuid(String uuid) {
        this.uuid = uuid;
        HandlerMgr.getInstance().register(APP_UUID, this);
    }

    public void setAppVersion(String version) {
        this.version = version;
        HandlerMgr.getInstance().register(APP_VERSION, this);
    }

    public void setAppVersioncode(String versioncode) {
        this.versioncode = versioncode;
        HandlerMgr.getInstance().register(APP_VERSIONCODE, this);
    }

    /**
     * Returns the stored value for the key. A key this class does not handle, or a value that was
     * never set, yields an empty string.
     */
    @Override
    public String doEvent(String data, String eventName) {
        String ret = "";
        switch (eventName) {
            // Only the debug flag is answered as JSON, for example {"debug":false}. On a JSON
            // error the exception goes to the manager and the reply stays empty.
            case APP_DEBUG:
                JSONObject json = new JSONObject();
                try {
                    json.put("debug", this.debug);
                    ret = json.toString();
                } catch (JSONException e) {
                    HandlerMgr.getInstance().postException(e);
                }
                break;
            case APP_UUID:
                ret = this.uuid;
                break;
            case APP_VERSION:
                ret = this.version;
                break;
            case APP_VERSIONCODE:
                ret = this.versioncode;
                break;
            case APP_SDK_CHANNEL:
                ret = this.sdkChannel;
                break;
            case APP_BUILD_CHANNEL:
                ret = String.valueOf(this.buildChannel);
                break;
            case APP_FLAVOR:
                ret = this.flavor;
                break;
            case APP_URL:
                ret = this.url;
                break;
            case APP_PACKAGE_NAME:
                ret = this.packageName;
                break;
            case APP_NAME:
                ret = this.name;
                break;
        }
        return ret;
    }
}
