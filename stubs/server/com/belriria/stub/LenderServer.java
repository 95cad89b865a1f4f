// 借款方服务器的替身（stand-in for the lender's server）：按路径回答应用写死的接口地址，数据来自自己的状态
package com.belriria.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * 启动参数：数据文件、PKCS12 密钥库、密钥库密码；监听 127.0.0.1:80 和 443
 * （系统属性 stub.http.port / stub.https.port 可改端口），两者就绪后输出 READY。
 */
public class LenderServer implements HttpHandler {

    private static final String TOKEN_ERROR = "通过token获得会员编号异常";
    // 带 token 的接口
    private static final Set<String> TOKEN_CALLS = new HashSet<>(Arrays.asList("appmember/info", "apporder/index",
            "appmember/infoCertifyProgress", "appmember/zhimaCertificationInitialize.do",
            "appmember/zhimaCertificationQuery.do"));
    private static final String[] STEP_NAMES = {"手机认证", "芝麻认证", "身份认证", "个人信息", "银行卡"};

    private final List<Map<String, String>> members = new ArrayList<>();
    private Map<String, String> version = new LinkedHashMap<>();
    private Map<String, String> contact = new LinkedHashMap<>();
    private final Map<String, String> captchas = new HashMap<>();   // identify -> 图形验证码
    private final Map<String, String> smsCodes = new HashMap<>();   // 手机号 -> 最近一次短信验证码
    private final Map<String, Map<String, String>> bizNos = new HashMap<>(); // 人脸识别 bizNo -> 会员
    private final Set<String> verified = new HashSet<>();           // 已在“支付宝”完成的 bizNo
    private final SecureRandom random = new SecureRandom();
    private int nextMemberNo = 20001;

    public static void main(String[] args) throws Exception {
        System.setProperty("java.awt.headless", "true");
        LenderServer handler = new LenderServer();
        handler.load(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.http.port", 80)), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("stub.https.port", 443)), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newFixedThreadPool(8);
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", handler);
            server.setExecutor(pool);
            server.start();
        }
        log("READY");
    }

    static void log(String line) {
        System.out.println(line);
        System.out.flush();
    }

