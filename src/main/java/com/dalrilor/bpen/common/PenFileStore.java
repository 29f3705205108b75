/*
 * Writes a list of pen samples to one file under the external storage root as fixed 19-byte binary
 * records. saveSamples first makes sure the directory and file exist through the two create
 * helpers, then rewrites the whole file, so each call replaces what an earlier call saved.
 */
package com.dalrilor.bpen.common;

import android.os.Environment;

import com.dalrilor.bpen.model.PenSample;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PenFileStore {
    /**
     * Both paths are computed once, when the class loads.
     */
    public static String dataDir = Environment.getExternalStorageDirectory().toString() + "/penstore/";
    public static String storeFilePath = dataDir + "/store";

    /**
     * Returns false when the folder already exists, so the result says whether creation was
     * attempted, not whether the folder is present.
     */
    public static boolean createDirectory(String folderPath) {
        boolean created = false;
        File folder = new File(folderPath);
        if (!folder.exists()) {
            folder.mkdirs();
            created = true;
        }
        return created;
    }

    /**
     * Returns false if the file exists or createNewFile throws; the IOException is swallowed.
     */
    public static boolean createFile(String filePath) {
        boolean created = false;
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                file.createNewFile();
                created = true;
            } catch (IOException e) {
            }
        }
        return created;
    }

    public static void saveSamples(List<PenSample> samples) {
        createDirectory(dataDir);
        createFile(storeFilePath);

        // append is false, so the file is truncated and an empty list leaves it empty. The stream
        // is closed when the block exits, also on error.
        try (FileOutputStream out = new FileOutputStream(storeFilePath, false)) {
            for (int i = 0; i < samples.size(); i++ ) {
                PenSample sample = samples.get(i);
                // Layout: start flag, end flag, paper type, pressure, one timestamp byte, page id,
                // x, y. pos advances by each array's length, so the ByteUtils arrays must fit in
                // 19 bytes or arraycopy throws.
                byte[] record = new byte[19];
                byte startstroke = ByteUtils.toByte(sample.isStrokeStart() ? 1 : 0);
                byte endstroke = ByteUtils.toByte(sample.isStrokeEnd()? 1 : 0);
                byte timestampbyte = ByteUtils.toByte(sample.getTimeStamp());
                byte[] paperTypeBytes = ByteUtils.toShortBytes(sample.getPaperType());
                byte[] pageIdBytes = ByteUtils.toPageIdBytes(sample.getPageId());
                byte[] xBytes = ByteUtils.toIntBytes(sample.getPointX());
                byte[] yBytes = ByteUtils.toIntBytes(sample.getPointY());
                byte[] pressureBytes = ByteUtils.toLongBytes(sample.getPressure());
                int pos = 0;
                record[0] = startstroke;
                pos = 1;
                record[pos] = endstroke;
                pos = 2;
                System.arraycopy(paperTypeBytes, 0, record, pos, paperTypeBytes.length);
                pos = pos + paperTypeBytes.length;

                System.arraycopy(pressureBytes, 0, record, pos, pressureBytes.length);
                pos = pos + pressureBytes.length;
                record[pos++] = timestampbyte;

                System.arraycopy(pageIdBytes, 0, record, pos, pageIdBytes.length);
                pos = pos + pageIdBytes.length;

                System.arraycopy(xBytes,0, record, pos, xBytes.length);
                pos = pos + xBytes.length;

                System.arraycopy(yBytes,0, record, pos, yBytes.length);
                pos = pos + yBytes.length;

                out.write(record);
            }
        }
        catch (IOException e) {
            // A write failure ends the loop; records written before it stay in the file.
            e.printStackTrace();
        }
    }
}
