package com.dorvarex.lanvivan.protocol;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import java.util.HashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class MessagesTest {

    @Test
    public void aMessageReadsBackWhatItWrote() throws Exception {
        Messages.ContentItem item = new Messages.ContentItem();
        item.title = "Graphics";
        item.createdAt = 1_700_000_000_000L;
        item.rank = 3;
        Messages.Tag tag = new Messages.Tag();
        tag.value = 7L;
        tag.label = "hd";
        item.tags = new Messages.Tag[] {tag, new Messages.Tag()};
        Messages.ItemResponse response = new Messages.ItemResponse();
        response.resultCode = 200;
        response.items = new HashMap<>();
        response.items.put(42L, item);
        Messages.IdList ids = new Messages.IdList();
        ids.ids = new long[] {1L, 300L, -5L};

        byte[] bytes = MessageNano.toByteArray(response);
        assertEquals(bytes.length, response.getSerializedSize());
        Messages.ItemResponse read = MessageNano.mergeFrom(new Messages.ItemResponse(), bytes);
        Messages.ContentItem readItem = read.items.get(42L);
        assertEquals(200, read.resultCode);
        assertEquals("Graphics", readItem.title);
        assertEquals(1_700_000_000_000L, readItem.createdAt);
        assertEquals(3, readItem.rank);
        assertEquals(2, readItem.tags.length);
        assertEquals("hd", readItem.tags[0].label);
        assertEquals(7L, readItem.tags[0].value);
        assertArrayEquals(ids.ids, MessageNano.mergeFrom(new Messages.IdList(), MessageNano.toByteArray(ids)).ids);
    }
}
