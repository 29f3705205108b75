/*
 * Sends notification packets from PenStandIn in three point formats: real-time, paged batch and
 * bulk batch. It checks the PointData lists the service hands the delegate, the acks written back
 * to the pen, and the local store. Packets are built from record helpers, with a two-byte header
 * for real time and bulk and a four-byte header for paged batches. The static Constants.ackmode
 * decides whether paged batches are delivered or stored, so it is restored after each test.
 */
package com.dalrilor.bpen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static standin.PenStandIn.packet;
import static standin.PenStandIn.paper;
import static standin.PenStandIn.penUp;
import static standin.PenStandIn.point;
import static standin.PenStandIn.time;

import android.os.Environment;

import com.dalrilor.bpen.common.BBBType;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.PointData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import standin.AndroidHost;
import standin.PenStandIn;

/**
 * Real-time points, paged batch, bulk batch: notification in, delegate out.
 */
@RunWith(RobolectricTestRunner.class)
public class PenPointsTest {
    /**
     * Factor from raw pen coordinates to the x and y of a PointData.
     */
    private static final float SCALE = 0.021167F;
    /**
     * Clock value sent in time records; points built from those records carry this value minus
     * 28800.
     */
    private static final int PEN_CLOCK = 1_700_000_000 + 28800;

    private final PenSdk sdk = new PenSdk();
    private final PenStandIn pen = new PenStandIn("AA:BB:CC:DD:EE:21", "B2-0021");

    @Before
    public void connect() {
        sdk.connect(pen);
    }

    @After
    public void restoreAckMode() {
        Constants.ackmode = BBBType.ACKMODE_AUTO;
    }

    /**
     * Line width is the pressure normalized as (p - 31) / 224, so 100 gives 69 / 224. A plain
     * point is never a stroke end.
     */
    private static void assertPoint(PointData p, int paper, long page, int x, int y, int pressure, boolean start) {
        assertEquals(paper, p.getPaper_type());
        assertEquals(page, p.getPage_id());
        assertEquals(x * SCALE, p.get_x(), 1e-4);
        assertEquals(y * SCALE, p.get_y(), 1e-4);
        assertEquals((pressure - 31) / 224f, p.getlinewidth(), 1e-6);
        assertEquals(start, p.isStroke_start());
        assertFalse(p.isStroke_end());
    }

    /**
     * Stroke ends still carry the paper and page of the stroke they close.
     */
    private static void assertStrokeEnd(PointData p, int paper, long page) {
        assertTrue(p.isStroke_end());
        assertEquals(paper, p.getPaper_type());
        assertEquals(page, p.getPage_id());
    }

    @Test
    public void realTimePoints() {
        long now = System.currentTimeMillis() / 1000;
        // A real-time packet: a page record, two points in one stroke, then a pen up, which
        // becomes a stroke-end point.
        pen.send(packet(new byte[]{0, 1}, paper(BBBType.PAPERTYPE_Paper_A5P, 1234),
                point(100, 1000, 2000, 1), point(120, 1010, 2010, 1), penUp()));
        assertTrue(AndroidHost.await(() -> sdk.delegate.realTime.size() == 1));

        List<PointData> points = sdk.delegate.realTime.get(0);
        assertEquals(3, points.size());
        // A5P is reported as paper type 2, and the first point opens the stroke.
        assertPoint(points.get(0), 2, 1234, 1000, 2000, 100, true);
        assertPoint(points.get(1), 2, 1234, 1010, 2010, 120, false);
        assertStrokeEnd(points.get(2), 2, 1234);
        // Real-time points are stamped with the phone's clock in seconds, not with a pen time.
        assertTrue(Math.abs(points.get(0).getTime_stamp() - now) <= 2);
        // the page info goes back to the pen: [0, 0x0E, paper record]
        assertTrue(AndroidHost.await(() -> pen.received().size() == 2));
        assertArrayEquals(packet(new byte[]{0, 0x0E}, paper(2, 1234)), pen.received().get(1));

        // the same page again within 500 ms is not forwarded, another page is; pen ups after a pen up add nothing
        pen.send(packet(new byte[]{0, 1}, paper(2, 1234), penUp(), penUp()));
        pen.send(packet(new byte[]{0, 1}, paper(2, 1235), point(100, 1, 1, 0)));
        assertTrue(AndroidHost.await(() -> sdk.delegate.realTime.size() == 3));
        // The repeated page and the two pen ups yield an empty list, which is still delivered. The
        // new page yields a point and its own page echo.
        assertEquals(List.of(), sdk.delegate.realTime.get(1));
        assertEquals(1235, sdk.delegate.realTime.get(2).get(0).getPage_id());
        assertTrue(AndroidHost.await(() -> pen.received().size() == 3));
        assertArrayEquals(packet(new byte[]{0, 0x0E}, paper(2, 1235)), pen.received().get(2));
    }

