package com.lordavia.audio.codec.stream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * limit is an absolute buffer position, not a byte count.
 */
public class ByteBufferInputStream extends InputStream {
    ByteBuffer buffer;
    private int limit;

    public ByteBufferInputStream(ByteBuffer buffer,int limit) {
        this.limit = limit;
        this.buffer = buffer;
    }
    @Override
    public int read() throws IOException {
        if(buffer.hasRemaining() && buffer.position()!=limit) {
           return buffer.get() & 0xFF;
        } else {
            return -1;
        }
    }

    @Override
    public int read(byte[] bytes, int off, int len) throws IOException {
        if(!buffer.hasRemaining() || buffer.position()>=limit) {
            return -1;
        }
        // Copies only up to the absolute limit or the buffer's own, whichever comes first; e.g.
        // position 100, limit 160, len 4096 reads 60 bytes.
        int min=Math.min(len,Math.min(limit,buffer.limit())-buffer.position());
        buffer.get(bytes,off,min);
        return min;
    }

}
