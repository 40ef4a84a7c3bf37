/*
 * Downloads one file from an FTP server on a background thread with Apache Commons Net and reports
 * progress and outcome through a DownloadListener. doInBackground connects, logs in, switches to
 * passive binary mode, streams the remote file into a file under FileUtils.getAPKbasePath(), and
 * publishes a percentage after each buffer. onProgressUpdate and onPostExecute forward these to
 * the listener on the main thread. onPostExecute also deletes the file on failure and shows a
 * toast, and onCancelled deletes it on cancellation. Each task owns one FTPClient and, as an
 * AsyncTask, executes once.
 */
package com.ralvolor.mvp.util;

import android.os.AsyncTask;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.apache.commons.net.ftp.FTPReply;

public class FTPDownloadTask extends AsyncTask<Void, Integer, Boolean> {

    private String mServerAddress;
    private int mPort;
    private String mUsername;
    private String mPassword;
    private String mRemoteFilePath;
    private String mLocalFilePath;

    private FTPClient mFTPClient;
    private DownloadListener mDownloadListener;

    public FTPDownloadTask(String serverAddress, int port, String username, String password,
                           String remoteFilePath, String localFilePath, DownloadListener downloadListener) {
        this.mServerAddress = serverAddress;
        this.mPort = port;
        this.mUsername = username;
        this.mPassword = password;
        this.mRemoteFilePath = remoteFilePath;
        this.mLocalFilePath = localFilePath;
        this.mFTPClient = new FTPClient();
        this.mDownloadListener = downloadListener;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public Boolean doInBackground(Void... arg0) {

        boolean downloaded = false;
        try {
            mFTPClient.connect(mServerAddress, mPort);
            mFTPClient.login(mUsername, mPassword);
            mFTPClient.enterLocalPassiveMode();
            mFTPClient.setFileType(FTP.BINARY_FILE_TYPE);

            // Checks the reply code left by the last command sent, setFileType. A code outside 200
            // to 299 jumps to the catch below with downloaded still false.
            if (!FTPReply.isPositiveCompletion(mFTPClient.getReplyCode())) {
                throw new IOException("FTP server refused connection.");
            }

            FTPFile[] files = mFTPClient.listFiles(mRemoteFilePath);
            // only downloads when the remote path matches exactly one file
            if (files.length == 1) {
                long totalSizeToDownload = files[0].getSize();

                InputStream inputStream = mFTPClient.retrieveFileStream(mRemoteFilePath);
                if (inputStream == null) {
                    throw new IOException("FTP server refused the file transfer.");
                }
                // The local path is the APK base directory joined with mLocalFilePath, the same
                // string that onCancelled and onPostExecute delete.
                OutputStream outputStream = new FileOutputStream(FileUtils.getAPKbasePath() + mLocalFilePath);

                byte[] bytesIn = new byte[1024 * 5];
                int read;
                long totalBytesReaded = 0;
                int percentComplete;
                while ((read = inputStream.read(bytesIn)) != -1) {
                    // Checked before each write, so once cancellation is seen no further bytes
                    // reach the file. AsyncTask then calls onCancelled, which deletes the file.
                    if (isCancelled()) {
                        mFTPClient.disconnect();
                        break;
                    }
                    outputStream.write(bytesIn, 0, read);
                    totalBytesReaded += read;
                    // Multiplying before dividing keeps whole-number precision. For example,
                    // 2,560,000 of 5,120,000 bytes gives 256,000,000 / 5,120,000 = 50.
                    percentComplete = (int) (totalBytesReaded * 100 / totalSizeToDownload);
                    publishProgress(percentComplete);
                }
                inputStream.close();
                outputStream.close();

                // The result comes only from mFTPClient.completePendingCommand(), read after both streams are closed.
                downloaded = mFTPClient.completePendingCommand();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                mFTPClient.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return downloaded;
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        FileUtils.deleteFile(FileUtils.getAPKbasePath() + mLocalFilePath);
    }

    @Override
    public void onPostExecute(Boolean downloaded) {
        // The listener gets the outcome and path before a failed file is deleted, so on failure
        // that path disappears right after the callback.
        mDownloadListener.onFinish(downloaded, FileUtils.getAPKbasePath() + mLocalFilePath);
        String message;
        if (downloaded) {
            message = "下载完成";
        } else {
            FileUtils.deleteFile(FileUtils.getAPKbasePath() + mLocalFilePath);
            message = "下载失败";
        }
        ToastUtil.showToast(message);
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        mDownloadListener.onProgress(values[0]);
    }

    public interface DownloadListener {
        void onFinish(Boolean isComplete, String filePath);

        void onProgress(int percentComplete);
    }
}
