/*
 * Gathers app-wide static helpers. initDbUtils and initBitMapUtils create the local database and
 * bitmap loader in LSApp's static fields, and the store helpers then go through that database,
 * turning every exception, including a missing database, into a log line. The rest show toasts and
 * a busy dialog, turn a failed Retrofit call into a toast, check foreground and Wi-Fi state,
 * format numbers and times, look up string resources by name, and handle files and zip archives.
 */
package com.allenor.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.allenor.network.data_model.LTSimpleData;
import com.allenor.yushunmanager.LSApp;
import com.allenor.yushunmanager.R;
import com.allenor.yushunmanager.monitor.act.LSChartAct;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.DbUtils;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

import retrofit.RetrofitError;

/**
 * App-wide helpers: the local store, toasts, formats, files.
 */
public class LTUtils {

    public static void initDbUtils(Context context) {
        LSApp.mDbUtils = DbUtils.create(context);
    }

    public static void initBitMapUtils(Context context) {
        LSApp.mBitmapUtils = new BitmapUtils(context);
    }

    /** Every stored row of the class; null when there is none yet or on error. */
    public static <T> List<T> findAll(Class<T> entityType) {
        try {
            // A failure is logged and reported as null, so callers must handle null.
            return LSApp.mDbUtils.findAll(entityType);
        } catch (Exception e) {
            LTLog.e("findAll " + e);
            return null;
        }
    }

    public static void saveOrUpdate(Object entity) {
        try {
            LSApp.mDbUtils.saveOrUpdate(entity);
        } catch (Exception e) {
            LTLog.e("saveOrUpdate " + e);
        }
    }

    public static void deleteAll(Class<?> entityType) {
        try {
            LSApp.mDbUtils.deleteAll(entityType);
        } catch (Exception e) {
            LTLog.e("deleteAll " + e);
        }
    }

    public static void showToast(Context context, int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Context context, String msg) {
        if (context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /** Opens the chart of a pushed message, known by its id only. */
    public static void showMsg(Activity activity, String messageId) {
        Intent intent = new Intent(activity, LSChartAct.class);
        intent.putExtra("message", true);
        intent.putExtra("pushmessage", true);
        intent.putExtra("msgId", messageId);
        activity.startActivity(intent);
    }

    /** Shows and returns a busy indicator (null when it cannot be shown). */
    public static LTProgressHUD showProcessDialog(Context context, String msg) {
        // A null context or a finishing activity gets no dialog, since a dying activity's window
        // cannot take one.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return null;
        }
        LTProgressHUD hud = new LTProgressHUD(context, msg);
        // show() can still throw, for example when the window is already gone; the error is logged
        // and the dialog is returned anyway.
        try {
            hud.show();
        } catch (Exception e) {
            LTLog.e("showProcessDialog " + e);
        }
        return hud;
    }

    /** Shows the server's message of a failed call, or the network error. */
    public static void errorPerformance(Activity activity, RetrofitError error) {
        if (activity == null) {
            return;
        }
        String msg = null;
        try {
            // A body is parsed only when the server answered; a pure network failure has no
            // response.
            if (error != null && error.getResponse() != null && error.getResponse().getBody() != null) {
                // Parsing can throw on a body that does not fit LTSimpleData; any such failure
                // falls back to the generic toast_network_error message.
                LTSimpleData data = (LTSimpleData) error.getBodyAs(LTSimpleData.class);
                msg = data == null ? null : data.message;
            }
        } catch (Exception e) {
            msg = null;
        }
        if (TextUtils.isEmpty(msg)) {
            showToast(activity, R.string.toast_network_error);
        } else {
            showToast(activity, msg);
        }
    }

    /** Whether the app's process runs in the foreground. */
    public static boolean isForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A null process list, or no process named like the package, counts as not foreground.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Only IMPORTANCE_FOREGROUND counts, so an app that is visible but not focused reports
            // false.
            if (context.getPackageName().equals(info.processName)) {
                return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isWifiAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** At most two decimals, trailing zeros dropped: 12.50 gives "12.5", 3.0 gives "3". */
    public static String getFormatValue(double value) {
        // NaN and infinities have no BigDecimal form, so they come back as "NaN", "Infinity" or
        // "-Infinity".
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return String.valueOf(value);
        }
        // Going through String.valueOf uses the double's shortest decimal text, so HALF_UP acts on
        // the digits as written: 2.675 gives 2.68 and 0.125 gives 0.13.
        BigDecimal d = new BigDecimal(String.valueOf(value)).setScale(2, RoundingMode.HALF_UP);
        // Anything that rounds to zero, such as -0.001, is returned as "0" directly; toPlainString
        // keeps 100.0 as "100" instead of "1E+2" after stripping.
        return d.compareTo(BigDecimal.ZERO) == 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    public static String getFormatedDateTime(String pattern, long dateTime) {
        // dateTime is milliseconds since the epoch, shown in the default time zone.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(dateTime));
    }

    /** The id of the string resource of that name (0 when there is none). */
    public static int getResourceByReflect(String name) {
        try {
            // Reads the static int field of that name on R.string; an unknown name or any
            // reflection failure is logged and gives 0, which is never a valid resource id.
            return R.string.class.getField(name).getInt(null);
        } catch (Exception e) {
            LTLog.e("no string " + name);
            return 0;
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles is null for a plain file, so files skip the loop; folders are emptied
        // depth-first because delete() fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    /** Copies in to out (neither is closed); returns the bytes copied. */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        // read returns -1 only at the end of the stream, and a short read of n bytes writes just
        // those n.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        out.flush();
        return total;
    }

    /** The unpacked size of all entries of the archive. */
    public static long getOriginalSize(ZipFile file) {
        long size = 0;
        Enumeration<?> entries = file.getEntries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // getSize is -1 when an entry's size is unknown; such entries add nothing, so entries
            // of 100, -1 and 50 bytes sum to 150.
            if (entry.getSize() > 0) {
                size += entry.getSize();
            }
        }
        return size;
    }
}
