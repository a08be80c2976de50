package cn.elrefen.hnc.handler;

/**
 * Receives exceptions that HandlerMgr catches; they are dropped while none is set.
 */
public interface HandlerError {
    /**
     * 异常处理
     * @param e
     */
    void postException(Throwable e);
}
