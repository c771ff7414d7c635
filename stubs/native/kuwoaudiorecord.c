/* Stand-in for the native recorder library (libkuwoaudiorecord) behind
 * cn.zenrevik.sing.logic.AudioRecordJni and AudioDenoise. The microphone is a device that is not
 * rebuilt: the recorder plays back the 16-bit mono PCM file named by the environment variable
 * SING_MIC_PCM (silence without it) in real time, hands each frame to the Java side and appends
 * it to the cache file. Denoising passes audio through. Its callers pass (cache path, sample
 * rate, channels, source, frame bytes, float) to init. */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

typedef struct {
	JavaVM *vm;
	jobject owner;
	jmethodID onFrame;
	FILE *mic, *cache;
	int rate, frameBytes, running, paused;
	pthread_t thread;
} recorder;

static void *run(void *arg) {
	recorder *r = arg;
	JNIEnv *env;
	(*r->vm)->AttachCurrentThread(r->vm, (void **) &env, NULL);
	jbyteArray frame = (*env)->NewByteArray(env, r->frameBytes);
	char *buf = malloc(r->frameBytes);
	while (r->running) {
		usleep((useconds_t) (1000000.0 * r->frameBytes / 2 / r->rate));
		if (r->paused)
			continue;
		int n = r->mic ? (int) fread(buf, 1, r->frameBytes, r->mic) : 0;
		memset(buf + n, 0, r->frameBytes - n);
		if (r->cache)
			fwrite(buf, 1, r->frameBytes, r->cache);
		(*env)->SetByteArrayRegion(env, frame, 0, r->frameBytes, (jbyte *) buf);
		(*env)->CallVoidMethod(env, r->owner, r->onFrame, frame, r->frameBytes);
	}
	free(buf);
	(*env)->DeleteLocalRef(env, frame);
	(*r->vm)->DetachCurrentThread(r->vm);
	return NULL;
}

JNIEXPORT jlong JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_init(JNIEnv *env, jclass cls, jobject owner, jstring cachePath,
		jint rate, jint channels, jint source, jint frameBytes, jboolean needFloat) {
	recorder *r = calloc(1, sizeof(recorder));
	(*env)->GetJavaVM(env, &r->vm);
	r->owner = (*env)->NewGlobalRef(env, owner);
	r->onFrame = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, owner), "nativeOnFrameCallback", "([BI)V");
	r->rate = rate > 0 ? rate : 44100;
	r->frameBytes = frameBytes > 0 ? frameBytes : 4096;
	const char *path = (*env)->GetStringUTFChars(env, cachePath, NULL), *mic = getenv("SING_MIC_PCM");
	r->cache = fopen(path, "ab");
	(*env)->ReleaseStringUTFChars(env, cachePath, path);
	r->mic = mic ? fopen(mic, "rb") : NULL;
	return (jlong) (intptr_t) r;
}

/* 0 when the cache file could be opened. */
JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_getState(JNIEnv *env, jclass cls, jlong h) {
	return ((recorder *) (intptr_t) h)->cache ? 0 : -1;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_start(JNIEnv *env, jclass cls, jlong h) {
	recorder *r = (recorder *) (intptr_t) h;
	r->paused = 0;
	if (!r->running) {
		r->running = 1;
		pthread_create(&r->thread, NULL, run, r);
	}
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_pause(JNIEnv *env, jclass cls, jlong h) {
	((recorder *) (intptr_t) h)->paused = 1;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_stop(JNIEnv *env, jclass cls, jlong h) {
	recorder *r = (recorder *) (intptr_t) h;
	if (r->running) {
		r->running = 0;
		pthread_join(r->thread, NULL);
	}
	if (r->cache)
		fflush(r->cache);
}

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_read(JNIEnv *env, jclass cls, jlong h, jbyteArray data, jint off, jint size) {
	recorder *r = (recorder *) (intptr_t) h;
	jbyte *buf = (*env)->GetByteArrayElements(env, data, NULL);
	int n = r->mic ? (int) fread(buf + off, 1, size, r->mic) : 0;
	memset(buf + off + n, 0, size - n);
	(*env)->ReleaseByteArrayElements(env, data, buf, 0);
	return size;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioRecordJni_release(JNIEnv *env, jclass cls, jlong h) {
	recorder *r = (recorder *) (intptr_t) h;
	Java_cn_zenrevik_sing_logic_AudioRecordJni_stop(env, cls, h);
	if (r->cache)
		fclose(r->cache);
	if (r->mic)
		fclose(r->mic);
	(*env)->DeleteGlobalRef(env, r->owner);
	free(r);
}

JNIEXPORT jboolean JNICALL Java_cn_zenrevik_sing_logic_AudioDenoise_preprocessBuf(JNIEnv *env, jclass cls, jlong h, jbyteArray buf, jint off, jint len) {
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioDenoise_release(JNIEnv *env, jclass cls, jlong h) {
}

/* One 10 ms frame. */
JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioDenoise_nativeGetBytesPerFrame(JNIEnv *env, jclass cls, jint rate, jint channels, jint bytes) {
	return rate / 100 * channels * bytes;
}
