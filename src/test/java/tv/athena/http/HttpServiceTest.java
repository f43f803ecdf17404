package tv.athena.http;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import tv.athena.core.axis.Axis;
import tv.athena.http.api.IHttpService;
import tv.athena.http.api.IRequest;
import tv.athena.http.api.IResponse;
import tv.athena.http.api.annotations.Field;
import tv.athena.http.api.annotations.HeaderMap;
import tv.athena.http.api.annotations.Path;
import tv.athena.http.api.annotations.Post;
import tv.athena.http.api.annotations.Query;
import tv.athena.http.api.callback.ICallback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceTest {

    public interface DemoApi {
        @Post(baseUrlMapping = "demo", url = "/users/{id}/items")
        IRequest<String> add(@Path(key = "id") String id, @Field(key = "name") String name,
                             @HeaderMap Map<String, String> headers, @Query(key = "q") String q);

        @Post(baseUrlMapping = "demo", url = "/items?v=1")
        IRequest<String> find(@Query(key = "q") String q);
    }

    @Test
    public void anApiMethodBecomesARequestWithEachParameterInItsPlace() throws Exception {
        AtomicReference<String> seen = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                byte[] buf = new byte[1024];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            seen.set(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                    + "?" + exchange.getRequestURI().getRawQuery()
                    + " token=" + exchange.getRequestHeaders().getFirst("token")
                    + " body=" + body.toString("UTF-8"));
            byte[] answer = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        try {
            IHttpService service = Axis.Companion.getService(IHttpService.class);
            service.config().put("demo", "http://127.0.0.1:" + server.getAddress().getPort());
            IRequest<String> request = service.create(DemoApi.class)
                    .add("a b", "cup", Collections.singletonMap("token", "t1"), "x");
            Request2<String> built = (Request2<String>) request;
            assertEquals("http://127.0.0.1:" + server.getAddress().getPort() + "/users/a%20b/items?q=x", built.getUrl());
            assertEquals("t1", built.getHeader("token"));
            assertEquals(Collections.singletonMap("name", "cup"), built.getFormFields());
            assertNull(built.getHeader("name"));

            AtomicReference<String> result = new AtomicReference<>();
            request.execute(new ICallback<String>() {
                @Override
                public void onSuccess(IResponse<String> response) {
                    result.set(response.getStatusCode() + ":" + response.getResult());
                }

                @Override
                public void onFailure(IRequest<String> request, Throwable t) {
                    result.set("failed " + t);
                }
            });
            assertEquals("200:ok", result.get());
            assertEquals("POST /users/a%20b/items?q=x token=t1 body=name=cup", seen.get());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void aQueryParamFollowsTheUrlsOwnQueryAfterAnAmpersand() {
        IHttpService service = Axis.Companion.getService(IHttpService.class);
        service.config().put("demo", "http://127.0.0.1");
        Request2<String> built = (Request2<String>) service.create(DemoApi.class).find("x");
        assertEquals("http://127.0.0.1/items?v=1&q=x", built.getUrl());
    }
}
