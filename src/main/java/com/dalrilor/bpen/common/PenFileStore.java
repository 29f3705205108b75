package com.dalrilor.bpen.common;

import android.os.Environment;

import com.dalrilor.bpen.model.PenSample;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class PenFileStore {
    public static String dataDir = Environment.getExternalStorageDirectory().toString() + "/penstore/";
    public static String storeFilePath = dataDir + "/store";

    /**
     * True means the folder was absent before the call; the result of mkdirs itself is not
     * checked.
     */
    public static boolean createDirectory(String folderPath) {
        boolean b = false;
        File myFilePath = new File(folderPath);
        if (!myFilePath.exists()) {
            myFilePath.mkdirs();
            b = true;
        }
        return b;
    }

    /**
     * True only when the file was absent and createNewFile threw no IOException; an existing file
     * gives false.
     */
    public static boolean createFile(String filePath) {
        boolean b = false;
        File myFilePath = new File(filePath);
        if (!myFilePath.exists()) {
            try {
                myFilePath.createNewFile();
                b = true;
            } catch (IOException e) {
            }
        }
        return b;
    }

    /**
     * Overwrites the store file, because append is false, with one record per sample in list
     * order; an empty list leaves an empty file.
     */
    public static void saveSamples(List<PenSample> plist) {
        createDirectory(dataDir);
        createFile(storeFilePath);

        try (FileOutputStream out = new FileOutputStream(storeFilePath, false)) {
            for (int i = 0; i < plist.size(); i++ ) {
                PenSample ps = plist.get(i);
                byte[] b = new byte[19];
                byte[] tmp02 = null;
                byte[] tmp08 = null;
                byte[] tmp04 = null;
                byte startstroke = ByteUtils.toByte(ps.isStrokeStart() ? 1 : 0);
                byte endstroke = ByteUtils.toByte(ps.isStrokeEnd()? 1 : 0);
                // Only a single byte of the timestamp goes into each record.
                byte timestampbyte = ByteUtils.toByte(ps.getTimeStamp());
                tmp02 = ByteUtils.toShortBytes(ps.getPaperType());
                tmp08 = ByteUtils.toPageIdBytes(ps.getPageId());
                tmp04 = ByteUtils.toIntBytes(ps.getPointX());
                byte[] tmp04_y = ByteUtils.toIntBytes(ps.getPointY());
                byte[] tmp08_p = ByteUtils.toLongBytes(ps.getPressure());
                // Record layout is start flag, end flag, paper type, pressure, timestamp byte,
                // page id, X, then Y; anything reading the file must follow this order.
                int pos = 0;
                b[0] = startstroke;
                pos = 1;
                b[pos] = endstroke;
                pos = 2;
                System.arraycopy(tmp02, 0, b, pos, tmp02.length);
                pos = pos + tmp02.length;

                // Pressure is written before the timestamp byte, not after Y, so keep this
                // position when changing the layout.
                System.arraycopy(tmp08_p, 0, b, pos, tmp08_p.length);
                pos = pos + tmp08_p.length;
                b[pos++] = timestampbyte;

                System.arraycopy(tmp08, 0, b, pos, tmp08.length);
                pos = pos + tmp08.length;

                System.arraycopy(tmp04,0, b, pos, tmp04.length);
                pos = pos + tmp04.length;

                System.arraycopy(tmp04_y,0, b, pos, tmp04_y.length);
                pos = pos + tmp04_y.length;

                out.write(b);
            }
        }
        catch (IOException e) {
            // An IOException ends the loop; records written before it stay in the file.
            e.printStackTrace();
        }
    }
}
