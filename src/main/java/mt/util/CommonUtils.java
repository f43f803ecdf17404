/*
 * Gathers app-wide helpers: request identifiers, the server country used for region checks, debug
 * environment switches, date formatters, installed-app and GL queries, and click debouncing. The
 * server country is taken from a chain of sources: a debug override in debuggable builds, the
 * in-memory sServerCountry, the persisted preference, the SIM country and finally the system
 * country. getServerCountry and getServerCountryEx try these sources in different orders.
 * setServerCountry and setDebugCountry write both the static field and the preference, so later
 * lookups return the value without reading the preference. All state lives in static fields shared
 * by every caller in the process.
 */
package mt.util;

import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import mt.util.http.HttpParamHelper;
import mt.util.pref.CommonPref;
import mt.util.pref.SharedPrefUtils;
import mt.util.uriprovider.Env;

import org.json.JSONObject;

import tv.athena.klog.api.KLog;

public class CommonUtils {
	  public static final String BR = "BR";
	  public static final String ID = "ID";
	  public static final String IN = "IN";
	  private static final String TAG = "CommonUtils";
	  /**
	   * Time in milliseconds of the last click that isFastDoubleClick accepted.
	   */
	  private static long lastClickTimeRecord;
	  private static String mSessionId;
	  /**
	   * Accessed only from getSimpleDateFormat on the main thread, so a plain HashMap holds one
	   * formatter per pattern.
	   */
	  private static HashMap<String, SimpleDateFormat> mSimpleDateFormatCache =  new HashMap();
	  /**
	   * In-memory copy of the server country. It stays empty until setServerCountry runs or the
	   * preference is read.
	   */
	  private static String sServerCountry = "";
	  private static String sDebugCountry = "";

	  public static String getClientId() {
	    return HttpParamHelper.getHiidoId();
	  }

	  /**
	   * Concatenates the current milliseconds with a random number from 1000 to 90000999, whose
	   * digit count varies. For example, 1234 followed by 56789 gives "123456789".
	   */
	  public static String getCommonTraceId() {
		  StringBuilder builder = new StringBuilder();
	    builder.append(System.currentTimeMillis());
	    builder.append(1000 + new Random().nextInt(90000000));
	    return builder.toString();
	  }

	  /**
	   * Release builds always get an empty string, which lets the country chains skip the
	   * override. Debug builds prefer the in-memory value, then the stored preference, with BR as
	   * the default.
	   */
	  public static String getDebugCountry() {
	    if (BasicConfig.getInstance().isDebuggable())
	    {
	      if (TextUtils.isEmpty(sDebugCountry))
	      {
	        return SharedPrefUtils.getString(R.string.pre_key_server_country_debug, BR);
	      }
	      return sDebugCountry;
	    }
	    return "";
	  }

	  /**
	   * A missing path, a non-directory or an empty directory gives an empty list. Errors are
	   * logged rather than thrown.
	   */
	  public static List<String> getFilePaths(String dirPath, boolean sort)
	  {
	    ArrayList<String> paths = new ArrayList<String>();
	    try
	    {
	      File dir = new File(dirPath);
	        if (dir.isDirectory())
	        {
		        File[] files = dir.listFiles();
		        if ((files != null) && (files.length > 0))
		          for (File file : files)
		          {
		            paths.add(file.getAbsolutePath());
		          }
	        }
	    }
	    catch (Exception e)
	    {
			KLog.d(TAG, "getFilePaths Empty Catch", e);
	    }

	    if (sort)
	    {
	    	try{
		        Collections.sort(paths, new Comparator<String>()
		      {
		        // Orders by the numeric file name before the first dot
		        @Override
				public int compare(String path1, String path2)
		        {
		          // The name runs from after the last slash to the first dot after it, so
		          // "/a/12.jpg" compares as 12.
		          String name1 = path1.substring(path1.lastIndexOf("/") + 1, path1.indexOf(".", path1.lastIndexOf("/") + 1));
		          String name2 = path2.substring(path2.lastIndexOf("/") + 1, path2.indexOf(".", path2.lastIndexOf("/") + 1));
		          if (Integer.parseInt(name1) > Integer.parseInt(name2)) {
		            return 1;
		          }
		          return -1;
		        }
		      });
	    	}
		    catch (Exception e)
		    {
				// A name with no dot or a non-numeric name throws inside the sort. The error is
				// logged and the list is still returned.
				KLog.d(TAG, "getFilePaths sort error", e);
		    }
	    }
	    return paths;
	  }
	  /**
	   * Release builds always use server 1. Debug builds read a stored choice that defaults to 1.
	   */
	  public static int getHiidoServer() {
	    if (BasicConfig.getInstance().isDebuggable()) {
	      return CommonPref.instance().getInt("HIIDO_SERVER_KEY", 1);
	    }

	    return 1;
	  }