    // records of one page: time, paper 3 page 5678, a stroke of two points and one of one point
    private static byte[] pageRecords() {
        return packet(new byte[0], time(PEN_CLOCK), paper(3, 5678),
                point(90, 500, 600, 1), point(95, 510, 610, 1), point(99, 700, 800, 2));
    }

    /**
     * Splits records into 16-byte payloads, each headed by 1, the page, its sequence number and
     * the total. For example, 40 bytes would give (40 + 15) / 16 = 3 packets.
     */
    private void sendPaged(byte page, byte[] records) {
        int total = (records.length + 15) / 16;
        for (int seq = 0; seq < total; seq++) {
            byte[] payload = Arrays.copyOfRange(records, seq * 16, Math.min(records.length, seq * 16 + 16));
            pen.send(packet(new byte[]{1, page, (byte) seq, (byte) total}, payload));
        }
    }

    @Test
    public void pagedBatchIsAckedAndDelivered() {
        sendPaged((byte) 1, pageRecords());
        assertTrue(AndroidHost.await(() -> sdk.delegate.batch.size() == 1));

        List<PointData> points = sdk.delegate.batch.get(0);
        // Two strokes: two points and an end, then a flag-2 point that starts a new stroke, and
        // its end.
        assertEquals(5, points.size());
        assertPoint(points.get(0), 3, 5678, 500, 600, 90, true);
        assertPoint(points.get(1), 3, 5678, 510, 610, 95, false);
        assertStrokeEnd(points.get(2), 3, 5678);
        assertPoint(points.get(3), 3, 5678, 700, 800, 99, true);
        assertStrokeEnd(points.get(4), 3, 5678);
        for (PointData p : points) {
            // Every point takes its time from the page's time record.
            assertEquals(PEN_CLOCK - 28800, p.getTime_stamp());
        }
        // first and last packet acked with the mask of packets received
        List<byte[]> received = pen.received();
        // Index 0 is the connect ack. Mask 1 marks packet 0, and mask 3 marks packets 0 and 1 once
        // the page is complete.
        assertEquals(3, received.size());
        assertArrayEquals(new byte[]{1, 1, 1, 0, 0, 0}, received.get(1));
        assertArrayEquals(new byte[]{1, 1, 3, 0, 0, 0}, received.get(2));

        // a page without a time record takes the phone's time in seconds
        long now = System.currentTimeMillis() / 1000;
        sendPaged((byte) 2, packet(new byte[0], paper(3, 5679), point(90, 500, 600, 1), point(95, 510, 610, 1), point(96, 520, 620, 1)));
        assertTrue(AndroidHost.await(() -> sdk.delegate.batch.size() == 2));
        assertTrue(Math.abs(sdk.delegate.batch.get(1).get(0).getTime_stamp() - now) <= 2);
    }

    @Test
    public void pagedBatchInAckMode2IsStored() throws Exception {
        File store = new File(Environment.getExternalStorageDirectory(), "penstore/store");
        // In store mode, the page is written to the file instead of being delivered or acked.
        Constants.ackmode = BBBType.ACKMODE_STORELOCAL;
        sendPaged((byte) 2, pageRecords());
        // Waits on the file length, since the store is written asynchronously.
        assertTrue(AndroidHost.await(() -> store.length() == 5 * 19));

        // pen up, point, point, pen up, point: 19 bytes each
        byte[] data = Files.readAllBytes(store.toPath());
        assertEquals(5 * 19, data.length);
        // Record 1 is the first point: two leading bytes, paper 3, pressure 90, the timestamp's
        // low byte, page 5678, then x 500 and y 600.
        byte[] first = Arrays.copyOfRange(data, 19, 38);
        assertEquals(1, first[0]);
        assertEquals(0, first[1]);
        assertEquals(3, ByteUtils.bytesToInt(first, 2, 2));
        assertEquals(90, ByteUtils.bytesToInt(first, 4, 4));
        assertEquals((byte) (PEN_CLOCK - 28800), first[8]);
        assertEquals(5678, ByteUtils.bytesToInt(first, 9, 6));
        assertEquals(500, ByteUtils.bytesToInt(first, 15, 2));
        assertEquals(600, ByteUtils.bytesToInt(first, 17, 2));
        // Only the connect ack went back to the pen, and the delegate got no batch.
        assertEquals(1, pen.received().size());
        assertTrue(sdk.delegate.batch.isEmpty());
    }

