/*
 * Set only by KWTCPProxy; data is filled even when success is false.
 */
package cn.zenrevik.base.http;

/**
 * A reply through KWTCPProxy: success for HTTP 200, data the body.
 */
public class ProxyResponse {
    public boolean success;
    public byte[] data;
}
