/*
 * Downloads each queued offline data package over HTTP as a zip into a temp directory, then
 * unpacks it into the offline data directory. doInBackgroundSafely drives each waiting item
 * through download and then unZip. Both write through ProgressReportingOutputStream, which adds
 * the bytes written to the task-wide mProgress counter and publishes the item;
 * onProgressUpdateSafely turns each publish into a DownLoadOfflineDataEvent. Failures set the
 * item's status to DOWNFILED and publish it instead of throwing.
 */
package com.allenor.task;

import com.allenor.common.C;
import com.allenor.common.LSEventBusData;
import com.allenor.common.LTUtils;
import com.allenor.common.async.SafeTask;
import com.allenor.common.events.GCEvent;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.List;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public class LSDownOfflineDataTask<Params, Progress, Result> extends
		SafeTask<Params, LSOfflineData, Boolean> {
	/**
	 * Running byte total shared by every ProgressReportingOutputStream of this task, not kept per
	 * stream, so it must be zeroed before each download and each extraction.
	 */
	private long mProgress = 0;

	@Override
	protected Boolean doInBackgroundSafely(Params[] params) {
		List<LSOfflineData> mdataList = (List<LSOfflineData>) params[0];
		if (mdataList != null) {
			for (int i = 0; i < mdataList.size(); i++) {
				// Only WAITDOWNLOAD items are processed, and each is marked DOWNLOADING before its
				// network call starts.
				if (mdataList.get(i).getStatue() == LSOfflineData.LSDataStatue.WAITDOWNLOAD) {
					mdataList.get(i).setStatue(
							LSOfflineData.LSDataStatue.DOWNLOADING);
					if (download(mdataList.get(i))) {
						// Restarts the count so extraction progress begins at zero. Without it,
						// after a 500-byte download the first extracted bytes would report 500 and
						// more.
						mProgress = 0;
						EventBus.getDefault().post(
								new LSEventBusData(
										new GCEvent.DownLoadOfflineDataEvent(
												mdataList.get(i))));
						// Clears the download sizes; unZip then sets the total to the archive's
						// size from LTUtils.getOriginalSize.
						mdataList.get(i).setCurrentSize(0);
						mdataList.get(i).setTotalSize(0);
						// This archive path matches the target file that download writes: the temp
						// path, a slash, the file name and ".zip".
						if (unZip(C.OFFLINE_TEMP_DATA_PATH + "/"
								+ mdataList.get(i).getFileName() + ".zip",
								C.OFFLINE_DATA_PATH + "/"
										+ mdataList.get(i).getFileName(),
								mdataList.get(i))) {
							EventBus.getDefault().post(
									new LSEventBusData(
											new GCEvent.DownLoadOfflineDataEvent(
													mdataList.get(i))));

						}

					}
					// Also reset when the download fails, so the next item does not inherit this
					// item's count.
					mProgress = 0;

				}
			}
		}
		// Returns true whatever happened to each item; per-item results travel only through status
		// and events.
		return true;
	}

	@Override
	protected void onProgressUpdateSafely(LSOfflineData... values)
			throws Exception {
		super.onProgressUpdateSafely(values);
		LSOfflineData data = values[0];
		// Only the first published item is reported.
		EventBus.getDefault().post(
				new LSEventBusData((new GCEvent.DownLoadOfflineDataEvent(data))));
	}

	@Override
	protected void onPostExecuteSafely(Boolean result, Exception e)
			throws Exception {
		super.onPostExecuteSafely(result, e);
	}

	private boolean unZip(String archive, String decompressDir,
			LSOfflineData data) {
		long extractedSize = 0L;
		try {
			ZipFile zf = new ZipFile(archive,"GBK");
			long size = LTUtils.getOriginalSize(zf);
			data.setCurrentSize(0);
			data.setTotalSize(size);
			publishProgress(data);
			// The canonical base is used to reject entries whose resolved path leaves
			// decompressDir. For example, "../x" resolves to the parent and throws, which the
			// catch turns into DOWNFILED.
			String basePath = new File(decompressDir).getCanonicalPath();

			for (Enumeration entries = zf.getEntries(); entries
					.hasMoreElements();) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();

				String path = decompressDir + "/" + entryName;
				String entryPath = new File(path).getCanonicalPath();
				if (!entryPath.equals(basePath)
						&& !entryPath.startsWith(basePath + File.separator)) {
					throw new IOException("Zip entry outside target directory: "
							+ entryName);
				}
				if (entry.isDirectory()) {
					// 如果指定文件的目录不存在,则创建之.
					File decompressDirFile = new File(path);
					if (!decompressDirFile.exists()) {
						decompressDirFile.mkdirs();
					}
				} else {
					// The parent directory is cut at the last "/". Since path always contains
					// decompressDir plus "/", one is always found.
					String fileDir = path.substring(0, path.lastIndexOf("/"));
					File fileDirFile = new File(fileDir);
					if (!fileDirFile.exists()) {
						fileDirFile.mkdirs();
					}
					ProgressReportingOutputStream outputStream = new ProgressReportingOutputStream(
							new File(path), data);
					extractedSize += LTUtils.copy(zf.getInputStream(entry),
							outputStream);
					outputStream.close();
				}
			}
			zf.close();
		} catch (Exception e) {
			// Any exception during extraction, including the path check, marks the item failed and
			// keeps the archive on disk.
			data.setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
			publishProgress(data);
			return false;
		}
		// The downloaded archive is deleted only after a fully successful extraction.
		new File(archive).delete();
		return true;
	}

	private final class ProgressReportingOutputStream extends FileOutputStream {
		private LSOfflineData mData;

		public ProgressReportingOutputStream(File file, LSOfflineData data)
				throws FileNotFoundException {
			super(file);
			mData = data;
		}

		@Override
		public void write(byte[] buffer, int byteOffset, int byteCount)
				throws IOException {
			super.write(buffer, byteOffset, byteCount);
			// Each write adds to the outer task's shared counter, so the current size grows across
			// all entries of one archive.
			mProgress = mProgress + byteCount;
			mData.setCurrentSize(mProgress);
			publishProgress(mData);
		}
	}

	private Boolean download(LSOfflineData data) {
		OkHttpClient mOkhttpClient = new OkHttpClient();
		Request request = new Request.Builder().url(data.getUrl()).get()
				.build();
		Call call = mOkhttpClient.newCall(request);
		InputStream inputStream = null;
		ProgressReportingOutputStream mOutputStream = null;
		try {
			Response response = call.execute();

			// Only HTTP 200 is accepted; any other code marks the item failed and falls through to
			// return false.
			if (response.code() == 200) {
				try {
					// Content-Length为文件总大小
					long total = response.body().contentLength();
					data.setCurrentSize(0);
					data.setTotalSize(total);
					publishProgress(data);
					// 获取相应体inputstream字节流，这里为压缩包，zip
					inputStream = response.body().byteStream();
					// 下载到本地的路径
					File file = new File(C.OFFLINE_TEMP_DATA_PATH + "/"
							+ data.getFileName());
					if (file.exists()) {
						file.delete();
					}
					URL url = new URL(data.getUrl());
					String fileName = new File(url.getFile()).getName();
					File tempFile = new File(C.OFFLINE_TEMP_DATA_PATH);
					if (!tempFile.exists()) {
						tempFile.mkdirs();
					}
					// The body is saved as the item's file name plus ".zip" in the temp directory,
					// the same path the unzip step reads.
					File targetFile = new File(C.OFFLINE_TEMP_DATA_PATH,
							data.getFileName()+".zip");

					mOutputStream = new ProgressReportingOutputStream(targetFile,
							data);
					long copied = LTUtils.copy(inputStream, mOutputStream);
					// Success means the copied byte count equals Content-Length. When the server
					// sends no length, contentLength is -1 and this returns false. A short or
					// unmeasured transfer marks the item as failed.
					if (copied != total) {
						data.setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
						publishProgress(data);
					}
					return copied == total;
				} catch (IOException e) {
					data.setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
					publishProgress(data);
					return false;
				} finally {
					// a failure while closing is handled by the outer catch
					if (inputStream != null) {
						inputStream.close();
					}

					if (mOutputStream != null) {
						mOutputStream.close();
					}
				}

			} else {
				data.setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
				publishProgress(data);

			}

		} catch (IOException e) {
			data.setStatue(LSOfflineData.LSDataStatue.DOWNFILED);
			publishProgress(data);
			e.printStackTrace();
		}

		return false;
	}
}
