package tv.athena.httpadapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import okhttp3.ResponseBody;
import tv.athena.http.Request2;
import tv.athena.http.ResponseImpl;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResponseCallbackTest {

    public static class Item {
        String name;
    }

    @Test
    public void aParsedResultGoesToTheSuccessCallbackAndAMissingOneToTheErrorCallback() throws Exception {
        AtomicReference<String> got = new AtomicReference<>();
        ResponseCallback<Item> callback = new ResponseCallback<>();
        callback.setWrapper(new HttpWrapper<Item>(item -> {
            got.set("item " + item.name);
            return Unit.INSTANCE;
        }, (request, t) -> {
            got.set("error " + t.getMessage());
            return Unit.INSTANCE;
        }));
        callback.setRequest(new Request2<>());

        ResponseImpl<Item> response = new ResponseImpl<>(Item.class);
        response.setCode(200);
        response.setOkHttpResponseBody(ResponseBody.create(null, "{\"name\":\"cup\"}"));
        callback.onSuccess(response);
        assertEquals("item cup", got.get());

        ResponseImpl<Item> empty = new ResponseImpl<>(Item.class);
        empty.setCode(200);
        empty.setOkHttpResponseBody(ResponseBody.create(null, ""));
        callback.onSuccess(empty);
        assertEquals("error statusCode :200 result is null", got.get());
    }
}
