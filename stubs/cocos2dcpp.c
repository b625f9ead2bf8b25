/* Stand-in for the game's native library cocos2dcpp (the cocos2d-x game): it logs each call that reaches it through android.util.Log, tag "cocos2dcpp". */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_game_paopaolong_jni_JniHelper_nativeExitApp(JNIEnv *env, jclass cls) {
    report(env, "nativeExitApp");
}

JNIEXPORT void JNICALL Java_com_game_paopaolong_jni_JniHelper_nativePaySuccess(JNIEnv *env, jclass cls, jint id, jstring orderNo) {
    char text[256];
    const char *number = (*env)->GetStringUTFChars(env, orderNo, NULL);
    snprintf(text, sizeof text, "nativePaySuccess %d %s", id, number);
    (*env)->ReleaseStringUTFChars(env, orderNo, number);
    report(env, text);
}

JNIEXPORT void JNICALL Java_com_game_paopaolong_jni_JniHelper_nativePayFail(JNIEnv *env, jclass cls, jint id) {
    char text[64];
    snprintf(text, sizeof text, "nativePayFail %d", id);
    report(env, text);
}
