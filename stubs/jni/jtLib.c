/*
 * Stand-in for the native library jtLib (JTTools.method01/02/03). The real library hides its values;
 * none is reproduced, decoded or invented here: each method hands back the string it is given.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_selsania_union_sdk_project_1util_utils_JTTools_method01(JNIEnv *env, jclass cls, jstring headStr) {
    return headStr;
}

JNIEXPORT jstring JNICALL Java_com_selsania_union_sdk_project_1util_utils_JTTools_method02(JNIEnv *env, jclass cls, jstring headStr) {
    return headStr;
}

JNIEXPORT jstring JNICALL Java_com_selsania_union_sdk_project_1util_utils_JTTools_method03(JNIEnv *env, jclass cls, jstring headStr) {
    return headStr;
}