    /** 数据文件：每行 key=value 用 ; 分隔，# 开头为注释；含 versionNum 的行是版本，含 weixinName 的行是客服，其余是会员 */
    private void load(String file) throws Exception {
        for (String line : Files.readAllLines(Paths.get(file), UTF_8)) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            Map<String, String> record = parseLine(line);
            if (record.containsKey("versionNum")) {
                version = record;
            } else if (record.containsKey("weixinName")) {
                contact = record;
            } else {
                members.add(record);
            }
        }
        log("loaded " + members.size() + " members from " + file);
    }

    // 空值不存，读出来为 null
    private static Map<String, String> parseLine(String line) {
        Map<String, String> record = new LinkedHashMap<>();
        for (String pair : line.split(";")) {
            int eq = pair.indexOf('=');
            String value = eq < 0 ? "" : pair.substring(eq + 1).trim();
            if (!value.isEmpty()) {
                record.put(pair.substring(0, eq).trim(), value);
            }
        }
        return record;
    }

    // 查询串或表单体（UTF-8）
    private static void parseForm(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            params.put(URLDecoder.decode(key, UTF_8), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), UTF_8));
        }
    }

    @Override
    public void handle(HttpExchange exchange) {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), UTF_8), params);
            log((exchange instanceof HttpsExchange ? "https " : "http ") + exchange.getRequestMethod() + " " + path + " " + params);
            Reply reply;
            synchronized (this) {
                reply = route(path, params);
            }
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.code, reply.body.length);
            exchange.getResponseBody().write(reply.body);
        } catch (Exception e) {
            log("error " + e);
        } finally {
            exchange.close();
        }
    }

    private Reply route(String path, Map<String, String> p) throws Exception {
        if (path.equals("/app-release.apk")) {
            return new Reply(200, "application/vnd.android.package-archive", Drawing.apk());
        }
        int api = path.indexOf("/api/");
        String call = api < 0 ? "" : path.substring(api + 5);
        Map<String, String> m = null;
        if (TOKEN_CALLS.contains(call)) {
            m = find("token", p.get("token"));
            if (m == null) {
                return json(2, TOKEN_ERROR, null);
            }
        }
        switch (call) {
            case "msg/validateCode.do": {
                String code = String.valueOf(1000 + random.nextInt(9000));
                captchas.put(p.get("identify"), code);
                log("captcha identify=" + p.get("identify") + " code=" + code);
                return new Reply(200, "image/png", Drawing.png(code, 120, 44));
            }
            case "msg/msgSend": {
                String captcha = captchas.get(p.get("identify"));
                if (captcha == null || !captcha.equals(p.get("validateCode"))) {
                    return json(0, "图形验证码错误", null);
                }
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("mobile"), code);
                log("sms mobile=" + p.get("mobile") + " code=" + code);
                return json(1, "发送成功", null);
            }
            case "login": {
                String mobile = p.get("mobileNo");
                String sent = smsCodes.get(mobile);
                if (sent == null || !sent.equals(p.get("code"))) {
                    return json(0, "验证码错误", null);
                }
                m = find("mobile", mobile);
                if (m == null) {
                    m = parseLine("mobile=" + mobile + ";memberNo=M" + (nextMemberNo++)
                            + ";steps=00000;face=false;verifyStatus=none;level=0;step=500");
                    members.add(m);
                }
                m.put("token", hex(16));
                if (p.get("deviceNo") != null) {
                    m.put("device", p.get("deviceNo"));
                }
                log("login mobile=" + mobile + " token=" + m.get("token") + " device=" + m.get("device"));
                return json(1, "登录成功", loginData(m));
            }
            case "mobilelogin":
                m = find("mobile", p.get("mobileNo"));
                if (m == null || m.get("device") == null || !m.get("device").equals(p.get("deviceNo"))) {
                    return json(0, "01", null);
                }
                return json(1, "登录成功", loginData(m));
            case "appmember/info":
                return json(1, "成功", Json.obj("member", Json.obj("memberName", m.get("name"), "mobileNo", m.get("mobile"),
                        "memberNo", m.get("memberNo")), "couponCount", num(m, "couponCount"), "inviteCount", num(m, "inviteCount")));
            case "apporder/index": {
                Object order = m.get("orderNo") == null ? null : Json.obj("orderNo", m.get("orderNo"),
                        "orderStatus", m.get("orderStatus"), "loanAmt", num(m, "loanAmt"), "score", num(m, "score"));
                return json(1, "成功", Json.obj("memberVerifyStatus", m.get("verifyStatus"), "memberLevel", num(m, "level"),
                        "orderCount", num(m, "orderCount"), "couponCount", num(m, "couponCount"), "step", num(m, "step"),
                        "currentOrder", order));
            }
            case "appmember/infoCertifyProgress": {
                String steps = m.get("steps") == null ? "00000" : m.get("steps");
                List<Object> audits = new ArrayList<>();
                for (int i = 0; i < STEP_NAMES.length; i++) {
                    audits.add(Json.obj("introduction", STEP_NAMES[i], "isValidate", steps.charAt(i) == '1'));
                }
                return json(1, "成功", Json.obj("allAudit", Json.arr(audits), "faceVerify", Boolean.parseBoolean(m.get("face"))));
            }
            case "contactWay":
                return json(1, "成功", Json.obj(contact));
            case "getVersionNum":
                return json(1, "成功", Json.obj(version));
            case "kefu.png":
                return new Reply(200, "image/png", Drawing.png("kefu", 160, 160));
            case "appmember/zhimaCertificationInitialize.do": {
                String bizNo = "ZM" + hex(8);
                bizNos.put(bizNo, m);
                log("zhima init mobile=" + m.get("mobile") + " bizNo=" + bizNo);
                return json(1, "成功", bizNo);
            }
            case "appmember/zhimaCertificationCertify.do":
                if (!bizNos.containsKey(p.get("bizNo"))) {
                    return json(0, "bizNo无效", null);
                }
                return json(1, "成功", "http://www.app.example/riridai/api/zhima/verify?bizNo=" + p.get("bizNo"));
            case "zhima/verify":
                // 支付宝一侧：打开此页即完成该 bizNo 的人脸识别
                if (bizNos.containsKey(p.get("bizNo"))) {
                    verified.add(p.get("bizNo"));
                    log("zhima verified bizNo=" + p.get("bizNo"));
                    return new Reply(200, "text/html; charset=utf-8",
                            "<html><body><p>人脸识别完成，请返回应用</p></body></html>".getBytes(UTF_8));
                }
                break;
            case "appmember/zhimaCertificationQuery.do":
                if (verified.contains(p.get("bizNo")) && bizNos.get(p.get("bizNo")) == m) {
                    m.put("face", "true");
                    return json(1, "人脸识别成功", "true");
                }
                return json(1, "人脸识别未完成", "false");
            default:
                break;
        }
        return new Reply(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(UTF_8));
    }

    private Map<String, String> find(String key, String value) {
        for (Map<String, String> m : members) {
            if (value != null && value.equals(m.get(key))) {
                return m;
            }
        }
        return null;
    }

    private static Object loginData(Map<String, String> m) {
        return Json.obj("token", m.get("token"), "mobileNo", m.get("mobile"), "memberNo", m.get("memberNo"));
    }

    private static int num(Map<String, String> m, String key) {
        return m.get(key) == null ? 0 : Integer.parseInt(m.get(key));
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", random.nextInt(256)));
        }
        return sb.toString();
    }

    private static Reply json(int status, String msg, Object data) {
        return new Reply(200, "application/json; charset=utf-8",
                Json.obj("status", status, "msg", msg, "data", data).toString().getBytes(UTF_8));
    }

    static class Reply {
        final int code;
        final String type;
        final byte[] body;

        Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }
    }
}
