/*
 * Manages the app's file storage and prepares images. It resolves a data or temp directory under
 * external app storage, falls back to internal storage, creates the directory when needed and
 * hands out files inside it. Photo compression runs on an AsyncTask. A PhotoData object carries
 * the input path or paths and the callback into the background step. That step downsamples each
 * image through getBitmap, JPEG-encodes it under the size limit through compressBitmap into the
 * temp directory, and reports the result paths on the main thread. The class also downloads an
 * image through the Fresco wrapper into a fixed temp file, empties the temp directory and parses
 * the bundled city list with Gson.
 */
package com.evvalio.zxmt.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;

import com.common.core.domain.model.City;
import com.common.core.librarywrap.fresco.listener.AbsDataSubscriberListener;
import com.common.core.librarywrap.fresco.util.ImageRequestUtil;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.image.CloseableImage;
import com.evvalio.zxmt.application.ZxmtApplication;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileUtils
{
    // 文件存储
    private static final String FILE_STOARGE = "sfile";

    /**
     * Name of the temp subdirectory. Compressed photos, downloaded share images and
     * timestamp-named temp files all land here, and clearTempImageFiles empties it.
     */
    private static final String FILE_TEMP = "tempfile";

    // 压缩后的文件大小
    private static final int FILE_LENGTH_LIMIT = 100 * 1024;

    // 显示图400*400
    private static final int DISPLAY = 400;

    // 城市列表，放在assets里
    private static final String CITY_LIST_FILE = "city_list.json";

    /**
     * Returns the absolute path of the named subdirectory and creates it if it is absent. The
     * external app files dir is used when storage is mounted and getExternalFilesDir returns
     * non-null. Otherwise the path is built under the internal filesDir with the package name as
     * an extra level, as in <filesDir>/<package>/tempfile.
     */
    private static String getFileDir(String fileDirName){
        String fileDir = null;
        Context context = ZxmtApplication.getInstance();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalFilesDir(null);
            if (dir != null) {
                fileDir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + fileDirName;
            }
        }
        // Reached with an empty path when storage is unmounted or the external dir came back null.
        if (TextUtils.isEmpty(fileDir)) {
            fileDir = context.getFilesDir().getAbsolutePath() + File.separator + context.getPackageName()
                    + File.separator + fileDirName;
        }

        // mkdirs also creates any missing parent levels, so callers can create files directly
        // inside the returned path.
        File file = new File(fileDir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return fileDir;
    }

    /**
     * 获取文件存储路径，都以文件的存储目录为主要路径
     */
    public static String getDataFileDir()
    {
        return getFileDir(FILE_STOARGE);
    }

    /**
     * 获取临时文件存储目录
     */
    public static String getTempFileDir()
    {
        return getFileDir(FILE_TEMP);
    }

    /**
     * Returns a File for the given name inside the data directory and creates it empty only if
     * none exists. An existing file keeps its contents. An IOException from creation is only
     * logged, so the returned File may not exist on disk.
     */
    public static File getFileForData(String fileName)
    {
        String filePath = getDataFileDir() + File.separator + fileName;
        File file = new File(filePath);
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * Works like getFileForData but in the temp directory. An existing file is returned as is, so
     * writers such as saveBitmapToLocal replace its contents.
     */
    public static File getFileForTemp(String fileName){
        String filePath = getTempFileDir() + File.separator + fileName;
        File file = new File(filePath);
        if (!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e){
                e.printStackTrace();
            }
        }
        return file;
    }

    public static File getFileForTemp()
    {
        // The file is named by the current millisecond, so two calls in the same millisecond get
        // the same file.
        return getFileForTemp(String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Result callback for the async compression, called on the main thread from onPostExecute. A
     * single-path request that yields a null path falls through to the list overload with a null
     * list.
     */
    public interface CompressPhotosIF{
        void complete(String resultPath);
        void complete(List<String>  resultPath);
    }

    /**
     * Each instance handles one PhotoData. AsyncTask allows execute only once per instance, so
     * every request builds a new task.
     */
    private static class CompressTask extends AsyncTask<PhotoData,Void,PhotoData> {

        @Override
        protected PhotoData doInBackground(PhotoData... params) {
            // Only the first argument is used. singleUrl wins when both inputs are set, and with
            // neither set the data comes back with no results.
            PhotoData data = params[0];
            if (data.singleUrl != null){
                data.compressUrl = compressPhoto(data.singleUrl,DISPLAY,DISPLAY);
            } else if (data.urls != null){
                data.compressUrls = compressPhotos(data.urls);
            }
            return data;
        }

        @Override
        protected void onPostExecute(PhotoData result) {
            super.onPostExecute(result);
            // Without a callback the compressed files are still written, but their paths are
            // reported to no one.
            if (result.mCompressPhotosIF != null){
                if (result.compressUrl != null){
                    result.mCompressPhotosIF.complete(result.compressUrl);
                } else {
                    result.mCompressPhotosIF.complete(result.compressUrls);
                }
            }
        }
    }

    /**
     * Mutable carrier that goes into and back out of CompressTask. The caller sets the inputs
     * (singleUrl or urls) and the callback, and the background step fills in compressUrl or
     * compressUrls.
     */
    private static class PhotoData {
        public String singleUrl;

        public List<String> urls;

        public String compressUrl;

        public List<String> compressUrls;

        public CompressPhotosIF mCompressPhotosIF;
    }

    /**
     * Returns at once. The source file is left in place, and its compressed copy is written to the
     * temp directory.
     */
    public static void compressPhoto(String url,CompressPhotosIF callback){
        PhotoData data = new PhotoData();
        data.singleUrl= url;
        data.mCompressPhotosIF=callback;
        new CompressTask().execute(data);
    }

    /**
     * Paths are compressed in order in one background task. A path that fails is dropped, so the
     * result list can be shorter than the input and its indexes may not line up with it.
     */
    public static void compressPhotos(List<String> filePaths,CompressPhotosIF callback){
        PhotoData data = new PhotoData();
        data.urls = filePaths;
        data.mCompressPhotosIF=callback;
        new CompressTask().execute(data);
    }

    /**
     * 临时图片处理成400*400,并且处理成100kb以内
     * @param filePaths
     */
    private static List<String> compressPhotos(List<String> filePaths)
    {
        List<String> compressedPaths = new ArrayList<>();
        for (int i = 0; i < filePaths.size(); i++)
        {

            String compressedPath = compressPhoto(filePaths.get(i), DISPLAY, DISPLAY);
            if (compressedPath != null){
                compressedPaths.add(compressedPath);
            }
        }

        return compressedPaths;
    }

    /**
     * 对图片进行压缩,未删除文件
     * @param filePath
     */
    private static String compressPhoto(String filePath, int width, int height)
    {
        String compressedPath = null;
        String fileDir = getTempFileDir();
        // getBitmap gives null for a null path or a failed decode. In that case nothing is written
        // and null is returned.
        Bitmap bitmap = getBitmap(filePath, width, height);
        if (bitmap != null)
        {
            compressedPath = compressBitmap(fileDir, bitmap);

            // Recycling frees the bitmap's native pixel memory as soon as its JPEG has been
            // written, since nothing else holds this bitmap.
            if (!bitmap.isRecycled())
            {
                bitmap.recycle();
            }
        }
        return compressedPath;
    }

    /**
     * Encodes at JPEG quality 100, then steps down by 5 while the output exceeds 100 KB. The
     * lowest quality tried is 5, so there are at most 20 encodes, and the written file can still
     * be over the limit. Returns null when the file can't be written.
     */
    public static String compressBitmap(String fileDir, Bitmap bitmap){
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        byte[] buffer = bos.toByteArray();
        while (buffer.length > FILE_LENGTH_LIMIT)
        {
            quality -= 5;
            if (quality <= 0)
            {
                break;
            }
            // Without reset, each new encode would be appended to the previous one and the size
            // check would count both.
            bos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            buffer = bos.toByteArray();
        }

        // Named by the current millisecond, so two compressions in the same millisecond write to
        // the same path and the later one replaces the earlier.
        String filePath = fileDir + File.separator + System.currentTimeMillis() + ".jpg";
        File file = new File(filePath);
        // A creation failure is only logged. FileOutputStream below still creates the file if the
        // directory exists.
        if (!file.exists())
        {
            try
            {
                file.createNewFile();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            fos.write(buffer);
            fos.flush();
            fos.close();
            if (bos != null){
                bos.close();
            }
        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
            // A null return is what compressPhotos treats as a dropped entry.
            return null;
        } catch (IOException e)
        {
            e.printStackTrace();
            return null;
        } finally
        {
            try
            {
                if (fos != null)
                {
                    fos.close();
                }
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return filePath;
    }

    /**
     * Decodes the image scaled down by a whole-number factor. A bounds-only pass reads its size,
     * then inSampleSize is set to the larger of the rounded-up height and width ratios. For
     * example, a 3000×2000 image with a 400×400 target gives heightRatio ceil(2000/400)=5 and
     * widthRatio ceil(3000/400)=8. inSampleSize is then 8, which yields 375×250.
     */
    public static Bitmap getBitmap(String imageFilePath, int width, int height)
    {
        if (imageFilePath == null)
        {
            return null;
        }
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) height);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) width);
        // An image already within the target keeps the default sample size and decodes at full
        // size.
        if (heightRatio > 1 || widthRatio > 1)
        {
            if (heightRatio > widthRatio)
            {
                bmpFactoryOptions.inSampleSize = heightRatio;
            } else
            {
                bmpFactoryOptions.inSampleSize = widthRatio;
            }
        }

        // This flag must be cleared, or the second decode would again return only the bounds and
        // no bitmap.
        bmpFactoryOptions.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(imageFilePath, bmpFactoryOptions);
    }

    /**
     * 删除临时图片的文件夹
     */
    public static final void clearTempImageFiles()
    {
        // getTempFileDir recreates the directory if it was missing. Only its direct children are
        // deleted, so a non-empty subdirectory stays.
        final String fileDir = FileUtils.getTempFileDir();
        File tempDir = new File(fileDir);
        File[] files = tempDir.listFiles();
        // listFiles gives null when the path is not a readable directory.
        if (files != null && files.length > 0){
            for (File f : files){
                if (f.exists()){
                    f.delete();
                }
            }
        }
    }

    /**
     * 下载图片接口
     */
    public interface DownloadCallBack{
        void success(String path);
        void failed();
        void start();
    }

    /**
     * start is called synchronously before the request is sent. success or failed comes later from
     * the listener, but a null bitmap result triggers neither.
     */
    public static final void downloadImage(String path, final DownloadCallBack callback){
        callback.start();
        ImageRequestUtil.requestImage(path, new AbsDataSubscriberListener() {
            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                if (bitmap != null){
                    // The fixed name "shareImage" means each download overwrites the previous one.
                    // A failed save is reported as a failure.
                    File tempFile = FileUtils.getFileForTemp("shareImage");
                    if (saveBitmapToLocal(tempFile,bitmap)) {
                        callback.success(tempFile.getAbsolutePath());
                    } else {
                        callback.failed();
                    }
                }
            }

            @Override
            public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                callback.failed();
            }
        });
    }

    /**
     * Writes the bitmap as a quality-100 JPEG, replacing the file's contents. IO errors are
     * logged and make it return false.
     */
    public static boolean saveBitmapToLocal(File file, Bitmap bitmap){

            FileOutputStream fos = null;
            try {
                // Opening the stream truncates the file at once, before encoding, so an error
                // after this point leaves the file empty or partial.
                fos = new FileOutputStream(file);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                byte[] jpegBytes = bos.toByteArray();
                fos.write(jpegBytes);
                fos.flush();
                fos.close();
                return true;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // This also runs after the successful return. Closing an already closed
                // FileOutputStream has no effect.
                if(fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return false;
    }

    public static List<String> getMunicipalities(){
        // Arrays.asList gives a fixed-size list, so add or remove throws
        // UnsupportedOperationException. A new list is built on every call.
        return Arrays.asList("北京","天津","上海","重庆");
    }

    /**
     * Reads the city list shipped in assets: group header rows (cityType 1, no cityId) each
     * followed by their cities, the hot cities first. Returns null when the file can't be read.
     */
    public static ArrayList<City> readCityList(Context context) {
        InputStream in = null;
        try {
            in = context.getAssets().open(CITY_LIST_FILE);
            // Gson reads the stream directly as UTF-8. A malformed file surfaces as
            // JsonParseException and is caught below along with IO errors.
            return new Gson().fromJson(new InputStreamReader(in, "UTF-8"),
                    new TypeToken<ArrayList<City>>() {}.getType());
        } catch (IOException | JsonParseException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
