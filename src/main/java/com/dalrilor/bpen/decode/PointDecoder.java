/*
 * Turns five-byte pen records into a scaled BasePointData through decode, or an unscaled PenSample
 * through decodeModel. Both methods walk the same branches and read and write the same four static
 * fields, so mixing calls to them on one stream shares stroke and page state. The first byte picks
 * the record: a pressure point, a paper type with the low page word, the high page word, or a time
 * stamp. Other flag values change no state and return only the paper type and page id. reset
 * restores the starting state for a new stream.
 */
package com.dalrilor.bpen.decode;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PenSample;

public class PointDecoder {
        static int paper_type =0;
        /**
         * Built from two records: the paper-type record supplies the low 32 bits and the high-word
         * record supplies the upper 32. No id conversion is applied in this class.
         */
        static long page_id =0;
        /**
         * Holds -1 after reset or any page record. Because it never equals a masked value of 0 to
         * 3, the next point always starts a stroke.
         */
        static int last_seq =-1;
        static boolean page_changed = false;

       public static void reset(){
            paper_type = 0;
            page_id = 0;
            last_seq = -1;
            page_changed = false;
        }

        @RequiresApi(api = Build.VERSION_CODES.O)
        public static BasePointData decode(byte[] buffer, int start){
            BasePointData pointData = new BasePointData();

            long lowWord = 0;
            int x=0;
            int y=0;
            int flag = ByteUtils.unsignedByte(buffer[start + 0]);
            if (flag >= Constants.MIN_PRESSURE_VALUE) {
                // A point reads bytes start through start+4. When start+3 passes 512, the whole
                // buffer is dumped with an errordata label and decoding still goes on.
                if (start + 3 > 512) {
                    ByteUtils.dumpBytes(buffer, " errordata ");
                }
                // Same 15-bit layout for both axes: bytes 1 to 4 of 0x05, 0x01, 0x03, 0x02 give x
                // 16449 and y 257.
                x = (((ByteUtils.unsignedByte(buffer[start + 3]) & 0x01) << 14)
                        | (ByteUtils.unsignedByte(buffer[start + 2]) << 6)
                        | ((ByteUtils.unsignedByte(buffer[start + 1])) >> 2));
                y = (((ByteUtils.unsignedByte(buffer[start + 3])&0xFE) >> 1)
                        | (ByteUtils.unsignedByte(buffer[start + 4]) << 7));

                // The 0.021167 scale turns raw x 16449 into about 348.18.
                pointData.setX(x * 0.021167F);
                pointData.setY(y * 0.021167F);
                pointData.setRawPressure(flag);
                // A new stroke starts when the sequence bits or the page change
                pointData.setPenDown((buffer[start + 1]&0x03)== last_seq&&page_changed==false? false:true);
                // Saved for the next point. If the previous bits were 2 and these are 2 with no
                // page change, penDown is false; bits of 3 would make it true.
                last_seq = (ByteUtils.unsignedByte(buffer[start + 1]))&0x03;
                page_changed =false;
            } else if ((flag >= Constants.FUNC_PAPER_TYPE_MIN)
                    && flag<=Constants.FUNC_PAPER_TYPE_MAX) {
                paper_type = flag;
                // Little-endian, with byte 1 as the lowest byte of the low word.
                lowWord = (long) (buffer[start + 4] & 0x000000FF) << 24
                        | (long) (buffer[start + 3] & 0x000000FF) << 16
                        | (long) (buffer[start + 2] & 0x000000FF) << 8
                        | (long) (buffer[start + 1] & 0x000000FF) << 00;

                page_changed = true;
                // Only a low word that differs counts as a change. The assignment also clears the
                // upper half, which the following high-word record refills.
                if ((page_id & 0xFFFFFFFFL) != lowWord) {
                    page_id = lowWord;
                    page_changed = true;
                }else{
                    page_changed = false;
                }
                // Clearing the sequence makes the next point pen-down even when the page is
                // unchanged.
                last_seq = -1;


            } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == flag) {
                // Same byte order, moved into the upper 32 bits. It replaces the upper half of the
                // page id set by the preceding low-word record.
                long highWord = (((long) (buffer[start + 4] & 0x000000FF) << 24
                        | (long) (buffer[start + 3] & 0x000000FF) << 16
                        | (long) (buffer[start + 2] & 0x000000FF) << 8
                        | (long) (buffer[start + 1] & 0x000000FF) << 00)) << 32;

                // When the low-word record already flagged a change, the high half is written
                // without comparing. Otherwise only a differing high half flags a change.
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
                last_seq = -1;
            } else if (Constants.FUNC_TIME_STAMEP == flag) {
                // Bytes are passed to ByteUtils.bytesToInt in the order 4, 3, 2, 1, and 28800 is
                // subtracted from the result.
                int timestamp = ByteUtils.bytesToInt(buffer[start + 4],
                        buffer[start + 3], buffer[start + 2],
                        buffer[start + 1]);
                pointData.setTimestamp(timestamp-28800);
                // A page change followed by a time stamp no longer forces a pen-down through this
                // flag. The last_seq of -1 left by the page record still does.
                page_changed = false;
            }

