/*
 * Fetches an XML update config from a list of backup URLs and stores the new version, package URL
 * and MD5 in context.info. It then either reuses an already downloaded package whose MD5 matches,
 * or downloads one into a .tmp file that is renamed to the package path once fully read. run
 * drives these steps in order, and each HTTP callback sets a flag that run reads after the HTTP
 * call returns. Every listener callback and the status change go through post, so they run on the
 * callback runner.
 */
package com.yy.yyappupdate.task;

import com.yy.yyappupdate.callback.ProgressCallback;
import com.yy.yyappupdate.UpdateRequest.UpdateContext;
import com.yy.yyappupdate.http.HttpService;
import com.yy.yyappupdate.http.HttpUtils;
import com.yy.yyappupdate.log.LogFacade;
import com.yy.yyappupdate.util.Md5Utils;
import com.yy.yyappupdate.util.UpdateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Element;

/**
 * 下载任务：包括下载更新配置和下载包。
 */
public class DownloadTask extends BaseTask {
  private ProgressCallback listener;
  // 是否已取消后续流程
  private volatile boolean cancelled = false;

  public DownloadTask(UpdateContext context, TaskRunner.CallbackRunner callbackRunner,
      ProgressCallback listener) {
    super(context, callbackRunner);
    this.listener = listener;
  }

  /**
   * Only sets the flag, and only the download loop checks it, after each read. Config fetching and
   * checksum work are not interrupted, and the partial .tmp file is kept.
   */
  public void cancel() {
    cancelled = true;
  }

  @Override
  public void run() {
    // 下载更新配置
    if (!fetchConfig()) {
      return;
    }

    // 本地已有有效更新包则直接完成，否则下载更新包
    if (apkFileExists() && deleteInvalidApk()) {
      // Reached only when the file exists and matches context.info.md5; it reports 903 with no
      // stat. An existing file that fails the check is deleted inside deleteInvalidApk, and the
      // else branch downloads it again.
      notifyResult(true, 903);
    } else if (downloadApk()) {
      if (deleteInvalidApk()) {
        // 完成下载
        notifyResult(true, 902);
        reportStat(1, 900);
      } else {
        // 下载的更新包校验失败
        notifyResult(false, 4);
        reportStat(0, 204);
      }
    }
  }

  /**
   * 下载更新配置
   *
   * @return 是否成功下载更新配置
   */
  private boolean fetchConfig() {
    // Must run before the package steps: on success it sets context.info.version, url and md5,
    // which the checksum and download code read. parsed is read right after get returns, so it
    // reflects only what the callback did by then.
    final String[] urls = UpdateUtils.buildBackupUrls(context.info);
    ConfigCallback callback = new ConfigCallback();
    HttpUtils.get(urls, callback);
    return callback.isParsed();
  }

  // 下载更新配置回调接口
  private class ConfigCallback implements HttpService.ResponseListener2 {
    private boolean parsed = false;

