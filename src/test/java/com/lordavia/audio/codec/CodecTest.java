/*
 * Unit tests for the audio codec helpers: ShortByteConverter in both byte orders,
 * ByteBufferInputStream's limit, ByteBufferOutputStream's growth, and PolynomialApprox checked
 * against a power series for the Bessel function I0.
 */
package com.lordavia.audio.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.lordavia.audio.codec.stream.ByteBufferInputStream;
import com.lordavia.audio.codec.stream.ByteBufferOutputStream;
import com.lordavia.audio.codec.stream.PolynomialApprox;

import org.junit.Test;

import java.nio.ByteBuffer;

public class CodecTest {

    @Test
    public void shortsAndBytesConvertInBothByteOrders() {
        // The flag picks big-endian, so false puts the low byte first and 0x1234 becomes 0x34,
        // 0x12.
        assertArrayEquals(new byte[]{0x34, 0x12}, ShortByteConverter.shortToBytes((short) 0x1234, false));
        assertArrayEquals(new byte[]{0x12, 0x34}, ShortByteConverter.shortToBytes((short) 0x1234, true));
        short[] samples = {1, -2, Short.MAX_VALUE, Short.MIN_VALUE};
        byte[] little = ShortByteConverter.shortArrayToBytes(samples, false);
        assertArrayEquals(little, ShortByteConverter.shortArrayToBytesLE(samples));
        // bytesToShortArray takes no flag and reads the little-endian bytes back to the same
        // samples.
        assertArrayEquals(samples, ShortByteConverter.bytesToShortArray(little));
        byte[] big = ShortByteConverter.shortArrayToBytes(samples, true);
        for (int i = 0; i < samples.length; i++) {
            assertEquals(samples[i], ShortByteConverter.bytesToShort(big[2 * i], big[2 * i + 1], true));
        }
    }

    @Test
    public void conversionLimitsAndOddTrailingByte() {
        short[] samples = {1, 2, 3};
        // The limit counts shorts, not bytes: 2 gives 4 bytes, while 10, past the 3 samples, stops
        // at 6.
        assertEquals(4, ShortByteConverter.shortArrayToBytesLimited(samples, 2, false).length);
        assertEquals(6, ShortByteConverter.shortArrayToBytesLimited(samples, 10, false).length);
        // The odd fifth byte is dropped, and the pairs 1,2 and 3,4 read little-endian as 0x0201
        // and 0x0403.
        assertArrayEquals(new short[]{0x0201, 0x0403}, ShortByteConverter.bytesToShortArray(new byte[]{1, 2, 3, 4, 5}));
        assertEquals(null, ShortByteConverter.bytesToShortArray(null));
        // Halving before adding keeps the average in range.
        byte[] max = ShortByteConverter.shortToBytes(Short.MAX_VALUE, true);
        // Each 32767 halves to 16383 first, so the pair averages to 32766 rather than 32767.
        assertArrayEquals(ShortByteConverter.shortToBytes((short) 32766, true),
                ShortByteConverter.averageShortToBytes(max[0], max[1], max[0], max[1], true));
        // The big-endian pairs 0,10 and 0,20 are 10 and 20, and weighting each by 0.5 gives 15.
        assertEquals((short) 15, ShortByteConverter.weightedShort((byte) 0, (byte) 10, (byte) 0, (byte) 20, 0.5f, 0.5f, true));
    }

    @Test
    public void inputStreamStopsAtTheAbsoluteLimit() throws Exception {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[]{1, 2, 3, 4, 5, 6});
        buffer.position(1);
        // The limit 4 is a buffer index, not a count: from position 1, only indexes 1 to 3 are
        // readable, and they hold 2, 3 and 4.
        ByteBufferInputStream in = new ByteBufferInputStream(buffer, 4);
        assertEquals(2, in.read());
        byte[] read = new byte[10];
        assertEquals(2, in.read(read, 0, 10));
        assertArrayEquals(new byte[]{3, 4}, new byte[]{read[0], read[1]});
        assertEquals(-1, in.read());
        assertEquals(-1, in.read(read, 0, 10));

        // A stream limit past the buffer's own limit: a bulk read gets what the buffer holds.
        ByteBufferInputStream past = new ByteBufferInputStream(ByteBuffer.wrap(new byte[]{1, 2, 3}), 100);
        assertEquals(3, past.read(read, 0, 10));
        assertEquals(-1, past.read(read, 0, 10));
    }

    @Test
    public void outputStreamGrowsAndKeepsWhatWasWritten() throws Exception {
        ByteBuffer small = ByteBuffer.allocate(2);
        ByteBufferOutputStream out = new ByteBufferOutputStream(small);
        out.write(7);
        out.write(new byte[]{8, 9, 10}, 0, 3);
        out.write(11);
        ByteBuffer grown = out.getBuffer();
        // Five bytes overflow the two-byte buffer, so the stream swaps in a bigger one; getBuffer
        // returns it positioned after the written bytes.
        assertNotSame(small, grown);
        assertEquals(5, grown.position());
        assertArrayEquals(new byte[]{7, 8, 9, 10, 11}, java.util.Arrays.copyOf(grown.array(), 5));
    }

    /**
     * The modified Bessel function of the first kind, order 0, from its power series.
     */
    private static double besselI0(double x) {
        double sum = 1, term = 1;
        for (int k = 1; k < 500; k++) {
            // Each term is the previous one times (x/2k) squared, which gives (x/2)^2k/(k!)^2. For
            // x = 2 the sum runs 1 + 1 + 0.25 + 0.028 + ... to about 2.2796.
            term *= (x / (2 * k)) * (x / (2 * k));
            sum += term;
        }
        return sum;
    }

    @Test
    public void polynomialApproximatesBesselI0InAllThreeRanges() {
        // The points include a negative value, checked against I0 of its absolute value, and pairs
        // just below and at 8.5 and 12.5.
        double[] points = {0, 0.5, -3, 6, 8.49, 8.5, 10.25, 12.49, 12.5, 20, 40};
        for (double x : points) {
            double expected = besselI0(Math.abs(x));
            // The tolerance is relative: one part in ten million of the expected value.
            assertEquals("x=" + x, expected, PolynomialApprox.evaluate(x), expected * 1e-7);
        }
    }
}
