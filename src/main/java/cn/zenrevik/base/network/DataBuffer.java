/*
 * Holds one received chunk; AsyncSocket gives each chunk a fresh array, so holders may keep it.
 */
package cn.zenrevik.base.network;

/**
 * One chunk of received bytes.
 */
public class DataBuffer {
    private final byte[] bytes;

    DataBuffer(byte[] bytes) {
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
