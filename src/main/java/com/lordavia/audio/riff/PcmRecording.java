/*
 * Keeps the format fields of a PCM recording while its bytes live in a file. The constructor
 * writes size bytes from the given buffer to a new timestamp-named .pcm file in the directory
 * TempDirUtils returns. loadBuffer later reads exactly that many bytes back into a fresh buffer.
 * Only the path and byte count link the two steps, and the setters change fields only, never the
 * file.
 */
package com.lordavia.audio.riff;

import com.lordavia.ringtonemaker.app.RingtoneMakerApp;
import com.lordavia.ringtonemaker.util.FileUtils;
import com.lordavia.ringtonemaker.util.TempDirUtils;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PcmRecording {
    private String filePath;
    private int sampleRate;
    private int channels;
    private int bitDepth;
    private String title;
    private int length;

    /**
     * The buffer must hold at least size bytes counting from index 0, since saving rewinds it and
     * reads from there; its position is left advanced afterwards.
     */
    public static PcmRecording create(int sampleRate, int channels, int bitDepth, ByteBuffer buffer, int size, String name) {
        return new PcmRecording(sampleRate, channels, bitDepth, buffer, size, name);
    }


    private PcmRecording(int sampleRate, int channels, int bitDepth, ByteBuffer buffer, int size, String name) {
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitDepth = bitDepth;
        this.title = name;
        // length is set before saving because loadBuffer later reads exactly this many bytes.
        // Write errors are only printed, so the object is still created.
        this.length = size;
        saveToFile(buffer, size);
    }

    /**
     * 把内存中的数据写入临时目录下的 .pcm 文件
     * @param buffer 输入数据
     * @param size 要写入的字节数
     */
    private void saveToFile(ByteBuffer buffer, int size) {
        // Locale.US keeps the 14-digit, per-second stamp in ASCII digits whatever the default
        // locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        File dir = TempDirUtils.getTempDir(RingtoneMakerApp.getAppContext());
        String stamp = dateFormat.format(new Date());
        File file = new File(dir, stamp + ".pcm");
        // A recording made in the same second takes the next free numbered name.
        for (int n = 1; file.exists(); n++) {
            file = new File(dir, stamp + "-" + n + ".pcm");
        }
        filePath = file.toString();
        FileOutputStream fs = FileUtils.openFileOutputStream(file);
        ((Buffer) buffer).rewind();

        try {
            // Copies in 2048-byte chunks (2<<10) from index 0 after the rewind, then the
            // remainder; size 5000 writes 2048, 2048 and 904 bytes.
            final byte[] buf = new byte[2<<10];
            while (size >= buf.length) {
                buffer.get(buf);
                fs.write(buf);
                size = size - buf.length;
            }
            if (size > 0) {
                byte[] buffTemp = new byte[size];
                buffer.get(buffTemp);
                fs.write(buffTemp, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed after both a successful copy and a write error.
            if(fs!=null){
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Reads until length bytes are filled, expecting the file to hold the bytes from saveToFile.
     * The buffer is returned with its position at the end, so callers must flip or rewind it.
     * Returns null on I/O error, a file shorter than length included.
     */
    public ByteBuffer loadBuffer() {
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(new File(filePath));
            ByteBuffer buffer = ByteBuffer.allocate(length);
            byte[] b = new byte[2 << 10];
            int numBytesRead;
            while (buffer.hasRemaining()) {
                // Each read is capped by the buffer's remaining space, so length 3000 reads at
                // most 2048 and then 952 bytes; a short read just loops again.
                numBytesRead = fis.read(b, 0, Math.min(b.length, buffer.remaining()));
                if (numBytesRead < 0) {
                    throw new EOFException(filePath);
                }
                buffer.put(b, 0, numBytesRead);
            }
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public void setSampleRate(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public void setChannels(int channels) {
        this.channels = channels;
    }

    public int getBitDepth() {
        return bitDepth;
    }

    public void setBitDepth(int bitDepth) {
        this.bitDepth = bitDepth;
    }

}
