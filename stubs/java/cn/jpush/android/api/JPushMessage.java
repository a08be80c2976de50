/*
 * Stand-in for JPush's cn.jpush.android.api.JPushMessage: the result of a tag operation, carried to
 * the app's receiver in the broadcast.
 */
package cn.jpush.android.api;

import java.io.Serializable;
import java.util.Set;

public class JPushMessage implements Serializable {
    private final int sequence;
    private final int errorCode;
    private final Set<String> tags;

    public JPushMessage(int sequence, int errorCode, Set<String> tags) {
        this.sequence = sequence;
        this.errorCode = errorCode;
        this.tags = tags;
    }

    public int getSequence() {
        return sequence;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Set<String> getTags() {
        return tags;
    }
}
