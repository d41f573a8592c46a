/*
 * Stand-in for the app's two servers: the PHP server (index.php?s=/Userapp/<action>/<key>/<value>...
 * under m.app-service.example, m.app.example, m.service.example, m.example, m.jobapp.example) and the
 * Java server (http://203.0.113.10:8088/JYYS/{api/course,api/user,usersc,dingdan}/<action>).
 * One local socket is both: the app's JVM is pointed at it as its http and https proxy, so every URL
 * arrives here whatever its host; https comes as CONNECT and is unwrapped with a self-signed
 * certificate this JVM is told to trust. The answers come from State (see Actions); while
 * gatewayStatus is set, from a failing gateway instead.
 */
package com.syvitra.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

public class StubServer {
    private static final String PASS = "stubpass";
    private static final String SAN = "SAN=dns:*.example,dns:m.app.example,dns:m.service.example,"
            + "dns:m.jobapp.example,dns:m.app-service.example,dns:m.example,dns:img.app.example,"
            + "dns:cc.video.example,dns:localhost,ip:203.0.113.10,ip:127.0.0.1";
    /** A 1x1 PNG, the answer for every catalogue image (/img/...). */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    private static SSLContext serverTls;
    private static SSLContext clientTls;

    public final State state;
    /** While not 0, every action answers with this status and an HTML page, as a failing gateway does. */
    public volatile int gatewayStatus;
    /** How many answers the failing gateway has given. */
    public final AtomicInteger gatewayAnswers = new AtomicInteger();
    private final Actions actions;
    private final ServerSocket server;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "stub-server");
        t.setDaemon(true);
        return t;
    });

    private StubServer(State state) throws IOException {
        this.state = state;
        this.actions = new Actions(state);
        this.server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        pool.execute(this::acceptLoop);
    }

    /**
     * Starts a server on a free loopback port with the seed catalogue, and points this JVM at it:
     * http and https proxy settings, and trust in its certificate.
     */
    public static StubServer start() throws Exception {
        setUpTls();
        StubServer s = new StubServer(State.load());
        String port = String.valueOf(s.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
        System.out.println("[stub-server] listening on 127.0.0.1:" + port);
        return s;
    }

    public int port() {
        return server.getLocalPort();
    }

    /** Closes the socket; the proxy settings stay, so nothing reaches an outside host afterwards. */
    public void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        pool.shutdownNow();
    }

    /** Makes (once per JVM) the certificate, and (each start) makes it the JVM's default trust. */
    private static synchronized void setUpTls() throws Exception {
        if (serverTls == null) {
            File dir = Files.createTempDirectory("stub-server-tls").toFile();
            File keys = new File(dir, "server.p12");
            String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=m.app.example, O=stub server",
                    "-ext", SAN, "-keystore", keys.getPath(), "-storetype", "PKCS12",
                    "-storepass", PASS, "-keypass", PASS).redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) {
                throw new IOException("keytool failed: " + out);
            }
            KeyStore ks = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(keys.toPath())) {
                ks.load(in, PASS.toCharArray());
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
            kmf.init(ks, PASS.toCharArray());
            serverTls = SSLContext.getInstance("TLS", "SunJSSE");
            serverTls.init(kmf.getKeyManagers(), null, null);

            Certificate cert = ks.getCertificate("stub");
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("stub", cert);
            File trustFile = new File(dir, "trust.p12");
            try (OutputStream o = Files.newOutputStream(trustFile.toPath())) {
                trust.store(o, PASS.toCharArray());
            }
            System.setProperty("javax.net.ssl.trustStore", trustFile.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
            tmf.init(trust);
            clientTls = SSLContext.getInstance("TLS", "SunJSSE");
            clientTls.init(null, tmf.getTrustManagers(), null);
            initJsseWithoutForeignProviders();
        }
        SSLContext.setDefault(clientTls);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientTls.getSocketFactory());
    }

    /**
     * Robolectric puts Conscrypt (and BouncyCastle) first among the security providers. SunJSSE's
     * named groups, set up once per JVM when its first socket is made, then ask Conscrypt for
     * EC parameters it cannot make, and every TLS socket of this JVM fails. So that set-up is done
     * here with those providers briefly out of the list.
     */
    private static void initJsseWithoutForeignProviders() {
        Map<Integer, Provider> removed = new TreeMap<>();
        Provider[] all = Security.getProviders();
        for (int i = 0; i < all.length; i++) {
            String name = all[i].getName();
            if (name.equals("Conscrypt") || name.equals("BC") || name.equals("AndroidOpenSSL")) {
                removed.put(i + 1, all[i]);
            }
        }
        try {
            for (Provider p : removed.values()) {
                Security.removeProvider(p.getName());
            }
            serverTls.createSSLEngine();
            clientTls.createSSLEngine();
        } finally {
            for (Map.Entry<Integer, Provider> e : removed.entrySet()) {
                Security.insertProviderAt(e.getValue(), e.getKey());
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                pool.execute(() -> serve(socket));
            } catch (Exception e) {
                if (!server.isClosed()) {
                    e.printStackTrace();
                }
            }
        }
    }

    /** One connection: a plain request, or a CONNECT tunnel carrying one TLS request. */
    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(30_000);
            Request r = Request.read(s.getInputStream(), "http", null);
            if (r == null) {
                return;
            }
            if (!"CONNECT".equals(r.method)) {
                answer(r, s.getOutputStream());
                return;
            }
            OutputStream out = s.getOutputStream();
            // A CONNECT proxy would open a connection to the named host and relay the encrypted
            // bytes both ways. This one answers 200 without contacting anyone and ends the TLS
            // itself with its own certificate. The tunnel's host name is used only as the fallback
            // Host of the inner request.
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            String host = r.target.contains(":") ? r.target.substring(0, r.target.lastIndexOf(':')) : r.target;
            try (SSLSocket ssl = (SSLSocket) serverTls.getSocketFactory().createSocket(s, host, 443, true)) {
                ssl.setUseClientMode(false);
                // Only one request is read from the tunnel, and then the socket is closed. A
                // relayed tunnel would stay open for as many requests as the client sends over it.
                Request inner = Request.read(ssl.getInputStream(), "https", host);
                if (inner != null) {
                    answer(inner, ssl.getOutputStream());
                }
            }
        } catch (SocketException ignored) {
            // the client went away
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void answer(Request r, OutputStream out) throws IOException {
        String url = r.scheme + "://" + r.host + r.path + (r.query == null ? "" : "?" + r.query);
        System.out.println("[stub-server] " + r.method + " "
                + new String(url.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        Reply reply;
        try {
            reply = route(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = Reply.json(500, "{\"error\":\"" + e + "\"}");
        }
        // The reason phrase is only OK (status below 300) or Error, so a 404 goes out as "404
        // Error" rather than the standard "404 Not Found".
        String head = "HTTP/1.1 " + reply.status + (reply.status < 300 ? " OK" : " Error") + "\r\n"
                + "Content-Type: " + reply.type + "\r\n"
                + "Content-Length: " + reply.body.length + "\r\n"
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        if (!"HEAD".equals(r.method)) {
            out.write(reply.body);
        }
        out.flush();
    }

    private Reply route(Request r) {
        if (r.path.startsWith("/video/")) {
            byte[] bytes = state.videoBytes(r.path.substring("/video/".length()));
            return bytes == null ? Reply.json(404, "{\"error\":\"no such video\"}") : new Reply(200, "video/mp4", bytes);
        }
        if (r.path.startsWith("/upload/")) {
            synchronized (state) {
                byte[] bytes = state.files.get(r.path);
                return bytes == null ? Reply.json(404, "{\"error\":\"no such file\"}")
                        : new Reply(200, state.fileTypes.getOrDefault(r.path, "application/octet-stream"), bytes);
            }
        }
        if (r.path.startsWith("/img/")) {
            return new Reply(200, "image/png", PNG);
        }
        if (r.action == null) {
            return Reply.json(404, "{\"error\":\"unknown path\"}");
        }
        if (gatewayStatus != 0) {
            gatewayAnswers.incrementAndGet();
            return new Reply(gatewayStatus, "text/html;charset=utf-8",
                    "<html><body>Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
        }
        synchronized (state) {
            return actions.call(r);
        }
    }

    /** An answer: status, content type and bytes. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Reply json(int status, String text) {
            return new Reply(status, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** One uploaded file of a multipart body. */
    static final class Part {
        final String fileName;
        final String type;
        final byte[] data;

        Part(String fileName, String type, byte[] data) {
            this.fileName = fileName;
            this.type = type;
            this.data = data;
        }
    }

    /**
     * One HTTP/1.1 request. params merges the PHP path pairs (/Userapp/action/k/v...), the query
     * string and the body (form-urlencoded or multipart text parts); files holds multipart files.
     */
    static final class Request {
        String method;
        String target;
        String scheme;
        String host;
        String path;
        String query;
        String action;
        final Map<String, String> headers = new LinkedHashMap<>();
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();

        static Request read(InputStream in, String scheme, String tunnelHost) throws IOException {
            String line = readLine(in);
            // An empty first line ends the connection unanswered, where HTTP/1.1 asks servers to
            // skip at least one blank line before the request line.
            if (line == null || line.isEmpty()) {
                return null;
            }
            Request r = new Request();
            String[] words = line.split(" ");
            r.method = words[0];
            r.target = words.length > 1 ? words[1] : "/";
            r.scheme = scheme;
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    r.headers.put(h.substring(0, colon).trim().toLowerCase(Locale.ROOT), h.substring(colon + 1).trim());
                }
            }
            if ("CONNECT".equals(r.method)) {
                return r;
            }
            byte[] body;
            if ("chunked".equalsIgnoreCase(r.headers.get("transfer-encoding"))) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                for (int size; (size = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) {
                    b.write(in.readNBytes(size));
                }
                for (String t = readLine(in); t != null && !t.isEmpty(); t = readLine(in)) {
                    // trailers
                }
                body = b.toByteArray();
            } else {
                body = in.readNBytes(Integer.parseInt(r.headers.getOrDefault("content-length", "0")));
            }
            String rest = r.target;
            if (rest.startsWith("http://") || rest.startsWith("https://")) {
                int start = rest.indexOf("//") + 2;
                int slash = rest.indexOf('/', start);
                r.host = slash < 0 ? rest.substring(start) : rest.substring(start, slash);
                rest = slash < 0 ? "/" : rest.substring(slash);
            } else {
                r.host = r.headers.getOrDefault("host", tunnelHost);
            }
            int q = rest.indexOf('?');
            r.path = q < 0 ? rest : rest.substring(0, q);
            r.query = q < 0 ? null : rest.substring(q + 1);
            if (r.query != null) {
                r.parseForm(r.query, true);
            }
            String type = r.headers.getOrDefault("content-type", "");
            if (type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                r.parseMultipart(body, type);
            } else if (body.length > 0 && !type.toLowerCase(Locale.ROOT).contains("json")) {
                r.parseForm(new String(body, StandardCharsets.ISO_8859_1), false);
            }
            if (r.action == null && r.path.startsWith("/JYYS/")) {
                r.action = r.path.substring(r.path.lastIndexOf('/') + 1);
            }
            return r;
        }

        /** a=b&c=d; in the query, s=/Userapp/<action>/<k>/<v>... gives the action and pairs. */
        private void parseForm(String raw, boolean query) {
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                if (query && "s".equals(key) && path.endsWith("index.php")) {
                    String[] seg = value.split("/", -1);
                    int i = 0;
                    while (i < seg.length && seg[i].isEmpty()) {
                        i++;
                    }
                    // seg[i] is the module ("Userapp"), seg[i + 1] the action, then key/value pairs
                    if (i + 1 < seg.length) {
                        action = decode(seg[i + 1]);
                    }
                    for (int k = i + 2; k + 1 < seg.length; k += 2) {
                        params.put(decode(seg[k]), decode(seg[k + 1]));
                    }
                } else {
                    params.put(key, decode(value));
                }
            }
        }

        private void parseMultipart(byte[] body, String type) {
            String boundary = null;
            for (String p : type.split(";")) {
                p = p.trim();
                if (p.toLowerCase(Locale.ROOT).startsWith("boundary=")) {
                    boundary = p.substring(9).replace("\"", "");
                }
            }
            if (boundary == null) {
                return;
            }
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int next = indexOf(body, delim, start);
                if (next < 0) {
                    break;
                }
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                int dataEnd = Math.max(headEnd + 4, next - 2); // CRLF before the next boundary
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, dataEnd);
                String name = attr(head, "name");
                String fileName = attr(head, "filename");
                String partType = "application/octet-stream";
                for (String h : head.split("\r\n")) {
                    if (h.toLowerCase(Locale.ROOT).startsWith("content-type:")) {
                        partType = h.substring(13).trim();
                    }
                }
                if (name != null) {
                    if (fileName != null) {
                        files.put(name, new Part(fileName, partType, data));
                    } else {
                        params.put(name, new String(data, StandardCharsets.UTF_8));
                    }
                }
                pos = next;
            }
        }

        private static String attr(String head, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        /** %XX and '+' decoding over bytes, so raw UTF-8 and percent-encoded UTF-8 both work. */
        static String decode(String raw) {
            byte[] in = raw.getBytes(StandardCharsets.ISO_8859_1);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            for (int i = 0; i < in.length; i++) {
                if (in[i] == '+') {
                    out.write(' ');
                } else if (in[i] == '%' && i + 2 < in.length && Character.digit(in[i + 1], 16) >= 0
                        && Character.digit(in[i + 2], 16) >= 0) {
                    out.write(Character.digit(in[i + 1], 16) * 16 + Character.digit(in[i + 2], 16));
                    i += 2;
                } else {
                    out.write(in[i]);
                }
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }

        /** One CRLF-terminated line, read byte by byte so nothing past it is consumed. */
        private static String readLine(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) >= 0 && c != '\n') {
                if (c != '\r') {
                    b.write(c);
                }
            }
            return c < 0 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.ISO_8859_1);
        }
    }
}