	  /**
	   * Order: debug override, cached field, stored preference (copied into the field), then SIM
	   * country. The SIM value is returned without being cached.
	   */
	  private static String getRealServerCountry() {
	    String  debugServerCountry = getDebugCountry();
	    if (!TextUtils.isEmpty(debugServerCountry)) {
	      return debugServerCountry;
	    }
	    if (!TextUtils.isEmpty(sServerCountry)) {
	      return sServerCountry;
	    }
	    sServerCountry = SharedPrefUtils.getString(R.string.pre_key_server_country, "");
	    if (!TextUtils.isEmpty(sServerCountry)) {
	      return sServerCountry;
	    }
	    String simCountry = TelephonyUtils.getSimCountry(RuntimeContext.getApplicationContext());
	    if (!TextUtils.isEmpty(simCountry)) {
	      return simCountry;
	    }
	    return "";
	  }

	  /**
	   * Unlike getRealServerCountry, this checks the SIM country before the cached and stored
	   * values, so a SIM country overrides a stored one.
	   */
	  private static String getRealServerCountryEx() {
	      String debugServerCountry = getDebugCountry();
	      if (!TextUtils.isEmpty(debugServerCountry))
	      {
	        KLog.log(TAG, "debugServerCountry=" + debugServerCountry);
	        return debugServerCountry;
	      }
	      String simCountry = TelephonyUtils.getSimCountry(RuntimeContext.getApplicationContext());
	      if (!TextUtils.isEmpty(simCountry)) {
	        KLog.i(TAG, "simCountry=" + simCountry);
	        return simCountry;
	      }
	      if (!TextUtils.isEmpty(sServerCountry))
	      {
	        KLog.log(TAG, "sServerCountry=" + sServerCountry);
	        return sServerCountry;
	      }
	      sServerCountry = SharedPrefUtils.getString(R.string.pre_key_server_country, "");
	      if (!TextUtils.isEmpty(sServerCountry))
	      {
	        KLog.log(TAG, "sServerCountry=" + sServerCountry);
	        return sServerCountry;
	      }
	      return "";
	    }

	  public static String getServerCountry() {
	    String country = getRealServerCountry();
	    if (!TextUtils.isEmpty(country)) {
	      return country;
	    }
	    // The system country is the last fallback when every stored or detected source is empty.
	    return HttpParamHelper.getSysCountry();
	  }

	  public static String getServerCountryEx()
	  {
	    String  debugServerCountry = getRealServerCountryEx();
	    if (!TextUtils.isEmpty(debugServerCountry)) {
	      return debugServerCountry;
	    }
	    return HttpParamHelper.getSysCountry();
	  }

	  public static String getServerEnv() {
	    if (isEnvProductPre()) {
	      return "pre";
	    }

	    return "";
	  }

	  /**
	   * Created on the first call and reused for the rest of the process.
	   */
	  public static String getSessionId() {
	    if (mSessionId == null) {
	      mSessionId = (UUID.randomUUID().toString());
	    }

	    return mSessionId;
	  }

	  public static SimpleDateFormat getSimpleDateFormat(String pattern) {
	    // Main-thread callers share one cached formatter per pattern. Any other thread gets a new
	    // instance each call, because SimpleDateFormat is not thread-safe and the cache is not
	    // synchronized.
	    if (Looper.myLooper() == Looper.getMainLooper()) {
	    	SimpleDateFormat simpleDateFormat = mSimpleDateFormatCache.get(pattern);
	      if (simpleDateFormat == null) {
	        simpleDateFormat = new SimpleDateFormat(pattern);
	        mSimpleDateFormatCache.put(pattern, simpleDateFormat);
	      }

	      return simpleDateFormat;
	    }
	    return new SimpleDateFormat(pattern);
	  }

	  public static String getUA() {
	    return HttpParamHelper.getUA();
	  }