            // Every record, including time stamps and unknown flags, carries the current paper
            // type and page id.
            pointData.setPaperType(paper_type);
            pointData.setPageIndex(page_id);
            return pointData;
        }

        /**
         * Runs the same branches as decode but stores raw integer coordinates and pressure in a
         * PenSample, without the 0.021167 scale. It updates the same static fields, so its calls
         * and decode's calls affect each other's stroke and page tracking.
         */
        @RequiresApi(api = Build.VERSION_CODES.O)
        public static PenSample decodeModel(byte[] buffer, int start){
            PenSample pointData = new PenSample();

            long lowWord = 0;
            int x=0;
            int y=0;
            int flag = ByteUtils.unsignedByte(buffer[start + 0]);
            if (flag >= Constants.MIN_PRESSURE_VALUE) {
                if (start + 3 > 512) {
                    ByteUtils.dumpBytes(buffer, " errordata ");
                }
                x = (((ByteUtils.unsignedByte(buffer[start + 3]) & 0x01) << 14)
                        | (ByteUtils.unsignedByte(buffer[start + 2]) << 6)
                        | ((ByteUtils.unsignedByte(buffer[start + 1])) >> 2));
                y = (((ByteUtils.unsignedByte(buffer[start + 3])&0xFE) >> 1)
                        | (ByteUtils.unsignedByte(buffer[start + 4]) << 7));

                pointData.setPointX(x);
                pointData.setPointY(y);
                pointData.setPressure(flag);
                // Same rule as penDown in decode: a stroke starts when the sequence bits differ
                // from last_seq or the page has just changed.
                pointData.setStrokeStart((buffer[start + 1]&0x03)== last_seq&&page_changed==false? false:true);
                last_seq = (ByteUtils.unsignedByte(buffer[start + 1]))&0x03;
                page_changed =false;
            } else if ((flag >= Constants.FUNC_PAPER_TYPE_MIN)
                    && flag<=Constants.FUNC_PAPER_TYPE_MAX) {
                paper_type = flag;
                lowWord = (long) (buffer[start + 4] & 0x000000FF) << 24
                        | (long) (buffer[start + 3] & 0x000000FF) << 16
                        | (long) (buffer[start + 2] & 0x000000FF) << 8
                        | (long) (buffer[start + 1] & 0x000000FF) << 00;

                page_changed = true;
                if ((page_id & 0xFFFFFFFFL) != lowWord) {
                    page_id = lowWord;
                    page_changed = true;
                }else{
                    page_changed = false;
                }
                last_seq = -1;


            } else if (Constants.FUNC_PAGE_NUM_HIGH_32BITS == flag) {
                long highWord = (((long) (buffer[start + 4] & 0x000000FF) << 24
                        | (long) (buffer[start + 3] & 0x000000FF) << 16
                        | (long) (buffer[start + 2] & 0x000000FF) << 8
                        | (long) (buffer[start + 1] & 0x000000FF) << 00)) << 32;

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
                last_seq = -1;
            } else if (Constants.FUNC_TIME_STAMEP == flag) {
                int timestamp = ByteUtils.bytesToInt(buffer[start + 4],
                        buffer[start + 3], buffer[start + 2],
                        buffer[start + 1]);
                // Same byte order and 28800 subtraction as in decode.
                pointData.setTimeStamp(timestamp-28800);
                page_changed = false;
            }
            pointData.setPaperType(paper_type);
            pointData.setPageId(page_id);

            return pointData;
        }
    }
