/* Stand-in for the native post-processing library (libkwaudPostprocess) behind
 * cn.zenrevik.sing.logic.AudioPostprocessMixer: no effects; it scales and passes 16-bit PCM
 * through, widening mono to the output channels, and mixes the vocal into the accompaniment. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct { int rate, channels, reverb; } mixer;

static short clamp(float v) { return v > 32767 ? 32767 : v < -32768 ? -32768 : (short) v; }

static short sample(const jbyte *b, int i) { return (short) ((b[2 * i] & 0xff) | (b[2 * i + 1] << 8)); }

JNIEXPORT jlong JNICALL Java_cn_zenrevik_sing_logic_AudioPostprocessMixer_init(JNIEnv *env, jobject self, jint rate, jint channels) {
	mixer *m = calloc(1, sizeof(mixer));
	m->rate = rate;
	m->channels = channels;
	return (jlong) (intptr_t) m;
}

JNIEXPORT void JNICALL Java_cn_zenrevik_sing_logic_AudioPostprocessMixer_release(JNIEnv *env, jobject self, jlong h) {
	free((mixer *) (intptr_t) h);
}

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioPostprocessMixer_setReverbParam(JNIEnv *env, jobject self, jlong h, jint mode) {
	((mixer *) (intptr_t) h)->reverb = mode;
	return 0;
}

/* Mono input samples, each scaled by multi and written once per output channel; returns bytes written. */
JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioPostprocessMixer_process(JNIEnv *env, jobject self, jlong h, jint type, jfloat multi,
		jbyteArray in, jint inOff, jint inCount, jbyteArray out, jint outOff, jint outCount, jint channels) {
	jbyte *src = (*env)->GetByteArrayElements(env, in, NULL), *dst = (*env)->GetByteArrayElements(env, out, NULL);
	int n = 0, ch = channels < 1 ? 1 : channels;
	for (int i = 0; i < inCount / 2 && n + 2 * ch <= outCount; i++) {
		short v = clamp(sample(src + inOff, i) * multi);
		for (int c = 0; c < ch; c++, n += 2) {
			dst[outOff + n] = (jbyte) (v & 0xff);
			dst[outOff + n + 1] = (jbyte) (v >> 8);
		}
	}
	(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, out, dst, 0);
	return n;
}

/* out holds the accompaniment (inChannels interleaved), in the mono vocal: out = out * accomp + vocal * vocal volume.
 * The vocal's volume comes before in, the accompaniment's (the Java side's accompVol) after inChannels.
 * Returns the samples mixed. */
JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_AudioPostprocessMixer_processAndMix(JNIEnv *env, jobject self, jlong h, jint type, jfloat vocal,
		jbyteArray in, jint inOff, jint inCount, jint inChannels, jfloat accomp, jshortArray out, jint outOff, jint outCount, jint outChannels) {
	jbyte *src = (*env)->GetByteArrayElements(env, in, NULL);
	jshort *dst = (*env)->GetShortArrayElements(env, out, NULL);
	int ch = inChannels < 1 ? 1 : inChannels, vocals = inCount / 2, i;
	for (i = 0; i < outCount && i / ch < vocals; i++)
		dst[outOff + i] = clamp(dst[outOff + i] * accomp + sample(src + inOff, i / ch) * vocal);
	(*env)->ReleaseByteArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, out, dst, 0);
	return i;
}
