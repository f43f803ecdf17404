/*
 * Static file-system helpers for an Android app: copying files, folders and packaged assets,
 * unzipping and zipping archives, measuring sizes and free space, reading and writing text, bytes
 * and serialized objects, deleting trees, and turning content URIs into names, paths or temporary
 * copies. Most higher-level helpers pass bytes through copyLarge with a 4 KB buffer and release
 * streams through safeClose. An I/O failure is usually logged and turned into false, 0, an empty
 * string or null rather than thrown. The asset helpers share one sequence: make the target folder,
 * list the asset root only as a gate, open the named asset, stream it into a file, and optionally
 * extract it with unZip. Folder deletion runs either on the caller's thread or on an RxJava io
 * scheduler, both through the same recursive redlDeleteDirWithFile.
 */
package mt.util;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import tv.athena.klog.api.KLog;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;


import okio.Okio;

public class FileUtil {

    private static final String TAG = "FileUtil";


    /**
     * Private, so the class is used only through its static methods.
     */
    private FileUtil() {
    }

    /**
     * Buffer length used by the two-argument copyLarge: at most 4096 bytes per read.
     */
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    /**
     * Value InputStream.read returns at end of stream; copyLarge loops until it sees it.
     */
    private static final int EOF = -1;

    /**
     * Null, empty or whitespace-only paths return false without touching the file system;
     * otherwise File.exists decides, which is true for directories as well as files.
     */
    public static Boolean checkIfFileExists(final String path) {
        if (null == path || path.trim().isEmpty()) return false;
        return new File(path).exists();
    }

    /**
     * File.delete removes a file or an empty directory only, so a non-empty folder returns false;
     * blank paths return false without any call.
     */
    public static Boolean deleteFile(final String path) {
        if (null == path || path.trim().isEmpty()) return false;
        return new File(path).delete();
    }

