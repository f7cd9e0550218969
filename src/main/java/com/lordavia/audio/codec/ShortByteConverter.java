/*
 * Converts 16-bit signed samples to and from two-byte encodings in either byte order, for single
 * values and whole arrays. It also mixes two encoded samples into one, by average or by weighted
 * sum. Array methods map sample i to bytes 2i and 2i+1. The mixing methods decode with
 * bytesToShort, and the average encodes its result back with shortToBytes.
 */
package com.lordavia.audio.codec;

/**
 * audio sample type conversion, 16-bit LE/BE
 */

public class ShortByteConverter {

    public static byte[] shortToBytes(short value, boolean bigEndian) {
        byte[] result = new byte[2];

        if (bigEndian) {
            // For 0x1234, big-endian gives {0x12, 0x34} and little-endian gives {0x34, 0x12}.
            result[1] = (byte) (value & 0xFF);
            result[0] = (byte) ((value >> 8) & 0xFF);
        } else {
            result[0] = (byte) (value & 0xFF);
            result[1] = (byte) ((value >> 8) & 0xFF);
        }
        return result;
    }

    public static byte[] shortArrayToBytes(short[] sData, boolean bigEndian) {
        return shortArrayToBytesLimited(sData, sData.length, bigEndian);
    }
    
    public static byte[] shortArrayToBytesLimited(short[] sData, int limit, boolean bigEndian) {
        // A limit past the array end is clamped, so the result holds 2 * end bytes covering
        // samples 0 to end-1.
        int end = (limit > sData.length) ? sData.length : limit;
        byte bytes[] = new byte[end * 2];

        for (int index = 0; index < end; index++) {
            short val = sData[index];
            if (bigEndian) {
                bytes[index * 2 + 1] = (byte) (val & 0xFF);
                bytes[index * 2] = (byte) ((val >> 8) & 0xFF);
            } else {
                // Little Endian
                bytes[index * 2] = (byte) (val & 0xFF);
                bytes[index * 2 + 1] = (byte) ((val >> 8) & 0xFF);
            }
        }
        return bytes;
    }

    /**
     * Little Endian
     * @param sData such as PCM data
     */
    public static byte[] shortArrayToBytesLE(short[] sData){
        byte[] bytes = new byte[sData.length*2];
        for(int i = 0, j = 0; i < sData.length; i++,j+=2) {
            byte[] wb = shortToBytes(sData[i],false);
            bytes[j] = wb[0];
            bytes[j + 1] = wb[1];

        }
        return bytes;
    }

    public static short[] bytesToShortArray(byte[] bData) {
        if(bData == null) {
            return null;
        }
        // An odd trailing byte is dropped, so 5 bytes give 2 samples; decoding here is
        // little-endian only.
        short[] shortArray = new short[bData.length / 2];
        for (int i = 0; i < shortArray.length; i++) {
            shortArray[i] = bytesToShort(bData[i * 2 + 0], bData[i * 2 + 1], false);
        }
        return shortArray;
    }

    public static short weightedShort(byte hb1, byte lb1, byte hb2, byte lb2, float weight1, float weight2, boolean bigEndian) {
        short s1 = bytesToShort(hb1, lb1, bigEndian);
        short s2 = bytesToShort(hb2, lb2, bigEndian);
        // The cast truncates the float sum toward zero, going through int first, so a sum such as
        // 60000 wraps to -5536.
        return (short) (s1 * weight1 + s2 * weight2);
    }


    public static byte[] averageShortToBytes(byte hb1, byte lb1, byte hb2, byte lb2, boolean bigEndian) {
        short s1 = bytesToShort(hb1, lb1, bigEndian);
        short s2 = bytesToShort(hb2, lb2, bigEndian);
        // Halving before adding keeps the sum in range, but each half truncates toward zero, so 3
        // and 3 average to 2.
        short avg = (short) (s1 / 2 + s2 / 2);
        return shortToBytes(avg, bigEndian);
    }

    /**
     * In little-endian mode the first argument is the low byte despite its name, so (0x34, 0x12,
     * false) gives 0x1234. Masking with 0xff stops negative bytes from sign-extending.
     */
    public static short bytesToShort(byte hb, byte lb, boolean bigEndian) {
        return bigEndian ? (short) (  (hb & 0xff) << 8 | (lb & 0xff)  )
                : (short) ( (lb & 0xff) << 8 | (hb &0xff) );
    }
}
