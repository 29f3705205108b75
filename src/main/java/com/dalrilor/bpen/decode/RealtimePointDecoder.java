/*
 * Decodes one five-byte pen record per call with the same layout and page tracking as the other
 * decoders here. It also remembers the last decoded time stamp in a static field and applies it to
 * every later record. Paper type, page id, stroke sequence and the page-change flag live in static
 * fields shared by all calls. Page records only update state, and the high-word record also passes
 * the combined id through ByteUtils.convertPageId. An unrecognized flag marks the result as synced
 * and forces the next point to start a stroke.
 */
package com.dalrilor.bpen.decode;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;

public class RealtimePointDecoder {
    static int paper_type =0;
    static long page_id =0;
    static int last_seq =-1;
    static boolean page_changed = false;
    /**
     * Last time-stamp value with 28800 already subtracted. It is kept until the next time-stamp
     * record, and reset leaves it unchanged, so it carries over into a new stream.
     */
    static long timestamp = 0;

    public static void reset(){
        paper_type = 0;
        page_id = 0;
        last_seq = -1;
        page_changed = false;
    }

    /**
     * 解析一条点数据
     * @param buffer 源数据
     * @param start 开始位置
     * @return 点坐标数据
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static BasePointData decode(byte[] buffer, int start){
        BasePointData pointData = new BasePointData();

        long lowWord = 0;
        int x=0;
        int y=0;
        // Every record reports its first byte as raw pressure, including page and time records.
        int flag = (ByteUtils.unsignedByte(buffer[start + 0]));
        pointData.setRawPressure(flag);

        if (flag >= Constants.MIN_PRESSURE_VALUE) {

            // 15-bit axes: bytes 1 to 4 of 0x05, 0x01, 0x03, 0x02 give x 16449 and y 257, about
            // 348.18 and 5.44 after scaling.
            x = (((ByteUtils.unsignedByte(buffer[start + 3]) & 0x01) << 14)
                    | (ByteUtils.unsignedByte(buffer[start + 2]) << 6)
                    | ((ByteUtils.unsignedByte(buffer[start + 1])) >> 2));
            y = (((ByteUtils.unsignedByte(buffer[start + 3])&0xFE) >> 1)
                    | (ByteUtils.unsignedByte(buffer[start + 4]) << 7));

            pointData.setX(x * 0.021167F);
            pointData.setY(y * 0.021167F);
            pointData.setRawPressure(flag);
            // A new stroke starts when the sequence bits or the page change
            pointData.setPenDown((buffer[start + 1]&0x03)== last_seq&&page_changed==false? false:true);
            last_seq = (ByteUtils.unsignedByte(buffer[start + 1]))&0x03;
            page_changed =false;
        } else if ((flag >= Constants.FUNC_PAPER_TYPE_MIN)
                && flag<=Constants.FUNC_PAPER_TYPE_MAX) {
            paper_type = flag;
            lowWord = (long) (buffer[start + 4] & 0x000000FF) << 24
                    | (long) (buffer[start + 3] & 0x000000FF) << 16
                    | (long) (buffer[start + 2] & 0x000000FF) << 8
                    | (long) (buffer[start + 1] & 0x000000FF) << 00;
            // Only a low word that differs marks a page change. The assignment clears the upper
            // half until the high-word record arrives.
            if ((page_id & 0xFFFFFFFFL) != lowWord) {
                page_id = lowWord;
                page_changed = true;
            }else{
                page_changed = false;
            }
        } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == flag) {
            long highWord = (((long) (buffer[start + 4] & 0x000000FF) << 24
                    | (long) (buffer[start + 3] & 0x000000FF) << 16
                    | (long) (buffer[start + 2] & 0x000000FF) << 8
                    | (long) (buffer[start + 1] & 0x000000FF) << 00)) << 32;
            // The high half is written without comparing after a low-word change. Otherwise only a
            // differing high half flags a change.
            if(page_changed){
                page_id = ((page_id & 0xFFFFFFFFL)|highWord);
            }else{
                if ((highWord != (page_id & 0xFFFFFFFF00000000L))) {
                    page_id = ((page_id & 0xFFFFFFFFL)|highWord);
                    page_changed = true;
                }else{
                    page_changed = false;
                }
            }

            // Later low-word comparisons test against this converted id.
            page_id = ByteUtils.convertPageId(page_id);
        } else if (Constants.FUNC_TIME_STAMEP == flag) {
           timestamp = ByteUtils.bytesToInt(buffer[start + 4],
                    buffer[start + 3], buffer[start + 2],
                    buffer[start + 1]) - 28800;
            pointData.setTimestamp(timestamp);
            page_changed = false;
        }else {
            // Forcing the sequence to -1 guarantees that the next point is pen-down.
            last_seq = -1;
            pointData.setSynced(true);//重置
        }
        // Every record gets the remembered time stamp, which is 0 until the first time-stamp
        // record arrives.
        pointData.setTimestamp(timestamp);
        pointData.setPaperType(paper_type);
        pointData.setPageIndex(page_id);

        return pointData;
    }

}
