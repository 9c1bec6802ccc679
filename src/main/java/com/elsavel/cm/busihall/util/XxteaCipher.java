/*
 * Implements XXTEA encryption over whole arrays of 32-bit words. encrypt packs the data into
 * little-endian words plus a trailing word holding the byte length, runs encodeWords in place and
 * unpacks every word. decrypt packs without adding a length, undoes the rounds with decodeWords,
 * and uses that trailing word to trim the output back to its original size. Keys are packed the
 * same way and zero-padded to four words. Integer arithmetic wraps modulo 2^32, which the rounds
 * rely on.
 */
package com.elsavel.cm.busihall.util;

public final class XxteaCipher {
    // XXTEA round mixing function
    private static final int mix(int sum, int z, int y, int p, int e, int[] key) {
        // The key word index is (p & 3) ^ e because & binds tighter than ^, so it stays in 0..3
        // and only the first four key words are ever used.
        return (z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4) ^ (sum ^ y) + (key[p & 3 ^ e] ^ z);
    }

    public static final byte[] encrypt(byte[] bytes, byte[] k) {
        // An empty input is returned as it is; otherwise the output has four bytes per word, so 5
        // data bytes become 3 words and 12 bytes.
        return bytes.length == 0 ? bytes : toBytes(encodeWords(toWords(bytes, true), toWords(k, false)), false);
    }

    private static final int[] encodeWords(int[] wordsV, int[] wordsK) {
        int length = wordsV.length - 1;
        // With a single word there is nothing to mix, so the words come back unchanged.
        if (length >= 1) {
            if (wordsK.length < 4) {
                int[] tmp = new int[4];
                System.arraycopy(wordsK, 0, tmp, 0, wordsK.length);
                wordsK = tmp;
            }
            int z = wordsV[length];
            int sum = 0;
            // Fewer words get more rounds: 3 words give 52/3+6 = 23, while 52 or more words give
            // 6.
            int rounds = 52 / (length + 1) + 6;
            int y = wordsV[0];
            while (true) {
                // The check uses the value before the decrement, so the body runs exactly the
                // starting number of rounds.
                int rounds2 = rounds - 1;
                if (rounds <= 0) {
                    break;
                }
                // XXTEA delta 0x9E3779B9
                sum = -1640531527 + sum;
                // e is bits 2 and 3 of sum, which changes which key words are picked from round to
                // round.
                int e = (sum >>> 2) & 3;
                int p = 0;
                while (p < length) {
                    y = wordsV[p + 1];
                    int prev = z;
                    // Each word is mixed with its left neighbour z, already updated in this round,
                    // and its right neighbour y, not yet updated.
                    z = wordsV[p] + mix(sum, prev, y, p, e, wordsK);
                    wordsV[p] = z;
                    p++;
                }
                y = wordsV[0];
                // The last word wraps around and takes the updated first word as its right
                // neighbour, with p now equal to length.
                z = wordsV[length] + mix(sum, z, y, p, e, wordsK);
                wordsV[length] = z;
                rounds = rounds2;
            }
        }
        return wordsV;
    }

    public static final byte[] decrypt(byte[] bytes, byte[] k) {
        // The input must be a complete encrypt output; its trailing word gives the byte count, and
        // toBytes returns null if that count is out of range.
        return bytes.length == 0 ? bytes : toBytes(decodeWords(toWords(bytes, false), toWords(k, false)), true);
    }

    // Runs the rounds of encodeWords backwards.
    private static final int[] decodeWords(int[] wordsV, int[] wordsK) {
        int length = wordsV.length - 1;
        if (length >= 1) {
            if (wordsK.length < 4) {
                int[] tmp = new int[4];
                System.arraycopy(wordsK, 0, tmp, 0, wordsK.length);
                wordsK = tmp;
            }
            int rounds = 52 / (length + 1) + 6;
            // Starts from the sum after the last encryption round and steps back to zero, one
            // round per step.
            int sum = rounds * -1640531527;
            int y = wordsV[0];
            while (sum != 0) {
                int e = (sum >>> 2) & 3;
                int p = length;
                while (p > 0) {
                    // Words are undone from last to first, the reverse of the order used in
                    // encodeWords.
                    wordsV[p] -= mix(sum, wordsV[p - 1], y, p, e, wordsK);
                    y = wordsV[p];
                    p--;
                }
                // p is 0 here, matching the index that was used when the first word was mixed.
                wordsV[0] -= mix(sum, wordsV[length], y, p, e, wordsK);
                y = wordsV[0];
                sum += 1640531527;
            }
        }
        return wordsV;
    }

    private static final int[] toWords(byte[] bytes, boolean includeLength) {
        int[] wordsV;
        // Rounds up to whole words: 5 bytes give 2 words, and 8 bytes give 2.
        int n = (bytes.length & 3) == 0 ? bytes.length >>> 2 : (bytes.length >>> 2) + 1;
        if (includeLength) {
            wordsV = new int[(n + 1)];
            // Stored after the data words; toBytes reads it back during decrypt.
            wordsV[n] = bytes.length;
        } else {
            wordsV = new int[n];
        }
        int l = bytes.length;
        for (int i = 0; i < l; i++) {
            // Byte i goes into word i/4 at bit offset 8*(i%4), little-endian; the & 255 stops
            // negative bytes from sign-extending.
            wordsV[i >>> 2] = wordsV[i >>> 2] | ((bytes[i] & 255) << ((i & 3) << 3));
        }
        return wordsV;
    }

    private static final byte[] toBytes(int[] wordsV, boolean hasLength) {
        int l;
        int m = wordsV.length << 2;
        if (!hasLength) {
            l = m;
        } else if (wordsV[wordsV.length - 1] < 0 || wordsV[wordsV.length - 1] > m) {
            return null;
        } else {
            l = wordsV[wordsV.length - 1];
        }
        byte[] bytesV = new byte[l];
        for (int i = 0; i < l; i++) {
            bytesV[i] = (byte) ((wordsV[i >>> 2] >>> ((i & 3) << 3)) & 255);
        }
        return bytesV;
    }
}
