package cn.elrefen.hnc.handler;

/**
 * Log sink for HandlerMgr; messages are dropped while none is set.
 */
public interface HandlerLog {
    /**
     * 日志打印
     * @param module
     * @param msg
     */
    void log(String module, String msg);
}
