/*
 * Bridges the Cocos2d-x game to the JPush push service. initSdk starts JPush against the current
 * game activity and registers five named handlers with HandlerMgr; each is a thin wrapper that
 * returns a string to the caller. Tag changes are asynchronous: setTags passes the operation type
 * to JPush as the sequence number, and PushMessageReceiver later sends that sequence back through
 * tagCallback as the "type" field of a JPUSH_TAGS_CB event. initSdk must run before any of these
 * handlers can be reached.
 */
package cn.elrefen.hnc.jpush;

import cn.elrefen.hnc.handler.HandlerMgr;
import cn.jpush.android.api.JPushInterface;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JPushSdk {
    final static String TAG="JPushSdk";

    static final String JPUSH_REGIS_ID="JPUSH_REGIS_ID";
    static final String JPUSH_SET_TAGS="JPUSH_SET_TAGS";
    static final String JPUSH_TAGS_CB="JPUSH_TAGS_CB";
    static final String JPUSH_STOP_PUSH="JPUSH_STOP_PUSH";
    static final String JPUSH_RESUME_PUSH="JPUSH_RESUME_PUSH";
    static final String JPUSH_IS_STOPPED="JPUSH_IS_STOPPED";


    public static void initSdk(){

        JPushInterface.setDebugMode(false);
        // 初始化JPush
        JPushInterface.init(Cocos2dxHelper.getActivity());

        // Each handler takes (data, event) and returns a string; the handlers with no result of
        // their own return an empty string.
        HandlerMgr.getInstance().register(JPUSH_REGIS_ID,(String data,String event)->getRegistrationID());
        HandlerMgr.getInstance().register(JPUSH_SET_TAGS,(String data,String event)->{
            setTags(data);
            return "";
        });
        HandlerMgr.getInstance().register(JPUSH_IS_STOPPED,(String data,String event)->isJPushStopped());
        HandlerMgr.getInstance().register(JPUSH_STOP_PUSH,(String data,String event)->stopJPush());
        HandlerMgr.getInstance().register(JPUSH_RESUME_PUSH,(String data,String event)->resumeJPush());
    }

    public static String getRegistrationID(){
        return JPushInterface.getRegistrationID(Cocos2dxHelper.getActivity());
    }

    /*
       设置标记 type: 0:增加设置 1:删除设置 2:覆盖设置
     */
    public static void setTags(String jsonStr){
        // Bad JSON or a missing "type" or "tags" throws JSONException. The request is then dropped,
        // the error is posted, and no tag callback follows.
        try{
            JSONObject json=new JSONObject(jsonStr);
            int type=json.getInt("type");
            JSONArray jsonTags=json.getJSONArray("tags");

            // A set, so duplicates in the array collapse: ["a","a"] sends the single tag "a".
            Set<String> tags=new HashSet<String>();

            for(int i=0;i<jsonTags.length();++i){
                tags.add(jsonTags.getString(i));
            }

            // The type is also passed as the sequence number, so the later callback can tell which
            // operation finished. For example, {"type":1,"tags":["a"]} deletes "a", and the
            // callback carries "type":1. Any type other than 0, 1 or 2 is parsed and then ignored.
            if(type==0) JPushInterface.addTags(Cocos2dxHelper.getActivity(),type,tags);
            if(type==1) JPushInterface.deleteTags(Cocos2dxHelper.getActivity(),type,tags);
            if(type==2) JPushInterface.setTags(Cocos2dxHelper.getActivity(),type,tags);

        }catch (JSONException e){
            HandlerMgr.getInstance().postException(e);
        }

    }

    public static void tagCallback(String data){

        // Called from PushMessageReceiver with the JSON it builds, and that data is forwarded
        // unchanged.
        HandlerMgr.getInstance().sendEvent(JPUSH_TAGS_CB,data);
    }

    //关闭推送
    public static String stopJPush(){
        JPushInterface.stopPush(Cocos2dxHelper.getActivity());
        return "";
    }

    //重启推送
    public static String resumeJPush(){
        JPushInterface.resumePush(Cocos2dxHelper.getActivity());
        return "";
    }

    //推送已停止时返回 "1"
    public static String isJPushStopped(){
        return JPushInterface.isPushStopped(Cocos2dxHelper.getActivity())?"1":"";
    }


}
