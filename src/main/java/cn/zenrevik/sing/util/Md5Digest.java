/*
 * Computes MD5 digests in two ways: a hand-written implementation that keeps 32-bit words in
 * longs, and a static helper backed by the platform MessageDigest. On the instance path, digest
 * resets the state and feeds the encoded bytes to update. update buffers partial 64-byte blocks
 * and runs transformBlock on each full one. finish then pads the message, appends the bit length
 * and writes the state out as 16 little-endian bytes, which are turned into uppercase hex. The
 * buffers are instance fields, so concurrent calls on one instance interfere.
 */
package cn.zenrevik.sing.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Digest {
   // MD5 padding: 0x80, then zeros up to one 64-byte block
   static final byte[] PADDING = java.util.Arrays.copyOf(new byte[]{-128}, 64);
   /**
    * Holds the bytes of the current partial block until 64 have been gathered.
    */
   private byte[] buffer = new byte[64];
   /**
    * Message length in bits: count[0] holds the low part, and count[1] takes carries plus the high
    * bits of each added length.
    */
   private long[] count = new long[2];
   /**
    * The 16-byte result written by finish.
    */
   private byte[] digestBytes = new byte[16];
   /**
    * Result of the last digest call as 32 uppercase hex characters.
    */
   public String hexDigest;
   /**
    * The four chaining words A to D; only their low 32 bits matter, because every later use casts
    * to int or masks with 255.
    */
   private long[] state = new long[4];

   public Md5Digest() {
      this.reset();
   }

   /**
    * Reads length bytes as little-endian 32-bit words: bytes 01 02 03 04 become 0x04030201. length
    * must be a multiple of 4, and output must hold length / 4 entries.
    */
   private void decode(long[] output, byte[] input, int length) {
      int inputIndex = 0;
      int outputIndex = 0;

      while(inputIndex < length) {
         output[outputIndex] = toUnsignedLong(input[inputIndex]) | toUnsignedLong(input[inputIndex + 1]) << 8 | toUnsignedLong(input[inputIndex + 2]) << 16 | toUnsignedLong(input[inputIndex + 3]) << 24;
         inputIndex += 4;
         outputIndex++;
      }

   }

   /**
    * Inverse of decode: writes the low 32 bits of each long as four little-endian bytes, so
    * 0x04030201 becomes 01 02 03 04 and any higher bits are dropped.
    */
   private void encode(byte[] output, long[] input, int length) {
      int outputIndex = 0;
      int inputIndex = 0;

      while(outputIndex < length) {
         output[outputIndex] = (byte)((int)(255L & input[inputIndex]));
         output[outputIndex + 1] = (byte)((int)(255L & input[inputIndex] >>> 8));
         output[outputIndex + 2] = (byte)((int)(255L & input[inputIndex] >>> 16));
         output[outputIndex + 3] = (byte)((int)(255L & input[inputIndex] >>> 24));
         outputIndex += 4;
         inputIndex++;
      }

   }

   /**
    * MD5 F function: takes bits of y where x is set and bits of z where x is clear.
    */
   private long funcF(long x, long y, long z) {
      long notX = -1L ^ x;
      return x & y | notX & z;
   }

   /**
    * One MD5 step: adds the mixed value, message word and constant to a, rotates the low 32 bits
    * left by shift using int shifts, and adds b. The result may fall outside 0 to 2^32-1; later
    * int casts and masks keep only the low 32 bits.
    */
   private long roundF(long a, long b, long c, long d, long word, long shift, long constant) {
      long sum = this.funcF(b, c, d) + word + constant + a;
      int high = (int)sum >>> (int)(32L - shift);
      int low = (int)sum << (int)shift;
      return b + (long)(high | low);
   }

   /**
    * MD5 G function: takes bits of x where z is set and bits of y where z is clear.
    */
   private long funcG(long x, long y, long z) {
      long notZ = -1L ^ z;
      return x & z | y & notZ;
   }

   /**
    * Same step as roundF, mixing with funcG.
    */
   private long roundG(long a, long b, long c, long d, long word, long shift, long constant) {
      long sum = this.funcG(b, c, d) + word + constant + a;
      int high = (int)sum >>> (int)(32L - shift);
      int low = (int)sum << (int)shift;
      return b + (long)(high | low);
   }

   /**
    * MD5 H function: the bitwise parity of the three words.
    */
   private long funcH(long x, long y, long z) {
      return x ^ y ^ z;
   }

   /**
    * Same step as roundF, mixing with funcH.
    */
   private long roundH(long a, long b, long c, long d, long word, long shift, long constant) {
      long sum = this.funcH(b, c, d) + word + constant + a;
      int high = (int)sum >>> (int)(32L - shift);
      int low = (int)sum << (int)shift;
      return b + (long)(high | low);
   }

   private long funcI(long x, long y, long z) {
      long notZ = -1L ^ z;
      return (notZ | x) ^ y;
   }

   /**
    * Same step as roundF, mixing with funcI.
    */
   private long roundI(long a, long b, long c, long d, long word, long shift, long constant) {
      long sum = this.funcI(b, c, d) + word + constant + a;
      int high = (int)sum >>> (int)(32L - shift);
      int low = (int)sum << (int)shift;
      return b + (long)(high | low);
   }

   /**
    * Widens a byte without sign extension: -1 becomes 255, and 5 stays 5.
    */
   public static long toUnsignedLong(byte value) {
      int result = value;
      if(result < 0) {
         result = result & 255;
      }

      return (long)result;
   }

   /**
    * Maps a byte to two uppercase hex digits; the unsigned shift and the mask also handle negative
    * bytes, so -1 gives FF.
    */
   public static String toHexPair(byte value) {
      char[] hexChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
      char[] pair = new char[]{hexChars[value >>> 4 & 15], hexChars[value & 15]};
      return new String(pair);
   }

   /**
    * Hashes the UTF-8 bytes of text and returns the hex in uppercase.
    */
   public String hexDigestUpper(String text) {
      return this.digest(text, "UTF-8").toUpperCase();
   }

   /**
    * Hashes text encoded with charsetName; if that charset is unsupported, the exception is
    * swallowed and the digest of empty input is returned.
    */
   public String digest(String text, String charsetName) {
      this.reset();

      try {
         byte[] bytes = text.getBytes(charsetName);
         int length = bytes.length;
         this.update(bytes, length);
      } catch (UnsupportedEncodingException e) {
         ;
      }

      // finish must run after every update call, because it appends the padding and the length
      // that close the message.
      this.finish();
      this.hexDigest = "";
      int index = 0;

      while(true) {
         // 16 digest bytes give 32 hex characters.
         if(index >= 16) {
            return this.hexDigest;
         }

         StringBuilder builder = new StringBuilder(this.hexDigest);
         this.hexDigest = builder.append(toHexPair(this.digestBytes[index])).toString();
         ++index;
      }
   }

   /**
    * Pads so that the byte length is 56 mod 64, then appends the 8-byte bit count to complete the
    * final block. The count is encoded before padding because update adds the padding to count.
    * Example: 10 buffered bytes take 46 pad bytes; 60 take 120 - 60 = 60, which spills into a
    * second block.
    */
   private void finish() {
      byte[] bits = new byte[8];
      this.encode(bits, this.count, bits.length);
      int index = (int)(63L & this.count[0] >>> 3);
      int padLength;
      if(index >= 56) {
         padLength = 120 - index;
      } else {
         padLength = 56 - index;
      }

      this.update(PADDING, padLength);
      this.update(bits, bits.length);
      this.encode(this.digestBytes, this.state, this.digestBytes.length);
   }

   /**
    * Loads the standard MD5 initial words and clears the bit count; the buffer is left as is
    * because count marks how much of it is filled.
    */
   private void reset() {
      this.count[0] = 0L;
      this.count[1] = 0L;
      this.state[0] = 1732584193L;
      this.state[1] = 4023233417L;
      this.state[2] = 2562383102L;
      this.state[3] = 271733878L;
   }

   private void copyRange(byte[] target, byte[] source, int targetOffset, int sourceOffset, int length) {
      for(int i = 0; i < length; ++i) {
         target[targetOffset + i] = source[sourceOffset + i];
      }

   }

   /**
    * Runs the 64 MD5 steps on one 64-byte block: four rounds of 16 steps, each round with its own
    * function, word order, shifts and constants. The final words are then added into state.
    */
   private void transformBlock(byte[] block) {
      long stateA = this.state[0];
      long stateB = this.state[1];
      long stateC = this.state[2];
      long stateD = this.state[3];
      long[] x = new long[16];
      this.decode(x, block, 64);
      // Each step updates the lanes in turn A, D, C, B, then A again, and the newest value is
      // always passed as b.
      long f0 = this.roundF(stateA, stateB, stateC, stateD, x[0], 7L, 3614090360L);
      long f1 = this.roundF(stateD, f0, stateB, stateC, x[1], 12L, 3905402710L);
      long f2 = this.roundF(stateC, f1, f0, stateB, x[2], 17L, 606105819L);
      long f3 = this.roundF(stateB, f2, f1, f0, x[3], 22L, 3250441966L);
      long f4 = this.roundF(f0, f3, f2, f1, x[4], 7L, 4118548399L);
      long f5 = this.roundF(f1, f4, f3, f2, x[5], 12L, 1200080426L);
      long f6 = this.roundF(f2, f5, f4, f3, x[6], 17L, 2821735955L);
      long f7 = this.roundF(f3, f6, f5, f4, x[7], 22L, 4249261313L);
      long f8 = this.roundF(f4, f7, f6, f5, x[8], 7L, 1770035416L);
      long f9 = this.roundF(f5, f8, f7, f6, x[9], 12L, 2336552879L);
      long f10 = this.roundF(f6, f9, f8, f7, x[10], 17L, 4294925233L);
      long f11 = this.roundF(f7, f10, f9, f8, x[11], 22L, 2304563134L);
      long f12 = this.roundF(f8, f11, f10, f9, x[12], 7L, 1804603682L);
      long f13 = this.roundF(f9, f12, f11, f10, x[13], 12L, 4254626195L);
      long f14 = this.roundF(f10, f13, f12, f11, x[14], 17L, 2792965006L);
      long f15 = this.roundF(f11, f14, f13, f12, x[15], 22L, 1236535329L);
      long g0 = this.roundG(f12, f15, f14, f13, x[1], 5L, 4129170786L);
      long g1 = this.roundG(f13, g0, f15, f14, x[6], 9L, 3225465664L);
      long g2 = this.roundG(f14, g1, g0, f15, x[11], 14L, 643717713L);
      long g3 = this.roundG(f15, g2, g1, g0, x[0], 20L, 3921069994L);
      long g4 = this.roundG(g0, g3, g2, g1, x[5], 5L, 3593408605L);
      long g5 = this.roundG(g1, g4, g3, g2, x[10], 9L, 38016083L);
      long g6 = this.roundG(g2, g5, g4, g3, x[15], 14L, 3634488961L);
      long g7 = this.roundG(g3, g6, g5, g4, x[4], 20L, 3889429448L);
      long g8 = this.roundG(g4, g7, g6, g5, x[9], 5L, 568446438L);
      long g9 = this.roundG(g5, g8, g7, g6, x[14], 9L, 3275163606L);
      long g10 = this.roundG(g6, g9, g8, g7, x[3], 14L, 4107603335L);
      long g11 = this.roundG(g7, g10, g9, g8, x[8], 20L, 1163531501L);
      long g12 = this.roundG(g8, g11, g10, g9, x[13], 5L, 2850285829L);
      long g13 = this.roundG(g9, g12, g11, g10, x[2], 9L, 4243563512L);
      long g14 = this.roundG(g10, g13, g12, g11, x[7], 14L, 1735328473L);
      long g15 = this.roundG(g11, g14, g13, g12, x[12], 20L, 2368359562L);
      long h0 = this.roundH(g12, g15, g14, g13, x[5], 4L, 4294588738L);
      long h1 = this.roundH(g13, h0, g15, g14, x[8], 11L, 2272392833L);
      long h2 = this.roundH(g14, h1, h0, g15, x[11], 16L, 1839030562L);
      long h3 = this.roundH(g15, h2, h1, h0, x[14], 23L, 4259657740L);
      long h4 = this.roundH(h0, h3, h2, h1, x[1], 4L, 2763975236L);
      long h5 = this.roundH(h1, h4, h3, h2, x[4], 11L, 1272893353L);
      long h6 = this.roundH(h2, h5, h4, h3, x[7], 16L, 4139469664L);
      long h7 = this.roundH(h3, h6, h5, h4, x[10], 23L, 3200236656L);
      long h8 = this.roundH(h4, h7, h6, h5, x[13], 4L, 681279174L);
      long h9 = this.roundH(h5, h8, h7, h6, x[0], 11L, 3936430074L);
      long h10 = this.roundH(h6, h9, h8, h7, x[3], 16L, 3572445317L);
      long h11 = this.roundH(h7, h10, h9, h8, x[6], 23L, 76029189L);
      long h12 = this.roundH(h8, h11, h10, h9, x[9], 4L, 3654602809L);
      long h13 = this.roundH(h9, h12, h11, h10, x[12], 11L, 3873151461L);
      long h14 = this.roundH(h10, h13, h12, h11, x[15], 16L, 530742520L);
      long h15 = this.roundH(h11, h14, h13, h12, x[2], 23L, 3299628645L);
      long i0 = this.roundI(h12, h15, h14, h13, x[0], 6L, 4096336452L);
      long i1 = this.roundI(h13, i0, h15, h14, x[7], 10L, 1126891415L);
      long i2 = this.roundI(h14, i1, i0, h15, x[14], 15L, 2878612391L);
      long i3 = this.roundI(h15, i2, i1, i0, x[5], 21L, 4237533241L);
      long i4 = this.roundI(i0, i3, i2, i1, x[12], 6L, 1700485571L);
      long i5 = this.roundI(i1, i4, i3, i2, x[3], 10L, 2399980690L);
      long i6 = this.roundI(i2, i5, i4, i3, x[10], 15L, 4293915773L);
      long i7 = this.roundI(i3, i6, i5, i4, x[1], 21L, 2240044497L);
      long i8 = this.roundI(i4, i7, i6, i5, x[8], 6L, 1873313359L);
      long i9 = this.roundI(i5, i8, i7, i6, x[15], 10L, 4264355552L);
      long i10 = this.roundI(i6, i9, i8, i7, x[6], 15L, 2734768916L);
      long i11 = this.roundI(i7, i10, i9, i8, x[13], 21L, 1309151649L);
      long i12 = this.roundI(i8, i11, i10, i9, x[4], 6L, 4149444226L);
      long i13 = this.roundI(i9, i12, i11, i10, x[11], 10L, 3174756917L);
      long i14 = this.roundI(i10, i13, i12, i11, x[2], 15L, 718787259L);
      long i15 = this.roundI(i11, i14, i13, i12, x[9], 21L, 3951481745L);
      // The last step of each lane holds that lane's final word: i12 for A, i15 for B, i14 for C
      // and i13 for D.
      this.state[0] += i12;
      this.state[1] += i15;
      this.state[2] += i14;
      this.state[3] += i13;
   }

   /**
    * Adds length bytes of input: it completes the buffered block first, transforms every full
    * 64-byte block, and keeps the remainder in buffer. Example: with 10 bytes buffered and 100
    * new, 54 bytes complete the buffer, no further full block fits, and the last 46 bytes are
    * buffered.
    */
   private void update(byte[] input, int length) {
      byte[] block = new byte[64];
      // Number of bytes already in buffer, derived from the bit count as bits / 8 mod 64.
      int bufferIndex = (int)(63L & this.count[0] >>> 3);
      // If the low count wraps after the bit length is added, one is carried into count[1].
      if((this.count[0] += (long)(length << 3)) < (long)(length << 3)) {
         this.count[1] += 1L;
      }

      // The bits of the length that length << 3 cannot hold go to the high count.
      this.count[1] += (long)(length >>> 29);
      int inputIndex = 64 - bufferIndex;
      // True when there is enough input to complete the buffered block.
      if(length >= inputIndex) {
         this.copyRange(this.buffer, input, bufferIndex, 0, inputIndex);
         this.transformBlock(this.buffer);

         // Whole blocks are copied into a scratch array; the loop stops once fewer than 64 input
         // bytes remain.
         for(; inputIndex + 63 < length; inputIndex += 64) {
            this.copyRange(block, input, 0, inputIndex, 64);
            this.transformBlock(block);
         }

         bufferIndex = 0;
      } else {
         // Too little input to complete a block, so all of it is appended to buffer after the
         // bytes already there.
         inputIndex = 0;
      }

      this.copyRange(this.buffer, input, bufferIndex, inputIndex, length - inputIndex);
   }

   /**
    * Creates the MD5 MessageDigest once and caches it, returning null when the platform lacks MD5;
    * the method is synchronized so two threads cannot both create it.
    */
   private static synchronized MessageDigest getMessageDigest() {
      MessageDigest result = null;
      if(cachedDigest == null) {
         try {
            cachedDigest = MessageDigest.getInstance("MD5");
         } catch (NoSuchAlgorithmException e) {
            return result;
         }
      }

      result = cachedDigest;
      return result;
   }

   /**
    * Returns the lowercase hex MD5 of text's bytes in the platform default charset. Null or empty
    * text gives null, and a missing MD5 algorithm throws IllegalAccessError.
    */
   public static String md5Hex(String text) {
      if(text != null && text.length() != 0) {
         MessageDigest messageDigest = getMessageDigest();
         if(messageDigest != null) {
            byte[] hash;
            // The digest is shared by every caller, so one thread uses it at a time.
            synchronized (messageDigest) {
               hash = messageDigest.digest(text.getBytes());
            }
            StringBuffer hex = new StringBuffer("");

            for(int i = 0; i < hash.length; ++i) {
               int value = hash[i];
               // Turns the signed byte into the range 0 to 255, so -1 becomes 255.
               if(value < 0) {
                  value += 256;
               }

               // Pads single-digit values, so 10 becomes 0a rather than a.
               if(value < 16) {
                  hex.append("0");
               }

               hex.append(Integer.toHexString(value));
            }

            return hex.toString();
         } else {
            throw new IllegalAccessError("no md5 algorithm");
         }
      } else {
         return null;
      }
   }

   /**
    * Set lazily by getMessageDigest and shared by every caller of md5Hex.
    */
   private static MessageDigest cachedDigest = null;
}
