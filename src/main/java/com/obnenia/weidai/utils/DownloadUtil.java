/*
 * Downloads a URL to a file path on a background thread and reports progress, completion and
 * failure to an OnDownloadListener through a Handler, so the callbacks run on the thread that
 * called download. The main overload skips an existing file unless overwriting is allowed, writes
 * a POST body when asked, streams the response into a temporary file beside the target, and then
 * renames it over the target. The other two overloads only build arguments for it, and a separate
 * helper reads any stream into a string.
 */
package com.obnenia.weidai.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;

public class DownloadUtil {

    /**
     * 下载模块
     * @param requestMethod Post/Get
     * @param urlString 连接
     * @param canOverwrite 文件已存在时是否重新下载
     * @param params POST下的请求参数
     * @param path 保存路径
     * @param listener 回调接口
     */
    public static void download(Context context,String requestMethod, String urlString, boolean canOverwrite, String params, String path,final OnDownloadListener listener)
    {

        //判断文件是否存在
        File file  = new File(path);
        // A file that already exists is skipped only when canOverwrite is false; otherwise it is
        // fetched again and replaced once the new copy is complete.
        boolean fileIsExists = false;
        if(file.exists()) {
            fileIsExists = true;
        }
        if(fileIsExists && !canOverwrite) {
            listener.onFinish();
            return;
        }
        // Built on the calling thread, so it binds to that thread's Looper and download must be
        // called from a thread that has one. The worker posts what 1 for done, 2 for error with
        // the Exception in obj, and 3 for progress with an Integer percent in obj.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg)
            {
                super.handleMessage(msg);
                switch (msg.what)
                {
                    case 1://成功通知

                        listener.onFinish();
                        break;

                    case 2://失败通知
                        // The class must match exactly, so subclasses are not logged here; every
                        // error still reaches onError below.
                        if((((Exception)msg.obj).getClass()) == UnknownHostException.class) {
                            Log.e("cb","路径有误");
                        }
                        listener.onError((Exception)msg.obj);
                        break;
                    case 3://进度通知

                        listener.onProgress((Integer)msg.obj);
                        break;
                }
            }
        };


        new Thread(() -> {
            try
            {
                URL url = new URL(urlString);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod(requestMethod);
                conn.setReadTimeout(5000);
                conn.setConnectTimeout(60000);

                //POST/GET请求
                if(requestMethod.equals("POST")) {
                    // Both the header and the written body use the platform default charset, so
                    // the byte counts agree.
                    conn.setRequestProperty("Content-Length", String.valueOf(params.getBytes().length));//长度为参数字符串的byte数组长度
                    OutputStream os = conn.getOutputStream();
                    os.write(params.getBytes());//将参数写入到输出流中
                }

                InputStream is = conn.getInputStream();//输入流

                //下载进度通知
                int length = conn.getContentLength();//最大长度
                // Running count of bytes written so far, compared with the announced length after
                // the loop.
                int curr = 0;
                DataInputStream dis = new DataInputStream(conn.getInputStream());
                // Written beside the file and renamed once complete, so a broken download never
                // stands at path as a finished file.
                FileOutputStream fos = new FileOutputStream(checkDirectory(path + ".tmp"));
                byte[] buffer = new byte[1024*10];
                int len = 0;
                // Each pass reads at most 10240 bytes and sends one progress message.
                while ((len = dis.read(buffer)) > 0)
                {
                    fos.write(buffer, 0, len);
                    curr += len;

                    Message msg2 = handler.obtainMessage();
                    // Computed in long so large files cannot overflow int: 5120 of 20480 bytes
                    // gives 25.
                    msg2.obj = (int) (curr * 100L / length);
                    msg2.what = 3;
                    handler.sendMessage(msg2);




                }
                // A connection closed before the announced length also ends the read; that is a failure too.
                if (length > 0 && curr < length) throw new IOException("download ended at " + curr + " of " + length + " bytes");
                fos.flush();
                fos.close();
                dis.close();
                is.close();
                // renameTo reports failure by returning false, so it is turned into an exception
                // that reaches the catch and onError.
                if (!new File(path + ".tmp").renameTo(file)) throw new IOException("cannot rename to " + path);
                // 下载完成通知 
                handler.sendEmptyMessage(1);
                conn.disconnect();
            }
            catch (Exception e)
            {
                // 下载失败通知
                Message msg = handler
                        .obtainMessage();
                // Every failure, from opening the connection through the rename, ends here as a
                // single error message.
                msg.obj = e;
                msg.what = 2;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }).start();
    }

    public static void download(Context context,String requestMethod, String urlString, boolean canOverwrite, Map<String, String> params, String path,final OnDownloadListener listener)
    {
        // The map becomes a key=value& string; like any params, it is sent only when requestMethod
        // is POST.
        download(context,requestMethod,urlString,canOverwrite,getParameterString(params).toString(),path,listener);
    }


    public static void download(Context context,String urlString,String path,final OnDownloadListener listener)
    {

        // Always a GET request with overwriting enabled and an empty body.
        download(context,"GET" ,urlString,true, "",path,listener);

    }

    /**
     * 获取请求参数
     */
    private static StringBuffer getParameterString(Map<String, String> params)
    {
        // Pairs are appended as they are, in map iteration order, with a trailing ampersand: {a=1,
        // b=2} becomes a=1&b=2&.
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String,String> entry: params.entrySet())
        {
            sb.append(entry.getKey() + "=" + entry.getValue() + "&");
        }
        return sb;

    }


    private static File checkDirectory (String path) throws IOException
    {
        // The directory is everything before the last slash; a path without a slash makes
        // substring throw, which download reports through onError.
        String dirPath = path.substring(0, path.lastIndexOf("/"));
        File fileDir = new File(dirPath);
        if (!fileDir.exists())
            fileDir.mkdirs();
        File file = new File(path);
        // Leaves an existing file in place; the FileOutputStream opened on it then truncates it.
        file.createNewFile();
        return file;

    }



    /**
     * 获取下载完成的文件的字符串数据
     * @param is 输入流
     * @return 返回字符串
     */
    public static String getInputStreamString( InputStream is) throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int ch;
        // Reads one byte at a time until -1; toString then decodes the bytes with the platform
        // default charset.
        while((ch=is.read())!=-1)
        {
            baos.write(ch);
        }
        return baos.toString();
    }

    /**
     * 下载监听接口
     *
     */
    public interface OnDownloadListener {

        void onFinish();

        void onError(Exception e);

        /**
         * Receives the percentage computed in download.
         */
        void onProgress(int progress);

    }
    /**
     * Does nothing on each callback, so callers can override only the ones they need.
     */
    public static class SimpleDownloadListener implements OnDownloadListener {

        @Override
        public void onFinish() {

        }

        @Override
        public void onError(Exception e) {

        }

        @Override
        public void onProgress(int progress) {

        }
    }

}
