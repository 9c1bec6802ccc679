// Stand-in for the AOE push servers that the com.cmcc.aoe SDK talks to: the DNS server (REG/REGRSP
// text on port 6503), the TLS key server (PASS, port 6505) and the AOI server (REG, ACT, NOTIFY,
// POST, PUSHSTATE frames, port 6504), as AOPMessageConstructer and AOPMessageParser define them.
// It hands out DES keys and tokens, keeps the clients it registered and sends them the NOTIFY a test
// gives. Settings: aoe.push.host (listen and announce address, 127.0.0.1), aoe.push.logurl (LOGURL,
// main.example), aoe.push.hb (heartbeat seconds, 300), aoe.push.keystore (stubs/push/aoe-push.p12).
package standin.push;

import com.cmcc.aoe.data.DES;
import com.cmcc.aoe.utils.AOETokenUtil;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AoePushServer {
    public static final int DNS_PORT = 6503;
    public static final int AOI_PORT = 6504;
    public static final int SSL_PORT = 6505;
    private static final String AOP_TAG = "AOP/1.0";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private static final Map<String, byte[]> keys = new ConcurrentHashMap<String, byte[]>();
    private static final List<Client> clients = new CopyOnWriteArrayList<Client>();
    private static final AtomicInteger sequence = new AtomicInteger();
    private static final SecureRandom random = new SecureRandom();
    private static final String RUN = Long.toString(System.currentTimeMillis() % 1000000L, 36);

    /** A device registered on the AOI port: its connection, DES key and the tokens of its apps. */
    private static final class Client {
        final Socket socket;
        String lid;
        byte[] key;
        final Map<String, String> tokens = new ConcurrentHashMap<String, String>();
        final Set<String> pushOff = ConcurrentHashMap.newKeySet();

        Client(Socket socket) {
            this.socket = socket;
        }
    }

    private AoePushServer() {
    }

    public static synchronized void start() {
        if (!servers.isEmpty()) {
            return;
        }
        try {
            InetAddress host = InetAddress.getByName(host());
            listen(new ServerSocket(DNS_PORT, 50, host), DNS_PORT);
            listen(new ServerSocket(AOI_PORT, 50, host), AOI_PORT);
            listen(sslContext().getServerSocketFactory().createServerSocket(SSL_PORT, 50, host), SSL_PORT);
        } catch (Exception e) {
            stop();
            throw new IllegalStateException("push stand-in not started", e);
        }
    }

    public static synchronized void stop() {
        for (ServerSocket server : servers) {
            close(server);
        }
        servers.clear();
        for (Client client : clients) {
            close(client.socket);
        }
        clients.clear();
        keys.clear();
    }

    /**
     * Sends a pass-through NOTIFY (Deliver-Type 1) with the payload to every registered app whose
     * app id or token is target and whose push switch is on.
     *
     * @return how many NOTIFYs were sent
     */
    public static int notify(String target, String payload) {
        return notify(target, null, 1, null, payload);
    }

    /**
     * Sends a NOTIFY of the given Deliver-Type (1 to the app, 3 SDK notification, 5 rich message) with its
     * Deliver-Property; msgId null gives a new MSGID.
     */
    public static int notify(String target, String msgId, int deliverType, String property, String payload) {
        int sent = 0;
        for (Client client : clients) {
            for (Map.Entry<String, String> app : client.tokens.entrySet()) {
                String appid = app.getKey();
                if ((appid.equals(target) || app.getValue().equals(target)) && !client.pushOff.contains(appid)) {
                    String id = msgId != null ? msgId : String.format("MSG%s%010d", RUN, sequence.incrementAndGet());
                    String text = "SRC: APPID=" + appid + "\r\nDstAPPID: " + appid + "\r\nMSGID: " + id
                            + "\r\nTaskId: " + id + "\r\nContent-Encoding: UTF-8\r\nDeliver-Type: " + deliverType
                            + (property != null ? "\r\nDeliver-Property: " + property : "") + "\r\n\r\n" + payload + "\r\n";
                    try {
                        send(client.socket, frame(5, sequence.incrementAndGet(), null, DES.encryptDES(text.getBytes(UTF8), client.key)));
                        sent++;
                    } catch (Exception e) {
                        System.err.println("push stand-in: NOTIFY not sent: " + e);
                    }
                }
            }
        }
        return sent;
    }

    private static String host() {
        return System.getProperty("aoe.push.host", "127.0.0.1");
    }

    private static SSLContext sslContext() throws Exception {
        char[] pass = "changeit".toCharArray();
        KeyStore store = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(System.getProperty("aoe.push.keystore", "stubs/push/aoe-push.p12"));
        try {
            store.load(in, pass);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, pass);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void listen(final ServerSocket server, final int port) {
        servers.add(server);
        daemon(new Runnable() {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        final Socket socket = server.accept();
                        daemon(new Runnable() {
                            public void run() {
                                serve(socket, port);
                            }
                        });
                    } catch (IOException e) {
                        close(server);
                    }
                }
            }
        });
    }

    private static void serve(Socket socket, int port) {
        Client client = new Client(socket);
        try {
            if (port == DNS_PORT) {
                serveDns(socket);
                return;
            }
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] head = new byte[12];
                in.readFully(head);
                byte[] body = new byte[ByteBuffer.wrap(head, 8, 4).getInt()];
                in.readFully(body);
                answer(client, head[3], ByteBuffer.wrap(head, 4, 4).getInt(), body);
            }
        } catch (Exception e) {
            clients.remove(client);
            close(socket);
        }
    }

    /** REG AOP/1.0 with headers LID, TYPE, IMSI, MSEQ; answers where the AOI server is. */
    private static void serveDns(Socket socket) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF8));
        String line;
        while ((line = reader.readLine()) != null) {
            boolean reg = line.equals("REG " + AOP_TAG);
            String mseq = "0";
            while ((line = reader.readLine()) != null && line.length() > 0) {
                if (line.startsWith("MSEQ: ")) {
                    mseq = line.substring(6).trim();
                }
            }
            String answer = "REGRSP " + AOP_TAG + (reg ? " 200" : " 401") + "\r\nMSEQ: " + mseq + "\r\nAOI: IP=" + host()
                    + ";PORT=" + AOI_PORT + ";SSLPORT=" + SSL_PORT + ";LOGURL="
                    + System.getProperty("aoe.push.logurl", "main.example") + "\r\n\r\n";
            send(socket, answer.getBytes(UTF8));
        }
        close(socket);
    }

    private static void answer(Client client, int type, int mseq, byte[] body) throws Exception {
        if (type == 15) {
            // PASS: uid (flag, LID, 0); answer: status, 8-byte key + 0, CS address in 16 bytes
            String lid = lid(body);
            byte[] key = new byte[8];
            for (int i = 0; i < key.length; i++) {
                key[i] = (byte) ('A' + random.nextInt(26));
            }
            keys.put(lid, key);
            byte[] rest = new byte[8 + 1 + 16];
            System.arraycopy(key, 0, rest, 0, 8);
            byte[] cs = host().getBytes(UTF8);
            System.arraycopy(cs, 0, rest, 9, Math.min(cs.length, 16));
            send(client.socket, frame(16, mseq, "200 OK", rest));
        } else if (type == 1) {
            register(client, mseq, body);
        } else if (type == 3) {
            send(client.socket, frame(4, mseq, "200 OK", null));
        } else if (type == 7) {
            send(client.socket, frame(8, mseq, "200 OK", null));
        } else if (type == 11) {
            // PUSHSTATE: DST: (appid,YES);(appid,NO)
            for (String item : text(client, body, "DST").split(";")) {
                String[] state = item.replace("(", "").replace(")", "").split(",");
                if (state.length == 2 && state[1].trim().equals("NO")) {
                    client.pushOff.add(state[0].trim());
                } else if (state.length == 2) {
                    client.pushOff.remove(state[0].trim());
                }
            }
            send(client.socket, frame(12, mseq, "200 OK", null));
        }
    }

    /** REG: uid, then DES text with ACCEPTED: the app ids ("+id" or "id" add one, "-id" drops it). */
    private static void register(Client client, int mseq, byte[] body) throws Exception {
        String lid = lid(body);
        byte[] key = keys.get(lid);
        if (key == null) {
            send(client.socket, frame(2, mseq, "406 WrongParameterFormate", null));
            return;
        }
        for (Client old : clients) {
            if (old != client && lid.equals(old.lid)) {
                clients.remove(old);
                client.tokens.putAll(old.tokens);
                client.pushOff.addAll(old.pushOff);
            }
        }
        client.lid = lid;
        client.key = key;
        if (!clients.contains(client)) {
            clients.add(client);
        }
        StringBuilder tokens = new StringBuilder();
        int start = lid.getBytes(UTF8).length + 2;
        byte[] content = new byte[body.length - start];
        System.arraycopy(body, start, content, 0, content.length);
        for (String item : text(client, content, "ACCEPTED").split(",")) {
            String appid = item.trim();
            if (appid.startsWith("-")) {
                client.tokens.remove(appid.substring(1));
            } else if (appid.replace("+", "").length() > 0) {
                appid = appid.replace("+", "");
                String token = client.tokens.get(appid);
                if (token == null) {
                    token = token(lid, appid);
                    client.tokens.put(appid, token);
                }
                tokens.append(tokens.length() > 0 ? ";" : "").append('(').append(appid).append(',').append(token).append(')');
            }
        }
        String answer = (tokens.length() > 0 ? "TOKEN: " + tokens + "\r\n" : "") + "HB: "
                + System.getProperty("aoe.push.hb", "300") + "\r\n\r\n";
        send(client.socket, frame(2, mseq, "200 OK", DES.encryptDES(answer.getBytes(UTF8), key)));
    }

    /** A token as the AOI server makes it: node, 8-byte user id and app id (padded to 12). */
    private static String token(String lid, String appid) {
        byte[] user = ByteBuffer.allocate(8).putLong(lid.hashCode() & 0xFFFFFFFFL).array();
        StringBuilder id = new StringBuilder(appid);
        while (id.length() < 12) {
            id.append('0');
        }
        return AOETokenUtil.createToken(user, id.toString());
    }

    private static String lid(byte[] uid) {
        int end = 1;
        while (end < uid.length && uid[end] != 0) {
            end++;
        }
        return new String(uid, 1, end - 1, UTF8);
    }

    /** The value of the header field of a DES text body ("" when absent). */
    private static String text(Client client, byte[] des, String field) throws Exception {
        for (String line : new String(DES.decryptDES(des, client.key), UTF8).split("\r\n")) {
            if (line.startsWith(field + ":")) {
                return line.substring(field.length() + 1).trim();
            }
        }
        return "";
    }

    /** ver 1,0,0 | type | MSEQ | length | [32-byte status text] | [body] */
    private static byte[] frame(int type, int mseq, String status, byte[] body) {
        int length = (status != null ? 32 : 0) + (body != null ? body.length : 0);
        ByteBuffer frame = ByteBuffer.allocate(12 + length);
        frame.put(new byte[] { 1, 0, 0, (byte) type }).putInt(mseq).putInt(length);
        if (status != null) {
            byte[] text = status.getBytes(UTF8);
            frame.put(text).put(new byte[32 - text.length]);
        }
        if (body != null) {
            frame.put(body);
        }
        return frame.array();
    }

    private static void send(Socket socket, byte[] data) throws IOException {
        synchronized (socket) {
            OutputStream out = socket.getOutputStream();
            out.write(data);
            out.flush();
        }
    }

    private static void daemon(Runnable runnable) {
        Thread thread = new Thread(runnable, "aoe-push-standin");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            System.err.println("push stand-in: close: " + e);
        }
    }
}
