// Stand-in for the app's own HTTP server (R.ashx commands and uploaded images), which is not in the repository.
package stubserver;

import com.alibaba.fastjson.JSONObject;
import com.example.linqishipin_dajishi.Models.MK_DingDan;
import com.example.linqishipin_dajishi.Models.MK_YH_YongHu;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Answers POST /R.ashx?U=&lt;CMD&gt; (JSON body, or multipart with parts "json" and "file" for uploads)
 * with {"Code","State","Msg","RData"} from {@link Commands}, and serves uploads at /Img/ImgZip/ and
 * /Img/ImgZip_ShenQing_TuiKuan/. Settings (system properties): stub.port (39851), stub.data
 * (stubs/stubserver/data: regions.txt, redeem.txt), stub.files (upload folder, default a temp folder),
 * stub.appVersion (_Config.Version).
 */
public class AppServer {
    static volatile AppServer current;

    final HttpServer http;
    final Commands cmds;
    boolean log;

    AppServer(int port, File dataDir) throws IOException {
        String f = System.getProperty("stub.files");
        cmds = new Commands(dataDir, f != null ? new File(f) : Files.createTempDirectory("stubserver-files").toFile());
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server with fresh data on 127.0.0.1:port; it becomes the one markPaid acts on. */
    public static AppServer start(int port, File dataDir) throws IOException {
        AppServer s = new AppServer(port, dataDir);
        s.http.start();
        current = s;
        return s;
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.getInteger("stub.port", 39851);
        AppServer s = start(port, new File(System.getProperty("stub.data", "stubs/stubserver/data")));
        s.log = true;
        System.out.println("Stub server on http://127.0.0.1:" + port + "/R.ashx?U=<CMD>, uploads in " + s.cmds.files);
    }

    // ---- hooks for a test's own arrangements (nothing in the server calls them) ----

    /** Marks the order or publication-fee payment with this DanHao paid, as Alipay's notice would. */
    public static void markPaid(String danHao) {
        AppServer s = current;
        if (s == null) throw new IllegalStateException("no stub server running");
        s.cmds.paid(danHao);
    }

    /** The stored user (live object), or null. */
    public static MK_YH_YongHu storedUser(String gid) {
        AppServer s = current;
        if (s == null) return null;
        synchronized (s.cmds) { return s.cmds.users.get(gid); }
    }

    /** The stored order with this DanHao (live object, e.g. to set KuaiDi_DanHao), or null. */
    public static MK_DingDan storedOrder(String danHao) {
        AppServer s = current;
        if (s == null) return null;
        synchronized (s.cmds) { return s.cmds.orders.stream().filter(d -> d.DanHao.equals(danHao)).findFirst().orElse(null); }
    }

    // ---- HTTP ----

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (ex.getRequestMethod().equals("POST") && path.equals("/R.ashx")) {
                String cmd = query(ex.getRequestURI().getRawQuery(), "U");
                byte[] body = ex.getRequestBody().readAllBytes();
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                Map<String, byte[]> parts = ct != null && ct.toLowerCase().startsWith("multipart/form-data")
                        ? multipart(body, ct) : Map.of();
                String json = new String(parts.isEmpty() ? body : parts.getOrDefault("json", new byte[0]), UTF_8);
                JSONObject reply = cmds.run(cmd, json, parts.get("file"));
                if (log) System.out.println(cmd + " -> " + reply.getString("Code") + " " + reply.getString("Msg"));
                send(ex, 200, "application/json; charset=utf-8", reply.toJSONString().getBytes(UTF_8));
            } else if (ex.getRequestMethod().equals("GET") && path.matches("/Img/(ImgZip|ImgZip_ShenQing_TuiKuan)/[^/]+")) {
                String[] p = path.split("/");
                File f = new File(new File(cmds.files, p[2]), p[3]);
                if (p[3].startsWith(".") || !f.isFile()) send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
                else send(ex, 200, "image/jpeg", Files.readAllBytes(f.toPath()));
            } else send(ex, 404, "text/plain", "not found".getBytes(UTF_8));
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int status, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static String query(String raw, String key) {
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0 && kv.substring(0, i).equals(key)) return URLDecoder.decode(kv.substring(i + 1), UTF_8);
        }
        return "";
    }

    /** multipart/form-data parts by name (a plain split on the boundary bytes). */
    static Map<String, byte[]> multipart(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(ISO_8859_1), crlf2 = "\r\n\r\n".getBytes(ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length, next = indexOf(body, delim, start);
            if (next < 0) break;
            int head = indexOf(body, crlf2, start);
            if (head > 0 && head < next) {
                Matcher nm = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(new String(body, start, head - start, UTF_8));
                int end = next >= 2 && body[next - 2] == '\r' && body[next - 1] == '\n' ? next - 2 : next;
                if (nm.find()) parts.put(nm.group(1), Arrays.copyOfRange(body, head + 4, Math.max(head + 4, end)));
            }
            pos = next;
        }
        return parts;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }
}
