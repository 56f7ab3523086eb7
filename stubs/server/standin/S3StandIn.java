// Stand-in for the app's backend (the AWS S3 and SNS calls the AWS Android SDK makes), which cannot be had here.
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Stream;

/**
 * S3 over path-style requests (/bucket/key): get (with Range), head, put (plain or aws-chunked), delete and
 * listObjectsV2, over the seed folder standin/s3/bucket/key loaded into memory at start; writes stay in memory.
 * SNS over the query protocol: CreatePlatformEndpoint, SetEndpointAttributes, GetEndpointAttributes, DeleteEndpoint.
 */
final class S3StandIn {

    static final class S3Object {
        final byte[] data;
        final String contentType;
        final long modified;

        S3Object(byte[] data, String contentType, long modified) {
            this.data = data;
            this.contentType = contentType;
            this.modified = modified;
        }
    }

    private final Map<String, TreeMap<String, S3Object>> buckets = new HashMap<>();
    private final Map<String, Map<String, String>> endpoints = new HashMap<>();

    S3StandIn() {
        try {
            String dir = System.getProperty("standin.s3.dir");
            URL seed = S3StandIn.class.getResource("/standin/s3");
            Path root = dir != null ? Paths.get(dir) : seed != null && "file".equals(seed.getProtocol()) ? Paths.get(seed.toURI()) : null;
            if (root == null || !Files.isDirectory(root)) {
                return;
            }
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                    Path rel = root.relativize(file);
                    if (rel.getNameCount() < 2) {
                        continue;
                    }
                    String key = rel.subpath(1, rel.getNameCount()).toString().replace('\\', '/');
                    put(rel.getName(0).toString(), key, Files.readAllBytes(file), contentTypeOf(key));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("cannot read the S3 seed folder", e);
        }
    }

    synchronized boolean hasBucket(String bucket) {
        return buckets.containsKey(bucket);
    }

    synchronized S3Object get(String bucket, String key) {
        TreeMap<String, S3Object> objects = buckets.get(bucket);
        return objects == null ? null : objects.get(key);
    }

    synchronized void put(String bucket, String key, byte[] data, String contentType) {
        buckets.computeIfAbsent(bucket, b -> new TreeMap<>()).put(key, new S3Object(data, contentType, System.currentTimeMillis()));
    }

    synchronized boolean delete(String bucket, String key) {
        TreeMap<String, S3Object> objects = buckets.get(bucket);
        return objects != null && objects.remove(key) != null;
    }

