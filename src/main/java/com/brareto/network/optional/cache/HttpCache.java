/*
 * Keeps a two-level store of OkHttp responses in a lazily created singleton, keyed by a hash of
 * the URL, the request body text and VERSION. Small responses stay in memory, where cacheMap gives
 * lookup, cacheList gives oldest-first order and cacheByteCount holds their byte total. Responses
 * above 1% of MAX_MEMORY_CACHE are written as text files under cacheDir, and so is the oldest half
 * of memory once the total passes the limit. get checks memory, then disk, and moves small disk
 * hits back into memory. The public methods that touch this state are synchronized on the
 * instance, so the map, list and byte total change under one lock.
 */
package com.brareto.network.optional.cache;

import android.text.TextUtils;

import com.brareto.utils_standard.util.EncryptUtils;
import com.brareto.utils_standard.util.FileUtils;
import com.brareto.utils_standard.util.Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import okhttp3.CipherSuite;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.TlsVersion;
import okhttp3.internal.http.StatusLine;
import okhttp3.internal.platform.Platform;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;

public class HttpCache {
    public static final long MAX_MEMORY_CACHE = 5 * 1024 * 1024L;//内存缓存最大大小5M 超出后则批量丢缓存
    public static final float BIG_CACHE_RATIO = 0.01F;//如果单次缓存大小超过最大内存缓存的 1%，则直接写入到文件
    public static final float TRIM_OVER_MEMORY = 0.5F;//丢缓存比例，如果超过最大缓存量则认为最旧的一半都没流量了
    /**
     * Part of every key, so changing it makes all earlier disk files unreachable by lookup.
     */
    public static final int VERSION = 1;//缓存文件版本
    /**
     * Sum of calResponseLength over the entries held in memory; entries written only to disk are
     * not counted.
     */
    private long cacheByteCount;
    private File cacheDir;
    private static volatile HttpCache instance;
    /**
     * Incremented by get when it returns a response.
     */
    private int cacheHitCount;
    /**
     * Incremented by get on every call, hit or miss.
     */
    private int cacheReadCount;
    /**
     * Pseudo-header names written after the real headers in disk files; loadFileToResponse uses
     * those lines only when the name matches exactly.
     */
    private static final String SENT_MILLIS = Platform.get().getPrefix() + "-Sent-Millis";
    private static final String RECEIVED_MILLIS = Platform.get().getPrefix() + "-Received-Millis";
    /**
     * Maps cache key to the in-memory entry and holds the same entries as cacheList.
     */
    private final Map<String, Entry> cacheMap = new HashMap<>();
    /**
     * Memory entries in insertion order, oldest first; trimming walks it from the front.
     */
    private final List<Entry> cacheList = new ArrayList<>();

    private HttpCache() {
        // Default location under the app cache directory; setCacheDir can replace it later.
        cacheDir = new File(Utils.getApp().getCacheDir(), "http_cache");
    }

