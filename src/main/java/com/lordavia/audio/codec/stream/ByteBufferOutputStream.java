/*
 * Writes bytes into a ByteBuffer that is swapped for a larger copy whenever a write would not fit.
 * Callers must fetch the result through getBuffer rather than keep the buffer they passed in.
 */
package com.lordavia.audio.codec.stream;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferOutputStream  extends OutputStream {
    ByteBuffer buffer;

    public ByteBufferOutputStream(ByteBuffer buffer){
        this.buffer = buffer;
    }

    @Override
    public void write(int i) throws IOException {
        if(buffer.remaining()<1){
            int c=buffer.position();
            expandBuffer(c,c+(1<<20));
        }
        buffer.put((byte)i);
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        if(buffer.remaining()<len){
            int c=buffer.position();
            int l=5*len;
            // Grows to the write position plus 1 MiB, or plus five times len when that is larger;
            // len 300000 adds 1500000 bytes.
            l=l<1<<20?c+(1<<20):c+l;
            expandBuffer(c,l);
        }
        buffer.put(bytes,off,len);
    }

    // retries the allocation up to 10 times on OutOfMemoryError
    private void expandBuffer(int mark,int capacity) throws IOException {
        int i=10;
        ByteBuffer nbuff=null;
        do{
            try {
                nbuff=ByteBuffer.allocate(capacity);
                break;
            }catch(OutOfMemoryError err){
                i--;
            }
        }while(i>0);
        if(i==0){
            throw new IOException();
        }
        ((Buffer) buffer).rewind();
        // The old contents are copied from index 0, then the position is set back to the old write
        // position so new bytes follow them.
        nbuff.put(buffer);
        this.buffer=nbuff;
        ((Buffer) buffer).position(mark);
    }

    public ByteBuffer getBuffer(){
        return this.buffer;
    }
}
