package com.evvara.lulubox.http.repo;

import com.dorvarex.lanvivan.bratadex.http.CommonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HttpDataFetcherTest {

    static class ListFetcher extends HttpDataFetcher<CommonModel<List<String>>> {
        String cached;
        CommonModel<List<String>> remote;

        @Override
        public Observable<CommonModel<List<String>>> loadFromRemote2() {
            return Observable.just(remote);
        }

        @Override
        protected void saveCachedJson(String json) {
            cached = json;
        }

        @Override
        protected String getCachedJson() {
            return cached;
        }
    }

    @Test
    public void anEmptyRemoteAnswerFallsBackToTheLastGoodOne() {
        ListFetcher fetcher = new ListFetcher();
        fetcher.remote = new CommonModel<>(0, 1, "ok", "", Collections.singletonList("pubg"));
        fetcher.fetchWithStrategy(1).test().assertValueCount(1);

        fetcher.remote = new CommonModel<>(0, 1, "empty", "", Collections.<String>emptyList());
        List<CommonModel<List<String>>> values = fetcher.fetchWithStrategy(1).test().values();
        assertEquals(1, values.size());
        assertEquals(Collections.singletonList("pubg"), values.get(0).getData());
    }
}
