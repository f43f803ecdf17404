/*
 * Keeps one OkHttpClient per integer client type and hands it out on request, falling back to a
 * shared default client. The default is built lazily on first need with 10000 ms connect, read and
 * write timeouts, HTTP/1.1 only and at most four concurrent requests per host, then stored under
 * TYPE_BASIC. initOkHttpClient lets a caller derive a client for a type from the default client's
 * builder, so settings it does not change carry over. All map access goes through synchronized
 * methods on the single instance returned by getIns.
 */
package mt.util.http;

import androidx.annotation.NonNull;

import androidx.collection.ArrayMap;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Protocol;
import okhttp3.OkHttpClient;
import okhttp3.internal.Util;

public class OkhttpClientMgr {
    public static final int DEFAULT_READ_TIMEOUT = 10000;
    public static final int DEFAULT_WRITE_TIMEOUT = 10000;
    public static final int DEFAULT_SOCKET_TIMEOUT = 10000;
    public static final int DEFAULT_MAX_REQUEST_PRE_HOST = 4;
    public static final int DEF_2G_CONNECT_TIMEOUT = 15000;
    public static final int DEF_2G_READ_TIMEOUT = 15000;
    public static final int DEF_3G_CONNECT_TIMEOUT = 12000;
    public static final int DEF_3G_READ_TIMEOUT = 10000;
    public static final int DEF_4G_CONNECT_TIMEOUT = 10000;
    public static final int DEF_4G_READ_TIMEOUT = 8000;
    public static final int DEF_4G_READ_TIMEOUT_IN = 10000;
    public static final int DEF_UNKNOWN_CONNECT_TIMEOUT = 10000;
    public static final int DEF_UNKNOWN_READ_TIMEOUT = 12000;
    public static final int DEF_WIFI_CONNECT_TIMEOUT = 10000;
    public static final int DEF_WIFI_READ_TIMEOUT = 8000;
    /**
     * Protocol list handed to the default builder, so that client and every client derived from it
     * without overriding protocols speaks HTTP/1.1 only.
     */
    private static final List<Protocol> DEFAULT_PROTOCOLS = Util.immutableList(Protocol.HTTP_1_1);

    public static final int TYPE_BASIC = 1;
    public static final int TYPE_BIUGO_OLD_API = 2;
    public static final int TYPE_IMAGE = 3;
    public static final int TYPE_COMMON_PRARMS_API = 4;
    public static final int TYPE_DOWNLOAD_FILE = 5;
    public static final int TYPE_BIUGO_DOWNLOAD_FILE = 6;
    public static final int TYPE_NOIZZ_API=7;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ClientType {
    }

    /**
     * INSTANCE is created when Holder is first loaded, which happens on the first getIns call, and
     * JVM class initialization makes that creation thread-safe without explicit locking.
     */
    private static class Holder {
        private static final OkhttpClientMgr INSTANCE = new OkhttpClientMgr();
    }

    public static OkhttpClientMgr getIns() {
        return Holder.INSTANCE;
    }

    /**
     * A type that was never registered has no entry here; the TYPE_BASIC entry is the default that
     * all other lookups fall back to.
     */
    private ArrayMap<Integer, OkHttpClient> clients = new ArrayMap<>(7);

    private OkHttpClient initDefaultOkHttpClient() {
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.readTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.writeTimeout(DEFAULT_SOCKET_TIMEOUT, TimeUnit.MILLISECONDS);
        builder.protocols(DEFAULT_PROTOCOLS);
        return builder.build();
    }

    private synchronized OkHttpClient getDefaultClient() {
        OkHttpClient client = clients.get(TYPE_BASIC);
        if (client == null) {
            client = initDefaultOkHttpClient();
            // The per-host limit is set on the built client's dispatcher; clients later derived
            // through newBuilder start from this client and share that dispatcher unless their
            // builder replaces it.
            client.dispatcher().setMaxRequestsPerHost(DEFAULT_MAX_REQUEST_PRE_HOST);
            clients.put(TYPE_BASIC, client);
        }
        return client;
    }

    public interface OkHttpClientBuilder {
        OkHttpClient build(OkHttpClient.Builder herited);
    }

    /**
     * The builder receives the default client's newBuilder, so it only needs to change what
     * differs. Its result replaces any client already stored for type, and passing TYPE_BASIC
     * replaces the default itself for all later fallbacks.
     */
    public synchronized void initOkHttpClient(@ClientType int type, @NonNull OkHttpClientBuilder builder) {
        final OkHttpClient client = builder.build(getDefaultClient().newBuilder());
        clients.put(type, client);
    }

    /**
     * Returns the registered client, or the default client (creating it if needed) when the type
     * has none, so callers never get null.
     */
    public synchronized OkHttpClient getOkHttpClient(@ClientType int type) {
        final OkHttpClient client = clients.get(type);
        return client == null ? getDefaultClient() : client;
    }

    private OkhttpClientMgr() {
    }
}