	  public static int holdGLVersion(Context context) {
	    if (context == null)
	    {
	      return 0;
	    }
	      ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
	    if (activityManager != null) {
	      // reqGlEsVersion packs the major version into the upper 16 bits and the minor into the
	      // lower, so 0x00030000 means OpenGL ES 3.0. A null context or service gives 0.
	      return activityManager.getDeviceConfigurationInfo().reqGlEsVersion;
	    }

	    return 0;
	  }

	  public static boolean isAppInstalled(Context context, String packageName)
	  {
	    if (context == null)
	    {
	      return false;
	    }
	    // Collects every package name visible to the package manager, then checks for an exact
	    // match.
	    List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
	    ArrayList<String> arrayList = new ArrayList<String>();
	    if (installedPackages != null)
	      for (int m = 0; m < installedPackages.size(); m++)
	      {
	        PackageInfo packageInfo = installedPackages.get(m);
	        arrayList.add(packageInfo.packageName);
	      }

	    return arrayList.contains(packageName);
	  }

	  public static boolean isCountryBR() {
	      String country = getServerCountry();
	      KLog.i(TAG, " country = " + country);
	      // All three country checks compare case-insensitively against getServerCountry, not
	      // getServerCountryEx.
	      return BR.equalsIgnoreCase(country);
	  }

	  public static boolean isCountryBROrID() {
	      String country = getServerCountry();
	      KLog.i(TAG, "isCountryBROrID country = " + country);
	      return (BR.equalsIgnoreCase(country)) || (ID.equalsIgnoreCase(country));
	  }

	  public static boolean isCountryBROrIDOrIN() {
	      String country = getServerCountry();
	      KLog.i(TAG, "isCountryBROrID country = " + country);
	      return (BR.equalsIgnoreCase(country)) || (ID.equalsIgnoreCase(country)) || (IN.equalsIgnoreCase(country));
	  }

	  public static boolean isEnvProductPre()
	  {
	      if (!BasicConfig.getInstance().isDebuggable())
	      {
	        return false;
	      }
	      // The environment is stored as an enum ordinal, defaulting to Product. Reordering the
	      // Env constants changes what a stored value means.
	      int curEnvSetting = CommonPref.instance().getInt("PREF_URI_SETTING", Env.Product.ordinal());
	      if (curEnvSetting == Env.ProductPre.ordinal()) {
	        return true;
	      }
	      return false;
	  }

	  public static boolean isFastDoubleClick() {
	    long curCountTime = System.currentTimeMillis();
	    long timeD = curCountTime - lastClickTimeRecord;

	    KLog.logFormat(TAG, "timeD: %d", timeD);
	    // Clicks less than 1000 ms after the last accepted click count as fast and leave the
	    // record unchanged. For example, after an accepted click at 5000, a click at 5600 is fast
	    // and one at 6100 is accepted. A gap of 0, or a negative gap after a clock change, is
	    // accepted.
	    if ((0L < timeD) && (timeD < 1000L)) {
	      return true;
	    }

	    lastClickTimeRecord = curCountTime;
	    return false;
	  }

	  public static boolean isServerCountryEmpty()
	  {
	    // Uses the SIM-first chain without the system-country fallback, so it is true only when no
	    // debug, SIM, cached or stored country exists.
	    return TextUtils.isEmpty(getRealServerCountryEx());
	  }

	  /**
	   * Builds "pic?w=width&h=height" from the response. For example,
	   * {"pic":"p.jpg","width":640,"height":480} gives "p.jpg?w=640&h=480", because getString
	   * turns numbers into text. Invalid JSON or a missing key gives null.
	   */
	  public static String mergeImgUploadedRsp(String response) {
	    String res = null;
	    try{
	    	JSONObject json = new JSONObject(response);
	    	String pic = json.getString("pic");
	    	String width = json.getString("width");
	    	String height = json.getString("height");
	    	res = pic + "?w=" + width + "&h=" + height;
	    }
		catch (Exception e)
		{
		  e.printStackTrace();
		}
	    return res;

	  }

	  public static void setDebugCountry(String country) {
	    sDebugCountry = country;
	    SharedPrefUtils.put(R.string.pre_key_server_country_debug, country);
	  }

	  public static void setHiidoServer(int server) {
	    CommonPref.instance().putInt("HIIDO_SERVER_KEY", server);
	  }

	  public static void setServerCountry(String country)
	  {
	    // An empty value is ignored, so this method cannot clear the stored country.
	    if (TextUtils.isEmpty(country)) {
	      return;
	    }
	    sServerCountry = country;
	    SharedPrefUtils.put(R.string.pre_key_server_country, country);
	  }
}
