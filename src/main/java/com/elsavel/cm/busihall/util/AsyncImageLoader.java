/*
 * Loads images by URL off the UI thread, with a soft-reference cache in memory and a file cache in
 * an image folder under Constants.ROOT_FILE. loadDrawable returns a cached drawable at once if it
 * is still reachable; otherwise it queues a download on a pool of four threads and returns null.
 * The drawable then reaches the ImageCallback through a Handler. loadpicFromUrl decodes the saved
 * file if there is one; otherwise it opens the URL twice, once to save the image with saveImage
 * and once to decode it. shutDown stops the pool.
 */
package com.elsavel.cm.busihall.util;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elsavel.cm.busihall.Constants;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    static final String TAG = "AsyncImageLoader";
    private static final File PIC_PATH = new File(Constants.ROOT_FILE, "image");
    private static BitmapFactory.Options opts = new BitmapFactory.Options();

    private ExecutorService executorService = Executors.newFixedThreadPool(4);// 固定四个线程来执行任务
    /**
     * Maps the URL hash string to a soft reference that the VM may clear under memory pressure;
     * all access locks the map itself, since the pool threads also write to it.
     */
    private HashMap<String, SoftReference<Drawable>> picCache = new HashMap<String, SoftReference<Drawable>>();

    @SuppressWarnings("deprecation")
    public Drawable loadDrawable(final String url, final ImageCallback imageCallback) {
        String tempUrl = url;
        if (!TextUtils.isEmpty(url)) {
            // The query string is cut off only for the download. The key still uses the full URL,
            // so "a.png?v=1" and "a.png?v=2" get separate entries and files.
            if (url.indexOf("?") > 0) {
                tempUrl = url.substring(0, url.lastIndexOf("?"));
            }
            final String picUrl = tempUrl;
            // The decimal hashCode serves both as the cache key and as the file name, so URLs with
            // equal hash codes share one entry and one file.
            final String hashcode = url.hashCode() + "";
            final String fileName = hashcode;
            synchronized (picCache) {
                if (picCache.containsKey(hashcode)) {
                    SoftReference<Drawable> softReference = picCache.get(hashcode);
                    // A cleared soft reference yields null, and the image is then loaded again as
                    // on a miss.
                    Drawable drawable = softReference.get();
                    if (drawable != null) {
                        return drawable;
                    }
                }
            }
            // A Handler built with no arguments posts to the calling thread's Looper, so
            // loadDrawable must run on a thread that has one, such as the main thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    imageCallback.imageLoaded((Drawable) message.obj, url);
                }
            };
            executorService.submit(new Runnable() {
                @Override
                public void run() {
                    Drawable drawable = loadpicFromUrl(picUrl, fileName);
                    // On failure no message is sent, so the callback never fires for that URL.
                    if (drawable != null) {
                        synchronized (picCache) {
                            picCache.put(hashcode, new SoftReference<Drawable>(drawable));
                        }
                        handler.sendMessage(handler.obtainMessage(0, drawable));
                    }
                }
            });
        }
        // Null is returned for an empty URL and for every load that was queued.
        return null;
    }

    public interface ImageCallback {
        public void imageLoaded(Drawable imageDrawable, String imageUrl);
    }

    //加载Drawable
    public static Drawable loadpicFromUrl(String url, String fileName) {
        Drawable drawable = null;
        if (!PIC_PATH.exists()) {
            PIC_PATH.mkdirs();
        }
        if (url == null || url.equals("")) {
            return null;
        }
        //判断图片是否已暂存
        File picFile = new File(PIC_PATH, fileName);
        // A saved file is decoded from disk and the network is skipped.
        if (picFile.exists()) {
            drawable = Drawable.createFromPath(picFile.getPath());
        } else {
            InputStream imageStream = null;
            try {
                URL imageUrl = new URL(url);
                imageStream = new BufferedInputStream((InputStream) imageUrl.getContent());
                //文件暂存
                BufferedInputStream saveStream = new BufferedInputStream((InputStream) imageUrl.getContent());
                saveImage(picFile, saveStream);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return null;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            //drawable加载
            try {
                drawable = Drawable.createFromStream(imageStream, url);
                if (null != imageStream) {
                    imageStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) { //出现out of memory即表示内存被消耗太多
                if (drawable != null) {
                    drawable.setCallback(null);
                    if (((BitmapDrawable) drawable).getBitmap() != null) {
                        ((BitmapDrawable) drawable).getBitmap().recycle();
                    }
                }
                drawable = null;
            } finally {
                closeQuietly(imageStream);
            }
        }
        return drawable;
    }

    //下载并暂存文件
    private static void saveImage(File image, BufferedInputStream input) {
        if (null != image) {
            if (image.getParentFile() != null) {
                image.getParentFile().mkdirs();
            }
        }
        final int BUFFER_SIZE = 1024;
        byte[] buf = new byte[BUFFER_SIZE];
        int size = 0;
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(image);
            while ((size = input.read(buf)) != -1) {
                fos.write(buf, 0, size);
            }
            fos.close();
            input.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            closeQuietly(fos);
            image.delete();
        } finally {
            closeQuietly(fos);
            closeQuietly(input);
        }
    }

    /**
     * Ignores null, and prints any close failure instead of throwing it.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * shutdownNow interrupts running downloads and drops queued ones; any later submit is rejected
     * by the pool.
     */
    public void shutDown() {
        executorService.shutdownNow();
    }

}