    public static HttpCache getInstance() {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the volatile field makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (HttpCache.class) {
                if (instance == null) {
                    instance = new HttpCache();
                }
            }
        }
        return instance;
    }

    /**
     * Affects only later reads and writes; files already in the previous directory stay there and
     * are no longer found.
     */
    public void setCacheDir(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Builds the key from the URL text, the request body written out and read as UTF-8, and
     * VERSION, then passes the result through EncryptUtils.encryptMD5ToString. Returns null when
     * writing the body fails, and get then skips the disk lookup.
     */
    private String genKey(String url, RequestBody body) {
        String bodyToString = null;
        if (body != null) {
            BufferedSink buffer = new Buffer();
            try {
                body.writeTo(buffer);
                bodyToString = buffer.buffer().readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        return EncryptUtils.encryptMD5ToString(url + (bodyToString == null ? "" : bodyToString) + VERSION);
    }

    /**
     * 缓存接口返回,丢弃空内容
     */
    public synchronized void saveOrUpdate(Request request, Response response) {
        if (request == null || response == null || response.body() == null) {
            return;
        }
        try {
            // Reads the whole body only to reject empty content; a failed read also drops the
            // save.
            if (response.body().bytes().length <= 0) {
                return;
            }
        } catch (IOException e) {
            return;
        }

        // The same URL with different body text, for example two POSTs, gives two different keys.
        String key = genKey(request.url().toString(), request.body());

        //search last
        Entry old = cacheMap.get(key);
        // Drops the memory copy and its bytes first, so the total never counts both versions, even
        // when the new version then goes only to disk.
        if (old != null) {//删除旧内容
            cacheByteCount -= calResponseLength(old.response.body());
            cacheMap.remove(key);
            cacheList.remove(old);
        }

        //新的缓存
        if (TextUtils.isEmpty(response.header(CacheInterceptor.HEADER_CACHE_START_TIME))) {
            // Stamped only when absent, so a response that already carries the header keeps its
            // original time for CacheInterceptor's freshness check.
            response = response.newBuilder().addHeader(CacheInterceptor.HEADER_CACHE_START_TIME, Long.toString(System.currentTimeMillis())).build();
        }
        Entry newEntry = new Entry(request.url().toString(), key, response);

        //计算大小
        long kb = 1024;
        // 5242880 / 1024 = 5120 KB, and 1% of that is 51.2 KB. Any response over about 52429 bytes
        // goes only to disk.
        float cacheKb = (float) MAX_MEMORY_CACHE / (float) kb;
        float bigCacheKb = cacheKb * BIG_CACHE_RATIO;
        float responseLengthKb = calResponseLength(response.body()) / (float) kb;
        // Large responses skip memory: they are written to disk and never added to cacheByteCount.
        if (responseLengthKb > bigCacheKb) {//直接缓存
            outCacheToDisk(newEntry.url, newEntry);
            return;
        }

        //缓存在内存
        cacheByteCount += calResponseLength(response.body());
        cacheMap.put(key, newEntry);
        cacheList.add(newEntry);

        //是否需要清理内存了
        if (cacheByteCount > MAX_MEMORY_CACHE) {
            StringBuilder log = new StringBuilder();
            ListIterator<Entry> iterator = cacheList.listIterator();
            // The oldest half (TRIM_OVER_MEMORY of the entries) moves out to disk.
            for (int i = 0, size = cacheList.size(); i < size * TRIM_OVER_MEMORY; i++) {
                Entry next = iterator.next();
                outCacheToDisk(next.url, next);
                // Removing through the iterator keeps its position valid while the list shrinks.
                iterator.remove();

                cacheMap.remove(next.key);
                cacheByteCount -= calResponseLength(next.response.body());
                log.append(next.url).append("\n");
            }
        }
    }

    /**
     * Checks memory first, then the file named by the key. The returned copy carries cache-from
     * set to memory or disk, while the stored response gets no such header.
     */
    public synchronized Response get(Request request) {
        boolean fromMemory;
        String key = genKey(request.url().toString(), request.body());

        Entry memory = cacheMap.get(key);
        Response cacheResponse = memory != null ? memory.response : null;
        fromMemory = cacheResponse != null;
        if (cacheResponse == null) {
            // load disk
            if (key != null) {
                FileUtils.createOrExistsDir(cacheDir);
                cacheResponse = loadFileToResponse(new File(cacheDir, key));

                //加入内存
                if (cacheResponse != null) {
                    Entry newEntry = new Entry(request.url().toString(), key, cacheResponse);
                    long length = calResponseLength(cacheResponse.body());

                    // A disk hit moves into memory only if it is under 1% of the limit (about
                    // 52429 bytes) and the memory total stays below MAX_MEMORY_CACHE. Otherwise it
                    // stays disk-only and is read from the file again next time.
                    if (length < MAX_MEMORY_CACHE * BIG_CACHE_RATIO && cacheByteCount + length < MAX_MEMORY_CACHE) {
                        cacheMap.put(key, newEntry);
                        cacheList.remove(memory);
                        cacheList.add(newEntry);
                        cacheByteCount += length;
                    }
                }
            }
        }
        cacheReadCount++;

        if (cacheResponse != null) {
            cacheHitCount++;
        }

        return cacheResponse != null ? cacheResponse.newBuilder().header(CacheInterceptor.HEADER_CACHE_FROM, fromMemory ? "memory" : "disk").build() : cacheResponse;
    }

    /**
     * File layout: url, status line, "name: value" headers ending in a blank line, sent and
     * received millis, and for https the cipher suite, peer and local certificate lists and TLS
     * version. Then the content type line, and the body to the end of the file. Any parse failure
     * deletes the file and returns null.
     */
    private Response loadFileToResponse(File file) {
        // A missing or empty file is a plain miss and is not deleted.
        if (!file.exists() || file.length() == 0) {
            return null;
        }

        try (BufferedReader stream = new BufferedReader(new FileReader(file))) {
            Response.Builder builder = new Response.Builder();
            StringPair pair = new StringPair();

            //url
            String url = stream.readLine();
            // The method and body are not stored, so the rebuilt request is always a GET for the
            // saved URL.
            builder.request(new Request.Builder().url(url).method("GET", null).build());

            //status line protocol, code, message
            StatusLine statusLine = StatusLine.Companion.parse(stream.readLine());
            builder.protocol(statusLine.protocol)
                    .code(statusLine.code)
                    .message(statusLine.message);

            //headers
            while (true) {
                // The loop ends at the blank separator line or at end of file, where readLine
                // returns null. Non-empty lines without a colon are skipped.
                String headLine = stream.readLine();
                readPair(headLine, pair);
                if (!TextUtils.isEmpty(pair.first) && !TextUtils.isEmpty(pair.second)) {
                    builder.addHeader(pair.first, pair.second);
                }
                if (TextUtils.isEmpty(headLine)) {
                    break;
                }
            }

            //sendMillis
            readPair(stream.readLine(), pair);
            if (SENT_MILLIS.equals(pair.first) && !TextUtils.isEmpty(pair.second)) {
                // The writer puts a space after the colon, so the value is trimmed before parsing;
                // a non-numeric value throws and the file is discarded.
                builder.sentRequestAtMillis(Long.parseLong(pair.second.trim()));
            }

            //receivedMillis
            readPair(stream.readLine(), pair);
            if (RECEIVED_MILLIS.equals(pair.first) && !TextUtils.isEmpty(pair.second)) {
                builder.receivedResponseAtMillis(Long.parseLong(pair.second.trim()));
            }

            //hand shake
            if (url.startsWith("https://")) {
                String cipherSuiteString = stream.readLine();
                CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);
                List<Certificate> peerCertificates = readCertificateList(stream);
                List<Certificate> localCertificates = readCertificateList(stream);
                TlsVersion tlsVersion = TlsVersion.forJavaName(stream.readLine());
                Handshake handshake = Handshake.get(tlsVersion, cipherSuite, peerCertificates, localCertificates);
                builder.handshake(handshake);
            }

            //body
            String contentTypeStr = stream.readLine();
            StringBuilder bodyString = new StringBuilder();
            // Reads the rest character by character so the body keeps its line breaks, which
            // readLine would strip. getBytes turns the text back into bytes with the platform
            // default charset.
            for (int c; (c = stream.read()) != -1; ) bodyString.append((char) c);
            builder.body(new MemoryResponseBody(MediaType.parse(contentTypeStr), bodyString.toString().getBytes()));

            return builder.build();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.delete(file);
            return null;
        }
    }

    /**
     * Splits at the first colon into a reused StringPair, so "Content-Type: text/plain" gives
     * "Content-Type" and " text/plain". An empty line, or one without a colon, sets both parts to
     * null, so values from the previous line never carry over.
     */
    private void readPair(String line, StringPair out) {
        if (TextUtils.isEmpty(line)) {
            out.first = null;
            out.second = null;
        } else {
            int index = line.indexOf(':');
            if (index == -1) {
                out.first = null;
                out.second = null;
            } else {
                out.first = line.substring(0, index);
                out.second = line.substring(index + 1);
            }
        }
    }

    private List<Certificate> readCertificateList(BufferedReader stream) throws IOException {
        // The first line is the count, and -1 yields an empty list. A non-numeric count throws
        // NumberFormatException, which loadFileToResponse catches.
        int length = Integer.parseInt(stream.readLine());
        if (length == -1) {
            return Collections.<Certificate>emptyList();
        } else {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                List<Certificate> result = new ArrayList<>(length);

                for (int i = 0; i < length; ++i) {
                    String line = stream.readLine();
                    Buffer bytes = new Buffer();

                    ByteString bs = ByteString.decodeBase64(line);
                    // Lines that are not valid base64 are skipped, so the list can end up shorter
                    // than the count.
                    if (bs != null) {
                        bytes.write(bs);
                        Certificate certificate = certificateFactory.generateCertificate(bytes.inputStream());
                        result.add(certificate);
                    }
                }

                return result;
            } catch (CertificateException e) {
                // Wrapped so callers only have to handle IOException.
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * Writes the layout described on loadFileToResponse to a file named by the entry key,
     * replacing any earlier file for that key. A write failure is only printed, and whatever was
     * written so far stays in the file.
     */
    private void outCacheToDisk(String url, Entry entry) {
        FileUtils.createOrExistsDir(cacheDir);
        File file = new File(cacheDir, entry.key);

        Response cacheResp = entry.response;
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file));) {
            writer.write(url);
            writer.write("\n");
            writer.write(StatusLine.Companion.get(cacheResp).toString());
            writer.write("\n");
            Headers headers = cacheResp.headers();
            for (int i = 0; i < headers.size(); i++) {
                writer.write(headers.name(i));
                writer.write(": ");
                writer.write(headers.value(i));
                writer.write("\n");
            }
            // The blank line ends the header block for the reader.
            writer.write("\n");
            //sendMillis
            writer.write(SENT_MILLIS);
            writer.write(": ");
            writer.write(Long.toString(cacheResp.sentRequestAtMillis()));
            writer.write("\n");
            //receivedMillis
            writer.write(RECEIVED_MILLIS);
            writer.write(": ");
            writer.write(Long.toString(cacheResp.receivedResponseAtMillis()));
            writer.write("\n");

            if (url.startsWith("https://")) {
                Handshake handshake = cacheResp.handshake();
                if (handshake != null) {
                    writer.write(handshake.cipherSuite().javaName());
                    writer.write("\n");

                    writeCertList(writer, handshake.peerCertificates());
                    writeCertList(writer, handshake.localCertificates());
                    writer.write(handshake.tlsVersion().javaName());
                    writer.write("\n");
                }
            }

            // body
            ResponseBody body = cacheResp.body();
            if (body != null) {
                MediaType type = body.contentType();
                // The content-type line and the body are written only when the type is known and
                // the declared length is positive.
                if (type != null && body.contentLength() > 0) {
                    writer.write(type.toString());
                    writer.write("\n");
                    // string() consumes the body as text.
                    writer.write(body.string());
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the count, then each certificate's encoded form as one base64 line, in the form
     * readCertificateList reads back.
     */
    private void writeCertList(BufferedWriter writer, List<Certificate> certificates) throws IOException {
        try {
            writer.write(Integer.toString(certificates.size()));
            writer.write('\n');

            for (Certificate certificate : certificates) {
                ByteString bytes = ByteString.of(certificate.getEncoded());
                writer.write(bytes.base64());
                writer.write('\n');
            }
        } catch (CertificateEncodingException e) {
            throw new IOException(e.getMessage());
        }
    }

    /**
     * 清理内存
     *
     * @param cacheToDisk 是否需要写入磁盘
     */
    public synchronized void clearMemoryCache(boolean cacheToDisk) {
        if (cacheList.isEmpty()) {
            return;
        }

        // When flushing, entries missing a url, key or response are not written. Either way every
        // memory entry is dropped and the byte total is reset to 0.
        if (cacheToDisk) {
            for (Entry entry : cacheList) {
                if (entry != null && !TextUtils.isEmpty(entry.url) && entry.response != null && !TextUtils.isEmpty(entry.key)) {
                    outCacheToDisk(entry.url, entry);
                }
            }
        }
        cacheByteCount = 0;
        cacheList.clear();
        cacheMap.clear();
    }

    /**
     * 计算响应内容所占有的字节量
     */
    private long calResponseLength(ResponseBody responseBody) {
        // Uses the declared content length and reads the body when the length is unknown (-1). A
        // null body counts as 0, and a failed read leaves -1.
        long byteLength = 0;
        if (responseBody != null) {
            byteLength = responseBody.contentLength();
        }

        if (byteLength == -1) {
            try {
                byteLength = responseBody.bytes().length;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return byteLength;
    }
}
