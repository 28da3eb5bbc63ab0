/*
 * Stand-in for the app's backend, which this machine lacks: a small HTTP server on loopback that
 * keeps what it is sent and answers from that. Files (images, course data, speech) are stored
 * with PUT /files/<path> and read back with GET /files/<path>; a language's courses are the JSON
 * array in files/course/<languageId>.json, a subtopic's speech the files under
 * files/speech/<languageId>/<subtopic key>/, the pro extras files/pro/extras.json. The app's calls are under /api/ (see ApiService).
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StandInServer {

    private static final Map<String, Duration> NOTIFICATION_DELAYS =
            Map.of("week", Duration.ofDays(7), "hour", Duration.ofHours(1));

    private final HttpServer server;
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Progress and certificate links per "userId/languageId". */
    private final Map<String, JsonObject> progress = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> certificates = new ConcurrentHashMap<>();
    /** Scheduled notification times per type. */
    private final Map<String, List<String>> notifications = new ConcurrentHashMap<>();
    private final List<JsonObject> activations = new CopyOnWriteArrayList<>();
    /** The API calls answered, as "GET pro/extras". */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    public StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", this::handleFile);
        server.createContext("/api/", this::handleApi);
    }

    public StandInServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public List<String> calls() {
        return calls;
    }

    /** The base URL of this server, ending with a slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void putFile(String path, byte[] content) {
        files.put(path, content);
    }

    /** The progress last synced for the user's language, or null. */
    public JsonObject progress(String userId, int languageId) {
        return progress.get(userId + "/" + languageId);
    }

    /** The times the notifications of a type are scheduled for. */
    public List<String> notifications(String type) {
        return notifications.getOrDefault(type, List.of());
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        if ("PUT".equals(exchange.getRequestMethod())) {
            putFile(path, exchange.getRequestBody().readAllBytes());
            send(exchange, 201, new byte[0]);
            return;
        }
        byte[] body = files.get(path);
        if (body == null) {
            send(exchange, 404, new byte[0]);
        } else {
            send(exchange, 200, body);
        }
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().substring("/api/".length()).split("/");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Object out;
        try {
            JsonObject in = body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
            calls.add(exchange.getRequestMethod() + " " + path[0] + "/" + path[1]);
            out = answer(calls.get(calls.size() - 1), path, in);
        } catch (RuntimeException e) {
            send(exchange, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (out == null) {
            send(exchange, 404, new byte[0]);
        } else if (out instanceof byte[] bytes) {
            send(exchange, 200, bytes);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            send(exchange, 200, new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The answer to a call: JSON, bytes, or null when there is nothing to answer. */
    private Object answer(String call, String[] path, JsonObject in) {
        JsonObject out = new JsonObject();
        out.addProperty("message", "SUCCESS");
        switch (call) {
            case "POST notification/trigger": {
                String type = in.get("type").getAsString();
                if (!NOTIFICATION_DELAYS.containsKey(type)) {
                    throw new IllegalArgumentException("Unknown notification type " + type);
                }
                String time = Instant.now().plus(NOTIFICATION_DELAYS.get(type)).toString();
                notifications.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>()).add(time);
                out.addProperty("scheduled_time", time);
                return out;
            }
            case "POST progress/sync": {
                for (JsonElement item : in.getAsJsonArray("language")) {
                    progress.put(in.get("user_id").getAsString() + "/"
                            + item.getAsJsonObject().get("language_id").getAsInt(), item.getAsJsonObject());
                }
                JsonObject data = new JsonObject();
                data.addProperty("updated_time", Instant.now().toString());
                out.add("data", data);
                return out;
            }
            case "POST certificate/status": {
                String key = path[2] + "/" + path[3];
                JsonObject certificate = certificates.get(key);
                if (certificate != null) {
                    JsonArray data = new JsonArray();
                    data.add(certificate);
                    out.add("data", data);
                }
                out.addProperty("reason", certificate != null ? "certificate_already_created"
                        : completed(progress.get(key)) || completed(in) ? "certificate_not_created"
                        : "course_not_completed");
                return out;
            }
            case "POST certificate/create": {
                JsonObject data = in.getAsJsonObject("data");
                String name = "certificates/" + data.get("user_id").getAsString() + "_" + data.get("language_id");
                putFile(name + ".png", png(lines(data), false));
                putFile(name + ".pdf", pdf(lines(data)));
                JsonObject links = new JsonObject();
                links.addProperty("certImgLink", baseUrl() + "files/" + name + ".png");
                links.addProperty("certPDFLink", baseUrl() + "files/" + name + ".pdf");
                certificates.put(data.get("user_id").getAsString() + "/" + data.get("language_id"), links);
                out.addProperty("certimagelink", links.get("certImgLink").getAsString());
                out.addProperty("certpdflink", links.get("certPDFLink").getAsString());
                return out;
            }
            case "POST certificate/sample":
                return png(lines(in.getAsJsonObject("data")), true);
            case "POST course/activate":
                activations.add(in);
                out.addProperty("activated", in.getAsJsonArray("payment_info").size());
                return out;
            default:
                if (call.equals("GET pro/extras")) {
                    return files.get("pro/extras.json");
                }
                if (call.startsWith("GET course/")) {
                    return files.get("course/" + path[1] + ".json");
                }
                if (call.startsWith("GET speech/")) {
                    String prefix = "speech/" + path[1] + "/" + path[2] + "/";
                    List<String> names = new ArrayList<>();
                    files.keySet().stream().filter(f -> f.startsWith(prefix)).sorted()
                            .forEach(f -> names.add(f.substring(prefix.length())));
                    return names;
                }
                return null;
        }
    }

    private static boolean completed(JsonObject languageItem) {
        return languageItem != null && languageItem.has("course_completed")
                && languageItem.get("course_completed").getAsInt() == 1;
    }

    private static List<String> lines(JsonObject data) {
        return List.of("Certificate of Completion", data.get("name").getAsString(),
                "completed the course of language " + data.get("language_id"), "on " + data.get("date").getAsString());
    }

    /** The certificate as a PNG image; a sample is marked so. */
    private static byte[] png(List<String> lines, boolean sample) {
        BufferedImage image = new BufferedImage(800, 560, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 560);
        g.setColor(new Color(0x1A237E));
        g.setStroke(new BasicStroke(12));
        g.drawRect(20, 20, 760, 520);
        for (int i = 0; i < lines.size(); i++) {
            g.setFont(new Font(Font.SERIF, i < 2 ? Font.BOLD : Font.PLAIN, i < 2 ? 40 : 24));
            g.drawString(lines.get(i), 400 - g.getFontMetrics().stringWidth(lines.get(i)) / 2, 150 + i * 90);
        }
        if (sample) {
            g.setColor(Color.RED);
            g.drawString("SAMPLE", 60, 510);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The certificate as a one-page PDF of its lines in Helvetica, WinAnsi-encoded. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 24 Tf 72 720 Td 40 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Resources << /Font << /F1 4 0 R >> >>"
                        + " /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.ROOT, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(Charset.forName("windows-1252"));
    }

    static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