    /** Answers one S3 request; path is the decoded request path, query the decoded query parameters. */
    void handleS3(HttpExchange ex, String path, Map<String, String> query, byte[] body) throws IOException {
        String trimmed = path.startsWith("/") ? path.substring(1) : path;
        int slash = trimmed.indexOf('/');
        String bucket = slash < 0 ? trimmed : trimmed.substring(0, slash);
        String key = slash < 0 ? "" : trimmed.substring(slash + 1);
        String method = ex.getRequestMethod();
        // HEAD, PUT and DELETE on a bucket all give 405 here, while S3 answers them as HeadBucket,
        // CreateBucket and DeleteBucket. A bucket exists here only as a seed folder or after the
        // first object is put into it.
        if (key.isEmpty()) {
            if (!"GET".equals(method)) {
                sendXml(ex, 405, error("MethodNotAllowed", "Only listing is supported on a bucket.", bucket));
            } else if (!hasBucket(bucket)) {
                sendXml(ex, 404, error("NoSuchBucket", "The specified bucket does not exist.", bucket));
            } else {
                sendXml(ex, 200, list(bucket, query));
            }
            return;
        }
        // No request signature or credentials are checked here, whereas S3 rejects requests that
        // are unsigned or signed wrongly.
        switch (method) {
            case "PUT": {
                // Multipart upload requests give 501 here, though S3 supports multipart upload.
                if (query.containsKey("partNumber") || query.containsKey("uploadId")) {
                    sendXml(ex, 501, error("NotImplemented", "Multipart upload is not supported here.", key));
                    return;
                }
                String sha = ex.getRequestHeaders().getFirst("x-amz-content-sha256");
                String encoding = ex.getRequestHeaders().getFirst("Content-Encoding");
                byte[] data = (sha != null && sha.startsWith("STREAMING")) || (encoding != null && encoding.contains("aws-chunked"))
                        ? decodeAwsChunked(body) : body;
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                // The object is stored even when its bucket does not exist, and the bucket is
                // created with it, where S3 answers NoSuchBucket. DELETE below likewise gives 204
                // for a missing bucket.
                put(bucket, key, data, type != null ? type : contentTypeOf(key));
                ex.getResponseHeaders().set("ETag", etag(data));
                send(ex, 200, new byte[0], null);
                return;
            }
            case "DELETE":
                delete(bucket, key);
                ex.sendResponseHeaders(204, -1);
                ex.close();
                return;
            case "GET":
            case "HEAD": {
                S3Object object = get(bucket, key);
                if (object == null) {
                    if ("HEAD".equals(method)) {
                        ex.sendResponseHeaders(404, -1);
                        ex.close();
                    } else {
                        sendXml(ex, 404, error("NoSuchKey", "The specified key does not exist.", key));
                    }
                    return;
                }
                ex.getResponseHeaders().set("ETag", etag(object.data));
                ex.getResponseHeaders().set("Last-Modified", httpDate(object.modified));
                ex.getResponseHeaders().set("Accept-Ranges", "bytes");
                if ("HEAD".equals(method)) {
                    ex.getResponseHeaders().set("Content-Type", object.contentType);
                    ex.getResponseHeaders().set("Content-Length", String.valueOf(object.data.length));
                    ex.sendResponseHeaders(200, -1);
                    ex.close();
                    return;
                }
                String range = ex.getRequestHeaders().getFirst("Range");
                if (range != null && range.startsWith("bytes=")) {
                    String[] parts = range.substring(6).split("-", 2);
                    int total = object.data.length;
                    int start = parts[0].isEmpty() ? Math.max(0, total - Integer.parseInt(parts[1])) : Integer.parseInt(parts[0]);
                    int end = parts[0].isEmpty() || parts[1].isEmpty() ? total - 1 : Math.min(total - 1, Integer.parseInt(parts[1]));
                    if (start >= total || start > end) {
                        ex.getResponseHeaders().set("Content-Range", "bytes */" + total);
                        sendXml(ex, 416, error("InvalidRange", "The requested range is not satisfiable.", key));
                        return;
                    }
                    byte[] slice = new byte[end - start + 1];
                    System.arraycopy(object.data, start, slice, 0, slice.length);
                    ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + total);
                    send(ex, 206, slice, object.contentType);
                    return;
                }
                send(ex, 200, object.data, object.contentType);
                return;
            }
            default:
                sendXml(ex, 405, error("MethodNotAllowed", "The method is not allowed here.", key));
        }
    }

    private synchronized String list(String bucket, Map<String, String> query) {
        String prefix = query.getOrDefault("prefix", "");
        // max-keys is not capped at 1000 as S3 caps it. The delimiter parameter is ignored, so no
        // CommonPrefixes are ever listed, unlike S3.
        int maxKeys = query.containsKey("max-keys") ? Integer.parseInt(query.get("max-keys")) : 1000;
        boolean v2 = "2".equals(query.get("list-type"));
        String after = query.getOrDefault(v2 ? "continuation-token" : "marker", query.getOrDefault("start-after", ""));
        List<Map.Entry<String, S3Object>> page = new ArrayList<>();
        boolean truncated = false;
        for (Map.Entry<String, S3Object> entry : buckets.get(bucket).tailMap(after, false).entrySet()) {
            if (!entry.getKey().startsWith(prefix)) {
                continue;
            }
            if (page.size() == maxKeys) {
                truncated = true;
                break;
            }
            page.add(entry);
        }
        boolean encode = "url".equals(query.get("encoding-type"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ListBucketResult xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">");
        xml.append(tag("Name", bucket)).append(tag("Prefix", encode ? urlEncode(prefix) : prefix)).append(tag("MaxKeys", String.valueOf(maxKeys)))
                .append(tag("IsTruncated", String.valueOf(truncated)));
        if (encode) {
            xml.append(tag("EncodingType", "url"));
        }
        if (v2) {
            xml.append(tag("KeyCount", String.valueOf(page.size())));
            if (query.containsKey("continuation-token")) {
                xml.append(tag("ContinuationToken", after));
            }
            if (truncated) {
                // The continuation token here is the plain last key of the page, where S3 gives an
                // opaque token.
                xml.append(tag("NextContinuationToken", page.get(page.size() - 1).getKey()));
            }
        } else {
            xml.append(tag("Marker", after));
            if (truncated) {
                xml.append(tag("NextMarker", page.get(page.size() - 1).getKey()));
            }
        }
        for (Map.Entry<String, S3Object> entry : page) {
            xml.append("<Contents>").append(tag("Key", encode ? urlEncode(entry.getKey()) : entry.getKey()))
                    .append(tag("LastModified", isoDate(entry.getValue().modified)))
                    .append(tag("ETag", etag(entry.getValue().data)))
                    .append(tag("Size", String.valueOf(entry.getValue().data.length)))
                    .append(tag("StorageClass", "STANDARD")).append("</Contents>");
        }
        return xml.append("</ListBucketResult>").toString();
    }

    /** Answers one SNS query-protocol request (form fields already parsed). */
    synchronized void handleSns(HttpExchange ex, Map<String, String> form) throws IOException {
        String action = form.get("Action");
        String arn = form.get("EndpointArn");
        String result;
        switch (action) {
            case "CreatePlatformEndpoint": {
                String app = form.get("PlatformApplicationArn");
                String token = form.get("Token");
                if (app == null || token == null || token.isEmpty()) {
                    sendXml(ex, 400, snsError("InvalidParameter", "PlatformApplicationArn and Token are required."));
                    return;
                }
                // The platform application ARN is not checked to exist here, where SNS answers
                // NotFound. A token already registered returns its endpoint even when the given
                // attributes differ, where SNS answers InvalidParameter.
                String found = null;
                for (Map.Entry<String, Map<String, String>> endpoint : endpoints.entrySet()) {
                    if (endpoint.getKey().startsWith(app.replace(":app/", ":endpoint/") + "/") && token.equals(endpoint.getValue().get("Token"))) {
                        found = endpoint.getKey();
                    }
                }
                if (found == null) {
                    found = app.replace(":app/", ":endpoint/") + "/" + UUID.nameUUIDFromBytes((app + token).getBytes(StandardCharsets.UTF_8));
                    Map<String, String> attributes = new TreeMap<>();
                    attributes.put("Token", token);
                    attributes.put("Enabled", "true");
                    if (form.get("CustomUserData") != null) {
                        attributes.put("CustomUserData", form.get("CustomUserData"));
                    }
                    attributes.putAll(entries(form));
                    endpoints.put(found, attributes);
                }
                result = tag("EndpointArn", found);
                break;
            }
            case "SetEndpointAttributes":
                if (!endpoints.containsKey(arn)) {
                    sendXml(ex, 404, snsError("NotFound", "Endpoint does not exist"));
                    return;
                }
                // Any attribute names are stored as given here, while SNS accepts only its defined
                // endpoint attributes.
                endpoints.get(arn).putAll(entries(form));
                result = null;
                break;
            case "GetEndpointAttributes": {
                if (!endpoints.containsKey(arn)) {
                    sendXml(ex, 404, snsError("NotFound", "Endpoint does not exist"));
                    return;
                }
                StringBuilder attributes = new StringBuilder("<Attributes>");
                for (Map.Entry<String, String> entry : endpoints.get(arn).entrySet()) {
                    attributes.append("<entry>").append(tag("key", entry.getKey())).append(tag("value", entry.getValue())).append("</entry>");
                }
                result = attributes.append("</Attributes>").toString();
                break;
            }
            case "DeleteEndpoint":
                endpoints.remove(arn);
                result = null;
                break;
            default:
                sendXml(ex, 400, snsError("InvalidAction", "The action " + action + " is not valid for this endpoint."));
                return;
        }
        String xmlns = " xmlns=\"http://sns.amazonaws.com/doc/2010-03-31/\"";
        sendXml(ex, 200, "<" + action + "Response" + xmlns + ">"
                + (result == null ? "" : "<" + action + "Result>" + result + "</" + action + "Result>")
                + "<ResponseMetadata>" + tag("RequestId", UUID.randomUUID().toString()) + "</ResponseMetadata></" + action + "Response>");
    }

    private static Map<String, String> entries(Map<String, String> form) {
        Map<String, String> attributes = new TreeMap<>();
        for (int i = 1; form.containsKey("Attributes.entry." + i + ".key"); i++) {
            attributes.put(form.get("Attributes.entry." + i + ".key"), form.getOrDefault("Attributes.entry." + i + ".value", ""));
        }
        return attributes;
    }

    /** Strips the chunk headers of an aws-chunked body: "size;chunk-signature=...\r\n data \r\n ... 0;...". */
    static byte[] decodeAwsChunked(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int pos = 0;
        while (pos < body.length) {
            int lineEnd = pos;
            while (lineEnd + 1 < body.length && !(body[lineEnd] == '\r' && body[lineEnd + 1] == '\n')) {
                lineEnd++;
            }
            String header = new String(body, pos, lineEnd - pos, StandardCharsets.US_ASCII);
            int size = Integer.parseInt(header.split(";", 2)[0].trim(), 16);
            if (size == 0) {
                break;
            }
            out.write(body, lineEnd + 2, size);
            pos = lineEnd + 2 + size + 2;
        }
        return out.toByteArray();
    }

    private static String urlEncode(String key) {
        return URLEncoder.encode(key, StandardCharsets.UTF_8).replace("+", "%20").replace("%2F", "/");
    }

    private static String error(String code, String message, String resource) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>" + tag("Code", code) + tag("Message", message)
                + tag("Resource", resource) + tag("RequestId", UUID.randomUUID().toString()) + "</Error>";
    }

    private static String snsError(String code, String message) {
        return "<ErrorResponse><Error><Type>Sender</Type>" + tag("Code", code) + tag("Message", message) + "</Error>"
                + tag("RequestId", UUID.randomUUID().toString()) + "</ErrorResponse>";
    }

    private static String tag(String name, String value) {
        return "<" + name + ">" + value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") + "</" + name + ">";
    }

    static String etag(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder("\"");
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.append('"').toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String isoDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    private static String httpDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(new Date(millis));
    }

    private static String contentTypeOf(String key) {
        String lower = key.toLowerCase(Locale.US);
        return lower.endsWith(".json") ? "application/json" : lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg" : lower.endsWith(".mp4") ? "video/mp4"
                : lower.endsWith(".mp3") ? "audio/mpeg" : lower.endsWith(".pdf") ? "application/pdf" : "binary/octet-stream";
    }

    private static void sendXml(HttpExchange ex, int code, String xml) throws IOException {
        send(ex, code, xml.getBytes(StandardCharsets.UTF_8), "application/xml");
    }

    static void send(HttpExchange ex, int code, byte[] body, String contentType) throws IOException {
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.getResponseHeaders().set("x-amz-request-id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }
}
