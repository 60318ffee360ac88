/* Stand-in for libgame, the game's native library (the Cocos2d-x engine and the game's C++: not
 * rebuilt). It logs what Java hands the game through android.util.Log under tag "game". */
#include <jni.h>
#include <stdio.h>

static void logGame(JNIEnv *env, const char *msg) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "game"), (*env)->NewStringUTF(env, msg));
}

static void utf(JNIEnv *env, jstring s, char *out, size_t size) {
	const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
	snprintf(out, size, "%s", c ? c : "null");
	if (c) {
		(*env)->ReleaseStringUTFChars(env, s, c);
	}
}

JNIEXPORT void JNICALL Java_com_obvelia_jni_NativeInterface_sdkDorrevikLoginResult(JNIEnv *env, jclass cls,
		jint pageId, jint stampId, jint retCode, jstring memberId, jstring username, jstring nickname) {
	char m[256], u[256], n[256], msg[1024];
	utf(env, memberId, m, sizeof m);
	utf(env, username, u, sizeof u);
	utf(env, nickname, n, sizeof n);
	snprintf(msg, sizeof msg, "sdkDorrevikLoginResult %d %d %d %s %s %s", pageId, stampId, retCode, m, u, n);
	logGame(env, msg);
}

JNIEXPORT void JNICALL Java_com_obvelia_jni_NativeInterface_sdkDorrevikRechargeResult(JNIEnv *env, jclass cls,
		jint pageId, jint stampId, jint requestId, jint retCode) {
	char msg[256];
	snprintf(msg, sizeof msg, "sdkDorrevikRechargeResult %d %d %d %d", pageId, stampId, requestId, retCode);
	logGame(env, msg);
}
