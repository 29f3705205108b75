/*
 * Rebuilds one page of pen data from BLE notification packets. Each packet holds a command byte, a
 * page index, a sequence index and a total count, and onPacket copies its payload to offset
 * sequence*16 of a 512-byte buffer. It also sets that sequence's bit in receivedMask.
 * Acknowledgements carrying the command, page and mask go to DataCallback.onAck or into
 * pendingAck, depending on Constants.ackmode. Once every sequence is present, the buffer is
 * decoded as 5-byte points and either sent to BlueDelegate or stored through PenFileStore, once
 * per page change tracked in lastNotifiedPage.
 */
package com.dalrilor.bpen.blemanager;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalrilor.bpen.callback.DataCallback;
import com.dalrilor.bpen.common.BBBType;
import com.dalrilor.bpen.common.ByteUtils;
import com.dalrilor.bpen.common.Constants;
import com.dalrilor.bpen.common.PenFileStore;
import com.dalrilor.bpen.decode.PointDecoder;
import com.dalrilor.bpen.delegate.BlueDelegate;
import com.dalrilor.bpen.model.BasePointData;
import com.dalrilor.bpen.model.PenSample;
import com.dalrilor.bpen.model.PointData;

import java.util.ArrayList;
import java.util.List;

public class PacketAssembler {
    public byte[] buffer; // 缓存总包
    /**
     * Bit n is set once sequence n of the current page arrives; the buffer bound in onPacket keeps
     * n at or below 32.
     */
    long receivedMask = 0; // 用位掩码表示收到的序号
    int currentPage = 0; // 当前页码
    int lastSequence = 0; // 最后一个包序号
    int expectedLength = 0; // 预期总长度
    /**
     * Payload length of the latest acknowledged packet, used as the final packet's length when
     * computing expectedLength.
     */
    int lastPacketLength = 0; // 最后一个包的数据长度
    /**
     * Latest acknowledgement kept when ackmode is not automatic; each new one replaces it.
     */
    byte[] pendingAck = null;
    /**
     * Page index last decoded and delivered.
     */
    int lastNotifiedPage = -1; // 上一次回调已通知的页码

    DataCallback callback;
    BlueDelegate delegate;
    public PacketAssembler(Context context, DataCallback callback,BlueDelegate delegate) {
        this.buffer = new byte[512];
        this.callback = callback;
        this.delegate = delegate;
    }

