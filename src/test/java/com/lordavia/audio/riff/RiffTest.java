/*
 * Robolectric tests for the RIFF helpers. They check that a PcmRecording is written out and loaded
 * back unchanged, and they check RiffChunk sizes, serialized bytes and child lookup. They also
 * check the rule that a chunk holds either data or children.
 */
package com.lordavia.audio.riff;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class RiffTest {

    @Test
    public void recordingSavedToTheTempDirComesBackTheSame() {
        byte[] samples = new byte[5000];
        for (int i = 0; i < samples.length; i++) {
            // The cast wraps i * 7, so the samples cover many byte values.
            samples[i] = (byte) (i * 7);
        }
        PcmRecording recording = PcmRecording.create(44100, 1, 16, ByteBuffer.wrap(samples), samples.length, "take");
        // A second take in the same second keeps its own file.
        PcmRecording second = PcmRecording.create(44100, 1, 16, ByteBuffer.wrap(new byte[100]), 100, "take 2");
        ByteBuffer loaded = recording.loadBuffer();
        // The test compares the whole backing array, so the loaded buffer must be exactly as long
        // as what was saved.
        assertArrayEquals(samples, loaded.array());
        assertArrayEquals(new byte[100], second.loadBuffer().array());
    }

    @Test
    public void chunkSizesAndBytesWithAndWithoutFlags() {
        RiffChunk plain = new RiffChunk("data");
        plain.setData(new byte[]{1, 2});
        // Eight header bytes (a big-endian size, then the four-letter id) plus two data bytes make
        // 10.
        assertEquals(10, plain.getSize());
        assertArrayEquals(new byte[]{0, 0, 0, 10, 'd', 'a', 't', 'a', 1, 2}, plain.toBytes());

        RiffChunk flagged = new RiffChunk("fmt ", (byte) 1, 0x020304);
        flagged.setData(new byte[10]);
        // The flag byte and the low three bytes of 0x020304 add a four-byte field after the
        // header, so 8 + 4 + 10 = 22, and bytes 8 to 11 read 1, 2, 3, 4.
        assertEquals(22, flagged.getSize());
        byte[] bytes = flagged.toBytes();
        assertArrayEquals(new byte[]{1, 2, 3, 4}, new byte[]{bytes[8], bytes[9], bytes[10], bytes[11]});
    }

    @Test
    public void childrenAddUpFindByDottedPathAndExcludeData() {
        RiffChunk root = new RiffChunk("RIFF");
        RiffChunk list = new RiffChunk("LIST");
        RiffChunk name = new RiffChunk("name");
        name.setData(new byte[]{'a'});
        list.addChild(name);
        root.addChild(list);
        // name is 8 + 1 = 9 bytes, and LIST and RIFF each add an 8-byte header, making 25.
        assertEquals(8 + 8 + 9, root.getSize());
        assertSame(name, root.findChild("LIST.name"));
        assertNull(root.findChild("LIST.none"));
        assertNull(name.findChild("x"));
        // A chunk with data takes no children, and a chunk with children takes no data.
        assertFalse(name.addChild(new RiffChunk("more")));
        assertFalse(root.setData(new byte[1]));
        assertEquals(root.getSize(), root.toBytes().length);
    }
}
