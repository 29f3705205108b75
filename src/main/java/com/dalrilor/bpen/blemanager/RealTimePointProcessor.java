/*
 * Turns a real-time packet into page-info callbacks and stroke points. Records are 5-byte slices
 * from offset 2, each decoded with the current time in seconds. A leading page-number or
 * paper-type record updates the remembered page id and paper type and may be forwarded to the
 * DataCallback. The remaining records become points for the delegate. strokeStarted, lastPageId,
 * lastPaperType and lastSendTime carry over between calls, so each packet is handled relative to
 * the one before.
 */
package com.dalrilor.bpen.blemanager;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.callback.DataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.PaperPointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class RealTimePointProcessor {

    DataCallback dataCallback;
    BlueDelegate delegate;
    /**
     * strokeStarted is set once a stroke-start or sync point has been emitted and cleared by any
     * other high-pressure record. While it is set, repeats of those two kinds are suppressed.
     */
    boolean strokeStarted = false;
    /**
     * Starting at -1 makes the elapsed-time test pass on the first page record.
     */
    long lastSendTime = -1;

    long lastPageId;
    int lastPaperType;

    public RealTimePointProcessor(Context context, DataCallback dataCallback, BlueDelegate delegate) {
        this.dataCallback = dataCallback;
        this.delegate = delegate;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void processRealTime(byte[] data) {

        List<BasePointData> list = new ArrayList<>();
        // Seconds, not milliseconds, are passed to the decoder as the base time.
        long startTime = System.currentTimeMillis() / 1000;

        int k = 2;

        while (k <= data.length - 5) {
            BasePointData pointData = PaperPointDecoder.decode(data, k, (int) startTime);
            k = k + 5;
            list.add(pointData);
        }

        // a leading page info record is forwarded when the page changes or at most every 500 ms
        long rawPressure = list.get(0).getRawPressure();
        // Reading list.get(0) needs at least one full record, that is data.length >= 7. The
        // page-number branch also reads list.get(1), so it needs data.length >= 12.
        if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == rawPressure) {
            // The old values are kept so that a change of page or paper can be detected after the
            // update.
            long pageId = lastPageId;
            long paperType = lastPaperType;
            // This record is paired with the next one, which carries the page id and the paper
            // type. A zero page id keeps the previous values.
            if (list.get(1).getPageIndex() > 0) {
                lastPageId = list.get(1).getPageIndex();
                lastPaperType = list.get(1).getPaperType();
            }
            // Both the page-number record and its companion are removed, so neither is turned into
            // a point.
            list.remove(0);
            list.remove(0);
            // Page info is forwarded on a change, or otherwise at most every 500 ms. For example,
            // on the same page with the last send 300 ms ago nothing is sent; at 600 ms it is
            // resent.
            if (lastPageId != pageId || lastPaperType != paperType || System.currentTimeMillis() - lastSendTime > 500) {
                // The 12-byte page info is header byte 0, then 0x0E in byte 1, then both 5-byte
                // records copied from offsets 2..11.
                byte[] pageInfo = new byte[12];
                pageInfo[0] = data[0];
                pageInfo[1] = 0x0E;
                System.arraycopy(data, 2, pageInfo, 2, 10);
                lastSendTime = System.currentTimeMillis();
                dataCallback.onPageInfo(pageInfo);
            }
        } else if (rawPressure >= Constants.FUNC_PAPER_TYPE_MIN && rawPressure <= Constants.FUNC_PAPER_TYPE_MAX) {
            long pageId = lastPageId;
            long paperType = lastPaperType;
            if (list.get(0).getPageIndex() > 0) {
                lastPageId = list.get(0).getPageIndex();
                lastPaperType = list.get(0).getPaperType();
            }
            list.remove(0);

            if (lastPageId != pageId || lastPaperType != paperType || System.currentTimeMillis() - lastSendTime > 500) {
                lastSendTime = System.currentTimeMillis();
                // The paper-type form is shorter: the same two header bytes plus the single 5-byte
                // record at offsets 2..6.
                byte[] pageInfo = new byte[7];
                pageInfo[0] = data[0];
                pageInfo[1] = 0x0E;
                System.arraycopy(data, 2, pageInfo, 2, 5);
                dataCallback.onPageInfo(pageInfo);
            }
        }

        // parse rest of the data
        List<PointData> points = new ArrayList<>();
        for (int x = 0; x < list.size(); x++) {
            if (list.get(x).getRawPressure() >= Constants.FUNC_RESERVE_START) {

                // A record exactly at FUNC_RESERVE_START is emitted only if no stroke is open, so
                // consecutive ones collapse into a single point.
                if (list.get(x).getRawPressure() == Constants.FUNC_RESERVE_START) {
                    if(!strokeStarted){
                        PointData pointData = new PointData(list.get(x).getPaperType(), list.get(x).getPageIndex(), list.get(x).getX(), list.get(x).getY(), list.get(x).getPressure(), list.get(x).isPenDown(), (int) list.get(x).getTimestamp(), list.get(x).isSynced(), list.get(x).getDecodeRate());
                        points.add(pointData);
                    }
                    strokeStarted = true;
                } else {

                    // Any higher raw pressure is always emitted and clears the flag, which lets
                    // the next start or sync record through again.
                    PointData pointData = new PointData(list.get(x).getPaperType(), list.get(x).getPageIndex(), list.get(x).getX(), list.get(x).getY(), list.get(x).getPressure(), list.get(x).isPenDown(), (int) list.get(x).getTimestamp(), list.get(x).isSynced(), list.get(x).getDecodeRate());
                    points.add(pointData);
                    strokeStarted = false;
                }
            } else {
                // A synced low-pressure record yields one sync-only point, which also sets
                // strokeStarted, until a higher record clears it.
                if (list.get(x).isSynced()) {
                    if(!strokeStarted){
                        PointData pointData = new PointData(list.get(x).isSynced(), list.get(x).getDecodeRate());
                        points.add(pointData);
                        strokeStarted = true;
                    }
                }
            }

        }

        delegate.notifyRealTimePointData(points);

    }


}
