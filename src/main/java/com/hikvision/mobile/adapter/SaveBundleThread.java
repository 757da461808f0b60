/*
 * Writes a marshalled Parcel to a file on a background thread, then launches
 * AlbumDetailIjkActivity with the adapter's context. The bytes go to a ".tmp" file first, which
 * then replaces the target by rename. A lock on the class keeps two such threads from writing the
 * files at the same time.
 */
package com.hikvision.mobile.adapter;

import android.content.Intent;
import android.os.Parcel;

import com.hikvision.mobile.view.impl.AlbumDetailIjkActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class SaveBundleThread extends Thread{
	private AlbumDetailAdapter adapter;
	private Parcel parcel;
	private String filePath;
	
	SaveBundleThread(AlbumDetailAdapter adapter, Parcel parcel, String filePath){
		this.adapter = adapter;
		this.parcel = parcel;
		this.filePath = filePath;
	}
	
	@Override
	public void run() {
        // The Parcel is recycled right after marshalling, so it must not be touched again.
        byte[] cc = this.parcel.marshall();
        this.parcel.recycle();
        // 本地保存bundle数据
        FileOutputStream out = null;
        // The lock is the class object, shared by every instance.
        synchronized (SaveBundleThread.class) {
            try {
                File file = new File(filePath);
                File tempFile = new File(filePath + ".tmp");
                out = new FileOutputStream(tempFile);
                out.write(cc);
                out.flush();
                out.close();
                // The old file is removed first so the temp file can take its name.
                if (file.exists()) {
                    file.delete();
                }
                // A failed rename throws into the catch, so the activity is not started.
                if (!tempFile.renameTo(file)) {
                    throw new IOException("rename failed: " + filePath);
                }
                Intent intent = new Intent(adapter.context, AlbumDetailIjkActivity.class);
                adapter.context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                    }

                }
            }
        }
	}
}
