/* Stand-in for the game's native library (C++ in the real game, not here), built as lib.so, the name
 * System.mapLibraryName("") gives. It implements every native method of the Java side and records each
 * call it receives by appending "name args;" to the system property "game.calls". */
#include <jni.h>
#include <stdio.h>

static void record(JNIEnv *env, const char *call) {
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jmethodID set = (*env)->GetStaticMethodID(env, sys, "setProperty",
			"(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
	jstring key = (*env)->NewStringUTF(env, "game.calls");
	jstring old = (*env)->CallStaticObjectMethod(env, sys, get, key, (*env)->NewStringUTF(env, ""));
	const char *s = (*env)->GetStringUTFChars(env, old, NULL);
	char buf[8192];
	snprintf(buf, sizeof buf, "%s%s;", s, call);
	(*env)->ReleaseStringUTFChars(env, old, s);
	(*env)->CallStaticObjectMethod(env, sys, set, key, (*env)->NewStringUTF(env, buf));
}

JNIEXPORT void JNICALL Java_com_priritor_PayResultNativeListener_paySuccess(JNIEnv *env, jobject o, jint index) {
	char call[32];
	snprintf(call, sizeof call, "paySuccess %d", index);
	record(env, call);
}

JNIEXPORT void JNICALL Java_com_priritor_PayResultNativeListener_payFail(JNIEnv *env, jobject o, jstring err) {
	const char *s = err ? (*env)->GetStringUTFChars(env, err, NULL) : "null";
	char call[256];
	snprintf(call, sizeof call, "payFail %s", s);
	if (err) (*env)->ReleaseStringUTFChars(env, err, s);
	record(env, call);
}

JNIEXPORT void JNICALL Java_com_priritor_ExitNativeListener_onExit(JNIEnv *env, jobject o) {
	record(env, "onExit");
}

JNIEXPORT void JNICALL Java_com_priritor_ExitNativeListener_onCancleExit(JNIEnv *env, jobject o) {
	record(env, "onCancleExit");
}

JNIEXPORT void JNICALL Java_com_priritor_PayManager_exit(JNIEnv *env, jobject o) {
	record(env, "exit");
}