    /**
     * Copies one file by path and reports the outcome as a boolean: blank paths, a missing source
     * or an IOException from the File-based overload give false, anything else gives true.
     */
    public static boolean copyFile(final String originPath, final String destPath) {
        if (originPath == null || originPath.trim().isEmpty() || null == destPath || destPath.trim().isEmpty()) {
            KLog.debug(TAG, "oldPath or newPath invalid: " + originPath + " " + destPath);
            return false;
        }

        File originFile = new File(originPath);
        if (!originFile.exists()) {
            KLog.debug(TAG, "oldPath is not exists");
            return false;
        }

        File destFile = new File(destPath);
        // The parent is created first because FileOutputStream does not create missing directories
        // and would throw FileNotFoundException.
        FileUtil.createDirectoryIfNeeded(destFile.getParentFile().getAbsolutePath());
        try {
            copyFile(originFile, destFile);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        KLog.debug(TAG, "copyFile finished");
        return true;

    }

    /**
     * copy assets to target dir
     *
     * @param assetName resource name
     * @param targetDir target dir
     */
    public static boolean copyAssets(Context context, String assetName, String targetDir) {
        // Stays false unless copyLarge finishes without an IOException, so the result tells
        // whether the asset bytes were all written.
        boolean isSuccess = false;
        FileUtil.createDir(targetDir);
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        String files[] = null;
        try {
            // The asset root listing is used only as a gate: if it fails, the method returns false
            // without opening the named asset.
            files = am.list("");
        }catch (IOException e){
            KLog.error(TAG, "Failed to texture asset file list.",e);
        }
        if (files == null) {
            return isSuccess;
        }
        try {
            is = am.open(assetName);
            // The output keeps the asset's name inside targetDir, e.g. "model.bin" with targetDir
            // "/data/x" writes /data/x/model.bin, replacing any existing file.
            File file = new File(targetDir,assetName);
            os = new FileOutputStream(file);
            FileUtil.copyLarge(is, os);
            isSuccess = true;
        } catch (IOException ex) {
            KLog.error(TAG, "Failed to copy asset file: " + assetName, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
        return isSuccess;
    }

    /**
     * copy assets to target(should be dir) and then unZip.
     *
     * @param assetName resource name, should be zipFile
     * @param targetDir target dir, should be dir
     */
    public static boolean copyAssetsAndUnZip(Context context, String assetName, String targetDir) {
        boolean isSuccess = false;
        FileUtil.createDir(targetDir);
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        String files[] = null;
        try {
            files = am.list("");
        }catch (IOException e){
            KLog.error(TAG, "Failed to texture asset file list.",e);
        }
        if (files == null) {
            return isSuccess;
        }
        try {
            is = am.open(assetName);
            File file = new File(targetDir,assetName);
            os = new FileOutputStream(file);
            FileUtil.copyLarge(is, os);
            // The archive is extracted into targetDir itself, beside the copied zip, which stays
            // on disk; unZip catches its own errors and its count is ignored, so true here means
            // only that no IOException reached this catch.
            FileUtil.unZip(file.getPath(), targetDir);
            isSuccess = true;
        } catch (IOException ex) {
            KLog.error(TAG, "Failed to copy asset file: " + assetName, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
        return isSuccess;
    }

    /**
     * copy assets to target(should be dir) and then unZip.
     *
     * @param assetName resource name, should be zipFile
     * @param targetDir target dir, should be dir
     */
    public static String copyAssetsAndUnZipFile(Context context, String assetName, String targetDir) {
        String outFileDir = null;
        FileUtil.createDir(targetDir);
        // The extraction folder name is the asset name up to its first dot: "effects.v2.zip" under
        // "/data/x" gives "/data/x/effects"; a name with no dot uses the whole name.
        int index = assetName.indexOf(".");
        if (index == -1){
            index = assetName.length();
        }
        outFileDir = targetDir + "/" + assetName.substring(0,index);
        FileUtil.createDir(outFileDir);
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        String files[] = null;
        try {
            files = am.list("");
        }catch (IOException e){
            KLog.error(TAG, "Failed to texture asset file list.",e);
        }
        if (files == null) {
            // The folder path is returned on every path, including a failed listing or copy, so
            // callers receive it even when nothing was extracted into it.
            return outFileDir;
        }
        try {
            is = am.open(assetName);
            // The zip is copied into targetDir, not outFileDir, so extraction writes into its own
            // subfolder next to the archive.
            File file = new File(targetDir,assetName);
            os = new FileOutputStream(file);
            FileUtil.copyLarge(is, os);
            FileUtil.unZip(file.getPath(), outFileDir);
        } catch (IOException ex) {
            KLog.error(TAG, "Failed to copy asset file: " + assetName, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
        return outFileDir;
    }

    /**
     * copy asset to path
     */
    public static void copyAssetFileToPath(Context context ,final String assetPath, final String destPath) {
        File tmpFile = new File(destPath);
        // createAbsolutelyDir deletes a plain file sitting where the parent folder belongs before
        // making the folder, so the destination can be created in that case.
        FileUtil.createAbsolutelyDir(tmpFile.getParentFile().getAbsolutePath());
        AssetManager am = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        String files[] = null;
        try {
            files = am.list("");
        }catch (IOException e){
            KLog.error(TAG, "Failed to texture asset file list.",e);
        }
        if (files == null) {
            // Returns with no signal; this method reports neither this case nor the copy failures
            // below to the caller.
            return;
        }
        try {
            is = am.open(assetPath);
            File file = new File(destPath);
            os = new FileOutputStream(file);
            FileUtil.copyLarge(is, os);
        } catch (IOException ex) {
            KLog.error(TAG, "Failed to copy asset file: " + assetPath, ex);
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * get disk cache dir
     */
    public static String getDiskCacheDir(Context context) {
        String cachePath = null;
        // External cache is tried when external storage is mounted or is built in (not removable);
        // getExternalCacheDir can still return null, and then the internal cache directory is
        // used.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            }
        }
        if (cachePath == null) {
            cachePath = context.getCacheDir().getPath();
        }
        return cachePath;
    }

    /**
     * Returns the full path of a content uri.
     */
    static String getRealPathFromURI(Context context, Uri contentUri) {
        // All columns are requested; with no cursor the URI's own path component is returned
        // instead of a resolved file path.
        Cursor cursor = context.getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null)
            return contentUri.getPath();
        cursor.moveToFirst();
        // Takes the MediaStore DATA column from the row the cursor was moved to.
        String res = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        cursor.close();
        return res;
    }

    /**
     * get local file disk size
     */
    public static long getFileOrDirSize(String filePath) {
        // Folders are summed recursively by getFileSizes and single files measured by getFileSize;
        // a missing path also ends in getFileSize and gives 0, and any exception leaves 0.
        long blockSize = 0;
        File file = new File(filePath);
        try {

            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return blockSize;
    }

    /**
     * 获取某个文件大小 获取单个文件的大小。
     *
     * @Title: getFileSize
     */
    public static long getFileSize(File f) throws Exception {
        // The size is the int from FileInputStream.available, so it never exceeds
        // Integer.MAX_VALUE; null or missing files give 0, and errors are logged and return
        // whatever was read so far, which is 0 if opening failed.
        long size = 0;
        try {
            if (null == f || !f.exists()) {
                return 0;
            }
            FileInputStream fis = null;

            fis = new FileInputStream(f);

            size = fis.available();

            fis.close();
        } catch (Exception ex) {
            KLog.error(TAG,"getFileSize",ex);

        }
        return size;

    }

    /**
     * 获取某个文件目录大小。
     *
     * @Title: getFileSizes
     */
    private static long getFileSizes(File f) throws Exception {
        long size = 0;
        // listFiles returns null for non-directories and unreadable folders, which yields 0 here.
        if ((null == f) || (null == f.listFiles())) {
            return 0;
        }
        File flist[] = f.listFiles();
        // Subfolders recurse and plain files add their getFileSize, so a folder's total is the sum
        // of the files beneath it.
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * get files absolute path in a folder
     */
    public static List<String> getFilePaths(String direicy,boolean sort) {
        // Collects absolute paths of direct children only, files and folders alike; a missing path
        // or a non-directory yields an empty list.
        List<String> filePaths = new ArrayList<String>();
        try {
            File dir = new File(direicy);

            if (dir.isDirectory()) {//判断是否是文件目录list
                File[] files = dir.listFiles();
                if (files != null && files.length > 0) {
                    for (File file : files) {
                        filePaths.add(file.getAbsolutePath());
                    }
                }
            }
        } catch (Exception e) {
            Log.e("CommonUtils", "Empty Catch on getFilePaths", e);
        }

        // When sort is set, entries are ordered by the integer between the last '/' and the next
        // '.', e.g. .../9.png before .../10.png, which plain string order would reverse.
        if(sort){
            try {
                Collections.sort(filePaths,new Comparator<String>() {

                    @Override
                    public int compare(String lhs, String rhs) {
                        // A child with no dot after its last slash, or a stem that is not a
                        // number, throws here; the catch logs it and the list is still returned.
                        String lhsName = lhs.substring(lhs.lastIndexOf("/")+1,lhs.indexOf(".", lhs.lastIndexOf("/")));
                        String rhsName = rhs.substring(rhs.lastIndexOf("/")+1, rhs.indexOf(".", rhs.lastIndexOf("/")));

                        if(Integer.parseInt(lhsName)>Integer.parseInt(rhsName)){
                            return 1;
                        } else {
                            return -1;
                        }
                    }
                });
            } catch (Exception e) {
                KLog.error("CommonUtils", "", e);
            }
        }
        return filePaths;
    }

    /**
     * create directory
     */
    public static void createDir( String dirPath){
        // Makes the folder and any missing parents; an existing path, even a plain file, is left
        // as is, and the mkdirs result is not reported.
        File sdDir =  new File(dirPath);

        if (sdDir.exists()){
            return;
        }
        sdDir.mkdirs();
    }

    /**
     * create directory
     */
    public static void createAbsolutelyDir( String dirPath){
        File sdDir =  new File(dirPath);
        // Unlike createDir, a plain file at dirPath is deleted so the folder can take its place;
        // on a missing path delete just returns false and the code falls through to mkdirs.
        if (!sdDir.isDirectory()){
            sdDir.delete();
        }
        if (sdDir.exists()){
            return;
        }
        sdDir.mkdirs();
    }

    /**
     * Extracts every entry of zipFile under targetDir and returns the number of files written, not
     * counting directory entries; any exception, including an entry that resolves outside
     * targetDir, returns 0, while files already extracted stay on disk.
     */
    public static int unZip(String zipFile, String targetDir) {
        KLog.debug("FileUtil", "unZip destPath=" + targetDir);

        // The slash is required because entry names are joined by plain concatenation: "/out" +
        // "a.txt" would otherwise give "/outa.txt".
        if(!targetDir.endsWith("/")) {
            targetDir = targetDir + "/";
        }

        FileUtil.createDir(targetDir);

        int totalCount = 0;
        final int BUFFER = 4096;
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            byte[] buffer = new byte[BUFFER];

            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

            ZipEntry entry;

            while ((entry = zin.getNextEntry()) != null) {
                File targetFile = new File(targetDir + entry.getName());
                // Canonical paths are compared, so names with ".." segments that would land
                // outside targetDir stop the whole extraction.
                if (!isInsideDir(new File(targetDir), targetFile)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    targetFile.mkdirs();
                }else {
                    File parent = targetFile.getParentFile();
                    // Parents are created here because a file entry can appear without a preceding
                    // directory entry for its folder.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    fout = new FileOutputStream(targetFile);

                    int count = 0;

                    // ZipInputStream.read returns -1 at the end of the current entry, not of the
                    // archive, so this loop copies one entry.
                    while ((count = zin.read(buffer)) > 0) {
                        fout.write(buffer, 0, count);
                    }

                    fout.flush();
                    // Each output is closed before the next entry; the finally block only has to
                    // release the stream left open when an exception interrupts a write.
                    fout.close();
                    ++totalCount;
                }
                zin.closeEntry();
            }

            zin.close();
        } catch (IOException ioe) {
            KLog.error(TAG,": unzip ioe ="+ioe);
            return 0;
        } catch (Exception e) {
            KLog.error(TAG,": unzip exception ="+e);
            return 0;
        } finally {
            safeClose(fout);
            safeClose(zin);
        }

        return totalCount;
    }

    /**
     * Same walk as unZip but writes only entries whose full name equals fileName, e.g.
     * "res/config.json" matches that path in the archive and a bare "config.json" does not;
     * returns the count of matching files written, 0 if none match or on error.
     */
    public static int unZipFileInZip(String zipFile, String fileName, String targetDir) {
        KLog.info(TAG, "unZip destPath=" + targetDir);

        if(!targetDir.endsWith("/")) {
            targetDir = targetDir + "/";
        }

        FileUtil.createDir(targetDir);

        int totalCount = 0;
        final int BUFFER = 4096;
        ZipInputStream zin = null;
        FileOutputStream fout = null;
        try {
            byte[] buffer = new byte[BUFFER];

            zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));

            ZipEntry entry;

            while ((entry = zin.getNextEntry()) != null) {
                File targetFile = new File(targetDir + entry.getName());
                // The name filter runs before the containment check, so entries that do not match
                // are skipped without being resolved.
                if (!entry.getName().equals(fileName)) {
                    continue;
                }
                if (!isInsideDir(new File(targetDir), targetFile)) {
                    throw new IOException("Zip entry outside target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    targetFile.mkdirs();
                }else {
                    File parent = targetFile.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }

                    fout = new FileOutputStream(targetFile);

                    int count = 0;

                    while ((count = zin.read(buffer)) > 0) {
                        fout.write(buffer, 0, count);
                    }

                    fout.flush();
                    fout.close();
                    ++totalCount;
                }
                zin.closeEntry();
            }

            zin.close();
        } catch (IOException ioe) {
            KLog.error(TAG,": unzip ioe ="+ioe);
            return 0;
        } catch (Exception e) {
            KLog.error(TAG,": unzip exception ="+e);
            return 0;
        } finally {
            safeClose(fout);
            safeClose(zin);
        }

        return totalCount;
    }

    /**
     * True when file is dir itself or lies below it after both are made canonical; appending the
     * separator keeps a sibling like /out2/x from counting as inside /out.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.equals(dirPath) || filePath.startsWith(prefix);
    }

    /**
     * Zips a file or folder with entry names relative to the source's parent, so zipping /a/b
     * yields entries like b/c.txt; errors are only printed, and the stream is finished and closed
     * either way.
     */
    public static void zipFolder(String srcFileString, String zipFileString) {
        ZipOutputStream outZip = null;
        try {
            outZip = new ZipOutputStream(new FileOutputStream(zipFileString));
            File file = new File(srcFileString);
            // The parent with a trailing separator and the bare name are passed apart so zipFiles
            // can rebuild full paths by concatenation while entry names stay relative.
            zipFiles(file.getParent() + File.separator, file.getName(), outZip);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outZip != null) {
                try {
                    outZip.finish();
                    outZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * compress a group of files to zip
     */
    private static void zipFiles(String folderString, String fileString, ZipOutputStream zipOutputSteam) throws Exception {
        if (zipOutputSteam == null)
            return;
        // A file becomes one entry named by its relative path, a folder recurses into each child,
        // and an empty folder is stored as one entry ending in the separator so it is recreated on
        // extraction.
        File file = new File(folderString + fileString);
        if (file.isFile()) {
            ZipEntry zipEntry = new ZipEntry(fileString);
            FileInputStream inputStream = new FileInputStream(file);
            try {
                zipOutputSteam.putNextEntry(zipEntry);
                int len;
                byte[] buffer = new byte[4096];
                while ((len = inputStream.read(buffer)) != -1) {
                    zipOutputSteam.write(buffer, 0, len);
                }
                zipOutputSteam.closeEntry();
            } finally {
                inputStream.close();
            }
        } else {
            // list returns null when the path is not a readable directory, e.g. a missing source,
            // and the length check then throws, ending zipFolder through its catch.
            String fileList[] = file.list();
            if (fileList.length <= 0) {
                ZipEntry zipEntry = new ZipEntry(fileString + File.separator);
                zipOutputSteam.putNextEntry(zipEntry);
                zipOutputSteam.closeEntry();
            }
            for (int i = 0; i < fileList.length; i++) {
                zipFiles(folderString, fileString + File.separator + fileList[i], zipOutputSteam);
            }
        }
    }

    /**
     * 计算SD卡的剩余空间
     *
     * @return 返回-1，说明没有安装sd卡
     */

    public static long getSdAvaliableSize() {
        // Free space is block size times available blocks, divided twice by 1024 in integer math:
        // 4096-byte blocks with 1,000,000 free gives 4,096,000,000 bytes, then 3906 MB; -1 means
        // external storage is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            return blockSize * availableBlocks / 1024 / 1024;
        } else {
            return -1;
        }
    }

    /**
     * Below 1 GiB the value is shown in MB, otherwise in GB, with powers of 1024 and one decimal:
     * 1,572,864 bytes gives "1.5MB" and 2,147,483,648 gives "2.0GB"; exactly 0 gives "0M".
     */
    public static String formatFileSize(long len) {
        String fileSize;
        DecimalFormat df = new DecimalFormat("#0.0");
        if (len == 0) {
            fileSize = "0M";
        } else if (len < (1024 * 1024 * 1024)) {
            double fileLen = (double) len / (1024 * 1024);
            // Any value up to about 104,857 bytes, including negatives, prints as "0.1MB" instead
            // of "0.0MB".
            if (fileLen < 0.1)
                fileSize = 0.1 + "MB";
            else
                fileSize = df.format(fileLen) + "MB";
        } else {
            double fileLen = (double) len / (1024 * 1024 * 1024);
            fileSize = df.format(fileLen) + "GB";
        }
        return fileSize;
    }

    /**
     * Concatenates the absolute paths of every file under path, depth first and with no separator,
     * e.g. files /d/a and /d/b give "/d/a/d/b"; a single file returns its own path and a missing
     * one an empty string.
     */
    public static String folderFileListString(String path) {
        if (path == null || path.isEmpty()) return "";
        File file = new File(path);
        if (!file.exists()) return "";
        if (file.isFile()) {
            return file.getAbsolutePath();
        } else if (file.isDirectory()) {
            StringBuilder stringBuilder = new StringBuilder();
            //如果是文件夹的话，再次调用folderFileListString方法
            for (File childFile : file.listFiles()) {
                stringBuilder.append(folderFileListString(childFile.getAbsolutePath()));

            }
            return stringBuilder.toString();
        }
        return "";
    }

    /**
     * Reads the file as text in the platform default charset and ends every line with "\n", adding
     * one after the last line even if the file lacked it; any I/O error yields an empty string.
     */
    public static String readFile(String filePath) {
        BufferedReader bufferedReader = null;
        try {
            FileReader fileReader = new FileReader(filePath);
            String read = null;
            bufferedReader = new BufferedReader(fileReader);
            StringBuilder sb = new StringBuilder();
            while ((read = bufferedReader.readLine()) != null) {
                sb.append(read + "\n");
            }
            return sb.toString();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            safeClose(bufferedReader);
        }
        return "";
    }

    /**
     * Null is ignored and close errors are logged rather than thrown, which lets finally blocks
     * across this class close streams that may never have opened.
     */
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                Log.e(TAG, "Empty Catch on safeClose", e);
            }
        }
    }

    /**
     * 将json文件输出为String
     *
     * @param assetsName json文件
     */
    public static String getJsonFromAssets(String assetsName) {
        // Reads an asset as UTF-8 through the Context from
        // BasicConfig.getInstance().getAppContext() and joins lines with nothing between them, so
        // line breaks are dropped; any Throwable is logged and yields an empty string.
        BufferedReader bufferedReader = null;
        try {
            StringBuilder sb = new StringBuilder();
            AssetManager assetManager = BasicConfig.getInstance().getAppContext().getAssets();
            bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(assetsName), "utf-8"));
            String nextLine;
            while ((nextLine = bufferedReader.readLine()) != null) {
                sb.append(nextLine);
            }
            return sb.toString();
        } catch (Throwable e) {
            KLog.error(TAG, "getJsonFromAssets", e);
        } finally {
            safeClose(bufferedReader);
        }
        return "";
    }

    /**
     * 开启线程异步删除目录下的文件
     *
     * @param deleteDir 是否删除自身
     */
    public static void deleteDirWithFile(String dirPath, boolean deleteDir) {
        // Returns at once while the delete runs on an RxJava io thread, so the folder may still
        // exist when this method returns; errors only reach the log.
        Single.just(dirPath)
                .subscribeOn(Schedulers.io())
                .subscribe(path -> {
                    redlDeleteDirWithFile(new File(path), deleteDir);
                }, throwable -> {
                    KLog.error(TAG, "deleteDirWithFile error:" + throwable);
                });
    }

    /**
     * 同步删除文件夹以及其下的文件
     *
     * @param dirPath   要清理的目录
     * @param deleteDir 是否删除自身
     */
    public static void deleteDirWithFileSync(String dirPath, boolean deleteDir) {
        // Same work as deleteDirWithFile on the caller's thread, so it returns only after the tree
        // has been processed.
        redlDeleteDirWithFile(new File(dirPath), deleteDir);
    }

    /**
     * 清理文件夹以及其下的文件
     *
     * @param dir       要清理的目录
     * @param deleteDir 是否删除自身
     */
    public static void redlDeleteDirWithFile(File dir, boolean deleteDir) {
        try {
            // Null, missing or non-directory arguments return with nothing deleted; plain files
            // are handled by deleteFile(File) instead.
            if (dir == null || !dir.exists() || !dir.isDirectory()) {
                return;
            }
            File[] files = dir.listFiles();
            if (files == null) {
                return;
            }
            // Files are deleted and subfolders recursed with deleteDir true, so only the top
            // folder follows the caller's flag; delete results are not checked, so entries that
            // cannot be removed stay without any report.
            for (File file : files) {
                if (file.isFile()) {
                    file.delete(); // 删除所有文件
                } else if (file.isDirectory()) {
                    redlDeleteDirWithFile(file, true); // 递规的方式删除文件夹
                }
            }

            // Deleted only after its contents, because File.delete refuses non-empty directories.
            if (deleteDir) {
                dir.delete();// 删除自身目录
            }

            KLog.i(TAG, "deleteDirWithFile: %s deleteSelf: %s", dir.getAbsolutePath(), deleteDir);
        } catch (Exception e) {
            KLog.error(TAG, "deleteDirWithFile error", e);
        }
    }

    /**
     * 删除指定文件或文件夹
     */
    public static boolean deleteFile(File file) {
        // Reports whether the path is gone: a file returns File.delete's result, while a folder is
        // removed recursively and then checked with exists, since redlDeleteDirWithFile returns
        // nothing.
        boolean deleteSuccess = false;
        try {
            if (file == null || !file.exists()) {
                return deleteSuccess;
            }
            if (file.isFile()) {
                deleteSuccess = file.delete();
                KLog.i(TAG, "deleteFile: %s", file.getAbsolutePath());
            } else {
                redlDeleteDirWithFile(file, true);
                deleteSuccess = !file.exists();
            }
        } catch (Exception e) {
            KLog.error(TAG, "deleteFile error", e);
        }
        return deleteSuccess;
    }

    public static String getInternalCacheDir() {
        // Always the internal cache of the app Context held by BasicConfig; unlike
        // getDiskCacheDir, external storage is never tried.
        return BasicConfig.getInstance().getAppContext().getCacheDir().getPath();
    }

    /**
     * 判断字符串是否是一个图片的地址。（jpg,jpeg,gif,png 简单判断以上后缀是否在地址尾部）
     */
    public static boolean isImage(String path) {
        // Matches suffixes case-sensitively and without a dot, so "photo.JPG" gives false while a
        // path ending in "xpng" gives true.
        return isJpeg(path) || isGif(path) || isPng(path);
    }

    public static boolean isJpeg(String path) {
        if (path == null) {
            return false;
        }

        return path.endsWith("jpg") || path.endsWith("jpeg");
    }

    public static boolean isPng(String path) {
        if (path == null) {
            return false;
        }

        return path.endsWith("png");
    }

    public static boolean isGif(String path) {
        if (path == null) {
            return false;
        }

        return path.endsWith("gif");
    }


    /**
     * Narrows copyLarge's count for int callers: more than Integer.MAX_VALUE bytes returns -1,
     * though every byte has still been copied.
     */
    public static int copy(final InputStream input, final OutputStream output) throws IOException {
        final long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    /**
     * Allocates a fresh 4 KB buffer per call, so separate copies never share one.
     */
    static long copyLarge(final InputStream input, final OutputStream output)
            throws IOException {
        return copyLarge(input, output, new byte[DEFAULT_BUFFER_SIZE]);
    }

    /**
     * Loops until read returns -1, writing exactly n bytes per round and summing them in a long;
     * neither stream is flushed or closed here, so callers own both.
     */
    static long copyLarge(final InputStream input, final OutputStream output, final byte[] buffer)
            throws IOException {
        long count = 0;
        int n;
        while (EOF != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Copies a content URI into a temp file named after the provider's display name: "clip.mp4" is
     * created with prefix "clip" and suffix ".mp4", then renamed to clip.mp4 in the temp folder
     * and marked for deletion on JVM exit.
     */
    public static File from(Context context, Uri uri) throws IOException {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);
        FileOutputStream out = null;
        try {
            String originalName = new File(getFileName(context, uri)).getName();
            String[] stringParts = splitFileName(originalName);
            // File.createTempFile rejects prefixes shorter than three characters, so a display
            // name like "ab.txt" throws IllegalArgumentException.
            File file = File.createTempFile(stringParts[0], stringParts[1]);
            // rename returns the target File whether or not renameTo succeeded.
            file = rename(file, originalName);
            file.deleteOnExit();
            try {
                out = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                throw e;
            }
            // A null stream from the resolver leaves the temp file empty; the explicit closes
            // cover the normal path and safeClose in finally covers exceptions.
            if (inputStream != null) {
                FileUtil.copy(inputStream, out);
                inputStream.close();
            }

            if (out != null) {
                out.close();
            }
            return file;
        } finally {
            safeClose(inputStream);
            safeClose(out);
        }
    }

    /**
     * Splits at the last dot and keeps the dot with the extension: "a.tar.gz" gives {"a.tar",
     * ".gz"}, and a name with no dot gives {name, ""}.
     */
    static String[] splitFileName(String fileName) {
        String name = fileName;
        String extension = "";
        int i = fileName.lastIndexOf(".");
        if (i != -1) {
            name = fileName.substring(0, i);
            extension = fileName.substring(i);
        }

        return new String[]{name, extension};
    }

    static String getFileName(Context context, Uri uri) {
        String result = null;
        // Content URIs use the provider's DISPLAY_NAME from the first row; other schemes, or a
        // null name, fall back to the text after the last separator, e.g. /storage/x/pic.jpg gives
        // pic.jpg.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getPath();
            int cut = result.lastIndexOf(File.separator);
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

    static File rename(File file, String newName) {
        // The new name stays in the same folder; an existing file there is deleted first so
        // renameTo can take its name, and renaming to the same path does nothing.
        File newFile = new File(file.getParent(), newName);
        if (!newFile.equals(file)) {
            if (newFile.exists()) {
                FileUtil.deleteFile(newFile.getAbsolutePath());
            }
            if (file.renameTo(newFile)) {
                Log.d(TAG, "Rename file to " + newName);
            }
        }
        return newFile;
    }

    /**
     * Writes obj with Java serialization after creating missing parent folders; any IOException,
     * including NotSerializableException for a non-serializable object, returns false.
     */
    public static boolean writeObjectToFile(Object obj, String filePath) {
        createParentDirectoryIfNeeded(filePath);
        boolean succ = false;
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(filePath));
            out.writeObject(obj);
            out.flush();
            succ = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            safeClose(out);
        }
        return succ;
    }

    /**
     * Same as safeClose but logs at debug level and without the exception.
     */
    public static void safeCloseQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (Exception e) {
            Log.d(TAG, "Empty Catch on safeClose");
        }
    }

    /**
     * Writes or appends the whole array, flushes, and with sync set forces it to the storage
     * device through FileDescriptor.sync; null arguments return false, write failures propagate as
     * IOException, and completing returns true.
     */
    public static boolean writeBytesToFile(File targetFile, final byte[] bytes,
                                           boolean append, boolean sync) throws IOException {
        if (bytes == null || targetFile == null) {
            return false;
        }

        // Parents and the empty file are created up front; errors here are only logged, since the
        // FileOutputStream below creates the file itself or throws its own exception.
        if (!targetFile.exists()) {
            try {
                File parentFile = targetFile.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                targetFile.createNewFile();
            } catch (Exception e) {
                Log.e(TAG, "Empty Catch on createNewFile", e);
            }
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(targetFile, append);
            fos.write(bytes, 0, bytes.length);
            fos.flush();
            if (sync) {
                FileDescriptor fd = fos.getFD();
                if (fd != null) {
                    fd.sync();
                }
            }
        } finally {
            safeClose(fos);
        }
        return true;
    }

    /**
     * Replaces the file's content with the string in the default charset; parent folders are not
     * created, so a missing folder makes this return false.
     */
    public static boolean writeStringToFile(String string, String filePath) {
        BufferedWriter bufferedWriter = null;
        try {
            bufferedWriter = new BufferedWriter(new FileWriter(filePath));
            bufferedWriter.write(string);
            bufferedWriter.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            safeClose(bufferedWriter);
        }
        return false;
    }

    /**
     * True only when this call created folders: an existing file, or a parent that already exists,
     * both give false.
     */
    public static boolean createParentDirectoryIfNeeded(String filePath) {
        if (checkIfFileExists(filePath)) {
            return false;
        }
        return new File(filePath).getParentFile().mkdirs();
    }

    /**
     * Makes the folder and its parents only when nothing exists at that path; an existing file
     * there is left as is.
     */
    public static void createDirectoryIfNeeded(final String fileDir) {
        if (checkIfFileExists(fileDir)) {
            return;
        }
        new File(fileDir).mkdirs();
    }

    /**
     * Encodes the bitmap in the given format and quality into destPath through an Okio buffered
     * sink after creating the parent folder; the result of Bitmap.compress is not checked and I/O
     * errors are only logged.
     */
    public static void compressBitmap(Bitmap bitmap, String destPath, Bitmap.CompressFormat format, int quality) {
        File dstFile = new File(destPath);
        FileUtil.createDir(dstFile.getParent());
        OutputStream os = null;
        try {
            os = Okio.buffer(Okio.sink(dstFile)).outputStream();
            bitmap.compress(format, quality, os);
            os.flush();
        } catch (IOException e) {
            KLog.error("TextEffect", "Compress Bitmap Failed", e);
        } finally {
            safeClose(os);
        }
    }

    public static void renameFile(final String path, String newName) {
        // Renames within the file's own folder through rename, replacing any existing file called
        // newName; blank paths are ignored.
        if (null == path || path.trim().isEmpty()) return;
        rename(new File(path), newName);
    }

    public static String getFileName(final String path) {
        // Returns the last name segment, e.g. "/a/b/c.txt" gives "c.txt"; blank input gives an
        // empty string.
        if (null == path || path.trim().isEmpty()) return "";
        return new File(path).getName();
    }

    /**
     * Mirrors srcPath into destPath recursively and stops at the first failed copy with false; an
     * empty source folder returns true without creating anything, since folders are made only as
     * parents of copied files.
     */
    public static boolean copyFolder(String srcPath, String destPath) {
        File fileFrom = new File(srcPath);
        if(!fileFrom.exists()){
            return false;
        }
        boolean result = true;
        File[] files = fileFrom.listFiles();
        for (File file: files) {
            if (file.isDirectory()) {
                result = copyFolder(file.getAbsolutePath(), destPath + File.separator + file.getName());
            } else {
                result = copyFile(file.getAbsolutePath(), destPath + File.separator + file.getName());
            }
            if (!result) {
                break;
            }
        }
        return result;
    }

    /**
     * Copies bytes with copyLarge and always closes both streams; unlike the path-based copyFile
     * it neither checks inputs nor creates folders, and IOException propagates to the caller.
     */
    public static void copyFile(File srcFile, File destFile) throws IOException {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(destFile);
            copyLarge(fis, fos);
        } finally {
            safeClose(fis);
            safeClose(fos);
        }
    }

    /**
     * Like checkIfFileExists, but only null or empty counts as missing, so a whitespace path is
     * checked on disk, and any exception becomes false.
     */
    public static boolean isFileExist(String path) {
        boolean isExist = false;
        if (path != null && path.length() > 0) {
            try {
                File files = new File(path);
                isExist = files.exists();
            } catch (Exception e) {
                isExist = false;
            }
        }

        return isExist;
    }

}
