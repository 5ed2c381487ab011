/*
 * Runs in the background to copy the bundled offline archive out of the assets into a temp file
 * and then expand it under the offline data directory, reporting each stage through progress
 * events. doInBackground does the copy and calls unZip, both of which publish progress;
 * onProgressUpdate turns each progress pair into an event-bus post on the main thread, and
 * onPostExecute posts the end event. The temp archive is deleted on every exit path.
 */
package com.allenor.task;

import android.content.Context;

import com.allenor.common.C;
import com.allenor.common.LSEventBusData;
import com.allenor.common.LTLog;
import com.allenor.common.LTUtils;
import com.allenor.common.async.AsyncTask;
import com.allenor.common.events.GCEvent;
import com.ypy.eventbus.EventBus;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

/**
 * Unpacks the offline data bundled with the app (assets/offline_data.zip, when present) into
 * C.OFFLINE_DATA_PATH: copying posts ZipOfflineDataEvent(percent, 0), unzipping (percent, 2), and
 * the end (100, 1). Executed with a Context.
 */
public class LSNativeOfflineDataTask extends AsyncTask<Object, Integer, Boolean> {
    private static final String ARCHIVE = "offline_data.zip";

    @Override
    protected Boolean doInBackground(Object... params) {
        // params[0] must be a Context; no other parameter is read.
        Context context = (Context) params[0];
        // The asset is first copied to a real file because ZipFile opens a File rather than a
        // stream.
        File zip = new File(C.OFFLINE_TEMP_DATA_PATH, ARCHIVE);
        try {
            InputStream in;
            try {
                in = context.getAssets().open(ARCHIVE);
            } catch (IOException e) {
                // A missing asset ends with false; the outer finally still runs and deletes
                // nothing.
                return false;
            }
            zip.getParentFile().mkdirs();
            // The copy stage reports only its start (0) and its end (100), not intermediate
            // percentages.
            publishProgress(0, 0);
            OutputStream out = new FileOutputStream(zip);
            try {
                LTUtils.copy(in, out);
            } finally {
                in.close();
                out.close();
            }
            publishProgress(100, 0);
            unZip(zip, new File(C.OFFLINE_DATA_PATH));
            return true;
        } catch (IOException e) {
            LTLog.e("offline data " + e);
            return false;
        } finally {
            // Removes the temp copy after success, after a failed copy and after a failed unzip
            // alike.
            zip.delete();
        }
    }

    private void unZip(File archive, File dir) throws IOException {
        // Entry names are decoded with the GBK charset.
        ZipFile zf = new ZipFile(archive, "GBK");
        try {
            // Math.max keeps the divisor at least 1, so an archive whose reported size is 0 gives
            // no division by zero.
            long total = Math.max(1, LTUtils.getOriginalSize(zf));
            long done = 0;
            String base = dir.getCanonicalPath();
            for (Enumeration<?> entries = zf.getEntries(); entries.hasMoreElements(); ) {
                ZipEntry entry = (ZipEntry) entries.nextElement();
                File target = new File(dir, entry.getName());
                // An entry whose resolved path leaves dir, such as "../x", throws and stops the
                // unzip, so the remaining entries are not written.
                if (!target.getCanonicalPath().startsWith(base + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                target.getParentFile().mkdirs();
                InputStream in = zf.getInputStream(entry);
                OutputStream out = new FileOutputStream(target);
                try {
                    done += LTUtils.copy(in, out);
                } finally {
                    in.close();
                    out.close();
                }
                // Percent of the size so far, e.g. 1000 of 4000 bytes done gives 1000*100/4000 =
                // 25.
                publishProgress((int) (done * 100 / total), 2);
            }
        } finally {
            zf.close();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        EventBus.getDefault().post(new LSEventBusData(new GCEvent.ZipOfflineDataEvent(values[0], values[1])));
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // Posted whatever the result, so listeners receive (100, 1) even after a failure.
        EventBus.getDefault().post(new LSEventBusData(new GCEvent.ZipOfflineDataEvent(100, 1)));
    }
}
