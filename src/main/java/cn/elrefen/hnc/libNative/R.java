package cn.elrefen.hnc.libNative;

public final class R {
    private R() {}
}
