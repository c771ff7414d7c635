/*
 * Provides the shared request plumbing for service subclasses. Query parameters are assembled into
 * one string, encrypted with the fixed key, Base64-encoded, URL-encoded and appended to the base
 * address, then fetched as text or raw bytes through Commons IO. It also inflates zlib-compressed
 * payloads up to a requested size. Failures surface either as exceptions or through the volatile
 * lastError code, which subclasses set and callers read back via getLastError.
 */
package cn.zenrevik.sing.logic.service;

import cn.zenrevik.framework.device.AppContext;
import cn.zenrevik.framework.base64.Base64;
import cn.zenrevik.framework.crypto.Encryptor;
import cn.zenrevik.framework.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

import org.apache.commons.io.IOUtils;

public class DefaultNetworkService implements NetworkService {

    private final String logTag = "DefaultService";
    private final String baseUrl = "http://singserver.example/ksong.s?f=client&q=";
    public final byte[] key = "REQUEST_KEY_PLACEHOLDER".getBytes();
    /**
     * Cached byte count of key, passed along with it to Encryptor.encrypt.
     */
    public final int keyLength = key.length;

    /**
     * Volatile so that a code written on a request thread is seen by another thread calling
     * getLastError; stays zero until some failure path sets it.
     */
    volatile int lastError = 0;

    public DefaultNetworkService() {
    }

    @Override
    public int getLastError() {
        return lastError;
    }

    /**
     * Swaps in the new code and returns the one it replaced.
     */
    public int setLastError(int errCode) {
        int oldErrCode = lastError;
        lastError = errCode;
        return oldErrCode;
    }

    @Override
    public void cancel() {
        // do nothing
    }

    /**
     * The parameter string becomes bytes in the platform default charset, is encrypted and
     * Base64-encoded, then URL-encoded as UTF-8 because Base64 text can hold characters such as +
     * and / that would break the query string. If UTF-8 were rejected, the unescaped Base64 text
     * is used.
     */
    public CharSequence buildRequestUrl(String type, Map<String, String> params) {
        CharSequence paramSqs = buildParams(type, params);
        Logger.debug(logTag,
                "url request: " + paramSqs.toString());
        byte[] paramBytes = paramSqs.toString().getBytes();
        byte[] encrypted = Encryptor.encrypt(paramBytes,
                paramBytes.length, this.key, this.keyLength);
        String encryptedStr = new String(Base64.encode(encrypted, encrypted.length));
        try {
            encryptedStr = URLEncoder.encode(encryptedStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = baseUrl + encryptedStr;
        Logger.debug(logTag, "URL: " + url);
        return url;
    }

    public String fetchText(String url) throws IOException {
        return fetchUrl(url, "UTF-8");
    }

    /**
     * Any failure, including a malformed URL, is logged and rethrown as an IOException with no
     * message, so callers only ever see that type.
     */
    public String fetchUrl(String url, String encoding) throws IOException {
        try {
            return IOUtils.toString(new URL(url), encoding);
        } catch (Exception e) {
            Logger.error(e);
            // if failed, throws a IOException
            throw new IOException();
        }
    }

    public byte[] downloadBytes(String remotePath) throws URISyntaxException, IOException {
        return IOUtils.toByteArray(new URI(remotePath));
    }

    /**
     * Device, product, source and type fields always come first, followed by caller params in the
     * map's iteration order; keys and values are appended without escaping.
     */
    protected CharSequence buildParams(String type, Map<String, String> params) {
        StringBuffer paramBuilder = new StringBuffer();
        paramBuilder.append("user=").append(AppContext.deviceId);
        paramBuilder.append("&prod=").append(AppContext.appName).append("_ar_")
                .append(AppContext.versionName);
        // StringBuffer appends a null String as the text null, so source is always sent with that
        // value.
        paramBuilder.append("&source=").append((String) null);
        paramBuilder.append("&type=").append(type);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                paramBuilder.append("&").append(entry.getKey()).append("=")
                        .append(entry.getValue());
            }
        }
        return paramBuilder;
    }

    /**
     * 展开字节数组
     */
    public byte[] inflate(byte[] bytes, int offset, int length) {
        // A negative expected size records -4 and returns null before any inflating.
        if (length < 0) {
            setLastError(-4);
            return null;
        }
        // 初始化Inflater对象
        Inflater inflater = new Inflater();
        // The input runs from offset to the end of the array; length limits only the output.
        inflater.setInput(bytes, offset, bytes.length - offset);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int resultLength = 0;
        try {
            // Each pass asks for no more than the bytes still wanted, so output never exceeds
            // length: length 10000 fills 4096, 4096, then 1808. A zero count means the inflater
            // needs more input or a dictionary, so the loop stops instead of spinning.
            while (resultLength < length && !inflater.finished()) {
                int count = inflater.inflate(buffer, 0,
                        Math.min(buffer.length, length - resultLength));
                if (count == 0) {
                    break;
                }
                output.write(buffer, 0, count);
                resultLength += count;
            }
        } catch (DataFormatException e) {
            Logger.error(e);
            setLastError(-4);
            return null;
        }
        Logger.debug(logTag,
                "resultLength : " + resultLength);
        inflater.end();
        return output.toByteArray();
    }
}
