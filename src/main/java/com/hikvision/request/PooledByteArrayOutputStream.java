/*
 * A ByteArrayOutputStream that borrows its backing array from a ByteArrayPool and gives it back
 * when the array is replaced, closed or finalized. Each write first calls ensureCapacity, which
 * grows the buffer through the pool, so the superclass never grows it on its own.
 */
package com.hikvision.request;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class PooledByteArrayOutputStream extends ByteArrayOutputStream {
    private final ByteArrayPool pool;

    public  PooledByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // Never asks for fewer than 256 bytes; a requested size of 10 borrows a 256-byte buffer.
        buf = this.pool.getBuf(Math.max(size, 256));
    }

    private void ensureCapacity(int extra) {
        if (this.count + extra > this.buf.length) {
            // Asks for twice the needed length. For example, 200 bytes written into a 256-byte
            // buffer plus a 100-byte write requests 600.
            byte[] newBuf = this.pool.getBuf((this.count + extra) * 2);
            System.arraycopy(this.buf, 0, newBuf, 0, this.count);
            this.pool.returnBuf(this.buf);
            this.buf = newBuf;
        }
    }

    public final void close() throws IOException {
        this.pool.returnBuf(this.buf);
        // After close, buf is null, so later writes or reads of the buffer fail.
        this.buf = null;
        super.close();
    }

    public final void finalize() {
        this.pool.returnBuf(this.buf);
    }

    public final synchronized void write(int oneByte) {
        ensureCapacity(1);
        super.write(oneByte);
    }

    public final synchronized void write(byte[] buffer, int offset, int length) {
        ensureCapacity(length);
        super.write(buffer, offset, length);
    }
}