    /**
     * Codes sent to onConfigResult: 1 for a non-200 reply or a transport error, 2 for a parse
     * failure, and 901 with the package URL on success.
     */
    private void notifyConfig(final int result, final String apkUrl) {
      post(new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            listener.onConfigResult(result, apkUrl);
          }
        }
      });
    }

    @Override
    public void onResponse(int resCode, HttpService.ResponseListener2.HttpResponse resp) {
      if (resCode != HttpURLConnection.HTTP_OK) {
        LogFacade.error("[Download Config] resCode Error, resCode:%d", resCode);
        notifyConfig(1, null);
        reportStat(0, 101);
        return;
      }

      String newVer = null;
      String apkUrl = null;
      String apkMd5 = null;
      try {
        final DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止解析外部实体
        factory.setExpandEntityReferences(false);
        // With this feature on, a document containing a DOCTYPE fails to parse and lands in the
        // catch with result 2. A parser that lacks the feature throws here, and parsing goes on
        // without it.
        try {
          factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
          // 解析器不支持该特性时忽略
        }
        final Element root = factory.newDocumentBuilder().parse(resp.openStream())
            .getDocumentElement();
        // 解析新版本号
        newVer = root.getAttribute("version");
        if (UpdateUtils.isEmpty(newVer)) {
          throw new IllegalStateException("version is null");
        }
        // The version is stored before url and hash are checked, so a later parse failure still
        // leaves context.info.version updated.
        context.info.version = newVer;
        // 解析包下载地址和MD5值
        final Element apk = (Element) root.getElementsByTagName("apk").item(0);
        // With no apk element, item(0) is null and getAttribute throws, which is reported as a
        // parse failure (2, stat 103). A missing attribute yields an empty string, which the check
        // below rejects.
        apkUrl = String.valueOf(apk.getAttribute("url"));
        if (UpdateUtils.isEmpty(apkUrl)) {
          throw new IllegalStateException("apkurl is null");
        }
        apkMd5 = String.valueOf(apk.getAttribute("hash"));
        if (UpdateUtils.isEmpty(apkMd5)) {
          throw new IllegalStateException("apkhash is null");
        }
        // Drops everything up to and including the first '}', so "{x}ab12" becomes "ab12"; a hash
        // without '}' is kept whole.
        int start = apkMd5.indexOf('}');
        if (start != -1) {
          apkMd5 = apkMd5.substring(start + 1);
        }
        context.info.url = apkUrl;
        context.info.md5 = apkMd5;

        parsed = true;
        notifyConfig(901, apkUrl);
      } catch (Exception e) {
        LogFacade.error("[Download Config] parse error, newVer=%s, apkUrl=%s, apkMd5=%s, exception:%s",
            newVer, apkUrl, apkMd5, e.toString());
        notifyConfig(2, null);
        reportStat(0, 103);
      }
    }

    @Override
    public void onError(String msg) {
      LogFacade.error("[Download Config] parse error, message:%s", msg);
      notifyConfig(1, null);
      reportStat(0, 101);
    }

    public boolean isParsed() {
      return parsed;
    }
  }

  /**
   * 下载更新包
   *
   * @return 是否成功下载更新包
   */
  private boolean downloadApk() {
    // Writes to the package path plus ".tmp" and renames only after a complete read, so this
    // method never leaves a half-written file at the final path.
    final String[] urls = UpdateUtils.buildUrls(context.info);
    // 下载更新包目录
    ensureDownloadDir();
    // 构建更新包临时文件名
    String tmpFilePath = getApkPath() + ".tmp";
    File tmpFile = new File(tmpFilePath);
    ApkDownloadCallback callback = new ApkDownloadCallback(tmpFile);
    HttpUtils.download(urls, tmpFilePath, callback);
    return callback.isCompleted();
  }

  // 更新包下载回调接口
  private class ApkDownloadCallback implements HttpService.ResponseListener2 {
    private File tmpFile;
    // 下载任务是否完成
    private boolean completed = false;

    public ApkDownloadCallback(final File tmpFile) {
      this.tmpFile = tmpFile;
    }

    // 通知下载进度
    private void notifyProgress(final long totalSize, final long writeSize) {
      post(new Runnable() {
        @Override
        public void run() {
          if (listener != null) {
            listener.onProgress(writeSize, totalSize);
          }
        }
      });
    }

    // 重命名临时文件
    private void renameTmpFile(String oldName, String newName) {
      boolean markTmpFile = new File(oldName).renameTo(new File(newName));
      if (!markTmpFile) {
        LogFacade.error("[Download Apk] rename file error, oldName=%s, newName=%s", oldName,
            newName);
      }
    }

    @Override
    public void onResponse(int resCode, HttpService.ResponseListener2.HttpResponse resp) {
      // 206 is accepted as a continuation of the .tmp file. Any other non-200 code reports result
      // 3 and stat 203.
      if (resCode != HttpURLConnection.HTTP_OK && resCode != HttpURLConnection.HTTP_PARTIAL) {
        LogFacade.error("[Download Apk] resCode Error, resCode:%d", resCode);
        notifyResult(false, 3);
        reportStat(0, 203);
        return;
      }

      int totalSize = resp.getContentLength();
      String updateFilePath = "";
      String tmpFilePath = "";
      OutputStream os = null;
      try {
        ensureDownloadDir();
        updateFilePath = getApkPath();
        tmpFilePath = tmpFile.getPath();
        // Append mode is used only for 206, so a 200 reply truncates the .tmp file and rewrites it
        // from the start.
        os = new FileOutputStream(tmpFile, resCode == HttpURLConnection.HTTP_PARTIAL);

        // 保存数据到本地文件
        long totalWrite = tmpFile.length();
        // totalWrite is read after the stream opens: it is 0 after a truncating open and the kept
        // size after an append. Example: 3000 bytes kept plus a 206 with length 7000 gives
        // totalSize 10000, with progress counted from 3000.
        totalSize += totalWrite;
        final byte[] buffer = new byte[1024 * 4];
        int length;
        InputStream is = resp.openStream();
        while (true) {
          if ((length = is.read(buffer)) == -1) {
            completed = true;
            break;
          }

          // Checked after a read, so the chunk just read is dropped. completed stays false and the
          // rename is skipped, which leaves the partial .tmp file.
          if (cancelled) {
            LogFacade.info("[Download Apk]Task Cancel! totalWrite=%d, tmpFilePath=%s, tmpFileSize=%d",
                totalWrite, tmpFile.getPath(), tmpFile.length());
            break;
          }
          totalWrite += length;
          os.write(buffer, 0, length);
          if (totalSize > 0) {
            notifyProgress(totalSize, totalWrite);
          }
        }
      } catch (Exception e) {
        LogFacade.error("[Download Apk] download error, updateFilePath=%s, tmpFilePath=%s, excpetion:%s",
            updateFilePath, tmpFile.getPath(), e.toString());
        notifyResult(false, 3);
        reportStat(0, 203);
      } finally {
        if (os != null) {
          try {
            os.close();
          } catch (IOException e) {}
        }
      }

      if (completed) {
        renameTmpFile(tmpFilePath, updateFilePath);
      }
    }

    @Override
    public void onError(String msg) {
      LogFacade.error("[Download Apk] download error, message:%s", msg);
      notifyResult(false, 3);
      reportStat(0, 203);
    }

    public boolean isCompleted() {
      return completed;
    }
  }

  // 创建更新包下载目录
  private void ensureDownloadDir() {
    // A mkdirs failure is only logged; opening the .tmp file then throws and is reported as a
    // download error (3).
    final File downloadDir = new File(context.info.serverInfo.downloadDir);
    if (!downloadDir.exists()) {
      if (!downloadDir.mkdirs()) {
        LogFacade.error("[Download Apk] mkdirs return false");
      }
    }
  }

  // 获取更新包文件路径
  private String getApkPath() {
    return UpdateUtils.buildApkFileName(context.info, context.context);
  }

  // 下载目录中是否已存在更新包文件
  private boolean apkFileExists() {
    final String updateFilePath = getApkPath();
    if (!new File(updateFilePath).exists()) {
      return false;
    }
    return true;
  }

  // 更新包文件是否有效
  private boolean isValidApk(File apk) {
    return Md5Utils.fileMd5(apk).equalsIgnoreCase(context.info.md5);
  }

  // 下载完成后，通知下载结果
  private void notifyResult(final boolean success, final int resCode) {
    post(new Runnable() {
      @Override
      public void run() {
        if (success) {
          // Runs on the callback thread before the listener, and only on success.
          context.status = 2;
        }
        if (listener != null) {
          listener.onFinish(success, resCode, null);
        }
      }
    });
  }

  // 统计本次下载
  private void reportStat(int sdkVersion, int status) {
    // Both numbers are passed on as given. In this class the first is 1 on success and 0 on
    // failure, and the second is a stat code such as 900 or 203.
    final ReportRequest.Builder builder = new ReportRequest.Builder();
    builder.setContext(context.context);
    builder.setSdkVersion(sdkVersion);
    builder.setNetType(status);
    builder.fromUpdateInfo(context.info);
    builder.build().send();
  }

  // 检查更新包文件合法性，非法则删除
  private boolean deleteInvalidApk() {
    final String filePath = getApkPath();
    final File apk = new File(filePath);
    // Returns true when the file is valid. False means it failed the check and a delete was tried,
    // whose result is only logged.
    if (!isValidApk(apk)) {
      LogFacade.info("[Download Apk] found invalid file path=%s and delete res=%s ", filePath,
          Boolean.toString(apk.delete()));
      return false;
    }
    return true;
  }
}
