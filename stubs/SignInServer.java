/*
 * Stand-in for the district's sign-in service, which is not rebuilt: a small HTTP server on this
 * machine. POST /login with the form fields account and password is checked against
 * stubs/accounts.txt; the right password gets status 1 with the user's fields and a session
 * cookie, a wrong one or an unknown account status 0 and 账号或密码错误.
 * Start from the project's folder: java stubs/SignInServer.java [port [accounts file]]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SignInServer {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String[] FIELDS = {"userAccount", "password", "userRealName", "userRole", "userUuid",
            "userMobile", "userSex", "domain", "thriftPort", "openfirePort", "webPort", "ipayEnable"};
    private static final List<String> NUMBERS = Arrays.asList("userSex", "thriftPort", "openfirePort", "webPort");

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        final List<String> accounts = Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/accounts.txt"), UTF8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/login", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"POST".equals(exchange.getRequestMethod())) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                String answer = "{\"status\":0,\"msg\":\"账号或密码错误\"}";
                for (String line : accounts) {
                    String[] values = line.split("\\|");
                    if (!line.startsWith("#") && values.length == FIELDS.length && values[0].equals(form.get("account"))
                            && values[1].equals(form.get("password"))) {
                        answer = "{\"status\":1,\"msg\":\"登录成功\",\"data\":" + toJson(values) + "}";
                        exchange.getResponseHeaders().add("Set-Cookie", "HDOA_SESSION=" + UUID.randomUUID() + "; Path=/");
                    }
                }
                byte[] body = answer.getBytes(UTF8);
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.out.println("sign-in stand-in listening on http://" + server.getAddress().getHostString() + ":" + port);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<String, String>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** The user's fields without the password; userSex and the ports as numbers. */
    private static String toJson(String[] values) {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < FIELDS.length; i++) {
            if (i == 1) {
                continue;
            }
            boolean number = NUMBERS.contains(FIELDS[i]);
            String value = values[i].replace("\\", "\\\\").replace("\"", "\\\"");
            json.append(json.length() > 1 ? "," : "").append('"').append(FIELDS[i]).append("\":")
                    .append(number ? value : "\"" + value + "\"");
        }
        return json.append('}').toString();
    }
}
