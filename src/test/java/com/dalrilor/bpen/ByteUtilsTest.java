/*
 * Checks the byte-level helpers the pen code rests on: ByteUtils' address-keyed link encoding and
 * its integer packing, and the static point decoders that turn short records into BasePointData.
 * PointDecoder and RealtimePointDecoder keep stroke and page state between decode calls. Each test
 * therefore resets the decoder first and then feeds records in order, because a record's result
 * depends on the records before it.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.PenStandIn.paper;
import static standin.PenStandIn.point;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.decode.RealtimePointDecoder;
import com.dalrilor.bpen.model.BasePointData;

import org.junit.Test;

import java.util.Arrays;

/**
 * The link encoding and the record decoding that every pen job rests on.
 */
public class ByteUtilsTest {

    @Test
    public void linkEncodingIsUndoneWithTheSameAddress() {
        byte[] data = {0, 13, 1, (byte) 0xF0, 7, 8, 9};
        // The address acts as the key: a round trip restores the bytes only when both sides use
        // the same address, and decoding with another address does not give them back.
        byte[] encoded = ByteUtils.encode("AA:BB:CC:DD:EE:01", data);
        assertFalse(Arrays.equals(data, encoded));
        assertArrayEquals(data, ByteUtils.decode("AA:BB:CC:DD:EE:01", encoded));
        assertFalse(Arrays.equals(data, ByteUtils.decode("AA:BB:CC:DD:EE:02", encoded)));
    }

    @Test
    public void integers() {
        // The four-byte form puts the first byte highest, so 1, 2, 3, 4 gives 0x01020304. The
        // offset form reads low byte first, so bytes 1 and 0xFF read from offset 1 give 0xFF01.
        assertEquals(0x01020304, ByteUtils.bytesToInt((byte) 1, (byte) 2, (byte) 3, (byte) 4));
        assertEquals(0xFF01, ByteUtils.bytesToInt(new byte[]{9, 1, (byte) 0xFF}, 1, 2));
        assertEquals(42, ByteUtils.bytesToInt(new byte[]{0, 6, 42}));
        // A byte of -1 reads back as 255, not as a negative int.
        assertEquals(255, ByteUtils.unsignedByte((byte) -1));
        byte[] ack = new byte[6];
        // longToBytes also writes low byte first: 0x0102 lands as 2 then 1 at copy offset 2, and
        // the rest of ack stays zero.
        ByteUtils.copyBytes(ack, ByteUtils.longToBytes(0x0102), 2);
        assertArrayEquals(new byte[]{0, 0, 2, 1, 0, 0}, ack);
        // The field widths must add up to 19, the length of each record that PenPointsTest reads
        // back from the local store.
        assertEquals(19, 2 + ByteUtils.toShortBytes(0).length + ByteUtils.toLongBytes(0).length + 1
                + ByteUtils.toPageIdBytes(0).length + 2 * ByteUtils.toIntBytes(0).length);
    }

    @Test
    public void pointCoordinatesAndStrokes() {
        PointDecoder.reset();
        // Right after reset, the first point opens a stroke, so isPenDown is true. Its x and y
        // come out already multiplied by the scale factor.
        BasePointData first = PointDecoder.decode(new byte[]{(byte) 100, 0x05, 0x01, 0x03, 0x02}, 0);
        assertEquals(16449 * 0.021167F, first.getX(), 1e-3);
        assertEquals(257 * 0.021167F, first.getY(), 1e-3);
        assertEquals(100, first.getRawPressure());
        assertTrue(first.isPenDown());
        // Within a stroke, a point whose last argument is 1 continues the stroke and one whose
        // last argument is 2 starts a new one.
        assertFalse(PointDecoder.decode(point(100, 10, 10, 1), 0).isPenDown());
        assertTrue(PointDecoder.decode(point(100, 10, 10, 2), 0).isPenDown());
        // any page record starts a new stroke
        PointDecoder.decode(paper(1, 77), 0);
        assertTrue(PointDecoder.decode(point(100, 10, 10, 2), 0).isPenDown());
    }

    @Test
    public void pageIdTakesItsHighWord() {
        PointDecoder.reset();
        // The page record sets the low word and the high-word record sets the upper 32 bits. So 2
        // and 0x1234 combine to 0x2_0000_1234 on the next point, which also carries paper type 4.
        PointDecoder.decode(paper(4, 0x1234), 0);
        PointDecoder.decode(new byte[]{(byte) Constants.FUNC_PAGE_NUM_HIGH_32BITS, 2, 0, 0, 0}, 0);
        BasePointData p = PointDecoder.decode(point(100, 1, 1, 0), 0);
        assertEquals(4, p.getPaperType());
        assertEquals(0x2_0000_1234L, p.getPageIndex());
    }

    @Test
    public void unknownRecordEndsTheStroke() {
        RealtimePointDecoder.reset();
        RealtimePointDecoder.decode(point(100, 1, 1, 0), 0);
        // A record type the realtime decoder does not know yields a marker flagged as synced
        // instead of a point. It also closes the open stroke, so the next point starts a new one.
        BasePointData marker = RealtimePointDecoder.decode(new byte[]{30, 0, 0, 0, 0}, 0);
        assertTrue(marker.isSynced());
        assertTrue(RealtimePointDecoder.decode(point(100, 1, 1, 0), 0).isPenDown());
    }
}
