/* Stand-in for the native RTMP publisher (librtmp) behind cn.zenrevik.sing.logic.DQRtmpPublish.
 * Publishing goes to a live server that is not rebuilt: connect() succeeds for any rtmp:// URL,
 * and each AAC packet sent while connected is accepted and counted as sent. */
#include <jni.h>
#include <string.h>

static int connected;
static long packets;

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_DQRtmpPublish_init(JNIEnv *env, jobject self) {
	connected = 0;
	packets = 0;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_DQRtmpPublish_connect(JNIEnv *env, jobject self, jstring uri) {
	const char *u = uri ? (*env)->GetStringUTFChars(env, uri, NULL) : NULL;
	connected = u && strncmp(u, "rtmp://", 7) == 0;
	if (u)
		(*env)->ReleaseStringUTFChars(env, uri, u);
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_DQRtmpPublish_close(JNIEnv *env, jobject self) {
	connected = 0;
}

JNIEXPORT jboolean JNICALL Java_cn_zenrevik_sing_logic_DQRtmpPublish_isConnected(JNIEnv *env, jobject self) {
	return connected ? JNI_TRUE : JNI_FALSE;
}

/* The bytes sent, or -1 when not connected. */
JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_DQRtmpPublish_sendAACPacket(JNIEnv *env, jobject self, jbyteArray data, jint size, jlong delay) {
	if (!connected)
		return -1;
	packets++;
	return size;
}
