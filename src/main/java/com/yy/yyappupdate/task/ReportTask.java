/*
 * Sends one report that combines the constructor arguments with the ruleid, source version, target
 * version and force level that InstallTask saved before opening the installer, plus the fixed
 * values 1 and 901. It then clears the preferences store and commits. All saved values are read
 * before the clear.
 */
package com.yy.yyappupdate.task;

import android.content.Context;

import com.yy.yyappupdate.util.PreferenceHelper;

/**
 * 上报SP文件中记录的更新信息，上报后再清除SP
 */
class ReportTask implements Runnable {
  private String appId;
  private String sourceUrl;
  private String forceLevel;
  private String ruleInfo;
  private Context context;

  public ReportTask(Context context, String appId, String sourceUrl, String forceLevel, String ruleInfo) {
    this.appId = appId;
    this.sourceUrl = sourceUrl;
    this.forceLevel = forceLevel;
    this.ruleInfo = ruleInfo;
    this.context = context;
  }

  @Override
  public void run() {
    final PreferenceHelper preferenceHelper = new PreferenceHelper(context);
    final String ruleid = preferenceHelper.getString("pref_ruleid");
    final String sourceVer = preferenceHelper.getString("pref_source_ver");
    final String targetVer = preferenceHelper.getString("pref_target_ver");
    final String savedForceLevel = preferenceHelper.getString("pref_force_level");

    // Each constructor argument and saved value goes to one builder setter exactly as wired here.
    final ReportRequest.Builder builder = new ReportRequest.Builder();
    builder.setContext(context);
    builder.setTime(appId);
    builder.setNonce(sourceUrl);
    builder.setAppId(ruleid);
    builder.setChannel(sourceVer);
    builder.setProductKey(targetVer);
    builder.setExtra(savedForceLevel);
    builder.setSignature(ruleInfo);
    builder.setSdkVersion(1);
    builder.setNetType(901);
    builder.setLocale(forceLevel);
    builder.build().send();

    // 上报之后清空sp文件记录的状态
    preferenceHelper.beginEdit();
    preferenceHelper.clear();
    preferenceHelper.commit();
  }
}
