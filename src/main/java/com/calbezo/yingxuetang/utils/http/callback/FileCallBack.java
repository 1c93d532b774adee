/*
 * Streams a response body into destFileDir/destFileName, creating the folder if it is missing, and
 * returns the written File. After each chunk is written, a progress report is posted through the
 * OkHttpUtils delivery executor, so inProgress runs wherever that executor runs rather than inside
 * the read loop.
 */
package com.calbezo.yingxuetang.utils.http.callback;

import com.calbezo.yingxuetang.utils.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {
    /**
     * 目标文件存储的文件夹路径
     */
    private String destFileDir;
    /**
     * 目标文件存储的文件名
     */
    private String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        return saveFile(response,id);
    }

    public File saveFile(Response response, final int id) throws IOException {
        InputStream is = null;
        // Reads in chunks of 2048 bytes. For example, a 10240-byte body read in full chunks
        // reports 0.2, 0.4 and so on up to 1.0.
        byte[] buffer = new byte[2048];
        int len ;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();
            final long total = response.body().contentLength();
            File dir = new File(destFileDir);
            if (!dir.exists()){
                dir.mkdirs();
            }
            // FileOutputStream truncates any existing file with this name.
            File file = new File(dir,destFileName);
            fos = new FileOutputStream(file);
            // 表示当前http请求 以读取的文件总字节数
            long currSum = 0;
            while ((len = is.read(buffer)) != -1) {
                currSum += len;
                // Copies the count into a fresh final local so each posted Runnable captures this
                // chunk's total and not the running counter.
                final long finalSum = currSum;
                fos.write(buffer, 0, len);
                // 每读取一次即更新一次进度
                OkHttpUtils.getInstance().getDelivery().execute(new Runnable() {
                    @Override
                    public void run() {
                       inProgress((finalSum *1.0f/total),total,id);
                    }
                });
            }
            fos.flush();
            return file;
        }finally {
            try {
                response.body().close();
                if (is != null){
                    is.close();
                }
                if (fos != null){
                    fos.close();
                }
            }catch (IOException e){
                e.printStackTrace();
            }
        }
    }
}
