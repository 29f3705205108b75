/*
 * Decodes a stored batch packet of pen records and hands the resulting points to the delegate.
 * Records are read as 5-byte slices from offset 2, after two header bytes. Page-number and
 * paper-type records are dropped. Records with raw pressure at or above FUNC_RESERVE_START become
 * full points, and lower ones become sync-only points when synced. A running point count and its
 * start time persist across calls.
 */
package com.dalrilor.bpen.blemanager;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.callback.DataCallback;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.decode.RealtimePointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class BatchPointProcessor {

    BlueDelegate delegate;
    /**
     * batchCount totals the points delivered across calls. batchStartTime is taken on each call
     * while that total is still zero, so batches that yield no points keep pushing the start time
     * forward.
     */
    int batchCount = 0;
    long batchStartTime = 0;

    public BatchPointProcessor(Context context, DataCallback dataCallback, BlueDelegate delegate) {
        this.delegate = delegate;

    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public void processBatch(byte[] data) {

        List<BasePointData> list = new ArrayList<>();

        int j = 2;

        // decode 5-byte records, skipping page and paper info records
        while (j <= data.length - 5) {
            // The loop condition admits only complete records. For a 17-byte packet, j runs 2, 7,
            // 12 and then stops at 17, since 17 > 12. That gives three records covering bytes
            // 2..16, and any trailing bytes shorter than 5 are ignored.
            BasePointData pointData = RealtimePointDecoder.decode(data, j);
            j = j + 5;
            long rawPressure = pointData.getRawPressure();
            if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == rawPressure) {
                continue;
            }

            if (rawPressure >= Constants.FUNC_PAPER_TYPE_MIN && rawPressure <= Constants.FUNC_PAPER_TYPE_MAX) {
                continue;
            }
            list.add(pointData);
        }

        List<PointData> points = new ArrayList<>();
        for (int x = 0; x < list.size(); x++) {
            if (list.get(x).getRawPressure()  >= Constants.FUNC_RESERVE_START) {

                // The long timestamp is narrowed to int, so values beyond the int range wrap.
                PointData pointData = new PointData(list.get(x).getPaperType(),list.get(x).getPageIndex(),list.get(x).getX(),list.get(x).getY(),list.get(x).getPressure(),list.get(x).isPenDown(),(int) list.get(x).getTimestamp(),list.get(x).isSynced());
                // Byte 1 of the header marks stroke continuation: only when it is zero is the
                // first kept record flagged as a stroke start.
                if (data[1] == 0 && x == 0) {
                    pointData.setStroke_start(true);
                }
                if (pointData.isStroke_start()) {
                    // Ahead of every stroke-start point, a pen-up point with zero coordinates and
                    // the same paper, page and timestamp is inserted to close any previous stroke.
                    PointData penUp = new PointData(pointData.getPaper_type(), pointData.getPage_id(), 0, 0, 0, false, pointData.getTime_stamp(), true);
                    points.add(penUp);
                }
                points.add(pointData);
            } else {
                // Records below the reserve threshold contribute only a sync marker, and only when
                // synced.
                if (list.get(x).isSynced()) {
                    PointData pointData = new PointData(list.get(x).isSynced());
                    points.add(pointData);
                }
            }

        }

        if (batchCount == 0) {
            batchStartTime = System.currentTimeMillis();
        }
        batchCount = batchCount + points.size();
        String msgCount = "NewBatchManagercountpoint  " + batchCount + "  " + (System.currentTimeMillis() - batchStartTime);

        // The delegate is called even when the list is empty.
        delegate.notifyBatchPointData(points);
    }


}
