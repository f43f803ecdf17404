/*
 * Defines protobuf-nano message classes that turn public Java fields into protobuf binary bytes
 * and back. In each class computeSerializedSize and writeTo test the same fields in the same
 * order, and mergeFrom loops over tags until readTag returns 0; each tag is the field number times
 * 8 plus the wire type. ContentItem is the payload the other types carry: Packet and Envelope hold
 * one as field 3, ItemResponse maps int64 keys to ContentItem values, and ContentItem itself holds
 * repeated Tag records and one Counter. Nested messages are written with a length prefix taken
 * from their cached size, so their fields must not change between sizing and writing. Unknown tags
 * are skipped rather than kept, so re-serializing a parsed message drops them.
 */
package com.dorvarex.lanvivan.protocol;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MapFactories;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;
import java.util.Map;

/**
 * Wire message types. Each class keeps its fields public, puts them back to their defaults through
 * reset(), and leaves out any field still at its default (0, "" or null) when sizing or writing.
 * mergeFrom reads the same fields back; a field left out keeps its default.
 */
public interface Messages {
    /**
     * Two fields, an int32 at 1 and a string at 2; StatusReply declares the same numbers and wire
     * types, so bytes written by either class parse into the other.
     */
    public static final class ErrorReply
        extends MessageNano {
        /**
         * Written as an int32 varint: a negative code such as -1 is sign-extended to ten varint
         * bytes, so with the one-byte tag the field costs eleven bytes.
         */
        public int code;

        /**
         * Must stay non-null: sizing and writing call message.equals on it, and reset() starts it
         * as the empty string.
         */
        public String message;

        public ErrorReply() {
            // Going through reset() gives a new instance the same starting state as a reused one
            // after reset(), so the field defaults live in one place.
            reset();
        }

        public ErrorReply reset()
            {
                code = 0;
                message = "";
                // Setting cachedSize to -1 marks the stored size as unknown, so the next
                // getSerializedSize recomputes it instead of returning a size for the old values.
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            // Starts from the base class size and adds each field that writeTo will emit; a buffer
            // sized from this total runs out of space or keeps slack bytes if the two methods
            // disagree.
            int size = super.computeSerializedSize();
            if (code != 0) {
                // computeInt32Size counts tag and value together: a code of 300 takes one tag byte
                // plus two varint bytes, 3 in all.
                size += CodedOutputByteBufferNano.computeInt32Size(1, code);
            }
            if (!message.equals("")) {
                // computeStringSize adds the tag, the length varint and the UTF-8 bytes: "abc"
                // under field 2 is 1 + 1 + 3 = 5 bytes.
                size += CodedOutputByteBufferNano.computeStringSize(2, message);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                // Fields go out in ascending field number under the same conditions as
                // computeSerializedSize, and the base class writes whatever it adds afterwards.
                if (code != 0) {
                    output.writeInt32(1, code);
                }
                if (!message.equals("")) {
                    output.writeString(2, message);
                }
                super.writeTo(output);
            }

        @Override
        public ErrorReply mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                // Reads until readTag returns 0, which happens at the end of the input or at the
                // limit set around a nested message; a scalar tag seen twice overwrites the field,
                // so the last value wins.
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            // Skips a field with an unrecognized tag without storing it;
                            // parseUnknownField returns false on an end-group tag, which ends this
                            // message's parse.
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        // 8 = (1 << 3) | 0: field 1 with the varint wire type.
                        case 8:
                            code = input.readInt32();
                            break;
                        // 18 = (2 << 3) | 2: field 2 with the length-delimited wire type.
                        case 18:
                            message = input.readString();
                            break;
                    }
                }
            }

        }

        /**
         * Same field numbers and wire types as Envelope: an int32 at 1, a string at 2 and a
         * ContentItem at 3; only the Java names differ.
         */
        public static final class Packet
            extends MessageNano {
        public int kind;

        public String token;

        /**
         * null means absent; a ContentItem with every field at its default is still written, as
         * tag 26 plus a zero length, two bytes in all.
         */
        public ContentItem body;

        public Packet() {
            reset();
        }

        public Packet reset()
            {
                kind = 0;
                token = "";
                body = null;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (!token.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, token);
            }
            if (body != null) {
                // computeMessageSize asks the body for its serialized size, which also stores that
                // size as the body's cachedSize for the write that follows.
                size += CodedOutputByteBufferNano.computeMessageSize(3, body);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (kind != 0) {
                    output.writeInt32(1, kind);
                }
                if (!token.equals("")) {
                    output.writeString(2, token);
                }
                if (body != null) {
                    // writeMessage prefixes the body with its cached size, so changing the body's
                    // fields after sizing and before this write leaves the prefix out of step with
                    // the bytes.
                    output.writeMessage(3, body);
                }
                super.writeTo(output);
            }

        @Override
        public Packet mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            kind = input.readInt32();
                            break;
                        case 18:
                            token = input.readString();
                            break;
                        case 26:
                            // A repeated field-3 record merges into the body already held instead
                            // of replacing it; readMessage confines the nested parse to the
                            // record's length prefix.
                            if (body == null) {
                                body = new ContentItem();
                            }
                            input.readMessage(body);
                            break;
                    }
                }
            }

        }

        /**
         * Wire-compatible with Packet, with type, name and payload in place of kind, token and
         * body.
         */
        public static final class Envelope
            extends MessageNano {
        public int type;

        public String name;

        public ContentItem payload;

        public Envelope() {
            reset();
        }

        /**
         * mergeFrom on an instance that still holds values keeps them for every field the input
         * omits and merges into any payload, so reset() comes first when reusing an instance for a
         * new message.
         */
        public Envelope reset()
            {
                type = 0;
                name = "";
                payload = null;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (type != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, type);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, name);
            }
            if (payload != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(3, payload);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (type != 0) {
                    output.writeInt32(1, type);
                }
                if (!name.equals("")) {
                    output.writeString(2, name);
                }
                if (payload != null) {
                    output.writeMessage(3, payload);
                }
                super.writeTo(output);
            }

        @Override
        public Envelope mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            type = input.readInt32();
                            break;
                        case 18:
                            name = input.readString();
                            break;
                        case 26:
                            if (payload == null) {
                                payload = new ContentItem();
                            }
                            input.readMessage(payload);
                            break;
                    }
                }
            }

        }

        /**
         * Eleven scalar fields numbered 1 to 11 in declaration order; every tag is below 128, so
         * each takes a single byte.
         */
        public static final class DeviceInfo
            extends MessageNano {
        /**
         * Zero never reaches the wire, so a parsed userId of 0 cannot be told apart from one the
         * sender left out.
         */
        public long userId;

        public long sessionId;

        public String deviceId;

        public String osVersion;

        /**
         * int32 on the wire: a negative platform value is sign-extended to ten varint bytes, the
         * same length a negative int64 takes.
         */
        public int platform;

        public long buildNumber;

        public String appVersion;

        public String channel;

        public String locale;

        public String region;

        public String model;

        public DeviceInfo() {
            reset();
        }

        public DeviceInfo reset()
            {
                userId = 0L;
                sessionId = 0L;
                deviceId = "";
                osVersion = "";
                platform = 0;
                buildNumber = 0L;
                appVersion = "";
                channel = "";
                locale = "";
                region = "";
                model = "";
                cachedSize = -1;
                return this;
            }

        /**
         * Adding a field means changing reset, this method, writeTo and mergeFrom together, with
         * the same field number and the same default test in each.
         */
        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (userId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, userId);
            }
            if (sessionId != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, sessionId);
            }
            if (!deviceId.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, deviceId);
            }
            if (!osVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(4, osVersion);
            }
            if (platform != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
            }
            if (buildNumber != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(6, buildNumber);
            }
            if (!appVersion.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, appVersion);
            }
            if (!channel.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, channel);
            }
            if (!locale.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, locale);
            }
            if (!region.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, region);
            }
            if (!model.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(11, model);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (userId != 0L) {
                    output.writeInt64(1, userId);
                }
                if (sessionId != 0L) {
                    output.writeInt64(2, sessionId);
                }
                if (!deviceId.equals("")) {
                    output.writeString(3, deviceId);
                }
                if (!osVersion.equals("")) {
                    output.writeString(4, osVersion);
                }
                if (platform != 0) {
                    output.writeInt32(5, platform);
                }
                if (buildNumber != 0L) {
                    output.writeInt64(6, buildNumber);
                }
                if (!appVersion.equals("")) {
                    output.writeString(7, appVersion);
                }
                if (!channel.equals("")) {
                    output.writeString(8, channel);
                }
                if (!locale.equals("")) {
                    output.writeString(9, locale);
                }
                if (!region.equals("")) {
                    output.writeString(10, region);
                }
                if (!model.equals("")) {
                    output.writeString(11, model);
                }
                super.writeTo(output);
            }

        @Override
        public DeviceInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                // Each case is the field number times 8 plus the wire type: 40 is field 5 as a
                // varint (5*8 + 0) and 90 is field 11 as a string (11*8 + 2).
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            userId = input.readInt64();
                            break;
                        case 16:
                            sessionId = input.readInt64();
                            break;
                        case 26:
                            deviceId = input.readString();
                            break;
                        case 34:
                            osVersion = input.readString();
                            break;
                        case 40:
                            platform = input.readInt32();
                            break;
                        case 48:
                            buildNumber = input.readInt64();
                            break;
                        case 58:
                            appVersion = input.readString();
                            break;
                        case 66:
                            channel = input.readString();
                            break;
                        case 74:
                            locale = input.readString();
                            break;
                        case 82:
                            region = input.readString();
                            break;
                        case 90:
                            model = input.readString();
                            break;
                    }
                }
            }

        }

        /**
         * Two int64 values and a string-to-string map stored under field 3, one nested entry
         * record per key.
         */
        public static final class AttributeMap
            extends MessageNano {
        public long id;

        public long version;

        /**
         * null means absent; an empty map writes no bytes either, so after a round trip into a
         * fresh instance it comes back null.
         */
        public Map<String, String> attributes;

        public AttributeMap() {
            reset();
        }

        public AttributeMap reset()
            {
                id = 0L;
                version = 0L;
                attributes = null;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (version != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, version);
            }
            // Each entry is sized as its own field-3 record holding the key as field 1 and the
            // value as field 2.
            if (attributes != null) {
                // string keys and string values (field type 9)
                size += InternalNano.computeMapFieldSize(attributes, 3, 9, 9);
            }

            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (id != 0L) {
                    output.writeInt64(1, id);
                }
                if (version != 0L) {
                    output.writeInt64(2, version);
                }
                if (attributes != null) {
                    // One tag-26 record per entry, written in the order the map's iterator returns
                    // them.
                    InternalNano.serializeMapField(output, attributes, 3, 9,
                            9);
                }
                super.writeTo(output);
            }

        @Override
        public AttributeMap mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            id = input.readInt64();
                            break;
                        case 16:
                            version = input.readInt64();
                            break;
                        case 26:
                            // mergeMapEntry builds the map from the factory when attributes is
                            // null and adds the key and value from one entry record; 10 and 18 are
                            // the entry's own key and value tags, fields 1 and 2, both
                            // length-delimited, and the value-template argument is null here while
                            // ItemResponse passes a ContentItem.
                            attributes = InternalNano.mergeMapEntry(input, attributes, MapFactories.getMapFactory(), 9, 9, null, 10, 18);
                            break;
                    }
                }
            }

        }

        /**
         * Holds a cursor and repeated int64 ids at field 2; writing uses the unpacked form, one
         * tag-16 record per id, while mergeFrom accepts both that form and the packed tag-18 form.
         */
        public static final class IdList
            extends MessageNano {
        public long cursor;

        /**
         * Never null after reset(); a shared empty array means no ids, and each parsed batch is
         * appended into a newly allocated array.
         */
        public long[] ids;

        public IdList() {
            reset();
        }

        public IdList reset()
            {
                cursor = 0L;
                ids = WireFormatNano.EMPTY_LONG_ARRAY;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (cursor != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, cursor);
            }
            // Every element is counted, zeros included, since repeated values have no default
            // test.
            if (ids != null && ids.length > 0) {
                // dataSize sums the value varints alone: ids {1, 300} give 1 + 2 = 3, and the tag
                // bytes are added below.
                int dataSize = 0;
                {
                    for (int index = 0; index < ids.length; index++) {
                        dataSize += CodedOutputByteBufferNano.computeInt64SizeNoTag(ids[index]);
                    }
                }
                // Tag 16 fits in one varint byte because the field number is below 16; a field
                // number of 16 or more would make each tag two bytes.
                size += dataSize;
                // unpacked: one tag byte per element
                size += 1 * ids.length;
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (cursor != 0L) {
                    output.writeInt64(1, cursor);
                }
                if (ids != null && ids.length > 0) {
                    {
                        for (int idx = 0; idx < ids.length; ++idx) {
                            // Repeating tag 16 before each id is what the one-byte-per-element
                            // count in computeSerializedSize assumes.
                            output.writeInt64(2, ids[idx]);
                        }
                    }
                }
                super.writeTo(output);
            }

        @Override
        public IdList mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            cursor = input.readInt64();
                            break;
                        // Unpacked form: getRepeatedFieldArrayLength counts this record plus the
                        // tag-16 records directly after it, then rewinds to this record's value,
                        // whose tag readTag above already consumed.
                        case 16: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 16);
                            int i = ids == null ? 0 : ids.length;
                            // New values go after the old ones: with 2 ids held and 3 records
                            // found, newArray has 5 slots, old values in 0 and 1 and new ones read
                            // into 2 to 4.
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(ids, 0, newArray, 0, i);
                            }
                            // After every value but the last, readTag consumes the next tag 16;
                            // the last value is read without it so the outer loop's readTag sees
                            // the field that follows.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = input.readInt64();
                                input.readTag();
                            }
                            newArray[i] = input.readInt64();
                            ids = newArray;
                            break;
                        }
                        // Packed form: a single length-delimited record holding back-to-back
                        // varints with no tags between them.
                        case 18: {
                            // pushLimit bounds reading to the record's length, so
                            // getBytesUntilLimit reaching 0 ends the counting pass.
                            int limit = input.pushLimit(input.readRawVarint32());
                            int startPos = input.getPosition();
                            int arrayLength = 0;
                            // Counting needs a full read because varints vary in length: payload
                            // bytes 05 AC 02 hold two values, 5 and 300.
                            while (input.getBytesUntilLimit() > 0) {
                                input.readInt64();
                                arrayLength++;
                            }
                            // Rewinding to the payload start lets the second pass read the same
                            // values into the grown array.
                            input.rewindToPosition(startPos);
                            int i = ids == null ? 0 : ids.length;
                            long[] newArray = new long[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(ids, 0, newArray, 0, i);
                            }
                            for (; i < newArray.length; i++) {
                                newArray[i] = input.readInt64();
                            }
                            ids = newArray;
                            // popLimit restores the enclosing limit so parsing resumes after the
                            // packed record.
                            input.popLimit(limit);
                            break;
                        }
                    }
                }
            }

        }

        /**
         * A result code and message at fields 1 and 2, laid out like ErrorReply, plus a map from
         * int64 keys to ContentItem values at field 3.
         */
        public static final class ItemResponse
            extends MessageNano {
        public int resultCode;

        public String resultMessage;

        /**
         * null means absent, and an empty map writes no bytes, as with AttributeMap.attributes.
         */
        public Map<Long, ContentItem> items;

        public ItemResponse() {
            reset();
        }

        public ItemResponse reset()
            {
                resultCode = 0;
                resultMessage = "";
                items = null;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (resultCode != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, resultCode);
            }
            if (!resultMessage.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, resultMessage);
            }
            if (items != null) {
                // int64 keys (field type 3), message values (field type 11)
                size += InternalNano.computeMapFieldSize(items, 3, 3, 11);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (resultCode != 0) {
                    output.writeInt32(1, resultCode);
                }
                if (!resultMessage.equals("")) {
                    output.writeString(2, resultMessage);
                }
                if (items != null) {
                    InternalNano.serializeMapField(output, items, 3, 3, 11);
                }
                super.writeTo(output);
            }

        @Override
        public ItemResponse mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            resultCode = input.readInt32();
                            break;
                        case 18:
                            resultMessage = input.readString();
                            break;
                        case 26:
                            // 8 and 18 are the entry's key tag (field 1, varint) and value tag
                            // (field 2, length-delimited); a new ContentItem is built for each
                            // entry record as the value mergeMapEntry reads into.
                            items = InternalNano.mergeMapEntry(input, items, MapFactories.getMapFactory(), 3, 11, new ContentItem(), 8, 18);
                            break;
                    }
                }
            }

        }

        /**
         * Same layout as ErrorReply: an int32 at field 1 and a string at field 2.
         */
        public static final class StatusReply
            extends MessageNano {
        public int status;

        /**
         * Must stay non-null; sizing and writing call detail.equals on it.
         */
        public String detail;

        public StatusReply() {
            reset();
        }

        public StatusReply reset()
            {
                status = 0;
                detail = "";
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (status != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, status);
            }
            if (!detail.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, detail);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (status != 0) {
                    output.writeInt32(1, status);
                }
                if (!detail.equals("")) {
                    output.writeString(2, detail);
                }
                super.writeTo(output);
            }

        @Override
        public StatusReply mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            status = input.readInt32();
                            break;
                        case 18:
                            detail = input.readString();
                            break;
                    }
                }
            }

        }

        /**
         * Two int64 timestamps at fields 1 and 2; no order between startTime and endTime is
         * checked here, and a zero bound reads back as 0 whether or not it was sent.
         */
        public static final class TimeRange
            extends MessageNano {
        public long startTime;

        public long endTime;

        public TimeRange() {
            reset();
        }

        public TimeRange reset()
            {
                startTime = 0L;
                endTime = 0L;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (startTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, startTime);
            }
            if (endTime != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, endTime);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (startTime != 0L) {
                    output.writeInt64(1, startTime);
                }
                if (endTime != 0L) {
                    output.writeInt64(2, endTime);
                }
                super.writeTo(output);
            }

        @Override
        public TimeRange mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            startTime = input.readInt64();
                            break;
                        case 16:
                            endTime = input.readInt64();
                            break;
                    }
                }
            }

        }

        /**
         * Three int64 values and one int32 at fields 1 to 4, all written as varints.
         */
        public static final class StatsReport
            extends MessageNano {
        public long timestamp;

        public long sequence;

        public int level;

        /**
         * Its name matches the running total declared in computeSerializedSize, where the field
         * has to be reached as this.size.
         */
        public long size;

        public StatsReport() {
            reset();
        }

        public StatsReport reset()
            {
                timestamp = 0L;
                sequence = 0L;
                level = 0;
                size = 0L;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (timestamp != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, timestamp);
            }
            if (sequence != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, sequence);
            }
            if (level != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(3, level);
            }
            // this.size is the field; bare size in this method is the running total.
            if (this.size != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(4, this.size);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (timestamp != 0L) {
                    output.writeInt64(1, timestamp);
                }
                if (sequence != 0L) {
                    output.writeInt64(2, sequence);
                }
                if (level != 0) {
                    output.writeInt32(3, level);
                }
                // writeTo declares no local named size, so size here is the field.
                if (size != 0L) {
                    output.writeInt64(4, size);
                }
                super.writeTo(output);
            }

        @Override
        public StatsReport mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            timestamp = input.readInt64();
                            break;
                        case 16:
                            sequence = input.readInt64();
                            break;
                        // 24 is field 3 and 32 is field 4, both varint (3*8 + 0 and 4*8 + 0); size
                        // in that second case is the field.
                        case 24:
                            level = input.readInt32();
                            break;
                        case 32:
                            size = input.readInt64();
                            break;
                    }
                }
            }

        }

        /**
         * Sixteen fields numbered 1 to 16: scalars and strings, repeated Tag records at 14 and one
         * Counter at 15; this is the value nested in Packet, Envelope and ItemResponse.
         */
        public static final class ContentItem
            extends MessageNano {
        public long id;

        public String title;

        public String description;

        public int category;

        public long createdAt;

        public String author;

        public String url;

        public String cover;

        public String summary;

        /**
         * A single string at field 10, separate from the repeated Tag records in tags at field 14.
         */
        public String tag;

        public int rank;

        public String extra;

        public long updatedAt;

        /**
         * Starts as the shared array from Tag.emptyArray(); null elements are skipped when sizing
         * and writing, so a round trip yields only the non-null ones.
         */
        public Tag[] tags;

        /**
         * null means absent; repeated field-15 records merge into the Counter already held.
         */
        public Counter period;

        public String source;

        public ContentItem() {
            reset();
        }

        public ContentItem reset()
            {
                id = 0L;
                title = "";
                description = "";
                category = 0;
                createdAt = 0L;
                author = "";
                url = "";
                cover = "";
                summary = "";
                tag = "";
                rank = 0;
                extra = "";
                updatedAt = 0L;
                // The shared zero-length array avoids an allocation per ContentItem; parsing
                // replaces it with a new array and never writes into it.
                tags = Tag.emptyArray();
                period = null;
                source = "";
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (id != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, id);
            }
            if (!title.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, title);
            }
            if (!description.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, description);
            }
            if (category != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(4, category);
            }
            if (createdAt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(5, createdAt);
            }
            if (!author.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(6, author);
            }
            if (!url.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(7, url);
            }
            if (!cover.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(8, cover);
            }
            if (!summary.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(9, summary);
            }
            if (!tag.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(10, tag);
            }
            if (rank != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(11, rank);
            }
            if (!extra.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(12, extra);
            }
            if (updatedAt != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(13, updatedAt);
            }
            // Each non-null Tag is its own field-14 record: a Tag with value 1 and an empty label
            // costs tag 1 + length 1 + body 2 = 4 bytes.
            if (tags != null && tags.length > 0) {
                {
                    for (int index = 0; index < tags.length; ++index) {
                        Tag element = tags[index];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.computeMessageSize(14, element);
                        }
                    }
                }
            }
            if (period != null) {
                size += CodedOutputByteBufferNano.computeMessageSize(15, period);
            }
            // Field 16 gives tag 130, which needs two varint bytes; computeStringSize derives that
            // from the field number.
            if (!source.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(16, source);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (id != 0L) {
                    output.writeInt64(1, id);
                }
                if (!title.equals("")) {
                    output.writeString(2, title);
                }
                if (!description.equals("")) {
                    output.writeString(3, description);
                }
                if (category != 0) {
                    output.writeInt32(4, category);
                }
                if (createdAt != 0L) {
                    output.writeInt64(5, createdAt);
                }
                if (!author.equals("")) {
                    output.writeString(6, author);
                }
                if (!url.equals("")) {
                    output.writeString(7, url);
                }
                if (!cover.equals("")) {
                    output.writeString(8, cover);
                }
                if (!summary.equals("")) {
                    output.writeString(9, summary);
                }
                if (!tag.equals("")) {
                    output.writeString(10, tag);
                }
                if (rank != 0) {
                    output.writeInt32(11, rank);
                }
                if (!extra.equals("")) {
                    output.writeString(12, extra);
                }
                if (updatedAt != 0L) {
                    output.writeInt64(13, updatedAt);
                }
                if (tags != null && tags.length > 0) {
                    {
                        for (int index = 0; index < tags.length; ++index) {
                            Tag element = tags[index];
                            // Null elements are skipped here exactly as in computeSerializedSize,
                            // keeping the bytes written equal to the size computed.
                            if (element != null) {
                                output.writeMessage(14, element);
                            }
                        }
                    }
                }
                if (period != null) {
                    output.writeMessage(15, period);
                }
                if (!source.equals("")) {
                    output.writeString(16, source);
                }
                super.writeTo(output);
            }

        @Override
        public ContentItem mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            id = input.readInt64();
                            break;
                        case 18:
                            title = input.readString();
                            break;
                        case 26:
                            description = input.readString();
                            break;
                        case 32:
                            category = input.readInt32();
                            break;
                        case 40:
                            createdAt = input.readInt64();
                            break;
                        case 50:
                            author = input.readString();
                            break;
                        case 58:
                            url = input.readString();
                            break;
                        case 66:
                            cover = input.readString();
                            break;
                        case 74:
                            summary = input.readString();
                            break;
                        case 82:
                            // this.tag is the String field; bare tag in this method is the local
                            // holding the tag just read.
                            this.tag = input.readString();
                            break;
                        case 88:
                            rank = input.readInt32();
                            break;
                        case 98:
                            extra = input.readString();
                            break;
                        case 104:
                            updatedAt = input.readInt64();
                            break;
                        // 114 = 14*8 + 2: repeated Tag records, counted like IdList's unpacked
                        // ids, each read into a new Tag and appended after the existing ones.
                        case 114: {
                            int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 114);
                            int i = tags == null ? 0 : tags.length;
                            Tag[] newArray = new Tag[i + arrayLength];
                            if (i != 0) {
                                System.arraycopy(tags, 0, newArray, 0, i);
                            }
                            // All records but the last are followed by a readTag that consumes the
                            // next 114; the last leaves the following tag for the outer loop.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Tag();
                                input.readMessage(newArray[i]);
                                input.readTag();
                            }
                            newArray[i] = new Tag();
                            input.readMessage(newArray[i]);
                            tags = newArray;
                            break;
                        }
                        // 122 = 15*8 + 2: the Counter is created on first sight and later records
                        // merge into it.
                        case 122:
                            if (period == null) {
                                period = new Counter();
                            }
                            input.readMessage(period);
                            break;
                        // 130 = 16*8 + 2, the only tag in this class that spans two bytes.
                        case 130:
                            source = input.readString();
                            break;
                    }
                }
            }

        }

        /**
         * An int32 kind and two int64 bounds at fields 1 to 3; ContentItem holds one as period.
         */
        public static final class Counter
            extends MessageNano {
        public int kind;

        public long start;

        public long end;

        public Counter() {
            reset();
        }

        public Counter reset()
            {
                kind = 0;
                start = 0L;
                end = 0L;
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (kind != 0) {
                size += CodedOutputByteBufferNano.computeInt32Size(1, kind);
            }
            if (start != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(2, start);
            }
            if (end != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(3, end);
            }
            return size;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (kind != 0) {
                    output.writeInt32(1, kind);
                }
                if (start != 0L) {
                    output.writeInt64(2, start);
                }
                if (end != 0L) {
                    output.writeInt64(3, end);
                }
                super.writeTo(output);
            }

        @Override
        public Counter mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            kind = input.readInt32();
                            break;
                        case 16:
                            start = input.readInt64();
                            break;
                        case 24:
                            end = input.readInt64();
                            break;
                    }
                }
            }

        }

        /**
         * An int64 value and a string label; the element type of ContentItem.tags.
         */
        public static final class Tag
            extends MessageNano {
        /**
         * Created on first use by emptyArray(); volatile so a thread that reads it non-null also
         * sees the finished array.
         */
        private static volatile Tag[] cachedArray;

        public long value;

        public String label;

        public Tag() {
            reset();
        }

        /**
         * Double-checked initialization: the unlocked test skips the lock once the array exists,
         * and the second test inside InternalNano.LAZY_INIT_LOCK keeps a thread that waited from
         * making another; calls after the first return the same zero-length array.
         */
        public static Tag[] emptyArray() {
            if (cachedArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (cachedArray == null) {
                        cachedArray = new Tag[0];
                    }
                }
            }
            return cachedArray;
        }

        public Tag reset()
            {
                value = 0L;
                label = "";
                cachedSize = -1;
                return this;
            }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if (value != 0L) {
                size += CodedOutputByteBufferNano.computeInt64Size(1, value);
            }
            // Must stay non-null; an empty label is left off the wire and reads back as the empty
            // string.
            if (!label.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(2, label);
        }
        return size;
    }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
            {
                if (value != 0L) {
                    output.writeInt64(1, value);
                }
                if (!label.equals("")) {
                    output.writeString(2, label);
                }
                super.writeTo(output);
            }

        /**
         * Reached through readMessage from ContentItem.mergeFrom, so readTag returns 0 at the end
         * of the nested record's length and the parse stops there.
         */
        @Override
        public Tag mergeFrom(CodedInputByteBufferNano input)
            throws IOException
            {
                while (true) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            return this;
                        default:
                            if (!WireFormatNano.parseUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        case 8:
                            value = input.readInt64();
                            break;
                        case 18:
                            label = input.readString();
                            break;
                    }
                }
            }

        }
    }
