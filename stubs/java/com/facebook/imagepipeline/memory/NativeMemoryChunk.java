// Stand-in for Fresco's NativeMemoryChunk, whose native library (libimagepipeline.so) is not built for this host: the same chunk on a Java byte array.
package com.facebook.imagepipeline.memory;

import java.io.Closeable;

public class NativeMemoryChunk implements Closeable {

    private byte[] mData;
    private final int mSize;
    private boolean mClosed;

    public NativeMemoryChunk(int size) {
        mSize = size;
        mData = new byte[size];
    }

    public NativeMemoryChunk() {
        mSize = 0;
        mClosed = true;
    }

    @Override
    public synchronized void close() {
        mClosed = true;
        mData = null;
    }

    public synchronized boolean isClosed() {
        return mClosed;
    }

    public int getSize() {
        return mSize;
    }

    /**
     * This stub has no closed check, unlike Fresco, which throws once the chunk is closed.
     */
    public synchronized int write(int offset, byte[] source, int sourceOffset, int count) {
        int n = Math.min(Math.max(0, mSize - offset), count);
        System.arraycopy(source, sourceOffset, mData, offset, n);
        return n;
    }

    public synchronized int read(int offset, byte[] target, int targetOffset, int count) {
        int n = Math.min(Math.max(0, mSize - offset), count);
        System.arraycopy(mData, offset, target, targetOffset, n);
        return n;
    }

    public synchronized byte read(int offset) {
        return mData[offset];
    }

    public void copy(int offset, NativeMemoryChunk other, int otherOffset, int count) {
        byte[] bytes = new byte[count];
        int n = read(offset, bytes, 0, count);
        other.write(otherOffset, bytes, 0, n);
    }

    /**
     * This stub gives an identity hash, unlike Fresco, which returns the native memory address.
     */
    public long getNativePtr() {
        return System.identityHashCode(this);
    }
}
