/*
 * Receives JPush tag-operation results. On success it turns each result into JSON of the form
 * {"type":sequence,"tags":[...]} and hands it to JPushSdk.tagCallback. Because JPushSdk sends the
 * operation type as the sequence, "type" matches the original request. Failures are only logged,
 * so the game gets no event for them.
 */
package cn.elrefen.hnc.jpush;

import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage){
        super.onTagOperatorResult(context,jPushMessage);
        int sequence = jPushMessage.getSequence();

        if(jPushMessage.getErrorCode()==0){

            try {
                Log.e("PushMessageReceiver", "action - onTagOperatorResult, sequence:" + sequence + ",tags:" + jPushMessage.getTags() + ",errcode:" + jPushMessage.getErrorCode());

                JSONObject data=new JSONObject();
                // The sequence is the 0/1/2 operation type that JPushSdk.setTags sent.
                data.put("type",sequence);

                Set<String> tags = jPushMessage.getTags();
                JSONArray arr=new JSONArray();
                // The array follows the iteration order of the returned set, not the order of the
                // request.
                for(String tag:tags){
                    arr.put(tag);
                }
                data.put("tags",arr);
                JPushSdk.tagCallback(data.toString());
            } catch (JSONException e) {

            }
        }
        else {
            String logs = "Failed to modify tags";
            if(jPushMessage.getErrorCode()==6018){
                logs += ", tags is exceed limit need to clean";
            }
            logs += ", errorCode:" + jPushMessage.getErrorCode();
            Log.e("PushMessageReceiver",logs);
        }
    }
}
