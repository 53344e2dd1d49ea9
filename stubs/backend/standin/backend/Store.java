/*
 * Stand-in for the app's REST backend, for local runs and tests: the accounts, recipients, trustees, messages,
 * deliveries, death reports, feed and premium state, kept in memory, with a clock that can be moved forward.
 */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.ArrayDeque;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.LongPredicate;
import java.util.stream.Collectors;

final class Store {
    static final int TRIAL_DAYS = 30, DEFAULT_INACTIVE_DAYS = 30, CODE_REQUESTS_PER_MINUTE = 3;
    static final long TOTAL_STORAGE = 2L << 30, MAX_UPLOAD = 512L << 20;
    static final List<String> PRODUCT_IDS = List.of("premium_monthly", "premium_yearly");
    static final List<String> GROUPS = List.of("spouse", "children", "parents", "friends", "sibling", "other");
    static final List<String> TYPES = List.of("video", "photo", "voice", "letter");
    static final List<String> EVENT_TYPES = List.of("event", "date", "trusteeless");
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd.MM.yyyy"), TIME = DateTimeFormatter.ofPattern("HH:mm"),
            DAY_TIME = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"), SEEN = DateTimeFormatter.ofPattern("d.MM.yyyy");
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static final class User {
        long id;
        String name, email, phone, password, birthday, locale, activationCode, resetCode, phoneCode, avatar, deviceToken, productId, dataFile;
        boolean active, phoneVerified, premium, deceased;
        int inactivePeriod = DEFAULT_INACTIVE_DAYS;
        long totalStorage = TOTAL_STORAGE;
        Instant created, lastRequest, reportedFor;
        final Deque<Instant> codeRequests = new ArrayDeque<>();
    }

    /** Never changed once stored: an update stores a new one, so a delivered message keeps the rows it went to. */
    static final class Recipient {
        long id, owner;
        String fullname, relation, phone, email;
        boolean hidden;
    }

    static final class Trustee {
        long id, owner;
        String fullname, phone, email;
    }

    static final class Pivot {
        boolean accepted, declined, released;
    }

    static final class Message {
        long id, owner;
        String title, type, eventType, eventName, text, relation, file, thumb;
        LocalDateTime deliveryAt;
        List<Long> recipientIds = new ArrayList<>();
        Map<Long, Pivot> pivots = new LinkedHashMap<>();
        boolean delivered;
        Instant created, deliveredAt;
        List<Recipient> sentTo;
        final Set<Long> readBy = new HashSet<>();
    }

    static final class FeedEntry {
        long id, user;
        Instant at;
        String type;
        JsonElement actionable, additional;
        boolean seen;
    }

    static final class Report {
        long id, truster, trustee;
        boolean open = true;
    }

    static final class StoredFile {
        final String contentType;
        final byte[] data;

