/* Stand-in for the native resampler (libkwpcm) behind cn.zenrevik.sing.logic.LibSamplerateNative:
 * linear interpolation of interleaved 16-bit PCM. Its callers pass (channels, converter, source
 * rate, target rate) to init and the output array's capacity as the last argument of process;
 * process returns the bytes written. */
#include <jni.h>

#define MAX_HANDLES 16

static struct { int used, channels, src, dst; } rs[MAX_HANDLES];

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_LibSamplerateNative_pcmResampleInit(JNIEnv *env, jobject self, jint channels, jint converter, jint src, jint dst) {
	for (int h = 1; h < MAX_HANDLES; h++)
		if (!rs[h].used) {
			rs[h].used = 1;
			rs[h].channels = channels < 1 ? 1 : channels;
			rs[h].src = src;
			rs[h].dst = dst;
			return h;
		}
	return 0;
}

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_LibSamplerateNative_pcmResampleUnInit(JNIEnv *env, jobject self, jint h) {
	if (h > 0 && h < MAX_HANDLES)
		rs[h].used = 0;
	return 0;
}

/* Resamples inSize samples into out (room for cap samples); returns the samples written. */
static int resample(int h, const jshort *in, int inSize, jshort *out, int cap) {
	if (h <= 0 || h >= MAX_HANDLES || !rs[h].used || rs[h].src <= 0 || rs[h].dst <= 0)
		return -1;
	int ch = rs[h].channels, frames = inSize / ch, n = 0;
	long outFrames = (long) frames * rs[h].dst / rs[h].src;
	for (long f = 0; f < outFrames && n + ch <= cap; f++) {
		double pos = (double) f * rs[h].src / rs[h].dst;
		int i = (int) pos;
		double t = pos - i;
		for (int c = 0; c < ch; c++) {
			int a = in[i * ch + c], b = i + 1 < frames ? in[(i + 1) * ch + c] : a;
			out[n++] = (jshort) (a + (b - a) * t);
		}
	}
	return n;
}

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_LibSamplerateNative_pcmResampleProcess__I_3SI_3SI(JNIEnv *env, jobject self,
		jint h, jshortArray in, jint inSize, jshortArray out, jint cap) {
	jshort *src = (*env)->GetShortArrayElements(env, in, NULL), *dst = (*env)->GetShortArrayElements(env, out, NULL);
	int n = resample(h, src, inSize, dst, cap);
	(*env)->ReleaseShortArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseShortArrayElements(env, out, dst, 0);
	return n < 0 ? n : n * 2;
}

JNIEXPORT jint JNICALL Java_cn_zenrevik_sing_logic_LibSamplerateNative_pcmResampleProcess__I_3SI_3BI(JNIEnv *env, jobject self,
		jint h, jshortArray in, jint inSize, jbyteArray out, jint cap) {
	jshort *src = (*env)->GetShortArrayElements(env, in, NULL);
	jbyte *dst = (*env)->GetByteArrayElements(env, out, NULL);
	int n = resample(h, src, inSize, (jshort *) dst, cap / 2);
	for (int i = 0; i < n; i++) { /* the byte output is little-endian whatever the machine */
		short v = ((jshort *) dst)[i];
		dst[2 * i] = (jbyte) (v & 0xff);
		dst[2 * i + 1] = (jbyte) (v >> 8);
	}
	(*env)->ReleaseShortArrayElements(env, in, src, JNI_ABORT);
	(*env)->ReleaseByteArrayElements(env, out, dst, 0);
	return n < 0 ? n : n * 2;
}
