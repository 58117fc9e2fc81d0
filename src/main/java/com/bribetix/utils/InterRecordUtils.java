/*
 * Appends text records as lines to a log file on external storage, moving to a new file once the
 * current one reaches the size limit. init checks that storage is mounted and that FileHelper
 * gives a log directory, then keeps the context that recrodLog later uses to get files, so init
 * should succeed first. One buffered writer is kept, tied to the file it writes; when the current
 * file changes, the old writer is closed and a new one opened.
 */
package com.bribetix.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bribetix.library.FileHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

public class InterRecordUtils {

    private static final String TAG = InterRecordUtils.class.getSimpleName();
    /**
     * 3 * 1024 * 1024 = 3,145,728 bytes; a file at or above this length triggers rotation.
     */
    private static final long FILE_LIMIT_SIZE = 3 * 1024 * 1024;

    private Context mContext;
    private FileHelper mAcxFileHelper = new FileHelper();

    private File mCurFile;
    private MyBufferedWriter mBufferedWriter;

    /**
     * Returns false, leaving the context unset, when storage is not mounted or no log directory
     * path is returned.
     */
    public boolean init(Context context) {

        String state = Environment.getExternalStorageState();

        if (!Environment.MEDIA_MOUNTED.equals(state)) {
            return false;
        }

        String logSavePath = mAcxFileHelper.initLogSaveDirPath(context);

        if (TextUtils.isEmpty(logSavePath)) {
            return false;
        }

        this.mContext = context;

        return true;
    }

    /**
     * Each record is written, followed by a line separator, and flushed on every call; I/O
     * failures are logged, not thrown.
     */
    synchronized void recrodLog(String record) {

        if (mCurFile == null) {
            mCurFile = mAcxFileHelper.getWritingFile(mContext);
            PviewLog.d(TAG, "recrodLog -> create new log file : " + mCurFile);
        }

        // With no file to write, any open writer is closed so a later call starts fresh.
        if (mCurFile == null) {
            stopRecord();
            return;
        }

        // Rotate to a new log file once the current one reaches the size limit
        if (mCurFile.length() >= FILE_LIMIT_SIZE) {
            mCurFile = mAcxFileHelper.getNewWritingFile(mContext, 0);
            PviewLog.d(TAG, "recrodLog -> create new log file : " + mCurFile);
        }

        try {

            if (mCurFile == null) {
                stopRecord();
                return;
            }

            // Compares file names only, so the writer is reused while the current file keeps the
            // same name.
            boolean needCreat = true;
            if (mBufferedWriter != null) {
                needCreat = !mCurFile.getName().equals(mBufferedWriter.mFile.getName());
            }

            if (needCreat) {
                stopRecord();
                PviewLog.d(TAG, "recrodLog -> create new BufferedWriter : " + mCurFile.getName());
                // FileWriter in append mode keeps any existing content of mCurFile.
                mBufferedWriter = new MyBufferedWriter(new FileWriter(mCurFile, true), mCurFile);
            }

            if (mBufferedWriter != null) {
                mBufferedWriter.append(record);
                mBufferedWriter.newLine();
                mBufferedWriter.flush();
            }

        } catch (FileNotFoundException e) {
            PviewLog.w(TAG, "Create BufferedWriter failed! FileNotFoundException : " + e.getLocalizedMessage());
        } catch (IOException e) {
            PviewLog.w(TAG, "Create BufferedWriter failed! IOException : " + e.getLocalizedMessage());
        }
    }

    /**
     * Nulls the writer even if close fails, so the next record opens a new one.
     */
    private synchronized void stopRecord() {

        if (mBufferedWriter != null) {
            try {
                mBufferedWriter.close();
            } catch (IOException e) {
                PviewLog.w(TAG, "Close BufferedWriter failed! IOException : " + e.getLocalizedMessage());
            }

            mBufferedWriter = null;
            PviewLog.d(TAG, "stopRecord -> close and change file!");
        }
    }

    /**
     * Remembers its target file so recrodLog can tell when the current file has changed.
     */
    static class MyBufferedWriter extends BufferedWriter {

        private File mFile;

        MyBufferedWriter(Writer writer, File file) {
            super(writer);
            this.mFile = file;
        }
    }
}
