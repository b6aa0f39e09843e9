/*
 * Stand-in for Fresco 0.x's native memory (libmemchunk.so, an Android .so that a desktop JVM cannot
 * load): a Robolectric shadow of NativeMemoryChunk that keeps each chunk on the Java heap, so that
 * image fetches finish in tests and runs. Registered for every run in robolectric.properties.
 */
package com.evvalio.zxmt.host;

import com.facebook.imagepipeline.memory.NativeMemoryChunk;

import java.util.Map;
import java.util.TreeMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final TreeMap<Long, byte[]> MEMORY = new TreeMap<>();
    private static long next = 1L << 20;

    @Implementation
    protected static void __staticInitializer__() {
        // skip SoLoaderShim.loadLibrary("memchunk")
    }

    @Implementation
    protected static synchronized long nativeAllocate(int size) {
        // Addresses here are counters starting at 2^20 with a 4096 gap after each block, not real
        // pointers, and unlike native allocation a freed address is never handed out again.
        long address = next;
        next += size + 4096;
        MEMORY.put(address, new byte[size]);
        return address;
    }

    @Implementation
    protected static synchronized void nativeFree(long address) {
        MEMORY.remove(address);
    }

    private static synchronized Map.Entry<Long, byte[]> block(long address) {
        Map.Entry<Long, byte[]> e = MEMORY.floorEntry(address);
        // An address outside every block throws here, where the native copy does no check.
        if (e == null || address - e.getKey() > e.getValue().length) {
            throw new IllegalStateException("bad address " + address);
        }
        return e;
    }

    @Implementation
    protected static void nativeCopyToByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(address);
        System.arraycopy(e.getValue(), (int) (address - e.getKey()), array, offset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long address, byte[] array, int offset, int count) {
        Map.Entry<Long, byte[]> e = block(address);
        System.arraycopy(array, offset, e.getValue(), (int) (address - e.getKey()), count);
    }

    @Implementation
    protected static void nativeMemcpy(long dst, long src, int count) {
        Map.Entry<Long, byte[]> d = block(dst);
        Map.Entry<Long, byte[]> s = block(src);
        System.arraycopy(s.getValue(), (int) (src - s.getKey()), d.getValue(), (int) (dst - d.getKey()), count);
    }

    @Implementation
    protected static byte nativeReadByte(long address) {
        Map.Entry<Long, byte[]> e = block(address);
        return e.getValue()[(int) (address - e.getKey())];
    }
}
