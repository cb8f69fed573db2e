package stubs.server;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * Front door of the stand-in's object storage for the OSS SDK: a plain HTTP/1.1 listener on 127.0.0.1 that hands
 * each request (CNAME style: /KEY) on to BackendServer's object storage (path style /BUCKET/KEY) and answers with
 * the header names spelled as OSS spells them. The JDK server writes "Content-type" and "Etag", and the SDK looks
 * headers up as "Content-Type" or in lower case (its CompleteMultipartUpload parser fails on "Content-type").
 */
final class OssFront {
    private static final String[] NAMES = {"Content-Type", "Content-Length", "ETag", "Last-Modified", "x-oss-request-id"};

    private final ServerSocket socket;
    private final String target;

    /** target: the storage's path-style base, http://127.0.0.1:PORT/BUCKET */
    OssFront(String target, ExecutorService pool) throws IOException {
        this.target = target;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    pool.execute(() -> serve(s));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    /** One request per connection (answered with Connection: close). */
    private void serve(Socket s) {
        try (Socket c = s) {
            InputStream in = new BufferedInputStream(c.getInputStream());
            String[] line = readLine(in).split(" ");
            long length = 0;
            boolean chunked = false;
            String type = null;
            for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
                String name = h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT);
                String value = h.substring(h.indexOf(':') + 1).trim();
                if (name.equals("content-length")) length = Long.parseLong(value);
                if (name.equals("transfer-encoding")) chunked = value.equalsIgnoreCase("chunked");
                if (name.equals("content-type")) type = value;
            }
            byte[] body = chunked ? chunks(in) : read(in, length);
            HttpURLConnection u = (HttpURLConnection) new URL(target + line[1]).openConnection();
            u.setRequestMethod(line[0]);
            if (type != null) u.setRequestProperty("Content-Type", type);
            if (line[0].equals("PUT") || line[0].equals("POST")) {
                u.setDoOutput(true);
                u.setFixedLengthStreamingMode(body.length);
                try (OutputStream os = u.getOutputStream()) {
                    os.write(body);
                }
            }
            int status = u.getResponseCode();
            InputStream rs = status >= 400 ? u.getErrorStream() : u.getInputStream();
            byte[] out = rs == null ? new byte[0] : read(rs, -1);
            StringBuilder head = new StringBuilder("HTTP/1.1 " + status + " " + (status < 300 ? "OK" : "Error") + "\r\n");
            Map<String, List<String>> fields = u.getHeaderFields();
            // Only these five header names are passed on, plus the Content-Length written below
            // and Connection. Any other response header OSS sends, such as x-oss-hash-crc64ecma
            // with the CRC64 of an upload, never reaches the client from this stub.
            for (String n : NAMES)
                for (Map.Entry<String, List<String>> e : fields.entrySet())
                    if (n.equalsIgnoreCase(e.getKey()) && !(n.equals("Content-Length") && !line[0].equals("HEAD")))
                        head.append(n).append(": ").append(e.getValue().get(0)).append("\r\n");
            if (!line[0].equals("HEAD"))
                head.append("Content-Length: ").append(out.length).append("\r\n");
            // Every connection is closed after one request and its answer, whereas OSS keeps
            // HTTP/1.1 connections open for reuse, so a client has to open a new connection for
            // each request here.
            head.append("Connection: close\r\n\r\n");
            OutputStream os = c.getOutputStream();
            os.write(head.toString().getBytes(StandardCharsets.ISO_8859_1));
            if (!line[0].equals("HEAD")) os.write(out);
            os.flush();
        } catch (Exception e) {
            System.err.println("[OssFront] " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int ch = in.read(); ch != -1 && ch != '\n'; ch = in.read())
            if (ch != '\r') b.write(ch);
        return new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    /** length bytes, or everything up to the end of the stream when length is -1. */
    private static byte[] read(InputStream in, long length) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (long left = length; left != 0; ) {
            int n = in.read(buf, 0, length < 0 ? buf.length : (int) Math.min(buf.length, left));
            if (n < 0) break;
            b.write(buf, 0, n);
            left -= length < 0 ? 0 : n;
        }
        return b.toByteArray();
    }

    private static byte[] chunks(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16); n > 0; n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) {
            b.write(read(in, n));
            readLine(in);
        }
        readLine(in);
        return b.toByteArray();
    }
}