        StoredFile(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    private final String base;
    private Duration offset = Duration.ZERO;
    private long seq;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<Long, Recipient> recipients = new LinkedHashMap<>();
    private final Map<Long, Trustee> trustees = new LinkedHashMap<>();
    private final Map<Long, Message> messages = new LinkedHashMap<>();
    private final List<FeedEntry> feed = new ArrayList<>();
    private final Map<Long, Report> reports = new LinkedHashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    final Map<String, StoredFile> files = new ConcurrentHashMap<>();

    Store(String base) {
        this.base = base;
    }

    // ---- clock, codes, lookups

    Instant now() {
        return Instant.now().plus(offset);
    }

    void advanceClock(Duration d) {
        offset = offset.plus(d);
        System.out.println("clock moved to " + now());
    }

    private static LocalDateTime local(Instant i) {
        return LocalDateTime.ofInstant(i, ZONE);
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private static boolean sameEmail(String a, String b) {
        return a != null && b != null && !a.isEmpty() && a.equalsIgnoreCase(b);
    }

    private static boolean samePhone(String a, String b) {
        return !digits(a).isEmpty() && digits(a).equals(digits(b));
    }

    private static String addressKey(String address) {
        return address.contains("@") ? address.toLowerCase(Locale.ROOT) : digits(address);
    }

    /** A fresh code, written to the log as the mail or SMS would carry it. */
    private String sendCode(String address, String via, String what) {
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        lastCodes.put(addressKey(address), code);
        System.out.println(via + " to " + address + ": " + what + " " + code);
        return code;
    }

    String lastCode(String address) {
        return lastCodes.get(addressKey(address));
    }

    private void limitCodeRequests(User u) {
        Instant now = now();
        u.codeRequests.removeIf(t -> t.isBefore(now.minusSeconds(60)));
        if (u.codeRequests.size() >= CODE_REQUESTS_PER_MINUTE)
            throw new Failure(429, "too many tries");
        u.codeRequests.add(now);
    }

    /** The user whose e-mail or phone is the given login. */
    User find(String login) {
        for (User u : users.values())
            if (sameEmail(u.email, login) || samePhone(u.phone, login))
                return u;
        return null;
    }

    /** The active user with this e-mail, else with this phone. */
    private User match(String email, String phone) {
        for (User u : users.values())
            if (u.active && sameEmail(u.email, email))
                return u;
        for (User u : users.values())
            if (u.active && samePhone(u.phone, phone))
                return u;
        return null;
    }

    /** The other user that this trustee names; null for none, or for a trustee that is gone. */
    private User trusteeUser(Trustee t) {
        if (t == null)
            return null;
        User u = match(t.email, t.phone);
        return u == null || u.id == t.owner ? null : u;
    }

    private long nextId() {
        return ++seq;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    // ---- JSON helpers

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2)
            o.add((String) keysAndValues[i], GSON.toJsonTree(keysAndValues[i + 1]));
        return o;
    }

    static JsonObject parseObject(String text) {
        try {
            return text.isBlank() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            throw new Failure(400, "body is not a JSON object");
        }
    }

    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(String value, String key) {
        if (value == null || value.trim().isEmpty())
            throw new Failure(422, key + " is required");
        return value.trim();
    }

    private static long number(String value, String key) {
        try {
            return Long.parseLong(required(value, key));
        } catch (NumberFormatException e) {
            throw new Failure(422, key + " is not a number");
        }
    }

    private static String oneOf(List<String> allowed, String value, String key) {
        if (!allowed.contains(value))
            throw new Failure(422, key + " must be one of " + allowed);
        return value;
    }

    private static String blankToNull(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private String url(String file) {
        return file == null ? null : base + "/files/" + file;
    }

    private static String day(String s) {
        if (s == null || s.isEmpty())
            return null;
        try {
            return DAY.format(LocalDate.parse(s, DAY));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- auth

    void register(JsonObject b) {
        String email = required(str(b, "email"), "email"), phone = required(str(b, "phone"), "phone");
        if (users.values().stream().anyMatch(u -> sameEmail(u.email, email)))
            throw new Failure(400, "email in use");
        if (users.values().stream().anyMatch(u -> samePhone(u.phone, phone)))
            throw new Failure(409, "phone in use");
        User u = new User();
        u.name = required(str(b, "name"), "name");
        u.password = required(str(b, "password"), "password");
        u.id = nextId();
        u.email = email;
        u.phone = phone;
        u.birthday = day(str(b, "birthday"));
        u.locale = str(b, "locale") == null ? "en" : str(b, "locale");
        u.created = u.lastRequest = now();
        users.put(u.id, u);
        u.activationCode = sendCode(u.email, "mail", "activation code");
    }

    JsonObject activate(JsonObject b) {
        User u = find(str(b, "email"));
        if (u == null || u.activationCode == null || !u.activationCode.equals(blankToNull(str(b, "activation_code"))))
            throw new Failure(400, "wrong activation code");
        if (!u.password.equals(str(b, "password")))
            throw new Failure(422, "wrong password");
        u.active = true;
        u.activationCode = null;
        return token(u);
    }

    void resendActivationCode(JsonObject b) {
        User u = find(str(b, "email"));
        if (u == null)
            throw new Failure(404, "unknown user");
        if (u.active)
            throw new Failure(400, "already activated");
        limitCodeRequests(u);
        u.activationCode = sendCode(u.email, "mail", "activation code");
    }

    JsonObject login(JsonObject b) {
        User u = find(str(b, "username"));
        if (u == null)
            throw new Failure(404, "unknown user");
        if (!u.password.equals(str(b, "password")))
            throw new Failure(401, "wrong password");
        if (!u.active)
            throw new Failure(403, "account not activated");
        return token(u);
    }

    private JsonObject token(User u) {
        String token = randomHex(24);
        tokens.put(token, u.id);
        u.lastRequest = now();
        return obj("token_type", "Bearer", "access_token", token);
    }

    void sendResetCode(JsonObject b) {
        User u = find(str(b, "username"));
        if (u == null)
            throw new Failure(404, "unknown user");
        limitCodeRequests(u);
        u.resetCode = sendCode(u.email, "mail", "reset code");
    }

    User checkResetCode(JsonObject b) {
        User u = find(str(b, "username"));
        if (u == null || u.resetCode == null || !u.resetCode.equals(blankToNull(str(b, "reset_code"))))
            throw new Failure(422, "wrong reset code");
        return u;
    }

    JsonObject setPassword(JsonObject b) {
        User u = checkResetCode(b);
        u.password = required(str(b, "new_password"), "new_password");
        u.resetCode = null;
        // the code went by mail, which proves the address as activation would
        u.active = true;
        u.activationCode = null;
        return token(u);
    }

    /** The user of the token in an "Authorization: Bearer <token>" header; the call counts as their last request. */
    User authenticate(String header) {
        Long id = header == null ? null : tokens.get(header.substring(header.lastIndexOf(' ') + 1));
        User u = id == null ? null : users.get(id);
        if (u == null)
            throw new Failure(401, "unauthorized");
        u.lastRequest = now();
        return u;
    }

    // ---- account

    JsonObject account(User u) {
        return obj("id", u.id, "name", u.name, "email", u.email, "phone", u.phone, "birthday", u.birthday,
                "inactive_period", u.inactivePeriod, "phone_verified", u.phoneVerified, "avatar_url", url(u.avatar),
                "used_storage", usedStorage(u), "total_storage", u.totalStorage);
    }

    /** The account as the app sees it, with the state only the server knows. */
    JsonObject state(User u) {
        JsonObject o = account(u);
        o.addProperty("active", u.active);
        o.addProperty("locale", u.locale);
        o.addProperty("premium_state", premium(u).get("state").getAsString());
        o.addProperty("device_token", u.deviceToken);
        o.addProperty("deceased", u.deceased);
        return o;
    }

    private long usedStorage(User u) {
        return messages.values().stream().filter(m -> m.owner == u.id).mapToLong(m -> size(m.file)).sum();
    }

    private long size(String file) {
        StoredFile f = file == null ? null : files.get(file);
        return f == null ? 0 : f.data.length;
    }

    JsonObject updateAccount(User u, JsonObject b) {
        if (b.has("locale") && !b.has("name")) {
            u.locale = required(str(b, "locale"), "locale");
            return account(u);
        }
        String phone = blankToNull(str(b, "phone")), name = blankToNull(str(b, "name"));
        String birthday = str(b, "birthday"), period = str(b, "inactive_period"), password = blankToNull(str(b, "password"));
        if (phone != null && !samePhone(phone, u.phone) && find(phone) != null)
            throw new Failure(409, "phone in use");
        if (birthday != null && day(birthday) == null)
            throw new Failure(422, "birthday must be dd.MM.yyyy");
        if (period != null && number(period, "inactive_period") < 1)
            throw new Failure(422, "inactive_period must be at least 1");
        if (phone != null && !samePhone(phone, u.phone))
            u.phoneVerified = false;
        if (phone != null)
            u.phone = phone;
        if (name != null)
            u.name = name;
        if (birthday != null)
            u.birthday = day(birthday);
        if (period != null)
            u.inactivePeriod = (int) number(period, "inactive_period");
        if (password != null)
            u.password = password;
        return account(u);
    }

    JsonObject setAvatar(User u, Multipart mp) {
        Multipart.Part doc = mp.file("doc");
        if (doc == null)
            throw new Failure(422, "doc file part is required");
        if (u.avatar != null)
            files.remove(u.avatar);
        u.avatar = saveFile(doc);
        return account(u);
    }

    private String saveFile(Multipart.Part p) {
        int dot = p.filename.lastIndexOf('.');
        String name = randomHex(12) + (dot < 0 ? "" : p.filename.substring(dot).toLowerCase(Locale.ROOT));
        String type = URLConnection.guessContentTypeFromName(name);
        files.put(name, new StoredFile(type != null ? type : p.contentType != null ? p.contentType : "application/octet-stream", p.data));
        return name;
    }

    private void dropFiles(Message m) {
        if (m.file != null)
            files.remove(m.file);
        if (m.thumb != null)
            files.remove(m.thumb);
    }

    void deleteAccount(User u) {
        users.remove(u.id);
        tokens.values().removeIf(id -> id == u.id);
        recipients.values().removeIf(r -> r.owner == u.id);
        trustees.values().removeIf(t -> t.owner == u.id);
        messages.values().removeIf(m -> {
            if (m.owner == u.id)
                dropFiles(m);
            return m.owner == u.id;
        });
        feed.removeIf(f -> f.user == u.id);
        reports.values().removeIf(r -> r.truster == u.id || r.trustee == u.id);
        if (u.avatar != null)
            files.remove(u.avatar);
        System.out.println("account " + u.email + " deleted");
    }

    void sendPhoneCode(User u) {
        if (u.phoneVerified)
            throw new Failure(400, "phone already verified");
        limitCodeRequests(u);
        u.phoneCode = sendCode(u.phone, "sms", "phone code");
    }

    void verifyPhone(User u, JsonObject b) {
        if (u.phoneVerified)
            throw new Failure(400, "phone already verified");
        if (u.phoneCode == null || Long.parseLong(u.phoneCode) != number(str(b, "verify_code"), "verify_code"))
            throw new Failure(422, "wrong phone code");
        u.phoneVerified = true;
        u.phoneCode = null;
    }

    /** Writes the user's data to a file and mails its link. */
    void prepareData(User u) {
        JsonObject data = obj("account", account(u), "recipients", recipients(u, null), "trustees", trustees(u),
                "messages", ownMessages(u, false), "sent_messages", ownMessages(u, true), "received_messages", received(u));
        u.dataFile = randomHex(12) + ".json";
        files.put(u.dataFile, new StoredFile("application/json", GSON.toJson(data).getBytes(StandardCharsets.UTF_8)));
        System.out.println("mail to " + u.email + ": your data download " + url(u.dataFile));
    }

    // ---- premium

    void purchase(User u, JsonObject b) {
        JsonObject receipt = b.has("receipt") && b.get("receipt").isJsonObject() ? b.getAsJsonObject("receipt") : new JsonObject();
        String product = str(receipt, "productId");
        if (product == null && receipt.has("productIds") && receipt.get("productIds").isJsonArray() && receipt.getAsJsonArray("productIds").size() > 0)
            product = receipt.getAsJsonArray("productIds").get(0).getAsString();
        if (!PRODUCT_IDS.contains(product))
            throw new Failure(422, "receipt names no known product");
        u.premium = true;
        u.productId = product;
    }

    JsonObject purchaseInfo(User u) {
        return obj("product_id", u.productId);
    }

    JsonObject premium(User u) {
        if (u.premium)
            return obj("state", "premium", "days_left", 0);
        long left = Math.max(0, TRIAL_DAYS - Duration.between(u.created, now()).toDays());
        return obj("state", left > 0 ? "trial" : "expired", "days_left", left);
    }

    // ---- recipients

    private JsonObject recipientJson(Recipient r, Boolean read) {
        return obj("id", r.id, "fullname", r.fullname, "relation", r.relation, "phone", r.phone, "email", r.email,
                "hidden", r.hidden, "read", read);
    }

    JsonElement recipients(User u, String relation) {
        List<Recipient> own = recipients.values().stream().filter(r -> r.owner == u.id)
                .sorted(Comparator.comparing(r -> r.fullname.toLowerCase(Locale.ROOT))).collect(Collectors.toList());
        JsonArray list = new JsonArray();
        JsonObject groups = new JsonObject();
        for (String g : GROUPS)
            groups.add(g, new JsonArray());
        for (Recipient r : own) {
            groups.getAsJsonArray(r.relation).add(recipientJson(r, null));
            if (r.relation.equals(relation))
                list.add(recipientJson(r, null));
        }
        return relation != null ? list : groups;
    }

    private Recipient ownRecipient(User u, long id) {
        Recipient r = recipients.get(id);
        if (r == null || r.owner != u.id)
            throw new Failure(404, "no such recipient");
        return r;
    }

    JsonObject addRecipient(User u, JsonObject b) {
        Recipient r = new Recipient();
        r.owner = u.id;
        r.email = blankToNull(str(b, "email"));
        storeRecipient(u, r, b);
        return recipientJson(r, null);
    }

    void updateRecipient(User u, long id, JsonObject b) {
        Recipient old = ownRecipient(u, id), r = new Recipient();
        r.id = id;
        r.owner = u.id;
        r.fullname = old.fullname;
        r.relation = old.relation;
        r.phone = old.phone;
        r.email = old.email;
        r.hidden = b.has("hidden") ? b.get("hidden").getAsBoolean() : old.hidden;
        storeRecipient(u, r, b);
    }

    private void storeRecipient(User u, Recipient r, JsonObject b) {
        if (b.has("fullname") || r.fullname == null)
            r.fullname = required(str(b, "fullname"), "fullname");
        if (b.has("relation") || r.relation == null)
            r.relation = oneOf(GROUPS, str(b, "relation"), "relation");
        if (b.has("phone"))
            r.phone = blankToNull(str(b, "phone"));
        if (sameEmail(r.email, u.email) || samePhone(r.phone, u.phone))
            throw new Failure(409, "that is you");
        for (Recipient o : recipients.values()) {
            if (o.owner != u.id || o.id == r.id)
                continue;
            if (sameEmail(o.email, r.email))
                throw new Failure(400, "recipient with this e-mail exists");
            if (samePhone(o.phone, r.phone))
                throw new Failure(418, "recipient with this phone exists");
        }
        if (r.id == 0)
            r.id = nextId();
        recipients.put(r.id, r);
    }

    void deleteRecipient(User u, long id) {
        ownRecipient(u, id);
        if (messages.values().stream().anyMatch(m -> m.owner == u.id && !m.delivered && m.recipientIds.contains(id)))
            throw new Failure(400, "recipient has messages");
        recipients.remove(id);
    }

    // ---- trustees

    private JsonObject trusteeJson(Trustee t, int accepted) {
        User tu = trusteeUser(t);
        return obj("id", t.id, "fullname", t.fullname, "phone", t.phone, "email", t.email,
                "user_id", tu == null ? 0 : tu.id, "accepted", accepted);
    }

    JsonArray trustees(User u) {
        JsonArray a = new JsonArray();
        trustees.values().stream().filter(t -> t.owner == u.id).forEach(t -> a.add(trusteeJson(t, 0)));
        return a;
    }

    private Trustee ownTrustee(User u, long id) {
        Trustee t = trustees.get(id);
        if (t == null || t.owner != u.id)
            throw new Failure(404, "no such trustee");
        return t;
    }

    JsonObject addTrustee(User u, JsonObject b) {
        Trustee t = new Trustee();
        t.owner = u.id;
        t.email = required(str(b, "email"), "email");
        storeTrustee(u, t, b);
        return trusteeJson(t, 0);
    }

    void updateTrustee(User u, long id, JsonObject b) {
        Trustee old = ownTrustee(u, id), t = new Trustee();
        t.id = id;
        t.owner = u.id;
        t.fullname = old.fullname;
        t.phone = old.phone;
        t.email = old.email;
        storeTrustee(u, t, b);
    }

    private void storeTrustee(User u, Trustee t, JsonObject b) {
        if (b.has("fullname") || t.fullname == null)
            t.fullname = required(str(b, "fullname"), "fullname");
        if (b.has("phone") || t.phone == null)
            t.phone = required(str(b, "phone"), "phone");
        if (sameEmail(t.email, u.email) || samePhone(t.phone, u.phone))
            throw new Failure(409, "that is you");
        for (Trustee o : trustees.values()) {
            if (o.owner != u.id || o.id == t.id)
                continue;
            if (sameEmail(o.email, t.email))
                throw new Failure(400, "trustee with this e-mail exists");
            if (samePhone(o.phone, t.phone))
                throw new Failure(418, "trustee with this phone exists");
        }
        if (t.id == 0)
            t.id = nextId();
        trustees.put(t.id, t);
    }

    void deleteTrustee(User u, long id) {
        ownTrustee(u, id);
        if (messages.values().stream().anyMatch(m -> m.owner == u.id && !m.delivered && m.pivots.containsKey(id)))
            throw new Failure(400, "trustee has messages");
        if (trustees.values().stream().filter(t -> t.owner == u.id).count() == 1)
            throw new Failure(451, "the last trustee");
        trustees.remove(id);
    }

    void setDevice(User u, JsonObject b) {
        u.deviceToken = required(str(b, "device_token"), "device_token");
    }

    // ---- messages

    private JsonObject senderJson(User u) {
        return obj("name", u.name, "email", u.email, "phone", u.phone);
    }

    private List<Recipient> recipientsOf(Message m) {
        if (m.delivered)
            return m.sentTo;
        List<Recipient> list = new ArrayList<>();
        for (long id : m.recipientIds)
            if (recipients.containsKey(id))
                list.add(recipients.get(id));
        return list;
    }

    private JsonObject messageJson(Message m) {
        JsonArray rs = new JsonArray(), ts = new JsonArray();
        for (Recipient r : recipientsOf(m)) {
            User ru = match(r.email, r.phone);
            rs.add(recipientJson(r, m.delivered ? ru != null && m.readBy.contains(ru.id) : null));
        }
        m.pivots.forEach((id, p) -> {
            if (trustees.containsKey(id))
                ts.add(trusteeJson(trustees.get(id), p.accepted ? 1 : 0));
        });
        boolean date = m.eventType.equals("date");
        return obj("id", m.id, "title", m.title, "type", m.type, "event_type", m.eventType, "relation", m.relation,
                "message", m.text, "event_name", date ? null : m.eventName,
                "delivery_date_formatted", date ? DAY.format(m.deliveryAt) : null,
                "delivery_time_formatted", date ? TIME.format(m.deliveryAt) : null,
                "recipients", rs, "trustees", ts, "sender", senderJson(users.get(m.owner)),
                "file", m.file, "file_url", url(m.file), "thumb", m.thumb, "thumb_url", url(m.thumb),
                "delivered", m.delivered ? 1 : 0, "created_at", DAY_TIME.format(local(m.created)));
    }

    private Message ownMessage(User u, long id) {
        Message m = messages.get(id);
        if (m == null || m.owner != u.id)
            throw new Failure(404, "no such message");
        return m;
    }

    private static List<Long> ids(String text, String key, LongPredicate own) {
        List<Long> ids = new ArrayList<>();
        try {
            if (!text.isBlank())
                for (JsonElement e : new JsonParser().parse(text).getAsJsonArray())
                    ids.add(e.getAsLong());
        } catch (RuntimeException e) {
            throw new Failure(422, key + " must be a JSON array of ids");
        }
        for (long id : ids)
            if (!own.test(id))
                throw new Failure(422, key + " names an unknown id " + id);
        return ids;
    }

    JsonObject addMessage(User u, Multipart mp) {
        if (premium(u).get("state").getAsString().equals("expired"))
            throw new Failure(403, "not premium");
        Message m = new Message();
        m.type = oneOf(TYPES, mp.text("type"), "type");
        m.eventType = oneOf(EVENT_TYPES, mp.text("event_type"), "event_type");
        m.relation = oneOf(GROUPS, mp.text("relation") == null ? "friends" : mp.text("relation"), "relation");
        required(mp.text("title"), "title");
        if (m.eventType.equals("date"))
            required(mp.text("delivery_date"), "delivery_date");
        if (!m.type.equals("letter") && mp.file("doc") == null)
            throw new Failure(422, "doc file part is required");
        m.id = nextId();
        m.owner = u.id;
        m.created = now();
        List<Long> added = apply(u, m, mp);
        messages.put(m.id, m);
        post(u.id, "sent-message", messageJson(m), null);
        requestTrustees(m, added);
        return messageJson(m);
    }

    JsonObject updateMessage(User u, long id, Multipart mp) {
        if (!"PATCH".equals(mp.text("_method")))
            throw new Failure(405, "POST on a message needs _method=PATCH");
        Message m = ownMessage(u, id);
        if (m.delivered)
            throw new Failure(403, "message already delivered");
        requestTrustees(m, apply(u, m, mp));
        return messageJson(m);
    }

    /** Checks the fields sent, then sets them; returns the trustees newly asked. */
    private List<Long> apply(User u, Message m, Multipart mp) {
        String title = blankToNull(mp.text("title")), type = mp.text("type"), date = mp.text("delivery_date");
        String rids = mp.text("recipient_ids"), tids = mp.text("trustee_ids");
        if (type != null)
            oneOf(TYPES, type, "type");
        LocalDateTime at = null;
        if (date != null && m.eventType.equals("date")) {
            try {
                at = LocalDateTime.parse(date.trim(), DAY_TIME);
            } catch (DateTimeParseException e) {
                throw new Failure(422, "delivery_date must be dd.MM.yyyy HH:mm");
            }
        }
        List<Long> recipientIds = rids == null ? m.recipientIds
                : ids(rids, "recipient_ids", id -> recipients.containsKey(id) && recipients.get(id).owner == u.id);
        List<Long> trusteeIds = tids == null ? new ArrayList<>(m.pivots.keySet())
                : ids(tids, "trustee_ids", id -> trustees.containsKey(id) && trustees.get(id).owner == u.id);
        for (long rid : recipientIds)
            for (long tid : trusteeIds) {
                Recipient r = recipients.get(rid);
                Trustee t = trustees.get(tid);
                if (sameEmail(r.email, t.email) || samePhone(r.phone, t.phone))
                    throw new Failure(409, "a trustee is also a recipient");
            }
        Multipart.Part doc = mp.file("doc");
        if (doc != null && doc.data.length > MAX_UPLOAD)
            throw new Failure(413, "file too large");
        if (doc != null && usedStorage(u) - size(m.file) + doc.data.length > u.totalStorage)
            throw new Failure(424, "out of storage");

        if (title != null)
            m.title = title;
        if (mp.text("message") != null)
            m.text = mp.text("message");
        if (type != null)
            m.type = type;
        if (mp.text("event_name") != null && !m.eventType.equals("date"))
            m.eventName = mp.text("event_name");
        if (at != null)
            m.deliveryAt = at;
        m.recipientIds = recipientIds;
        List<Long> added = new ArrayList<>();
        Map<Long, Pivot> pivots = new LinkedHashMap<>();
        for (long tid : trusteeIds) {
            if (!m.pivots.containsKey(tid))
                added.add(tid);
            pivots.put(tid, m.pivots.getOrDefault(tid, new Pivot()));
        }
        m.pivots = pivots;
        if (doc != null) {
            dropFiles(m);
            m.file = saveFile(doc);
            m.thumb = m.type.equals("photo") ? m.file : null;
        }
        return added;
    }

    private void requestTrustees(Message m, List<Long> trusteeIds) {
        for (long tid : trusteeIds) {
            User tu = trusteeUser(trustees.get(tid));
            if (tu != null)
                post(tu.id, "trustee-request", messageJson(m), null);
        }
    }

    JsonArray ownMessages(User u, boolean delivered) {
        JsonArray a = new JsonArray();
        messages.values().stream().filter(m -> m.owner == u.id && m.delivered == delivered)
                .sorted(Comparator.comparing((Message m) -> delivered ? m.deliveredAt : m.created).reversed())
                .forEach(m -> a.add(messageJson(m)));
        return a;
    }

    JsonObject messageCount(User u) {
        return obj("count", messages.values().stream().filter(m -> m.owner == u.id).count());
    }

    void deleteMessage(User u, long id) {
        dropFiles(ownMessage(u, id));
        messages.remove(id);
    }

    // ---- delivery, received messages

    private void deliver(Message m) {
        m.sentTo = recipientsOf(m);
        m.delivered = true;
        m.deliveredAt = now();
        User owner = users.get(m.owner);
        post(m.owner, "delivered-message", messageJson(m), null);
        Set<Long> notified = new HashSet<>();
        for (Recipient r : m.sentTo) {
            User ru = match(r.email, r.phone);
            if (ru != null && notified.add(ru.id))
                post(ru.id, "received-message", receivedJson(m, ru), null);
            if (ru == null)
                System.out.println((r.email != null ? "mail to " + r.email : "sms to " + r.phone) + ": a message from " + owner.name + " is waiting for you");
        }
        System.out.println("message " + m.id + " of " + owner.email + " delivered");
    }

    private boolean receivedBy(Message m, User u) {
        return m.delivered && m.sentTo.stream().anyMatch(r -> sameEmail(r.email, u.email) || samePhone(r.phone, u.phone));
    }

    private JsonObject receivedJson(Message m, User u) {
        JsonObject o = messageJson(m);
        o.addProperty("read", m.readBy.contains(u.id));
        o.addProperty("received_date", DAY_TIME.format(local(m.deliveredAt)));
        return o;
    }

    JsonArray received(User u) {
        JsonArray a = new JsonArray();
        messages.values().stream().filter(m -> receivedBy(m, u))
                .sorted(Comparator.comparing((Message m) -> m.deliveredAt).reversed())
                .forEach(m -> a.add(receivedJson(m, u)));
        return a;
    }

    void markRead(User u, JsonObject b) {
        Set<Long> ids = null;
        if (b.has("ids")) {
            ids = new HashSet<>();
            for (JsonElement e : b.getAsJsonArray("ids"))
                ids.add(e.getAsLong());
        }
        for (Message m : messages.values())
            if (receivedBy(m, u) && (ids == null || ids.contains(m.id)))
                m.readBy.add(u.id);
    }

    /** Run on each request: delivers the messages whose date has passed and reports users inactive too long. */
    void tick() {
        LocalDateTime now = local(now());
        for (Message m : new ArrayList<>(messages.values()))
            if (!m.delivered && m.eventType.equals("date") && !m.deliveryAt.isAfter(now))
                deliver(m);
        for (User t : users.values())
            if (t.active && !t.deceased && !t.lastRequest.equals(t.reportedFor)
                    && t.lastRequest.plus(Duration.ofDays(t.inactivePeriod)).isBefore(now()))
                reportInactive(t);
    }

    // ---- trusted messages

    private boolean deliverable(Message m, Pivot p) {
        return p.accepted && m.eventType.equals("event") && users.get(m.owner).deceased;
    }

    JsonObject trustedMessages(User u) {
        JsonArray confirmed = new JsonArray(), unconfirmed = new JsonArray();
        for (Message m : messages.values())
            m.pivots.forEach((tid, p) -> {
                Trustee t = trustees.get(tid);
                if (!p.declined && trusteeUser(t) == u)
                    (p.accepted ? confirmed : unconfirmed).add(trustedJson(m, t, p));
            });
        return obj("confirmed", confirmed, "unconfirmed", unconfirmed);
    }

    private JsonObject trustedJson(Message m, Trustee t, Pivot p) {
        JsonArray rs = new JsonArray();
        recipientsOf(m).forEach(r -> rs.add(recipientJson(r, null)));
        return obj("title", m.title, "type", m.type, "event_name", m.eventName,
                "pivot", obj("trustee_id", t.id, "message_id", m.id, "time_to_send", p.released ? 1 : 0, "deliverable", deliverable(m, p)),
                "sender", senderJson(users.get(m.owner)), "recipients", rs, "delivered", m.delivered ? 1 : 0,
                "trustees_count", m.pivots.values().stream().filter(x -> x.accepted).count(),
                "trustees_released", m.pivots.values().stream().filter(x -> x.released).count());
    }

    private Message messageOfPivot(User u, JsonObject b) {
        long tid = number(str(b, "trustee_id"), "trustee_id"), mid = number(str(b, "message_id"), "message_id");
        Message m = messages.get(mid);
        Pivot p = m == null ? null : m.pivots.get(tid);
        if (p == null || p.declined || trusteeUser(trustees.get(tid)) != u)
            throw new Failure(404, "no such trusted message");
        return m;
    }

    void answerTrustee(User u, JsonObject b, boolean accept) {
        Message m = messageOfPivot(u, b);
        Trustee t = trustees.get(number(str(b, "trustee_id"), "trustee_id"));
        Pivot p = m.pivots.get(t.id);
        p.accepted = accept;
        p.declined = !accept;
        post(m.owner, accept ? "trustee-confirmed" : "trustee-declined", messageJson(m), trusteeJson(t, accept ? 1 : 0));
    }

    /** A release by one trustee; the message goes out once every trustee who accepted it has released it. */
    JsonObject release(User u, JsonObject b) {
        Message m = messageOfPivot(u, b);
        Pivot p = m.pivots.get(number(str(b, "trustee_id"), "trustee_id"));
        if (!deliverable(m, p))
            throw new Failure(417, "not releasable");
        p.released = true;
        if (!m.delivered && m.pivots.values().stream().allMatch(x -> !x.accepted || x.released))
            deliver(m);
        return obj("delivered", m.delivered);
    }

    // ---- death reports

    private JsonObject trusterJson(User t) {
        return obj("id", t.id, "name", t.name, "email", t.email, "phone", t.phone, "last_seen_date", SEEN.format(local(t.lastRequest)));
    }

    private void reportInactive(User t) {
        t.reportedFor = t.lastRequest;
        Set<Long> asked = new HashSet<>();
        for (Trustee tr : trustees.values()) {
            User tu = tr.owner == t.id ? trusteeUser(tr) : null;
            if (tu == null || !asked.add(tu.id))
                continue;
            Report r = new Report();
            r.id = nextId();
            r.truster = t.id;
            r.trustee = tu.id;
            reports.put(r.id, r);
            post(tu.id, "rallalor-request", trusterJson(t), null);
            System.out.println("mail to " + tu.email + ": " + t.name + " has not been seen since " + SEEN.format(local(t.lastRequest)) + ", please answer");
        }
    }

    JsonArray deathReports(User u) {
        JsonArray a = new JsonArray();
        for (Report r : reports.values())
            if (r.open && r.trustee == u.id && users.containsKey(r.truster))
                a.add(obj("id", r.id, "truster", trusterJson(users.get(r.truster))));
        return a;
    }

    /** A confirmed death closes every report on the truster and opens their event messages to release. */
    void answerReport(User u, JsonObject b) {
        Report r = reports.get(number(str(b, "req_id"), "req_id"));
        if (r == null || !r.open || r.trustee != u.id)
            throw new Failure(404, "no such report");
        r.open = false;
        if (!b.has("req_answer") || !b.get("req_answer").getAsBoolean())
            return;
        User t = users.get(r.truster);
        t.deceased = true;
        reports.values().stream().filter(x -> x.truster == t.id).forEach(x -> x.open = false);
        Set<Long> told = new HashSet<>();
        for (Message m : new ArrayList<>(messages.values())) {
            if (m.owner != t.id || m.delivered)
                continue;
            if (m.eventType.equals("trusteeless"))
                deliver(m);
            m.pivots.forEach((tid, p) -> {
                User tu = trusteeUser(trustees.get(tid));
                if (tu != null && deliverable(m, p) && told.add(tu.id))
                    post(tu.id, "deliverable-message", senderJson(t), null);
            });
        }
    }

    // ---- feed, notifications

    private void post(long user, String type, JsonElement actionable, JsonElement additional) {
        FeedEntry f = new FeedEntry();
        f.id = nextId();
        f.user = user;
        f.at = now();
        f.type = type;
        f.actionable = actionable;
        f.additional = additional;
        feed.add(f);
    }

    /** Newest first; fetching the first page marks the user's entries seen. */
    JsonObject feed(User u, int count, int page) {
        List<FeedEntry> mine = new ArrayList<>();
        for (int i = feed.size() - 1; i >= 0; i--)
            if (feed.get(i).user == u.id)
                mine.add(feed.get(i));
        if (page == 1)
            mine.forEach(f -> f.seen = true);
        count = Math.max(1, count);
        JsonArray data = new JsonArray();
        for (int i = Math.max(0, (page - 1) * count); i < Math.min(mine.size(), page * count); i++) {
            FeedEntry f = mine.get(i);
            data.add(obj("id", f.id, "timestamp", f.at.getEpochSecond(), "type", f.type, "actionable", f.actionable, "additional", f.additional));
        }
        return obj("last_page", Math.max(1, (mine.size() + count - 1) / count), "data", data);
    }

    JsonObject notifications(User u) {
        long unseen = feed.stream().filter(f -> f.user == u.id && !f.seen).count();
        long trusted = 0;
        for (Message m : messages.values())
            for (Map.Entry<Long, Pivot> e : m.pivots.entrySet()) {
                Pivot p = e.getValue();
                if (!m.delivered && !p.accepted && !p.declined && trusteeUser(trustees.get(e.getKey())) == u)
                    trusted++;
            }
        long unread = messages.values().stream().filter(m -> receivedBy(m, u) && !m.readBy.contains(u.id)).count();
        return obj("feeds", unseen, "trusted", trusted, "received", unread);
    }

    // ---- for tests

    JsonArray allMessages(User u) {
        JsonArray a = ownMessages(u, false);
        a.addAll(ownMessages(u, true));
        return a;
    }
}
