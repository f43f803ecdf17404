/*
 * Checks the downloaded package at the path built from context.info against context.info.md5,
 * saves the update details to preferences for a later report, and opens the system installer
 * through a PendingIntent. Only failures reach the listener: 1 for a checksum mismatch and 2 if
 * the pending intent was cancelled. A successful launch posts nothing.
 */
package com.yy.yyappupdate.task;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.yy.yyappupdate.callback.StatusCallback;
import com.yy.yyappupdate.UpdateRequest.UpdateContext;
import com.yy.yyappupdate.log.LogFacade;
import com.yy.yyappupdate.util.Md5Utils;
import com.yy.yyappupdate.util.PreferenceHelper;
import com.yy.yyappupdate.util.UpdateUtils;

import java.io.File;

class InstallTask extends BaseTask {
  // 安装状态回调监听器
  private StatusCallback listener;

  public InstallTask(UpdateContext context, TaskRunner.CallbackRunner callbackRunner,
      StatusCallback listener) {
    super(context, callbackRunner);
    this.listener = listener;
  }

  private boolean isValidApk(File apk) {
    return Md5Utils.fileMd5(apk).equalsIgnoreCase(context.info.md5);
  }

  private void notifyResult(final int status) {
    post(new Runnable() {
      @Override
      public void run() {
        if (listener != null) {
          listener.onStatus(status, null);
        }
      }
    });
  }

  private void reportStat(int sdkVersion, int status) {
    final ReportRequest.Builder builder = new ReportRequest.Builder();
    builder.setContext(context.context);
    builder.setSdkVersion(sdkVersion);
    builder.setNetType(status);
    builder.fromUpdateInfo(context.info);
    builder.build().send();
  }

  // 保存待安装apk文件信息到SP中，重启后可上报状态
  private void saveUpdateInfo() {
    // Puts are grouped between beginEdit and commit, and these key names must stay the same as the
    // ones ReportTask reads back.
    final PreferenceHelper preferenceHelper = new PreferenceHelper(context.context);
    preferenceHelper.beginEdit();
    preferenceHelper.putString("pref_ruleid", context.info.ruleId);
    preferenceHelper.putString("pref_force_level", context.info.forceLevel);
    preferenceHelper.putString("pref_source_ver", context.info.serverInfo.version);
    preferenceHelper.putString("pref_target_ver", context.info.version);
    preferenceHelper.commit();
  }

  @Override
  public void run() {
    // 读取已下载好的安装包
    final String updateFilePath = UpdateUtils.buildApkFileName(context.info, context.context);
    final File apk = new File(updateFilePath);
    // A missing or mismatching file stops here with status 1 and stat 308, before anything is
    // saved.
    if (!isValidApk(apk)) {
      LogFacade.error("[Install APK] install apk invalid, path:%s", updateFilePath);
      notifyResult(1);
      reportStat(0, 308);
      return;
    }

    // 保存待安装apk信息
    saveUpdateInfo();

    Uri apkUri = null;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      final String authority = context.context.getApplicationContext().getPackageName() + ".provider";
      apkUri = FileProvider.getUriForFile(context.context, authority, apk);
    } else {
      apkUri = Uri.fromFile(apk);
    }

    // 弹出安装界面
    final Intent install = new Intent(Intent.ACTION_VIEW);
    install.setDataAndType(apkUri, "application/vnd.android.package-archive")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      // 添加这一句表示对目标应用临时授权该Uri所代表的文件
      install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    // FLAG_IMMUTABLE is required for apps targeting Android 12 and later. FLAG_CANCEL_CURRENT
    // replaces any earlier pending intent with request code 0 for the same intent.
    final PendingIntent pi =
        PendingIntent.getActivity(context.context, 0, install, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    try {
      pi.send();
    } catch (PendingIntent.CanceledException unused) {
      notifyResult(2);
    }
  }
}
