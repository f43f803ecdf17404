package tv.athena.util.common;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件工具类
 * 详情：文件基础操作、MD5 计算、路径解析等静态工具方法
 */
public final class FileUtils {

    /**
     * Throws, so even reflective instantiation fails. Every member is static.
     */
    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    static {
        System.getProperty("line.separator");
    }

    /**
     * Returns false for a null argument, identical files, a missing or non-regular source, a
     * failed delete of the destination, or a failed parent directory creation.
     */
    private static boolean copyFileWithListener(File srcFile, File destFile,
                                                OnReplaceListener listener, boolean isMove) {
        if (srcFile == null || destFile == null) return false;
        // 源文件与目标文件相同则返回 false
        if (srcFile.equals(destFile)) return false;
        // 源文件不存在或者不是文件则返回 false
        if (!srcFile.exists() || !srcFile.isFile()) return false;
        // 目标文件已存在时，由 listener 决定是否替换，删除失败返回 false
        if (destFile.exists()) {
            // A null listener always replaces. A declining listener leaves both files untouched,
            // and the method still returns true.
            if (listener != null && !listener.onReplace()) {
                return true;
            }
            if (!destFile.delete()) return false;
        }
        // 目标目录创建失败返回 false
        if (!createOrExistsDir(destFile.getParentFile())) return false;
        // A destination with no parent path has a null getParentFile(), so the check above fails.
        // writeFileFromStream closes the input stream. A move deletes the source only after a
        // complete write.
        try {
            return writeFileFromStream(destFile, new FileInputStream(srcFile)) && (!isMove || deleteIfFile(srcFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 覆盖复制文件
     *
     * @param srcFile    源文件
     * @param destFile   目标文件
     * @param isMove   是否移动（为 true 则复制后删除源文件）
     * @return true 如果复制/移动成功，否则 false
     */
    private static boolean copyFileOverwrite(File srcFile, File destFile,
                                     boolean isMove) {
        // The listener always agrees, so an existing destination is deleted first. The boolean is
        // forwarded as the move flag.
        return copyFileWithListener(srcFile, destFile, new OnReplaceListener() {
            @Override
            public boolean onReplace() {
                return true;
            }
        }, isMove);
    }

    /**
     * 复制文件
     *
     * @param srcFile  源文件
     * @param destFile 目标文件
     * @return true 如果复制成功，否则 false
     */
    public static boolean copyFile(final File srcFile, final File destFile) {
        // Passing false as the move flag keeps the source file.
        return copyFileOverwrite(srcFile, destFile, false);
    }

    /**
     * 复制文件
     *
     * @param srcFilePath  源文件路径
     * @param destFilePath 目标文件路径
     * @return true 如果复制成功，否则 false
     */
    public static boolean copyFile(final String srcFilePath, final String destFilePath) {
        return copyFile(getFileByPath(srcFilePath), getFileByPath(destFilePath));
    }

    /**
     * 创建或判断是否存在目录
     *
     * @param file 文件
     * @return true 如果已存在或创建成功，否则 false
     */
    public static boolean createOrExistsDir(final File file) {
        // An existing non-directory path yields false. mkdirs also creates any missing ancestors.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    /**
     * 删除文件
     *
     * @param file 文件
     * @return true 如果文件不存在或删除成功，否则 false
     */
    public static boolean deleteIfFile(final File file) {
        if (file == null) return false;
        if (file.exists()) {
            // A directory at the path returns false and is left in place. An absent path counts as
            // success.
            return file.isFile() && file.delete();
        }
        return true;
    }

    /**
     * 根据目录路径获取 File 对象
     *
     * @param dirPath 目录路径
     * @return 根据目录路径获取的 File 对象
     */
    public static File getFileByPath(final String dirPath) {
        // A null, empty or all-whitespace path gives null, which every caller here treats as
        // failure.
        return isSpace(dirPath) ? null : new File(dirPath);
    }

    /**
     * 返回文件的 MD5 校验码
     *
     * @param filePath 文件路径
     * @return 文件的 MD5 校验码
     */
    public static byte[] getFileMD5(final File filePath) {
        // Null input returns null. So does a missing or unreadable file, because
        // FileNotFoundException is an IOException.
        if (filePath == null) return null;
        DigestInputStream dis = null;
        try {
            FileInputStream fis = new FileInputStream(filePath);
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md);
            // A 256 * 1024 = 262144-byte read buffer.
            byte[] buffer = new byte[256 * 1024];
            while (dis.read(buffer) > 0) ;
            return dis.getMessageDigest().digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 返回文件的 MD5 校验码字符串
     *
     * @param file 文件
     * @return 文件的 MD5 校验码字符串
     */
    public static String getFileMD5ToString(final File file) {
        // A null digest becomes an empty string. A real MD5 always gives 32 characters.
        return toHexString(getFileMD5(file));
    }

    /**
     * 返回文件的 MD5 校验码字符串
     *
     * @param filePath 文件路径
     * @return 文件的 MD5 校验码字符串
     */
    public static String getFileMD5ToString(final String filePath) {
        File file = isSpace(filePath) ? null : new File(filePath);
        return getFileMD5ToString(file);
    }

    /**
     * 判断文件是否存在
     *
     * @param file 文件
     * @return true 如果存在，否则 false
     */
    public static boolean isFileExists(final File file) {
        return file != null && file.exists();
    }

    /**
     * 判断文件是否存在
     *
     * @param filePath 文件路径
     * @return true 如果存在，否则 false
     */
    public static boolean isFileExists(final String filePath) {
        return isFileExists(getFileByPath(filePath));
    }

    // 转为大写十六进制字符串，null 或空数组返回 ""
    private static String toHexString(byte[] b) {
        if (b == null) return "";
        int len = b.length;
        if (len <= 0) return "";
        // Two characters per byte, so 16 MD5 bytes give 32 uppercase hex characters.
        char[] result = new char[len << 1];
        for (int i = 0, j = 0; i < len; i++) {
            // The mask after the shift drops sign extension. Byte 0xAB is -85, >> 4 gives -6, and
            // & 0x0f gives 10, so 'A' is written and then 'B'.
            result[j++] = HEX_DIGITS[b[i] >> 4 & 0x0f];
            result[j++] = HEX_DIGITS[b[i] & 0x0f];
        }
        return new String(result);
    }

    /**
     * Takes ownership of is and closes it even on failure. The remaining buffered bytes are flushed
     * before true is returned, so a failed flush gives false.
     */
    private static boolean writeFileFromStream(final File file, final InputStream is) {
        OutputStream os = null;
        try {
            // Truncates any existing file at this path.
            os = new BufferedOutputStream(new FileOutputStream(file));
            byte[] data = new byte[8192];
            int len;
            while ((len = is.read(data, 0, 8192)) != -1) {
                os.write(data, 0, len);
            }
            os.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True for null, for an empty string, or for a string made only of characters that
     * Character.isWhitespace accepts.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    //array of hex digits
    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    /**
     * Asked only when the destination already exists. True deletes it before copying; false skips
     * the copy.
     */
    public interface OnReplaceListener {
        boolean onReplace();
    }
}
