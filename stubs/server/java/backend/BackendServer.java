// Stand-in for the app's backend (its real servers cannot be had here): a small HTTP server on
// 127.0.0.1 built on the JDK's com.sun.net.httpserver. The app rewrites every *.example host to
// this server (system property upoc.server), so requests arrive with their original path and query.
// Routing: the login by its path (/login), stored files by /files/..., the IM server's *.do paths
// and the attendance-appeal paths by path, every other call by its `method` field (each is unique).
// Answers use the app's envelopes: {"State","Data","Error","DataCount"}, the IM server's
// {"status","data","message"} and attendance {"code","msg","data"}.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.jar.JarFile;

public class BackendServer {
    private final HttpServer server;
    private final Store store;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    /** Envelope A calls by `method`. */
    final Map<String, Api.Handler> methods = new HashMap<>();
    /** IM server calls by the path after /imserver/ without ".do" (e.g. "class/getmember"). */
    final Map<String, Api.Handler> im = new HashMap<>();
    /** Attendance-appeal calls by the last path segment, lower case. */
    final Map<String, Api.Handler> appeal = new HashMap<>();
    /** Other calls by their full normalised path, answered as the handler returns them. */
    final Map<String, Api.Handler> paths = new HashMap<>();

    private BackendServer(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        store = new Store(Store.seedText(), "http://127.0.0.1:" + server.getAddress().getPort());
        ClassApi.register(this);
        MediaApi.register(this);
        WorkApi.register(this);
        ImApi.register(this);
        PageApi.register(this);
        GoKuaiApi.register(this);
        server.createContext("/", this::serve);
        server.setExecutor(pool);
    }

    /** Starts the server on the port (0 = a free one). */
    public static BackendServer start(int port) throws Exception {
        BackendServer s = new BackendServer(port);
        s.server.start();
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /**
     * Runs the server until killed: port from args[0], else -Dport, else 8089. When the Android
     * framework jar is on the class path (the test class path), the server is loaded without it:
     * fastjson's Android build probes android.os.Build, which cannot start on a plain JVM.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("port", 8089);
        List<URL> urls = new ArrayList<>();
        boolean android = false;
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            File f = new File(entry);
            boolean framework = false;
            if (f.isFile()) try (JarFile jar = new JarFile(f)) {
                framework = jar.getEntry("android/os/Build.class") != null;
            }
            if (framework) android = true;
            else urls.add(f.toURI().toURL());
        }
        if (android) {
            ClassLoader plain = new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
            Class<?> c = plain.loadClass(BackendServer.class.getName());
            System.out.println(c.getMethod("url").invoke(c.getMethod("start", int.class).invoke(null, port)));
            return;
        }
        System.out.println(start(port).url());
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            byte[] body = Req.readAll(ex.getRequestBody());
            URI u = ex.getRequestURI();
            // The app writes some paths with a doubled slash ("//LessonScore/index"); the JDK then reads
            // the first segment as an authority, so it is put back here.
            String rawPath = u.getRawPath() == null ? "" : u.getRawPath();
            if (u.getScheme() == null && u.getRawAuthority() != null) rawPath = "//" + u.getRawAuthority() + rawPath;
            Req r = new Req(ex.getRequestMethod(), rawPath, u.getRawQuery(), ex.getRequestHeaders().getFirst("Content-Type"), body, store);
            Store.StoredFile f = store.file(URLDecoder.decode(rawPath, "UTF-8").replaceAll("/{2,}", "/"));
            if (f != null) {
                send(ex, 200, f.contentType, f.bytes);
                return;
            }
            Object answer;
            synchronized (store) {
                answer = route(r);
            }
            if (answer == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("not found: " + r.rawPath).getBytes(StandardCharsets.UTF_8));
            } else if (answer instanceof Api.Raw) {
                Api.Raw raw = (Api.Raw) answer;
                send(ex, 200, raw.contentType, raw.body.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object route(Req r) {
        String p = r.path;
        Api.Handler h;
        for (String q = p; !q.isEmpty(); q = q.substring(0, q.lastIndexOf('/'))) {
            h = paths.get(q); // a path handler also serves the paths below it
            if (h != null) return call(h, r, Envelope.NONE);
        }
        int im = p.indexOf("/imserver/");
        if (im >= 0 || p.endsWith(".do")) {
            String key = (im >= 0 ? p.substring(im + "/imserver/".length()) : p.substring(1)).replaceAll("\\.do$", "");
            h = this.im.get(key);
            if (h == null) return unknown(r, "IM " + key, Envelope.IM);
            return call(h, r, Envelope.IM);
        }
        if (p.startsWith("/open/attendance_appeal/")) {
            String key = p.substring("/open/attendance_appeal/".length());
            h = appeal.get(key);
            if (h == null) return unknown(r, "appeal " + key, Envelope.APPEAL);
            return call(h, r, Envelope.APPEAL);
        }
        String method = r.s("method");
        if (method.isEmpty()) {
            if ("GET".equals(r.verb)) return null;
            return unknown(r, "no method at " + r.rawPath, Envelope.STATE);
        }
        h = methods.get(method);
        if (h == null) return unknown(r, "method " + method, Envelope.STATE);
        return call(h, r, Envelope.STATE);
    }

    enum Envelope {STATE, IM, APPEAL, NONE}

    private Object call(Api.Handler h, Req r, Envelope env) {
        Object data;
        try {
            data = h.handle(r);
        } catch (Api.Fail f) {
            return fail(env, f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return fail(env, "服务器错误: " + e);
        }
        if (env == Envelope.NONE || data instanceof Api.Raw) return data;
        switch (env) {
            case IM:
                return Api.obj("status", 1, "data", data, "message", "");
            case APPEAL:
                return Api.obj("code", 0, "msg", "", "data", data);
            default:
                int count = r.count >= 0 ? r.count : data instanceof Collection ? ((Collection<?>) data).size() : data == null ? 0 : 1;
                return Api.obj("State", 1, "Data", data, "Error", "", "DataCount", count);
        }
    }

    private Object unknown(Req r, String what, Envelope env) {
        System.err.println("[backend] not implemented: " + what + " " + r.params.keySet());
        return fail(env, "未实现的接口: " + what);
    }

    static Object fail(Envelope env, String msg) {
        switch (env) {
            case IM:
                return Api.obj("status", 0, "data", null, "message", msg);
            case APPEAL:
                return Api.obj("code", 1, "msg", msg, "data", null);
            default:
                return Api.obj("State", 0, "Data", null, "Error", msg, "DataCount", 0);
        }
    }

    static String json(Object o) {
        return JSON.toJSONString(o, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
