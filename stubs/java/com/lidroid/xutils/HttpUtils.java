// Stand-in for xUtils 2 (com.lidroid.xutils.HttpUtils): sends form requests and downloads files on a
// thread pool with HttpURLConnection and answers on the main thread. As in xUtils 2, a GET request with
// RequestParams carries them as a form body (HttpURLConnection would turn such a GET into a POST, so
// that case is written on a plain socket).
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocketFactory;

/**
 * start runs each job on the shared static pool and posts onStart to the main thread. On connect,
 * unknown-host and no-route failures it runs the job again while tries stay within retryCount and
 * the handler is not cancelled. It then posts one final callback, which is skipped unless
 * handler.finish() returns true. A status under 300 becomes onSuccess with the body string or
 * target file; any other status or exception becomes onFailure. Because sExecutor is static,
 * configRequestThreadPoolSize swaps the pool for every instance.
 */
public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sExecutor = Executors.newFixedThreadPool(3);
    private static final long LOADING_RATE = 1000;

    private int connTimeout = 15 * 1000;
    private int soTimeout = 15 * 1000;
    private int retryCount = 3;

    public HttpUtils() {
    }

    public HttpUtils(int connTimeout) {
        this.connTimeout = connTimeout;
        this.soTimeout = connTimeout;
    }

    public HttpUtils configSoTimeout(int timeout) {
        this.soTimeout = timeout;
        return this;
    }

    /** Connection failures (nothing sent yet) are tried again up to this many times. */
    public HttpUtils configRequestRetryCount(int count) {
        this.retryCount = count;
        return this;
    }

    public HttpUtils configRequestThreadPoolSize(int threadPoolSize) {
        sExecutor = Executors.newFixedThreadPool(threadPoolSize);
        return this;
    }

    public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
                                   RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<>(callBack);
        start(handler, new Work() {
            @Override
            public Object run(Progress progress) throws Exception {
                return request(handler, method, url, params, null, progress);
            }
        });
        return handler;
    }

    public HttpHandler<File> download(String url, String target, RequestCallBack<File> callback) {
        return download(url, target, false, false, callback);
    }

    /** autoResume and autoRename are not supported (the app passes false): the target is written anew. */
    public HttpHandler<File> download(final String url, final String target, boolean autoResume, boolean autoRename,
                                      RequestCallBack<File> callback) {
        final HttpHandler<File> handler = new HttpHandler<>(callback);
        start(handler, new Work() {
            @Override
            public Object run(Progress progress) throws Exception {
                return request(handler, HttpMethod.GET, url, null, new File(target), progress);
            }
        });
        return handler;
    }

    // ---- running ----

    private interface Work {
        Object run(Progress progress) throws Exception;
    }

    private static class Answer {
        final int status;
        final String reason;
        final Object result;
        final long length;

        Answer(int status, String reason, Object result, long length) {
            this.status = status;
            this.reason = reason;
            this.result = result;
            this.length = length;
        }
    }

    /** Passes onLoading to the main thread at most once per second (and always the last step). */
    private static class Progress {
        private final HttpHandler<?> handler;
        private long last;

        Progress(HttpHandler<?> handler) {
            this.handler = handler;
        }

        void update(final long total, final long current, final boolean uploading) {
            long now = System.currentTimeMillis();
            if (now - last < LOADING_RATE && current < total) {
                return;
            }
            last = now;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    RequestCallBack<?> cb = handler.getRequestCallBack();
                    if (cb != null && !handler.isCancelled()) {
                        cb.onLoading(total, current, uploading);
                    }
                }
            });
        }
    }

    private <T> void start(final HttpHandler<T> handler, final Work work) {
        final Progress progress = new Progress(handler);
        handler.setFuture(sExecutor.submit(new Runnable() {
            @Override
            public void run() {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        RequestCallBack<T> cb = handler.getRequestCallBack();
                        if (cb != null && !handler.isCancelled()) {
                            cb.onStart();
                        }
                    }
                });
                Object outcome;
                int tries = 0;
                while (true) {
                    try {
                        outcome = work.run(progress);
                        break;
                    } catch (ConnectException | UnknownHostException | NoRouteToHostException e) {
                        if (tries++ < retryCount && !handler.isCancelled()) {
                            continue;
                        }
                        outcome = e;
                        break;
                    } catch (Exception e) {
                        outcome = e;
                        break;
                    }
                }
                final Object result = outcome;
                MAIN.post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (!handler.finish()) {
                            return;
                        }
                        RequestCallBack<T> cb = handler.getRequestCallBack();
                        if (cb == null) {
                            return;
                        }
                        if (result instanceof Answer) {
                            Answer answer = (Answer) result;
                            if (answer.status < 300) {
                                cb.onSuccess(new ResponseInfo<>((T) answer.result, answer.status, answer.length));
                            } else {
                                cb.onFailure(new HttpException(answer.status, answer.reason), answer.reason);
                            }
                        } else {
                            Exception e = (Exception) result;
                            cb.onFailure(new HttpException(e), e.getMessage());
                        }
                    }
                });
            }
        }));
    }

    // ---- one request ----

    private Answer request(HttpHandler<?> handler, HttpMethod method, String url, RequestParams params,
                           File target, Progress progress) throws IOException {
        byte[] body = null;
        String contentType = null;
        File[] files = null;
        String boundary = null;
        if (params != null && (!params.getBodyParams().isEmpty() || !params.getFileParams().isEmpty())) {
            if (params.getFileParams().isEmpty()) {
                body = urlEncoded(params).getBytes(params.getCharset());
                contentType = "application/x-www-form-urlencoded; charset=" + params.getCharset();
            } else {
                boundary = UUID.randomUUID().toString().replace("-", "");
                contentType = "multipart/form-data; boundary=" + boundary;
                files = params.getFileParams().values().toArray(new File[0]);
            }
        }
        if (method == HttpMethod.GET && contentType != null) {
            return requestOnSocket(handler, url, params, contentType, body, boundary, progress);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        handler.setConnection(conn);
        try {
            conn.setConnectTimeout(connTimeout);
            conn.setReadTimeout(soTimeout);
            conn.setRequestMethod(method.toString());
            conn.setInstanceFollowRedirects(true);
            if (contentType != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                OutputStream out;
                if (body != null) {
                    conn.setFixedLengthStreamingMode(body.length);
                    out = conn.getOutputStream();
                    out.write(body);
                    progress.update(body.length, body.length, true);
                } else {
                    conn.setChunkedStreamingMode(64 * 1024);
                    out = conn.getOutputStream();
                    writeMultipart(out, params, boundary, files, progress);
                }
                out.close();
            }
            int status = conn.getResponseCode();
            long length = conn.getContentLength();
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            Object result = read(in, length, target, charsetOf(conn.getContentType()), progress);
            return new Answer(status, conn.getResponseMessage(), result, length);
        } finally {
            conn.disconnect();
        }
    }

    private static String urlEncoded(RequestParams params) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String[] pair : params.getBodyParams()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(pair[0], params.getCharset()));
            if (pair[1] != null) {
                sb.append('=').append(URLEncoder.encode(pair[1], params.getCharset()));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream out, RequestParams params, String boundary, File[] files,
                                       Progress progress) throws IOException {
        String charset = params.getCharset();
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (String[] pair : params.getBodyParams()) {
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + pair[0] + "\"\r\n"
                    + "Content-Type: text/plain; charset=" + charset + "\r\n"
                    + "Content-Transfer-Encoding: 8bit\r\n\r\n").getBytes(charset));
            out.write((pair[1] == null ? "" : pair[1]).getBytes(charset));
            out.write("\r\n".getBytes(charset));
        }
        long sent = 0;
        for (Map.Entry<String, File> entry : params.getFileParams().entrySet()) {
            File file = entry.getValue();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\"" + file.getName() + "\"\r\n"
                    + "Content-Type: application/octet-stream\r\n"
                    + "Content-Transfer-Encoding: binary\r\n\r\n").getBytes(charset));
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    sent += n;
                    progress.update(total, sent, true);
                }
            } finally {
                in.close();
            }
            out.write("\r\n".getBytes(charset));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(charset));
    }

    /** The answer as a String, or written to target when one is given. */
    private static Object read(InputStream in, long total, File target, String charset, Progress progress) throws IOException {
        if (in == null) {
            return target == null ? "" : target;
        }
        OutputStream out = target == null ? new ByteArrayOutputStream() : new FileOutputStream(target);
        try {
            byte[] buf = new byte[8192];
            long current = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                current += n;
                if (target != null) {
                    progress.update(total, current, false);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return target == null ? ((ByteArrayOutputStream) out).toString(charset) : target;
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                part = part.trim();
                if (part.toLowerCase().startsWith("charset=")) {
                    return part.substring(8).replace("\"", "");
                }
            }
        }
        return "UTF-8";
    }

    /** GET with a form body, written by hand on a socket (HTTP/1.1, Connection: close). */
    private Answer requestOnSocket(HttpHandler<?> handler, String url, RequestParams params, String contentType,
                                   byte[] body, String boundary, Progress progress) throws IOException {
        URL u = new URL(url);
        boolean https = "https".equalsIgnoreCase(u.getProtocol());
        int port = u.getPort() != -1 ? u.getPort() : (https ? 443 : 80);
        Socket socket = https ? SSLSocketFactory.getDefault().createSocket() : new Socket();
        handler.setSocket(socket);
        try {
            socket.connect(new java.net.InetSocketAddress(u.getHost(), port), connTimeout);
            socket.setSoTimeout(soTimeout);
            if (body == null) {
                ByteArrayOutputStream multipart = new ByteArrayOutputStream();
                writeMultipart(multipart, params, boundary,
                        params.getFileParams().values().toArray(new File[0]), progress);
                body = multipart.toByteArray();
            }
            String path = u.getFile().isEmpty() ? "/" : u.getFile();
            String head = "GET " + path + " HTTP/1.1\r\n"
                    + "Host: " + u.getHost() + (u.getPort() != -1 ? ":" + u.getPort() : "") + "\r\n"
                    + "Content-Type: " + contentType + "\r\n"
                    + "Content-Length: " + body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            OutputStream out = socket.getOutputStream();
            out.write(head.getBytes("ISO-8859-1"));
            out.write(body);
            out.flush();

            InputStream in = new java.io.BufferedInputStream(socket.getInputStream());
            String statusLine = readLine(in);
            String[] parts = statusLine.split(" ", 3);
            if (parts.length < 2) {
                throw new IOException("bad status line: " + statusLine);
            }
            int status = Integer.parseInt(parts[1]);
            String reason = parts.length > 2 ? parts[2] : "";
            long length = -1;
            boolean chunked = false;
            String type = null;
            String line;
            while (!(line = readLine(in)).isEmpty()) {
                int colon = line.indexOf(':');
                if (colon <= 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase();
                String value = line.substring(colon + 1).trim();
                if (name.equals("content-length")) {
                    length = Long.parseLong(value);
                } else if (name.equals("transfer-encoding") && value.toLowerCase().contains("chunked")) {
                    chunked = true;
                } else if (name.equals("content-type")) {
                    type = value;
                }
            }
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            if (chunked) {
                int size;
                while ((size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0) {
                    while (size > 0) {
                        int n = in.read(buf, 0, Math.min(buf.length, size));
                        if (n == -1) {
                            throw new IOException("unexpected end of stream");
                        }
                        data.write(buf, 0, n);
                        size -= n;
                    }
                    readLine(in);
                }
            } else {
                long left = length;
                int n;
                while (left != 0 && (n = in.read(buf, 0, left < 0 ? buf.length : (int) Math.min(buf.length, left))) != -1) {
                    data.write(buf, 0, n);
                    if (left > 0) {
                        left -= n;
                    }
                }
            }
            return new Answer(status, reason, data.toString(charsetOf(type)), length);
        } finally {
            socket.close();
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                sb.append((char) c);
            }
        }
        if (c == -1 && sb.length() == 0) {
            throw new IOException("unexpected end of stream");
        }
        return sb.toString();
    }
}