    @Test
    public void bulkBatch() {
        // Bulk packets have the header {2, 0}; the time record here sets the stamps of the points
        // that follow.
        pen.send(packet(new byte[]{2, 0}, time(PEN_CLOCK), paper(5, 999),
                point(200, 300, 400, 0), point(210, 310, 410, 0), penUp()));
        assertTrue(AndroidHost.await(() -> sdk.delegate.batch.size() == 1));

        List<PointData> points = sdk.delegate.batch.get(0);
        assertEquals(4, points.size());
        // The list opens with a stroke end carrying the new page, before the first point.
        assertStrokeEnd(points.get(0), 5, 999);
        assertPoint(points.get(1), 5, 999, 300, 400, 200, true);
        assertPoint(points.get(2), 5, 999, 310, 410, 210, false);
        assertStrokeEnd(points.get(3), 5, 999);
        assertEquals(PEN_CLOCK - 28800, points.get(1).getTime_stamp());
    }

    /**
     * A high-word record: its second byte sets the page id's upper 32 bits.
     */
    private static byte[] highWord(int high) {
        return new byte[]{(byte) Constants.FUNC_PAGE_NUM_HIGH_32BITS, (byte) high, 0, 0, 0};
    }

    @Test
    public void pageIdsKeepBothWords() {
        // bulk: a repeated low word with its top bit set is the same page; a new high word replaces the old one
        pen.send(packet(new byte[]{2, 1}, paper(5, 0x80000001L), point(200, 300, 400, 0),
                paper(5, 0x80000001L), point(210, 310, 410, 0)));
        pen.send(packet(new byte[]{2, 1}, highWord(1), point(200, 300, 400, 0), highWord(2), point(210, 310, 410, 0)));
        assertTrue(AndroidHost.await(() -> sdk.delegate.batch.size() == 2));
        // A stroke end plus two points. The third is not a stroke start, so the repeated page did
        // not break the stroke.
        assertEquals(3, sdk.delegate.batch.get(0).size());
        assertFalse(sdk.delegate.batch.get(0).get(2).isStroke_start());
        List<PointData> bulk = sdk.delegate.batch.get(1);
        // The second packet keeps the earlier low word and takes the last high word: 2 << 32 |
        // 0x80000001 = 0x2_8000_0001.
        assertEquals(2L << 32 | 0x80000001L, bulk.get(bulk.size() - 1).getPage_id());

        // paged: the high word follows the low word
        sendPaged((byte) 3, packet(new byte[0], paper(3, 7), highWord(1), point(90, 500, 600, 1),
                paper(3, 7), highWord(2), point(95, 510, 610, 1)));
        assertTrue(AndroidHost.await(() -> sdk.delegate.batch.size() == 3));
        List<PointData> paged = sdk.delegate.batch.get(2);
        // Here the high word applies to the page record before it, so 7 becomes 0x1_0000_0007 and
        // then 0x2_0000_0007.
        assertEquals(1L << 32 | 7, paged.get(0).getPage_id());
        assertEquals(2L << 32 | 7, paged.get(paged.size() - 1).getPage_id());

        // real time: the high word comes first
        for (int high : new int[]{2, 2, 1}) {
            pen.send(packet(new byte[]{0, 1}, highWord(high), paper(2, 7), point(100, 1, 1, 0)));
        }
        assertTrue(AndroidHost.await(() -> sdk.delegate.realTime.size() == 3));
        // A high word of 2 again still delivers a point on page 2 << 32 | 7, and a high word of 1
        // switches it back to 1 << 32 | 7.
        assertEquals(2L << 32 | 7, sdk.delegate.realTime.get(1).get(0).getPage_id());
        assertEquals(1L << 32 | 7, sdk.delegate.realTime.get(2).get(0).getPage_id());
    }
}