    /**
     * Called when a data packet is received.
     * @param data  notification payload
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onPacket(byte[] data) {
        // Fewer than four bytes cannot hold the header, so the packet is dropped without
        // acknowledgement.
        if (data == null || data.length < 4) {
            return;
        }
        // 确认包: 命令头 + 页码 + 收包掩码
        byte[] ack = new byte[6];
        ack[0] = data[0];
        ack[1] = data[1];
        // Header bytes are read unsigned, so each index ranges 0..255.
        int pageIndex = ByteUtils.toUnsignedInt(data[1]);
        int sequenceIndex = ByteUtils.toUnsignedInt(data[2]);
        int totalCount = ByteUtils.toUnsignedInt(data[3]);
        int payloadLength = data.length - 4;
        // Drops packets that would run past the buffer; e.g. sequence 31 with 16 bytes ends
        // exactly at 512 and is kept, while sequence 32 with any non-empty payload is dropped.
        if (sequenceIndex * 16 + payloadLength > this.buffer.length) {
            return;
        }
        // A new page index restarts tracking, but the buffer is not cleared, so old bytes stay
        // until overwritten.
        if (pageIndex != this.currentPage) {
            this.receivedMask = 0;
            this.currentPage = pageIndex;
            this.lastSequence = 0;
            this.expectedLength = 0;
        }

        // A duplicate packet just sets its bit again and overwrites its own slot.
        this.receivedMask |= (1L << sequenceIndex);
        byte[] mask = ByteUtils.longToBytes(this.receivedMask);
        ByteUtils.copyBytes(ack,mask,2);

        System.arraycopy(data, 4, this.buffer, sequenceIndex * 16, data.length - 4);

        // An in-order packet that is not last (one past lastSequence and at most totalCount-2)
        // gets no acknowledgement. The first packet, any packet after a gap and the final one do;
        // with totalCount 4 arriving as 0,1,2,3, only 0 and 3 are acknowledged, and packet 3's
        // length becomes lastPacketLength.
        if ((sequenceIndex <= (totalCount - 2)) && ((this.lastSequence + 1) == sequenceIndex)) {
            if (totalCount == 1) {
                if(Constants.ackmode == BBBType.ACKMODE_AUTO) {
                    this.callback.onAck(ack);
                }else {
                    this.pendingAck = new byte[6];
                    System.arraycopy(ack, 0, this.pendingAck, 0, 6);
                }
            }
        } else {
            this.lastPacketLength = data.length - 4;
            if(Constants.ackmode == BBBType.ACKMODE_AUTO) {
                this.callback.onAck(ack);
            }else {
                this.pendingAck = new byte[6];
                System.arraycopy(ack, 0, this.pendingAck, 0, 6);
            }
        }

        // Decoding needs exactly bits 0..totalCount-1 set, e.g. mask 0b1111 for totalCount 4; a
        // one-packet page never reaches decoding here.
        if (this.receivedMask == ((1L << totalCount) - 1) && totalCount > 1) {
            if(Constants.ackmode == BBBType.ACKMODE_STORELOCAL) {
                flushPointModels(totalCount);
            }else {
                flushPoints(totalCount);
            }
        }

        this.lastSequence = sequenceIndex;
    }


    /**
     * Decodes the completed page into PointData for the delegate. It drops points whose raw
     * pressure is under MIN_PRESSURE_VALUE, and inserts a pen-up marker (zero position and
     * pressure, last flag true) before each pen-down point that follows a kept point. One more
     * marker is appended unless the page filled all 512 bytes or gave no points.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void flushPoints(int totalCount) {
        // All packets but the last count as full 16-byte slots, plus lastPacketLength, capped at
        // 512. For example, totalCount 4 with a 10-byte last packet gives 3*16+10 = 58, decoded at
        // offsets 0,5,...,50 into 11 points with 3 bytes unused.
        this.expectedLength = Math.min(((totalCount - 1) * 16) + this.lastPacketLength, this.buffer.length);
        long pageTime = System.currentTimeMillis() / 1000;
        List<PointData> pointDatas  = new ArrayList<>();
        for (int offset = 0; offset <= this.expectedLength - 5; offset += 5) {
            BasePointData basePointData = PointDecoder.decode(buffer, offset);
            PointData pointData = new PointData(
                    basePointData.getPaperType(),
                    basePointData.getPageIndex(),
                    basePointData.getX(),
                    basePointData.getY(),
                    basePointData.getPressure(),
                    basePointData.isPenDown(),
                    (int) basePointData.getTimestamp(), false
            );
            // pageTime starts as the current time in seconds and ends as the last positive decoded
            // timestamp; every point, markers included, is then stamped with that one value.
            if(basePointData.getTimestamp() > 0) {
                pageTime = basePointData.getTimestamp();
            }
            if(basePointData.getRawPressure() >= Constants.MIN_PRESSURE_VALUE) {  //数据质量
                if(pointDatas.size() != 0 && basePointData.isPenDown()){
                    PointData penUp = new PointData(basePointData.getPaperType(),
                            basePointData.getPageIndex(),
                            0,
                            0,
                            0,
                            false,
                            (int) basePointData.getTimestamp(),true);
                    pointDatas.add(penUp);
                }
                pointDatas.add(pointData);
            }
        }
        if (this.expectedLength == 512 || pointDatas.size() <= 0) {
            // 满512或无点时不补抬笔点
        } else {
            PointData lastPoint = pointDatas.get(pointDatas.size() -1);
            PointData penUp = new PointData(lastPoint.getPaper_type(),
                    lastPoint.getPage_id(),
                    0,
                    0,
                    0,
                    false,
                    lastPoint.getTime_stamp(),true);
            pointDatas.add(penUp);
        }
        for(int i = 0 ; i < pointDatas.size() ; i++) {
            PointData point = pointDatas.get(i);
            point.setTime_stamp((int) pageTime);
        }
        // A page with the same index as the last delivered one is not delivered again, and an
        // empty list still marks the page as handled.
        if (this.lastNotifiedPage != this.currentPage) {
            this.lastNotifiedPage = this.currentPage;
            if (pointDatas.size() > 0) {
                this.delegate.notifyBatchPointData(pointDatas);
            }
        }
    }




    /**
     * Decodes like flushPoints but builds PenSample objects and saves them through PenFileStore.
     * Here pressure comes from getPressure, and a pen-up marker goes before a stroke start at any
     * offset other than 0, even if earlier samples were dropped. No trailing marker is added.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void flushPointModels(int totalCount) {
        this.expectedLength = Math.min(((totalCount - 1) * 16) + this.lastPacketLength, this.buffer.length);

        List<PenSample> samples = new ArrayList<>();

        long pageTime = System.currentTimeMillis() / 1000;
        for (int offset = 0; offset <= this.expectedLength - 5; offset += 5) {
            PenSample penSample = PointDecoder.decodeModel(buffer, offset);
            PenSample sample = new PenSample(
                    penSample.getTimeStamp(),
                    penSample.getPageId(),
                    penSample.getPointX(),
                    penSample.getPointY(),
                    penSample.getPaperType(),
                    penSample.isStrokeStart(),
                    penSample.getPressure(), false
            );
            if(penSample.getTimeStamp() >0)
            {
                pageTime = penSample.getTimeStamp();
            }
            if(penSample.getPressure() >= Constants.MIN_PRESSURE_VALUE) {  //数据质量
                if(offset != 0 && penSample.isStrokeStart()){
                    PenSample penUp = new PenSample(
                            penSample.getTimeStamp(),
                            penSample.getPageId(),
                            0,
                            0,
                            0,
                            false,
                            sample.getPressure(), true
                    );
                    samples.add(penUp);
                }
                samples.add(sample);
            }
        }
        for(int i = 0 ; i < samples.size() ; i++) {
            PenSample sample = samples.get(i);
            sample.setTimeStamp((int) pageTime);
        }

        if (this.lastNotifiedPage != this.currentPage) {
            this.lastNotifiedPage = this.currentPage;
            if (samples.size() > 0) {
                PenFileStore.saveSamples(samples);

            }
        }
    }


}
