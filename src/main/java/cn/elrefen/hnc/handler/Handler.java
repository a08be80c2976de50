/*
 * Contract for a routed request: takes params and id, returns a string reply.
 */
package cn.elrefen.hnc.handler;

@FunctionalInterface
public interface Handler {
    String doEvent(String params, String id);
}
