package com.selsania.union.sdk.service_manager.utils.model;

/**
 * One event on the SDK's event bus: the event type (1000-1010), its status (0 = success, otherwise
 * the server result code or -1), the answer's data and a message.
 */
public class ChannelCallBackModel<T> {
    private final int eventType;
    private final int status;
    private final T dataObject;
    private final String msg;

    public ChannelCallBackModel(int eventType, int status, T dataObject, String msg) {
        this.eventType = eventType;
        this.status = status;
        this.dataObject = dataObject;
        this.msg = msg;
    }

    public int getEventType() {
        return eventType;
    }

    public int getStatus() {
        return status;
    }

    public T getDataObject() {
        return dataObject;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ChannelCallBackModel{eventType=" + eventType + ", status=" + status
                + ", msg=" + msg + ", data=" + dataObject + '}';
    }
}
