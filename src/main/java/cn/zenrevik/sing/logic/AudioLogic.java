/*
 * Builds the finished recording in three stages. processAndSave either decodes the accompaniment,
 * resamples it to 44100 Hz and mixes the vocal recording into it (decodeAndMix), or runs the
 * recording alone through the mixer's effect (mixToFile). Both write raw 16-bit PCM to a .mix
 * file, which encodeToAac turns into AAC wrapped as m4a, using the channel count that the mixing
 * step left in AppConfig.decodedChannelCount. Volumes, sync time and effect must be set before
 * processing, and failures come back as negative codes. A small bounded history of loudness scores
 * is also kept for live scoring.
 */
package cn.zenrevik.sing.logic;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.text.TextUtils;

import cn.zenrevik.base.codec.AACToM4A;
import cn.zenrevik.base.codec.AudioCodecContext;
import cn.zenrevik.base.codec.Decoder;
import cn.zenrevik.base.codec.NativeAACEncoder;
import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.log.Logger;
import cn.zenrevik.framework.storage.StoragePaths;
import cn.zenrevik.framework.utils.BinaryUtils;
import cn.zenrevik.sing.R;
import cn.zenrevik.sing.bean.Kge;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.util.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioLogic {

	protected static final String TAG = "AudioLogic";
	private static final int KBPS128 = 128000;
	private ProcessListener processListener;
	private float accompVolume = 1.0f;
	private float vocalVolume = 1.0f;
	private int syncTime = 0;
	private int soundEffect = 0;// 混音效果
	/**
	 * Capacity of scoreHistory: computeScore drops the oldest entry once five are held, and
	 * getAverageScore divides by this number.
	 */
	private final int historySize = 5;// 我们平滑的历史数历史分数个数;
	private final Queue<Double> scoreHistory = new LinkedBlockingQueue<Double>(
			historySize);// 魔数，分数缓存的最大容量
	/**
	 * averageCount and totalProgress accumulate the count and the sum of the values returned by
	 * getAverageScore.
	 */
	private int averageCount = 0;// 求平均分的次数
	private int totalProgress;
	private boolean paused = false;
	private boolean cancelled;

	public interface ProcessListener {
		public void onProcess(int what, int progress, int max);
	}

	/**
	 * 返回歌曲时长
	 * 
	 * @param filepath
	 */
	public static int getAudioDuration(String filepath) {
		Decoder decoder = null;
		// Only a .aac extension, in any case, selects the AAC decoder; every other path goes to
		// the MP3 decoder.
		boolean isAAC = filepath.toLowerCase().endsWith(".aac");
		if (isAAC) {
			decoder = AudioCodecContext.findCodecByFormat("aac");// todo 硬编码
		} else {
			decoder = AudioCodecContext.findCodecByFormat("mp3");// todo 硬编码
		}
		decoder.load(filepath);
		int duration = decoder.getDuration();
		Logger.debug(TAG, "duration :" + duration);
		decoder.release();
		return duration;
	}

	/**
	 * 解码并与唱歌混音 输出pcm数据
	 * 
	 * @param songPath
	 *            歌曲地址
	 * @param recordPath
	 *            录音地址
	 * @param outPcmPath
	 *            输出pcm地址
	 */
	private int decodeAndMix(String songPath, String recordPath,
			String outPcmPath, long endedSample) {
		// Returns 0 on success, the decoder status when loading fails, or a negative code from the
		// catch blocks; endedSample is used only as the progress maximum. Output is 44100 Hz
		// 16-bit PCM.
		Decoder decoder = null;
		RandomAccessFile vocal = null;
		FileOutputStream out = null;
		LibSamplerateNative resampler = null;
		AudioPostprocessMixer miker = null;

		try {
			File mbackgroudFile = new File(outPcmPath);
			if (mbackgroudFile != null) {
				mbackgroudFile.delete();
			}
			vocal = new RandomAccessFile(recordPath, "r");
			out = new FileOutputStream(outPcmPath);

			miker = new AudioPostprocessMixer();
			int dst_sample_rate = 44100;
			miker.open(dst_sample_rate, 2);// 混音器初始化
			miker.setReverb(soundEffect);// 设置音效

			decoder = AudioCodecContext.findCodecByFormat("aac");
			int init = decoder.load(songPath);
			// The decoder's channel count is kept in AppConfig.decodedChannelCount before the load result
			// is checked. The vocal read size below and the encoder in encodeToAac both take their
			// channel count from it.
			AppConfig.decodedChannelCount = decoder.getChannelNum();
			if (init != 0) {
				int iStatus = decoder.getStatus();
				Logger.debug("myStat", "after openFile status: "
						+ decoder.getStatus());
				return iStatus;
			}
			Logger.info(TAG, "syncTime: " + syncTime + ",,soundEffect: "
					+ soundEffect);
			int writen = 0;

			int outSize = 0;
			byte[] ReSampout = null;
			if (syncTime < 0) {// 跳过录音开头
				// A negative syncTime means the vocal starts late, so that many ms of recording
				// are skipped, counted as 44100 Hz mono 16-bit: -30 ms gives 30*44100/500 = 2646
				// bytes, rounded down to a multiple of 4, which is 2644.
				int offaccount = msToBytes(-syncTime, dst_sample_rate, 1);// 换算成字节数
				offaccount = offaccount % 4 == 0 ? offaccount : (offaccount / 4 * 4);
				if (offaccount >= 0) {
					vocal.seek(offaccount);
				}
			} else if (syncTime > 0) {// 先输出一段伴奏
				// 以100ms为单位
				int bufsize = msToBytes(100, decoder.getSamplerate(),
						AppConfig.decodedChannelCount) / 2;
				// Shorts in 100 ms of accompaniment: at 44100 Hz stereo, msToBytes gives 17640
				// bytes, which is 8820 shorts.
				short[] decbuf = new short[bufsize];

				// A positive syncTime writes unmixed accompaniment in whole 100 ms chunks before
				// any vocal is read, so the delay rounds up: 250 runs at offsets 0, 100 and 200,
				// giving 300 ms.
				for (int offsetTime = 0; offsetTime < syncTime; offsetTime += 100) {
					int decCount = decoder.readSamples(decbuf);
					byte[] decbytes = null;
					// 如果采样率不一样 需要重采样
					if (decoder.getSamplerate() != dst_sample_rate) {
						// The resampler made here is reused by the main loop, which creates one
						// only if this block never ran. When upsampling, the buffer holds ratio
						// times the input plus 100 samples of slack, at 2 bytes each.
						if (ReSampout == null) {
							double bati = ((double) dst_sample_rate)
									/ decoder.getSamplerate();
							if (bati > 1.0d) {
								ReSampout = new byte[(int) (bati * decbuf.length + 100) * 2];
							} else {
								ReSampout = new byte[decbuf.length * 2];
							}
							resampler = new LibSamplerateNative();
							resampler.init(AppConfig.decodedChannelCount, 2,
									decoder.getSamplerate(), dst_sample_rate);
						}
						outSize = resampler.resampleToBytes(decbuf, decCount,
								ReSampout, ReSampout.length);
						writen += outSize;
						if (outSize > 0) {
							out.write(ReSampout, 0, outSize);
						}
					} else {
						decbytes = BinaryUtils.shortsToBytes(decbuf, 0, decCount);
						writen += decbytes.length;
						out.write(decbytes, 0, decbytes.length);
					}
					notifyProcess(1, writen, (int) endedSample);
				}
			}
			// The main chunk is four times AudioTrack's minimum mono buffer at 44100 Hz, taken as
			// a count of shorts. outbytes must hold both the vocal bytes (twice that count) and
			// the resampled output, so it gets the larger of the two sizes.
			int outbuffSize = AudioTrack.getMinBufferSize(dst_sample_rate,
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			byte[] outbytes = null;
			// 缓冲区为最小缓冲的4倍
			int bufsize = outbuffSize << 2;
			short[] decbuf = new short[bufsize];
			// bytes只需要decbuf的两倍
			int maxbuffSize = bufsize * 2;
			// 如果如果采样率不一样
			if (decoder.getSamplerate() != dst_sample_rate) {
				double bati = ((double) dst_sample_rate)
						/ decoder.getSamplerate();
				int maxReout = 0;
				if (bati > 1.0d) {
					maxReout = (int) (bati * bufsize + 100) * 2;
				} else {
					maxReout = bufsize * 2;
				}
				maxbuffSize = maxbuffSize > maxReout ? maxbuffSize : maxReout;
				ReSampout = new byte[maxReout];
				if (resampler == null) {
					resampler = new LibSamplerateNative();
					resampler.init(AppConfig.decodedChannelCount, 2,
							decoder.getSamplerate(), dst_sample_rate);
				}
			}
			outbytes = new byte[maxbuffSize];
			// The mix ends at whichever comes first: the accompaniment finishing, cancellation, or
			// the end of the recording (the break below).
			while (!decoder.isFinished() && !cancelled) {
				int decbytes = 0;
				decbytes = decoder.readSamples(decbuf);
				if (decbytes > 0) {
					byte[] resAmbyte = null;
					short[] resam=decbuf;
					// 重采样到目标采样率
					if (decoder.getSamplerate() != dst_sample_rate) {
						outSize = resampler.resampleToBytes(decbuf, decbytes,
								ReSampout, ReSampout.length);
						// A resample call that yields nothing skips the chunk. Those decoded
						// samples are already consumed, so that audio is dropped and no vocal is
						// read for it.
						if (outSize <= 0) {
							Logger.info(
									"Resample",
									"ResamCount==" + outSize + ",,RebuffSize=="
											+ ReSampout.length + "DecbufSize=="
											+ decbuf.length + ",,DecCount=="
											+ decbytes + ",,sampleRate=="
											+ decoder.getSamplerate()
											+ ",,finish=="
											+ decoder.isFinished());
							continue;
						} else {
							// From here on decbytes counts shorts of resampled audio rather than
							// decoder output.
							decbytes = outSize/2;
							resAmbyte = ReSampout;
							resam=BinaryUtils.bytesToShorts(resAmbyte, 0,
									outSize);
						}
					}

					// The recording is read as 16-bit samples matched to the accompaniment: one
					// per short when mono, one per stereo frame when it has two channels. For
					// example, 8820 stereo shorts take 17640/2 = 8820 vocal bytes.
					int dataReadLen = decbytes * 2;// 因为bytes是short的两倍
					// 伴奏为双声道时录音只读一半的字节
					if (AppConfig.decodedChannelCount == 2) {
						dataReadLen = dataReadLen / 2;
					}
					int resopVocal = 0;
					resopVocal = vocal.read(outbytes, 0, dataReadLen);

					// Reaching the end of the recording stops the whole mix. A short read is
					// padded with zeros, so the mixer still gets dataReadLen bytes.
					if (resopVocal == -1) {// 已经读到文件结尾了
						break;
					} else if (resopVocal < dataReadLen) {
						/**
						 * 读到的数据不够，其余部分补0
						 */
						for (int i = resopVocal; i < dataReadLen; i++) {
							outbytes[i] = 0;
						}
					} else {
						dataReadLen = resopVocal;
					}
					if (miker != null) {
						miker.processMixed(1, accompVolume, outbytes, 0,
								dataReadLen, AppConfig.decodedChannelCount, vocalVolume,
								resam, 0, decbytes, 2);
					}
					byte[] toout = BinaryUtils.shortsToBytes(resam, 0, decbytes);
					out.write(toout, 0, toout.length);
					writen += toout.length;

					notifyProcess(1, writen, (int) endedSample);
				}
			}

			return 0;
		} catch (OutOfMemoryError e) {
			// These catches map failures to -91 (out of memory), -101 (missing file) or -102
			// (I/O). The code is replaced by -95 when storage is unavailable, or by -94 when
			// StoragePaths.getFreeSpace() is at most 1800.
			e.printStackTrace();
			int ret1 = -91;
			if (!StoragePaths.isAvailable()) {
				ret1 = -95;
			} else if (StoragePaths.getFreeSpace() <= 1800l) {
				ret1 = -94;
			}
			return ret1;

		} catch (FileNotFoundException e) {
			e.printStackTrace();
			int ret1 = -101;
			if (!StoragePaths.isAvailable()) {
				ret1 = -95;
			} else if (StoragePaths.getFreeSpace() <= 1800l) {
				ret1 = -94;
			}
			return ret1;
		} catch (IOException e) {
			e.printStackTrace();
			int ret1 = -102;
			if (!StoragePaths.isAvailable()) {
				ret1 = -95;
			} else if (StoragePaths.getFreeSpace() <= 1800l) {
				ret1 = -94;
			}
			return ret1;
		} finally {
			// Runs after a normal return, an early return on a failed load, or any catch,
			// releasing whatever was created.
			if (decoder != null) {
				decoder.release();
			}
			if (miker != null) {
				miker.close();
			}
			if (resampler != null) {
				resampler.release();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (vocal != null) {
				try {
					vocal.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	/**
	 * Used when there is no accompaniment. Each chunk of len recording bytes goes through the
	 * mixer with channel count 2 and comes out as len*2 bytes, e.g. 4096 in, 8192 out. Setting
	 * decodedChannelCount to 2 first makes encodeToAac encode two channels. Only IOException and
	 * OutOfMemoryError become codes; other exceptions reach the caller.
	 */
	private int mixToFile(String recordPath, String outputPath) {
		AudioPostprocessMixer miker = null;
		int minMusicBuff = AudioTrack.getMinBufferSize(44100,
				AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT);
		int sampleRate = 44100;
		long length = 0;

		AppConfig.decodedChannelCount = 2;

		FileInputStream record = null;
		FileOutputStream out = null;
		try {
			byte[] buf = new byte[minMusicBuff << 2];
			byte[] toout = new byte[buf.length * 2];
			File file = new File(recordPath);
			length = file.length();
			record = new FileInputStream(file);
			out = new FileOutputStream(outputPath);

			miker = new AudioPostprocessMixer();
			miker.open(sampleRate, AppConfig.decodedChannelCount);
			miker.setReverb(soundEffect);
			int len = -1;
			int count = 0;
			while ((len = record.read(buf)) != -1) {
				int byteCount = len;
				if (AppConfig.decodedChannelCount == 2) {
					byteCount = len * 2;
				}

				miker.processFrame(1, accompVolume, buf, 0, len, toout, 0,
						byteCount, AppConfig.decodedChannelCount);
				out.write(toout, 0, byteCount);
				count += len;
				notifyProcess(1, count, (int) length);
			}
			return 0;
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			int ret1 = -91;
			if (!StoragePaths.isAvailable()) {
				ret1 = -95;
			} else if (StoragePaths.getFreeSpace() <= 1800l) {
				ret1 = -94;
			}
			return ret1;
		} catch (IOException e) {
			e.printStackTrace();
			int ret1 = -102;
			if (!StoragePaths.isAvailable()) {
				ret1 = -95;
			} else if (StoragePaths.getFreeSpace() <= 1800l) {
				ret1 = -94;
			}
			return ret1;
		} finally {
			if (miker != null) {
				miker.close();
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (record != null) {
				try {
					record.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 将pcm编码为AAC并封装成m4a文件
	 * 
	 * @param srcPcmPath
	 * @param outPutPath
	 * @throws IOException
	 */
	public void encodeToAac(String srcPcmPath, String outPutPath) throws IOException {
		// The encoder writes raw AAC to a .temp file beside the output, which is then wrapped as
		// m4a. If wrapping throws, the temp file is renamed to the output instead. The finally
		// block deletes the temp file only if it still exists.
		String tempPath = outPutPath + ".temp";
		File tempFile = new File(tempPath);
		tempFile.delete();

		NativeAACEncoder encoder = new NativeAACEncoder();
		encoder.init(KBPS128, AppConfig.decodedChannelCount, 44100, 16, tempPath);

		byte[] readBytes = new byte[4096];
		java.io.FileInputStream pcmInput = new java.io.FileInputStream(
				srcPcmPath);
		int pcmcount = 0;

		while (true) {
			int readCount = pcmInput.read(readBytes);
			if (readCount > 0) {
				pcmcount = pcmcount + readCount;
				// The last partial read is copied to its exact length, so the encoder never gets
				// stale bytes from the previous chunk. The progress maximum is bytes read plus
				// available(), an estimate of what is left.
				encoder.encode(readCount == readBytes.length ? readBytes
						: Arrays.copyOf(readBytes, readCount));
				notifyProcess(3, pcmcount, pcmcount+pcmInput.available());
			} else {
				break;
			}
		}
		pcmInput.close();
		encoder.uninit();
		File outputFile = new File(outPutPath);
		outputFile.delete();
		// 封装失败时直接使用aac文件
		try {
			new AACToM4A().convert(AppContext.context, tempPath, outPutPath);
		} catch (Throwable e) {
			e.printStackTrace();
			tempFile.renameTo(outputFile);
			return;
		} finally {
			if (tempFile.exists()) {
				tempFile.delete();
			}
		}
	}

	/**
	 * 处理歌曲并保存成m4a
	 * 
	 * @param songPath
	 *            原始歌曲文件路径
	 * @param recordPath
	 *            录音得到的文件路径
	 * @param outPutPath
	 *            最终输出结果路径
	 */
	public int processAndSave(String songPath, String recordPath, String outPutPath) {
		// Starting value of ret: -98 is returned when the recording is missing, the mixing step's
		// code if it fails, and otherwise processing continues to encoding.
		int ret = -95;
		String tmpPath = outPutPath + ".mix";
		File fRecord = new File(recordPath);
		if (!fRecord.exists()) {
			ret = -98;
			return ret;
		}

		if (!TextUtils.isEmpty(songPath)) {
			try {
				// The progress maximum is the recording size plus 2000 bytes.
				int decMixRet = decodeAndMix(songPath, recordPath, tmpPath,
						fRecord.length() + 2000l);
				if (decMixRet != 0) {
					return decMixRet;
				}
			} catch (Exception e) {
				e.printStackTrace();

				LogUtils.writeErrorLog(e.toString() + "\r\n" + e.getCause() + "\r\n" + e.getStackTrace());
				// Runtime failures inside decodeAndMix give -97, or -95 or -94 by storage state
				// with a 50*1024 free-space threshold. Each is sent to the remote log with the
				// code appended.
				ret = -97;

				if (!StoragePaths.isAvailable()) {
					ret = -95;
				} else if (StoragePaths.getFreeSpace() <= 50l * 1024l) {
					ret = -94;
				}
				String msString=LogUtils.stackTraceToString(e);
				StringBuffer sb=new StringBuffer();
				if (msString!=null) {
					sb.append(msString);
				}
				sb.append(",ret1=").append(ret);
				LogUtils.sendRemoteLog(sb.toString(), null);

				return ret;
			}
		} else {
			int mixRet = mixToFile(recordPath, tmpPath);
			if (mixRet != 0) {
				return mixRet;
			}
		}
		try {
			// 编码为aac并封装成m4a
			encodeToAac(tmpPath, outPutPath);
		} catch (Exception e) {
			// Encoding failures give -93 for exceptions, -92 for NoSuchMethodError and -91 for out
			// of memory, each replaced by -94 on low space or -95 without storage; the .mix file
			// is left in place.
			Logger.printException(e);
			if (StoragePaths.isAvailable()) {
				ret = StoragePaths.getFreeSpace() <= 50l * 1024l ? -94 : -93;
			} else {
				ret = -95;
			}
			String msString=LogUtils.stackTraceToString(e);
			StringBuffer sb=new StringBuffer();
			if (msString!=null) {
				sb.append(msString);
			}
			sb.append(",ret1=").append(ret);
			LogUtils.sendRemoteLog(sb.toString(), null);
			return ret;
		} catch (java.lang.NoSuchMethodError e) {
			if (StoragePaths.isAvailable()) {
				ret = StoragePaths.getFreeSpace() <= 50l * 1024l ? -94 : -92;
			} else {
				ret = -95;
			}
			String msString=LogUtils.stackTraceToString(e);
			StringBuffer sb=new StringBuffer();
			if (msString!=null) {
				sb.append(msString);
			}
			sb.append(",ret2=").append(ret);
			LogUtils.sendRemoteLog(sb.toString(), null);

			return ret;
		} catch (OutOfMemoryError e) {
			if (StoragePaths.isAvailable()) {
				ret = StoragePaths.getFreeSpace() <= 50l * 1024l ? -94 : -91;
			} else {
				ret = -95;
			}
			String msString=LogUtils.stackTraceToString(e);
			StringBuffer sb=new StringBuffer();
			if (msString!=null) {
				sb.append(msString);
			}
			sb.append(",ret3=").append(ret);
			LogUtils.sendRemoteLog(sb.toString(), null);
			return ret;
		}

		// Only on success is the intermediate .mix PCM deleted and a type-4 progress of 1 of 1
		// sent.
		File fTmpFile = new File(tmpPath);
		fTmpFile.delete();
		notifyProcess(4, 1, 1);
		ret = 0;
		return ret;
	}

	/**
	 * 后台合成歌曲
	 * 
	 * @param kge
	 */
	public int processSong(Kge kge) {
		// Joins the exported accompaniment for kge.id, the shared recording file and kge's output
		// path, then runs the full pipeline.
		SingFilePaths filePaths = new SingFilePaths();

		String songPath = filePaths.getExportFilePath(kge.id);
		String recordPath = filePaths.getRecordFile().getAbsolutePath();
		String savePath = filePaths.getRecordPath(kge);// 输出

		return processAndSave(songPath, recordPath, savePath);
	}

	public void setProcessListener(ProcessListener l) {
		this.processListener = l;
	}

	/**
	 * Types sent in this class: 1 for mixing progress in bytes, 3 for encoding progress and 4 for
	 * completion.
	 */
	protected void notifyProcess(int type, int progress, int max) {
		if (processListener != null) {
			processListener.onProcess(type, progress, max);
		}
	}

	/**
	 * 计算分数
	 * 
	 * @param data
	 */
	public double computeScore(short[] data) {
		double sum = 0;
		// Only the first half of data is scored: N is half its length, and each pair of
		// neighbouring samples is averaged before squaring.
		int N = data.length / 2;// N_div
		int M = 2;// M 数据的包数
		for (int i = 0; i < N; i += M) {
			double tmp = 0;
			for (int j = i; j < i + M; j++) {
				tmp += data[j];
			}
			double temp = tmp / M;
			sum += (temp * temp);
		}
		// 求声音的平均响度分贝
		double x_rms = (sum / (N / M));
		// x_rms is the mean square of the pair averages. Its log10 is divided by 9, values under
		// 0.5 score 0, and the rest map linearly to 0..100: a mean square of 10^6 gives 6/9 =
		// 0.667, then (0.667-0.5)*2*100 = 33.3. Full-scale samples can push the score slightly
		// past 100. With fewer than four samples the divisor N/M is 0; an empty sum then gives
		// NaN, which the test below turns into 0.
		if (x_rms > 1)
			x_rms = Math.log10(x_rms);// 可以将对数的底数放在后面再处理
		else
			x_rms = 0;
		/* 最大分贝为9 */
		final double y = 9d;
		x_rms = x_rms / y;

		/* 0.5作为及格标准 */
		if (x_rms < 0.5d) {
			x_rms = 0d;
		} else {
			x_rms = (x_rms - 0.5d) * 2d;
		}
		x_rms = x_rms * 100;
		// Removing the oldest entry first keeps the bounded queue from rejecting the new score
		// once five are held.
		if (scoreHistory.size() >= historySize) {
			scoreHistory.poll();
		}
		scoreHistory.offer(x_rms);
		return x_rms;
	}

	/**
	 * Drains the whole history, so each call starts the next window empty. It divides by five even
	 * when fewer scores are held, e.g. 80 and 60 give 140/5 = 28. score is an int, so each +=
	 * truncates the running total.
	 */
	public int getAverageScore() {
		int score = 0;
		synchronized (scoreHistory) {
			while (scoreHistory.size() > historySize) {
				scoreHistory.poll();
			}
			while (!scoreHistory.isEmpty()) {
				score += scoreHistory.poll();
				Logger.debug(TAG, "取值" + score);
			}
		}
		score /= historySize;// 平均值
		this.totalProgress += score;
		averageCount++;
		return score;
	}

	/**
	 * The icon follows the gap between the two scores: above 60 is perfect, 3 to 60 is great,
	 * below 3 is cool. For example, 80 against 10 gives 70, which is perfect.
	 */
	public int getScoreIcon(double mScore, double pScore) {
		int res = R.drawable.lyric_score_cool;
		double d = Math.abs(mScore - pScore);
		if (d > 60) {
			res = R.drawable.lyric_score_perfect;
		} else if (d >= 3 && d <= 60) {
			res = R.drawable.lyric_score_great;
		}
		return res;
	}

	/**
	 * 设置伴奏音量
	 * 
	 * @param dVolume
	 */
	public void setAccompVolume(float dVolume) {
		this.accompVolume = dVolume;
	}

	/**
	 * 设置人声音量
	 * 
	 * @param m
	 */
	public void setVocalVolume(float m) {
		this.vocalVolume = m;
	}

	/**
	 * 设置两个音频流之间的差
	 * 
	 * @param mOffset
	 */
	public void setSyncTime(int mOffset) {
		this.syncTime = mOffset;
	}

	/**
	 * 设置混响
	 * 
	 * @param soundEffect
	 */
	public void setSoundEffect(int soundEffect) {
		this.soundEffect = soundEffect;
	}

	/**
	 * 毫秒数换算成字节数
	 * 
	 * @param time
	 * @param rate
	 * @param channel
	 */
	private int msToBytes(int time, int rate, int channel) {
		// Computes ms * rate * channels * 2 bytes / 1000, folded into /500; the long product keeps
		// large values from overflowing int. For example, 100 ms at 44100 Hz stereo gives 17640
		// bytes.
		return (int) ((long) time * rate * channel / 500l);
	}

	/**
	 * 音量值-->音频倍数
	 * 
	 * @param progress
	 */
	public static float toLogGain(int progress) {
		// Maps a 0..100 slider to a gain of 0..2 in two pieces that meet near 50: 0 gives log10(1)
		// = 0, 49 gives log10(9.82) ≈ 0.99, 50 gives log10(10) = 1 and 100 gives log10(100) = 2.
		double n = progress < 50 ? progress * 0.18 + 1
				: progress * 1.8 - 80;
		return (float) Math.log10(n);
	}
}
