package com.mj.jni;

/**
 * java call JNI
 */
public class NativeInterface {
    // 结果回传: result 0 成功, 1 失败
    public static native void javaResult(int pageId, int orderId, int id, int result);
}
