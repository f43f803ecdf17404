/*
 * Lets the user pick game graphics options from a set of spinners and writes each choice into a
 * game configuration file on external storage, also copying bundled asset files next to it. The
 * constructor picks a numeric variant from the installed game package. onViewCreated binds the
 * views and attaches listeners that enable or lock dependent spinners. It then calls
 * applyGameVersion, which fills the file-name fields and shows the rows that variant uses.
 * onResume restores saved spinner positions and onPause saves them, while onStop runs
 * applySettings, which dispatches by variant to the apply methods. Each of those maps a spinner
 * index to a string and rewrites the file through writeConfigValue or a section-rewrite helper.
 */
package com.dorvarex.lanvivan.home.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.fb.gameassist.pubgmobile.PubgSharePrefManager;
import com.dorvarex.lanvivan.R;
import com.dorvarex.lanvivan.bratadex.context.BasicConfig;
import com.dorvarex.lanvivan.bratadex.MultiProcessSharedPref;
import com.dorvarex.lanvivan.bratadex.utils.AppUtils;
import com.dorvarex.lanvivan.config.GraphicsConfigStore;
import com.dorvarex.lanvivan.core.crypto.StringCipher;
import com.dorvarex.lanvivan.remoteconfig.AssistChecker;
import com.dorvarex.lanvivan.remoteconfig.RemoteConfigManager;
import com.dorvarex.lanvivan.utils.TimeHelper;
import com.kyleduo.switchbutton.SwitchButton;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.regex.Matcher;

/**
 * The fragment holds per-view state, such as the bound spinners, the preferences handle and the
 * file-name fields, that the lifecycle callbacks below depend on. Those callbacks assume
 * onViewCreated has already run, because every one of them dereferences fields that are assigned
 * there.
 */
public class GfxConfigFragment extends Fragment {

  /**
   * Each spinner's selected index is what the apply methods read and what onPause persists. The
   * link between an index and the string written for it exists only in the apply methods, so
   * reordering a spinner's entries in the layout silently changes what gets written for each
   * choice.
   */
  private Spinner resolutionSpinner;
  private Spinner graphicsLiteSpinner;
  private Spinner fpsSpinner;
  private Spinner fpsChinaSpinner;
  private Spinner msaaSpinner;
  private Spinner blSpinner;
  private Spinner reSpinner;
  private Spinner deSpinner;
  private Spinner teSpinner;
  private Spinner spawnSpinner;
  private Spinner meshSpinner;
  private Spinner foliageSpinner;
  private Spinner particleSpinner;
  private Spinner colorSpinner;
  private Spinner shadowsSpinner;
  private Spinner shadowsDistanceSpinner;
  private Spinner movingShadowsSpinner;
  private Spinner graphicsSpinner;
  private Spinner stylesSpinner;
  private Spinner controlsSpinner;
  private Spinner gpuSpinner;
  private Spinner apiSpinner;
  private Spinner soundSpinner;
  private Spinner waterSpinner;
  /**
   * When off, syncSwitchState and onSwitchChanged disable resolutionSpinner and force it to
   * position 2. Its checked state is persisted through GraphicsConfigStore rather than in
   * preferences.
   */
  private SwitchButton graphicsSwitch;
  /**
   * Assigned in onViewCreated. onPause and onResume dereference it, so they rely on the view
   * having been created first.
   */
  private SharedPreferences preferences;
  /**
   * Suffixes appended to the external storage root by the path getters. Only applyGameVersion
   * assigns them. Variant 7 sets no soundFileName, and its branch of applySettings never reads
   * that field.
   */
  private String backupFileName;
  private String configFileName;
  private String tempFileName;
  private String graphicsFileName;
  private String soundFileName;
  /**
   * Holds text captured from the config by updateSoundFile or updateSectionB. Both resolution
   * methods write it when the resolution spinner is at position 0. It stays null until one of
   * those captures succeeds, and each later capture overwrites it.
   */
  private String shadowsValue;
  /**
   * When true, the FPS methods skip copying their asset to the temp path. Only
   * updateTouchControlFlag changes it after onViewCreated resets it to false.
   */
  private boolean touchControls;

  /**
   * Rows whose visibility applyGameVersion and showDefaultLayouts switch per variant. Hiding a row
   * does not stop its spinner from being saved in onPause.
   */
  private LinearLayout graphicsLayout;
  private LinearLayout graphicsLiteLayout;
  private LinearLayout fpsLayout;
  private LinearLayout fpsChinaLayout;
  private LinearLayout stylesLayout;
  private LinearLayout movingShadowsLayout;
  private LinearLayout teLayout;
  private LinearLayout colorLayout;
  private LinearLayout deLayout;
  private LinearLayout blLayout;
  private LinearLayout soundLayout;
  private LinearLayout waterLayout;

  /**
   * A code from 1 to 7 that selects the file names, the rows shown and the strings written. It
   * starts at 1, and detectGameVariant leaves it at 1 when the package is unknown.
   */
  private int gameVersion = 1;

  // Decodes strings ahead of use.
  static {
    // The return values are not kept. These calls run once, when the class is first loaded, before
    // any constructor.
    StringCipher.decrypt(2628859987145752693L);
    StringCipher.decrypt(2628862697270116469L);
    StringCipher.decrypt(2628862641435541621L);
    StringCipher.decrypt(2628862830414102645L);
    StringCipher.decrypt(2628862847593971829L);
    StringCipher.decrypt(2628862791759396981L);
    StringCipher.decrypt(2628862989327892597L);
    StringCipher.decrypt(2628862044435087477L);
    StringCipher.decrypt(2628861975715610741L);
    StringCipher.decrypt(2628861962830708853L);
    StringCipher.decrypt(2628862168989139061L);
    StringCipher.decrypt(2628862126039466101L);
    StringCipher.decrypt(2628862323607961717L);
    StringCipher.decrypt(2628862280658288757L);
    StringCipher.decrypt(2628862272068354165L);
    StringCipher.decrypt(2628862456751947893L);
    StringCipher.decrypt(2628862439572078709L);
    StringCipher.decrypt(2628862375147569269L);
    StringCipher.decrypt(2628863680817627253L);
    StringCipher.decrypt(2628863590623314037L);
    StringCipher.decrypt(2628863848321351797L);
    StringCipher.decrypt(2628863783896842357L);
    StringCipher.decrypt(2628863959990501493L);
    StringCipher.decrypt(2628864110314356853L);
    StringCipher.decrypt(2628864084544553077L);
    StringCipher.decrypt(2628864015825076341L);
    StringCipher.decrypt(2628863109586976885L);
    StringCipher.decrypt(2628863036572532853L);
    StringCipher.decrypt(2628863255615864949L);
    StringCipher.decrypt(2628863234141028469L);
    StringCipher.decrypt(2628835823659745397L);
    StringCipher.decrypt(2628843468701532277L);
    StringCipher.decrypt(2628852788780564597L);
    StringCipher.decrypt(2628895008309084277L);
    StringCipher.decrypt(2628903065667731573L);
    StringCipher.decrypt(2628876273661739125L);
    StringCipher.decrypt(2628885267323256949L);
    StringCipher.decrypt(2628506588646703221L);
    StringCipher.decrypt(2628512739039871093L);
    StringCipher.decrypt(2628486874746814581L);
    StringCipher.decrypt(2628493858363637877L);
    StringCipher.decrypt(2628536773676859509L);
    StringCipher.decrypt(2628545879007527029L);
    StringCipher.decrypt(2628519765606367349L);
    StringCipher.decrypt(2628527737065668725L);
    StringCipher.decrypt(2628535828784054389L);
    StringCipher.decrypt(2628439535617278069L);
    StringCipher.decrypt(2628446527824035957L);
  }

  /**
   * Runs before the fragment has a context or a view, so only gameVersion is decided here. File
   * names and row visibility wait until setupListeners calls applyGameVersion.
   */
  public GfxConfigFragment() {
    detectGameVariant();
  }

  @Nullable
  @Override
  public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Passing false for attachToRoot lets the fragment manager attach the view. Every view lookup
    // happens later, in onViewCreated.
    return inflater.inflate(R.layout.fragment_gfx_newconfig, container, false);
  }

  /**
   * Persists every spinner's index under its own key, then a boolean flag, and commits with apply
   * so the disk write does not block the pause. Hidden rows are saved too, so switching variants
   * keeps their last positions.
   */
  @Override
  public void onPause() {
    super.onPause();

    SharedPreferences.Editor editor = preferences.edit();
    editor.putInt(StringCipher.decrypt(2628944795569979509L), resolutionSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628944683900829813L), graphicsLiteSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628944907239129205L), graphicsSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628944838519652469L), fpsSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946131304808565L), fpsChinaSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946062585331829L), msaaSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946320283369589L), blSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946277333696629L), reSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946200024285301L), deSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946431952519285L), teSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946423362584693L), spawnSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946333168271477L), meshSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946590866309237L), foliageSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628946526441799797L), particleSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945633088602229L), colorSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945542894289013L), stylesSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945517124485237L), shadowsSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945727577882741L), shadowsDistanceSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945903671541877L), movingShadowsSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945779117490293L), controlsSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945985275920501L), gpuSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628945972391018613L), apiSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628947273766109301L), soundSpinner.getSelectedItemPosition());
    editor.putInt(StringCipher.decrypt(2628947183571796085L), waterSpinner.getSelectedItemPosition());
    // Written after the positions so a later onResume has a stored flag to look for.
    editor.putBoolean(StringCipher.decrypt(2628947402615128181L), true);
    editor.apply();
  }

  /**
   * Restores positions only when preferences holds the key checked below. On a first run the
   * spinners keep their layout defaults. The listeners from setupListeners are already attached,
   * so restored graphics, render and shadows positions can in turn change which dependent spinners
   * are enabled.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (preferences.contains(StringCipher.decrypt(2628947368255389813L))) {
      resolutionSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947290945978485L), 0));
      graphicsLiteSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947432679899253L), 0));
      graphicsSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947656018198645L), 0));
      fpsSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947587298721909L), 0));
      fpsChinaSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946681060622453L), 0));
      msaaSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946612341145717L), 0));
      blSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946870039183477L), 0));
      reSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946827089510517L), 0));
      deSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946749780099189L), 0));
      teSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946981708333173L), 0));
      spawnSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946973118398581L), 0));
      meshSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628946882924085365L), 0));
      foliageSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947140622123125L), 0));
      particleSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947076197613685L), 0));
      colorSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948381867671669L), 0));
      shadowsSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948291673358453L), 0));
      shadowsDistanceSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948502126755957L), 0));
      movingShadowsSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948437702246517L), 0));
      stylesSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948622385840245L), 0));
      controlsSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948527896559733L), 0));
      gpuSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948734054989941L), 0));
      apiSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628948721170088053L), 0));
      soundSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947823521923189L), 0));
      waterSpinner.setSelection(preferences.getInt(StringCipher.decrypt(2628947733327609973L), 0));
      // Runs after the restore so a switch that is off can override a restored resolution position
      // with 2.
      syncSwitchState();
    }
  }

  /**
   * Writes every setting to disk before the fragment stops, then records a true flag in the
   * multi-process store. The flag is set even when individual file writes failed inside
   * applySettings, since those failures are only printed.
   */
  @Override
  public void onStop() {
    applySettings();
    // The key is stored in the store returned by MultiProcessSharedPref, not in the fragment's own
    // preferences file.
    MultiProcessSharedPref.getInstance().putBoolean("gfx_is_NEW_CONFIG", true);
    super.onStop();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The fragment is attached while its view is being created, so getActivity returns the hosting
    // activity here. MODE_PRIVATE keeps the file to this app.
    preferences = getActivity()
        .getSharedPreferences(StringCipher.decrypt(2628782982677102709L), Context.MODE_PRIVATE);
    // Reset on every view creation. It changes again only when applySettings reads the controls
    // spinner.
    touchControls = false;
    // initView must run before setupListeners, because the listeners, syncSwitchState and
    // applyGameVersion all dereference the bound views.
    initView(view);
    setupListeners(view);
  }

  /**
   * Dispatches by variant. Codes 1 to 6 run the full set of writers against the main keys, while 7
   * runs a smaller set whose Extra methods use different keys and strings. Any other code would
   * skip straight to copyGraphicsAsset. Every writer reopens and rewrites the same config file in
   * turn, so each step sees the previous one's result.
   */
  private void applySettings() {
    int gameVersion = this.gameVersion;
    if (gameVersion == 1 || gameVersion == 2
        || gameVersion == 3 || gameVersion == 4 || gameVersion == 5
        || gameVersion == 6) {

      // Must run before the FPS methods, which read touchControls to decide whether to copy their
      // asset.
      updateTouchControlFlag();
      // Runs first for two reasons. Graphics positions 0 and 1 reset shadowsSpinner to 0 before
      // applyShadowsFile reads it. Its section rewrite also reaches updateSoundFile, which fills
      // shadowsValue before resolutionFileSetting may write it.
      applyGraphicsSetting();
      applyApiSetting();
      int version = this.gameVersion;
      // Code 2 is the one value from the outer check that is missing here. It uses the separate
      // FPS spinner, matching the row that applyGameVersion shows for it.
      if (version == 1 || version == 3 || version == 4
          || version == 5 || version == 6) {
        applyFpsSetting();
      } else {
        applyFpsChinaSetting();
      }
      // Must come after applyGraphicsSetting, because resolution position 0 writes the
      // shadowsValue captured during that call.
      resolutionFileSetting();
      applyShadowsFile();
      applyShadowsDistanceSetting();
      applyMovingShadowsSetting();
      applyMsaaSetting();
      applyStylesSetting();
      applyBlSetting();
      applyReSetting();
      applyDeSetting();
      applyTeSetting();
      applySpawnSetting();
      applyMeshSetting();
      applyFoliageSetting();
      applyParticleSetting();
      applyColorSetting();
      // applySoundSetting runs before applyWaterSoundSetting. Both copy to the backup path, so the
      // water copy, when it happens, replaces the sound copy.
      applySoundSetting();
      applyWaterSoundSetting();

    } else if (gameVersion == 7) {
      updateTouchControlFlag();
      // Rewrites the file through updateSectionA and updateSectionB. The second of these captures
      // shadowsValue, which applyResolutionFile writes next when resolution is at position 0.
      applyGraphicsLiteSetting();
      applyFpsSetting();
      applyResolutionFile();
      shadowsFileSetting();
      applyShadowsDistanceExtra();
      applyMsaaExtra();
      applyReExtra();
      applySpawnExtra();
      applyMeshExtra();
      applyFoliageExtra();
      applyParticleExtra();
    }
    // Runs for every variant, after all config edits, and overwrites the graphics file with the
    // same bundled asset each time.
    copyGraphicsAsset();
  }

  /**
   * The variant 7 counterpart of resolutionFileSetting, using its own key and strings. Position 0
   * writes the captured shadowsValue, positions 1 to 10 each write a fixed string, and any higher
   * position writes nothing. For example, position 3 replaces the value after the resolution key
   * with the fourth case's string.
   */
  private void applyResolutionFile() {
    String resolutionKey = StringCipher.decrypt(2628959754941071477L);
    switch (resolutionSpinner.getSelectedItemPosition()) {
      case 0:
        writeConfigValue(resolutionKey, shadowsValue);
        break;
      case 1:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958775688527989L));
        break;
      case 2:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958788573429877L));
        break;
      case 3:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958732738855029L));
        break;
      case 4:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958745623756917L));
        break;
      case 5:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958702674083957L));
        break;
      case 6:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958715558985845L));
        break;
      case 7:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958934602317941L));
        break;
      case 8:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958913127481461L));
        break;
      case 9:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958926012383349L));
        break;
      case 10:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628958870177808501L));
        break;
    }
  }

  /**
   * Only positions 0 and 1 change the flag. Any other position keeps the previous value, which is
   * false after onViewCreated.
   */
  private void updateTouchControlFlag() {
    int position = controlsSpinner.getSelectedItemPosition();
    if (1 == position) {
      touchControls = true;
    } else if (position == 0) {
      touchControls = false;
    }
  }

  /**
   * Position 0 writes nothing, so the file keeps whatever value it already has. Positions 1 to 4
   * each write their own string.
   */
  private void applyTeSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628963027706151029L);
    position = teSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628962052748574837L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628962022683803765L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628962233137201269L));
    } else if (position == 4) {
      writeConfigValue(key, StringCipher.decrypt(2628962203072430197L));
    }
  }

  /**
   * Unlike most writers, position 0 also writes a string here. Positions outside 0 to 2 leave the
   * file untouched.
   */
  private void applyReSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628960613934530677L);
    position = reSpinner.getSelectedItemPosition();

    if (position == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628960652589236341L));
    } else if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628960674064072821L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628960626819432565L));
    }
  }

  /**
   * Same position mapping as applyReSetting but with a different key and strings, for variant 7.
   */
  private void applyReExtra() {
    int position;
    String key;
    key = StringCipher.decrypt(2628960648294269045L);
    position = reSpinner.getSelectedItemPosition();

    if (position == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628960820092960885L));
    } else if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628960811503026293L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628960768553353333L));
    }
  }

  /**
   * Positions 0 to 3 each write a string. The graphics listener resets this spinner to 0 for
   * graphics positions 0 and 1 but leaves it enabled.
   */
  private void applyBlSetting() {
    String key;
    int lodPos;
    key = StringCipher.decrypt(2628959183710421109L);
    lodPos = blSpinner.getSelectedItemPosition();

    if (lodPos == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628960424955969653L));
    } else if (lodPos == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628960429250936949L));
    } else if (lodPos == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628960399186165877L));
    } else if (lodPos == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628960369121394805L));
    }
  }

  /**
   * Position 0 leaves the existing value in place. Positions 1 to 3 write their strings.
   */
  private void applySpawnSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628960759963418741L);
    position = spawnSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628959999754207349L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628959969689436277L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628959931034730613L));
    }
  }

  /**
   * Variant 7 counterpart of applySpawnSetting, with its own key and strings and the same
   * treatment of position 0.
   */
  private void applySpawnExtra() {
    int position;
    String key;
    key = StringCipher.decrypt(2628960175847866485L);
    position = spawnSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628960068473684085L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628960085653553269L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628960339056623733L));
    }
  }

  /**
   * Position 0 leaves the existing value in place. Positions 1 to 3 write their strings.
   */
  private void applyMeshSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628960287517016181L);
    position = meshSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628961683381387381L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628961653316616309L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628961623251845237L));
    }
  }

  /**
   * Variant 7 counterpart of applyMeshSetting, with the same position rules but a different key.
   */
  private void applyMeshExtra() {
    int position;
    String key;
    key = StringCipher.decrypt(2628961593187074165L);
    position = meshSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628961773575700597L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628961722036093045L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628961739215962229L));
    }
  }

  /**
   * Position 0 leaves the existing value in place. Positions 1 to 3 write their strings.
   */
  private void applyFoliageSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628961962554261621L);
    position = foliageSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628960953236947061L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628960923172175989L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628961133625573493L));
    }
  }

  /**
   * Variant 7 counterpart of applyFoliageSetting, with the same position rules but a different
   * key.
   */
  private void applyFoliageExtra() {
    int position;
    String key;
    key = StringCipher.decrypt(2628961103560802421L);
    position = foliageSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628961301129298037L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628961249589690485L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628961266769559669L));
    }
  }

  /**
   * Position 0 leaves the existing value in place. Positions 1 to 3 write their strings.
   */
  private void applyParticleSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628961215229952117L);
    position = particleSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628961365553807477L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628961318309167221L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628961305424265333L));
    }
  }

  /**
   * Variant 7 counterpart of applyParticleSetting, with the same position rules but a different
   * key.
   */
  private void applyParticleExtra() {
    int position;
    String key;
    key = StringCipher.decrypt(2628961326899101813L);
    position = particleSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628962585324519541L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628962576734584949L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628962602504388725L));
    }
  }

  /**
   * Only two choices write anything. Position 0 and anything above 2 leave the file unchanged.
   */
  private void applyColorSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628962173007659125L);
    position = colorSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628962529489944693L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628962499425173621L));
    }
  }

  /**
   * The graphics listener forces this spinner to 0 and disables it for graphics positions 0 and 1,
   * so in that case nothing is written.
   */
  private void applyDeSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628962941806805109L);
    position = deSpinner.getSelectedItemPosition();

    if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628963066360856693L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628963087835693173L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628963074950791285L));
    }
  }

  /**
   * Positions 1 and 2 write a string only for codes 1 to 6. applySettings calls this method only
   * inside that range, so the inner checks always pass there. On devices at or below API 24,
   * applyGameVersion pins this spinner to 1.
   */
  private void applyApiSetting() {
    int position;
    String key;
    key = StringCipher.decrypt(2628962593914454133L);
    position = apiSpinner.getSelectedItemPosition();

    if (position == 1) {
      int gameVersion = this.gameVersion;
      if (gameVersion == 1 || gameVersion == 2
          || gameVersion == 3 || gameVersion == 4
          || gameVersion == 5 || gameVersion == 6) {
        writeConfigValue(key, StringCipher.decrypt(2628962933216870517L));
      }
    } else if (position == 2) {
      int gameVersion = this.gameVersion;
      if (gameVersion == 1 || gameVersion == 2
          || gameVersion == 3 || gameVersion == 4
          || gameVersion == 5 || gameVersion == 6) {
        writeConfigValue(key, StringCipher.decrypt(2628962920331968629L));
      }
    }
  }

  /**
   * Reached only for code 2, so every inner check passes. Positions 1 to 5 each write five keys,
   * then copy a position-specific asset to the temp path. Position 0 writes nothing and copies
   * nothing.
   */
  private void applyFpsChinaSetting() {
    String configKey;
    String clientMemoryKey;
    String waterKey;
    String motionKey;
    String speedKey;
    configKey = StringCipher.decrypt(2628973571850862709L);
    clientMemoryKey = StringCipher.decrypt(2628973679225045109L);
    waterKey = StringCipher.decrypt(2628974061477134453L);
    motionKey = StringCipher.decrypt(2628973060749754485L);
    speedKey = StringCipher.decrypt(2628973168123936885L);

    int position = fpsChinaSpinner.getSelectedItemPosition();
    if (position == 1) {
      if (gameVersion == 2) {
        writeConfigValue(speedKey, StringCipher.decrypt(2628973481656549493L));
        writeConfigValue(configKey, StringCipher.decrypt(2628974224685891701L));
        writeConfigValue(clientMemoryKey, StringCipher.decrypt(2628974478088962165L));
        writeConfigValue(waterKey, StringCipher.decrypt(2628974490973864053L));
        writeConfigValue(motionKey, StringCipher.decrypt(2628974435139289205L));
        // With touch controls chosen the copy is skipped, so the temp file keeps whatever an
        // earlier run left there.
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628974448024191093L));
        }
      }
    } else if (position == 2) {
      if (gameVersion == 2) {
        writeConfigValue(speedKey, StringCipher.decrypt(2628974396484583541L));
        writeConfigValue(configKey, StringCipher.decrypt(2628975448751571061L));
        writeConfigValue(clientMemoryKey, StringCipher.decrypt(2628975392916996213L));
        writeConfigValue(waterKey, StringCipher.decrypt(2628975371442159733L));
        writeConfigValue(motionKey, StringCipher.decrypt(2628975384327061621L));
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628975328492486773L));
        }
      }
    } else if (position == 3) {
      if (gameVersion == 2) {
        writeConfigValue(speedKey, StringCipher.decrypt(2628975345672355957L));
        writeConfigValue(configKey, StringCipher.decrypt(2628941144847777909L));
        writeConfigValue(clientMemoryKey, StringCipher.decrypt(2628941157732679797L));
        writeConfigValue(waterKey, StringCipher.decrypt(2628941101898104949L));
        writeConfigValue(motionKey, StringCipher.decrypt(2628941355301175413L));
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628941368186077301L));
        }
      }
    } else if (position == 4) {
      if (gameVersion == 2) {
        writeConfigValue(speedKey, StringCipher.decrypt(2628941316646469749L));
        writeConfigValue(configKey, StringCipher.decrypt(2628943193547178101L));
        writeConfigValue(clientMemoryKey, StringCipher.decrypt(2628943180662276213L));
        writeConfigValue(waterKey, StringCipher.decrypt(2628942308783915125L));
        writeConfigValue(motionKey, StringCipher.decrypt(2628942330258751605L));
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628942283014111349L));
        }
      }
    } else if (position == 5) {
      if (gameVersion == 2) {
        writeConfigValue(speedKey, StringCipher.decrypt(2628942270129209461L));
        writeConfigValue(configKey, StringCipher.decrypt(2628944147029917813L));
        writeConfigValue(clientMemoryKey, StringCipher.decrypt(2628944374663184501L));
        writeConfigValue(waterKey, StringCipher.decrypt(2628944396138020981L));
        writeConfigValue(motionKey, StringCipher.decrypt(2628944383253119093L));
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628944336008478837L));
        }
      }
    }
  }

  /**
   * Reached only for code 7. Positions 0 to 2 each pass their own block to updateSectionA, which
   * replaces the head of the file and then runs updateSectionB. Higher positions skip both
   * rewrites, so shadowsValue keeps its earlier value.
   */
  private void applyGraphicsLiteSetting() {
    int position = graphicsLiteSpinner.getSelectedItemPosition();
    if (position == 0) {
      if (gameVersion == 7) {
        updateSectionA(StringCipher.decrypt(2628924965705973877L));
      }
    } else if (position == 1) {
      if (gameVersion == 7) {
        updateSectionA(StringCipher.decrypt(2628934225655464053L));
      }
    } else if (position == 2) {
      if (gameVersion == 7) {
        updateSectionA(StringCipher.decrypt(2628906033490133109L));
      }
    }
  }

  /**
   * Variant 7 counterpart of applyMsaaSetting. Every position from 0 to 2 writes all five keys, so
   * the five values always change together.
   */
  private void applyMsaaExtra() {
    String fpsCapKey;
    String batchSizeKey;
    String groundEffectsKey;
    String swipeResponseKey;
    String rareModelKey;
    fpsCapKey = StringCipher.decrypt(2628964827297448053L);
    batchSizeKey = StringCipher.decrypt(2628964986211238005L);
    groundEffectsKey = StringCipher.decrypt(2628965127945158773L);
    swipeResponseKey = StringCipher.decrypt(2628965102175354997L);
    rareModelKey = StringCipher.decrypt(2628965046340780149L);
    int msaaPos = msaaSpinner.getSelectedItemPosition();
    if (msaaPos == 0) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628965248204243061L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628965239614308469L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628965188074700917L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628965213844504693L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628965205254570101L));
    } else if (msaaPos == 1) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628965162304897141L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628965153714962549L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628965170894831733L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628964294721503349L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628964311901372533L));
    } else if (msaaPos == 2) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628964268951699573L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628964260361764981L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628964277541634165L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628964226002026613L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628964243181895797L));
    }
  }

  /**
   * For codes 1 to 6, each of positions 0 to 2 writes the same five keys with position-specific
   * strings. A position above 2 leaves all five untouched.
   */
  private void applyMsaaSetting() {
    String fpsCapKey;
    String batchSizeKey;
    String groundEffectsKey;
    String swipeResponseKey;
    String rareModelKey;
    fpsCapKey = StringCipher.decrypt(2628963727785820277L);
    batchSizeKey = StringCipher.decrypt(2628963843749937269L);
    groundEffectsKey = StringCipher.decrypt(2628964097153007733L);
    swipeResponseKey = StringCipher.decrypt(2628963190914908277L);
    rareModelKey = StringCipher.decrypt(2628963358418632821L);
    int msaaPos = msaaSpinner.getSelectedItemPosition();
    if (msaaPos == 0) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628963491562618997L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628963444317978741L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628963414253207669L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628963401368305781L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628963422843142261L));
    } else if (msaaPos == 1) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628963375598502005L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628963397073338485L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628963607526735989L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628963577461964917L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628963547397193845L));
    } else if (msaaPos == 2) {
      writeConfigValue(fpsCapKey, StringCipher.decrypt(2628963568872030325L));
      writeConfigValue(batchSizeKey, StringCipher.decrypt(2628963555987128437L));
      writeConfigValue(groundEffectsKey, StringCipher.decrypt(2628963525922357365L));
      writeConfigValue(swipeResponseKey, StringCipher.decrypt(2628964870247121013L));
      writeConfigValue(rareModelKey, StringCipher.decrypt(2628964840182349941L));
    }
  }

  /**
   * Copies a water asset only when water is at position 1, graphics is at position 7 and sound is
   * at 1, 2 or 3. The three sound checks exclude each other, so at most one copy happens. For
   * example, sound 2 with water 1 and graphics 7 replaces the file that applySoundSetting just
   * wrote to the backup path.
   */
  private void applyWaterSoundSetting() {
    int soundPos;
    if (waterSpinner.getSelectedItemPosition() == 1) {
      soundPos = soundSpinner.getSelectedItemPosition();
      if (soundPos == 1 && graphicsSpinner.getSelectedItemPosition() == 7) {
        copyAssetToExternal(StringCipher.decrypt(2628962469360402549L));
      }

      soundPos = soundSpinner.getSelectedItemPosition();
      if (soundPos == 2 && graphicsSpinner.getSelectedItemPosition() == 7) {
        copyAssetToExternal(StringCipher.decrypt(2628962430705696885L));
      }

      soundPos = soundSpinner.getSelectedItemPosition();
      if (soundPos == 3 && graphicsSpinner.getSelectedItemPosition() == 7) {
        copyAssetToExternal(StringCipher.decrypt(2628963766440525941L));
      }
    }
  }

  /**
   * Position 0 copies nothing. Positions 1 and 2 copy fixed assets. Position 3 chooses by whether
   * the sound file exists and by code, and every copy lands on the backup path.
   */
  private void applySoundSetting() {
    int soundSetting = soundSpinner.getSelectedItemPosition();
    if (soundSetting == 1) {
      copyAssetToExternal(StringCipher.decrypt(2628922612063895669L));
    } else if (soundSetting == 2) {
      copyAssetToExternal(StringCipher.decrypt(2628922573409190005L));
    } else if (soundSetting == 3) {
      // Pick the asset depending on whether the sound file already exists
      File soundFile = new File(getSoundFilePath());
      String targetFileName;
      // Only an existing sound file combined with code 1, 3, 4, 5 or 6 selects the first asset. A
      // missing file, or code 2, selects the second.
      if (soundFile.exists()) {
        int versionId = gameVersion;
        if (versionId == 1 || versionId == 3
            || versionId == 4 || versionId == 5 || versionId == 6) {
          targetFileName = StringCipher.decrypt(2628922809632391285L);
        } else {
          targetFileName = StringCipher.decrypt(2628922770977685621L);
        }
      } else {
        targetFileName = StringCipher.decrypt(2628922770977685621L);
      }
      copyAssetToExternal(targetFileName);

      // For code 2 this second copy goes to the same backup path, so the asset chosen just above
      // is replaced and this one is what remains.
      if (gameVersion == 2) {
        copyAssetToExternal(StringCipher.decrypt(2628922697963241589L));
      }
    }
  }

  /**
   * Reads the whole config into memory. If it contains the checked string, the method keeps
   * everything from the first occurrence of a section start to the end of the file, and captures
   * one value from that tail into shadowsValue. It then overwrites the file with graphicsSetting,
   * a separator and the tail, so everything before the section start is replaced. Without the
   * checked string the file is left as it was. Any exception is printed and the file stays
   * unchanged unless the write had begun.
   */
  private void updateSoundFile(String graphicsSetting) {
    int msIndex;
    try {
      FileInputStream inputStream = new FileInputStream(getConfigFilePath());
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      String fileContent = new String(buffer);
      if (fileContent.contains(StringCipher.decrypt(2628943481309986933L))) {
        String soundSection = fileContent.substring(fileContent.indexOf(StringCipher.decrypt(2628943451245215861L)));
        soundSection.trim();

        String valueKey = StringCipher.decrypt(2628943661698613365L);
        if (soundSection.contains(valueKey)) {
          msIndex = soundSection.indexOf(valueKey);

          // Looks only in a 120-character window starting at the key. For example, with the key at
          // offset 10 and the window's last terminator at offset 40, the captured text is offsets
          // 10 to 49. A key closer than 120 characters to the end, or no terminator in the window,
          // throws before the file is reopened, so nothing is written.
          String msoundSection = soundSection.substring(msIndex,
              soundSection
                  .substring(msIndex, msIndex + 120)
                  .lastIndexOf(StringCipher.decrypt(2628945044678082677L)) + msIndex);
          if (msoundSection.contains(valueKey)) {
            // The two replaceAll calls treat their first argument as a regular expression. The
            // plain replace call does not.
            String replacedText = msoundSection
                .replace(valueKey,
                    StringCipher.decrypt(2628945014613311605L))
                .replaceAll(StringCipher.decrypt(2628945010318344309L),
                    StringCipher.decrypt(2628945001728409717L))
                .replaceAll(StringCipher.decrypt(2628944963073704053L),
                    StringCipher.decrypt(2628944954483769461L));

            shadowsValue = replacedText;
          }
        }

        // Writing the updated config back to the file
        FileOutputStream outputStream = new FileOutputStream(getConfigFilePath());
        outputStream.write(
            (graphicsSetting + StringCipher.decrypt(2628944950188802165L) + soundSection).getBytes());
        inputStream.close();
        outputStream.close();
      } else {
        fileContent.trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds an AlertDialog with a fully transparent window background, so the inflated layout draws
   * its own background. The window is centred and full width, dims what is behind it to 0.8,
   * closes on an outside touch and gives the view 16 dp of spacing on every side.
   */
  private static AlertDialog createDialog(Context context, View view) {
    AlertDialog dialog =
        new AlertDialog
            .Builder(context)
            .create();
    Window window = dialog.getWindow();
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    window.setGravity(Gravity.CENTER);
    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT);
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.dimAmount = 0.8f;
    window.setAttributes(layoutParams);
    window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    dialog.setCanceledOnTouchOutside(true);
    // The same pixel value is used for all four sides, for example 32 px on a screen with density
    // 2.0.
    int padding = dpToPx(16.0F);
    dialog.setView(view, padding, padding, padding, padding);
    return dialog;
  }

  /**
   * Uses the application context's display metrics, so it can be called from static code with no
   * fragment context. The cast truncates, for example 16 dp at density 2.625 gives 42.0 and then
   * 42.
   */
  private static int dpToPx(Float dp) {
    Resources resources = BasicConfig.getInstance().getAppContext().getResources();
    DisplayMetrics metrics = resources.getDisplayMetrics();
    float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    return (int) px;
  }

  /**
   * Lets showDialog's caller bind texts and listeners after the dialog is created but before it is
   * shown.
   */
  public interface DialogViewCallback {
    void onViewInflated(AlertDialog dialog, View view);
  }

  /**
   * Reverses every row change that variant 7 makes in applyGameVersion. The two FPS rows are set
   * separately there, before this runs.
   */
  private void showDefaultLayouts() {
    graphicsLayout.setVisibility(View.VISIBLE);
    graphicsLiteLayout.setVisibility(View.GONE);
    stylesLayout.setVisibility(View.VISIBLE);
    movingShadowsLayout.setVisibility(View.VISIBLE);
    teLayout.setVisibility(View.VISIBLE);
    colorLayout.setVisibility(View.VISIBLE);
    deLayout.setVisibility(View.VISIBLE);
    blLayout.setVisibility(View.VISIBLE);
    soundLayout.setVisibility(View.VISIBLE);
    waterLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Works out whether the resolution switch may be on. If there is no saved switch and resolution
   * is at 2, it is off. Otherwise an inactive assist uses the saved value, and an active assist
   * keeps it off and saves false. When the result is off, resolution is forced to 2 and its
   * spinner disabled. For example, with assist inactive, a saved true and resolution 5, everything
   * stays enabled at 5.
   */
  private void syncSwitchState() {
    boolean isAssistActive = AssistChecker.helper.isActive(getContext());
    boolean switchEnabled = !isAssistActive;

    GraphicsConfigStore.Companion configHelper = GraphicsConfigStore.Companion;
    boolean hasSavedSwitch = configHelper.hasSavedSwitch(getContext());
    int spinnerPosition = resolutionSpinner.getSelectedItemPosition();

    if (!hasSavedSwitch && spinnerPosition == 2) {
      switchEnabled = false;
    } else {
      if (!isAssistActive) {
        switchEnabled = configHelper.readSwitch(getContext());
      } else {
        configHelper.saveSwitch(getContext(), false);
      }
    }

    if (!switchEnabled) {
      resolutionSpinner.setSelection(2);
    }
    resolutionSpinner.setEnabled(switchEnabled);

    // Sets the state without firing a change event, and the listener is attached only afterwards,
    // so syncing never triggers onSwitchChanged. Each call replaces the previous listener.
    graphicsSwitch.setCheckedImmediatelyNoEvent(switchEnabled);

    graphicsSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      onSwitchChanged(buttonView, isChecked);
    });
  }

  /**
   * Turning the switch on while the assist is active is refused: the switch flips back silently
   * and a confirmation dialog opens. Any other change is mirrored into the spinner's enabled state
   * and the saved value, and turning it off also resets resolution to 2.
   */
  private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
    if (AssistChecker.helper.isActive(getContext()) && isChecked) {
      graphicsSwitch.setCheckedImmediatelyNoEvent(false);
      showDialog(getContext(), R.layout.dialog_confirm, this::bindConfirmDialog);
    } else {
      resolutionSpinner.setEnabled(isChecked);
      GraphicsConfigStore.Companion.saveSwitch(getContext(), isChecked);
      if (!isChecked) {
        resolutionSpinner.setSelection(2);
      }
    }
  }

  /**
   * Fills the confirmation layout's texts from string resources. The left button cancels and the
   * right button confirms, and each receives the dialog so it can dismiss it.
   */
  private void bindConfirmDialog(AlertDialog dialog, View view) {
    TextView dialogTitle = view.findViewById(R.id.dialogTitle);
    TextView dialogContent = view.findViewById(R.id.dialogContent);
    Button buttonLeft = view.findViewById(R.id.buttonLeft);
    Button buttonRight = view.findViewById(R.id.buttonRight);
    dialogTitle.setText(R.string.gfx_dialog_confirm_title);
    dialogContent.setText(R.string.gfx_dialog_confirm_content);
    buttonLeft.setText(R.string.gfx_dialog_confirm_button_left);
    buttonRight.setText(R.string.gfx_dialog_confirm_button_right);

    buttonLeft
        .setOnClickListener(v -> {
          onDialogCancel(dialog, v);
        });
    buttonRight
        .setOnClickListener(v -> {
          onResetConfirmed(dialog, v);
        });
  }

  /**
   * Keeps the switch off, which onSwitchChanged had already done, and persists false so a later
   * syncSwitchState reads the same state.
   */
  private void onDialogCancel(AlertDialog dialog, View view) {
    graphicsSwitch.setCheckedImmediatelyNoEvent(false);
    GraphicsConfigStore.Companion.saveSwitch(getContext(), false);
    dialog.dismiss();
  }

  /**
   * Turns off three switches on the preference manager, then turns the graphics switch on without
   * an event, enables the resolution spinner and persists true. The assist state is not checked
   * again here.
   */
  private void onResetConfirmed(AlertDialog dialog, View view) {
    PubgSharePrefManager pubgSharePrefManager = PubgSharePrefManager.Companion.getInstance(getContext());

    pubgSharePrefManager.setPubgResourceMapSwitch(false);
    pubgSharePrefManager.setPubgSightSwitch(false);
    pubgSharePrefManager.setWeaponDetailSwitch(false);

    graphicsSwitch.setCheckedImmediatelyNoEvent(true);
    resolutionSpinner.setEnabled(true);

    GraphicsConfigStore.Companion.saveSwitch(getContext(), true);
    dialog.dismiss();
  }

  /**
   * Reads the link from remote config while binding, so the value in effect when the dialog opens
   * is the one used. Title and message are parsed as HTML, and LinkMovementMethod makes links in
   * the message tappable. Whether a back press can close the dialog follows the remote cancelable
   * flag.
   */
  private void bindUpdateTips(boolean cancelable, String title, String message,
      AlertDialog dialog, View view) {
    dialog.setCancelable(cancelable);

    TextView titleTextView = view.findViewById(R.id.titleView);
    TextView messageTextView = view.findViewById(R.id.contentView);
    Button okButton = view.findViewById(R.id.okButton);
    String url = RemoteConfigManager.companion.getInstance()
        .getStringValue(StringCipher.decryptKey("", 'b'));

    titleTextView.setText(Html.fromHtml(title));
    messageTextView.setText(Html.fromHtml(message));
    messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
    okButton.setOnClickListener(v -> {
      onUpdateLinkClick(dialog, url, v);
    });
  }

  /**
   * The dialog is dismissed first, even when no link is opened. Only the first web-URL match in
   * the text is used, so a value with prose around a link still opens just the link. Empty text or
   * no match opens nothing, and any failure to start the activity is swallowed.
   */
  private void onUpdateLinkClick(AlertDialog dialog, String url, View view) {
    dialog.dismiss();
    if (!TextUtils.isEmpty(url)) {
      try {
        Matcher matcher = Patterns.WEB_URL.matcher(url);
        if (!matcher.find()) {
          return;
        }
        Uri uri = Uri.parse(matcher.group());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        getActivity().startActivity(intent);
      } catch (Throwable ignored) {
      }
    }
  }

  private String getConfigFilePath() {
    // Concatenates the external storage root with configFileName, so applyGameVersion must have
    // run first. Every config reader and writer goes through this path.
    return Environment.getExternalStorageDirectory().getPath() + configFileName;
  }

  private String getTempFilePath() {
    // Destination of copyAssetToGame, which the FPS methods call.
    return Environment.getExternalStorageDirectory().getPath() + tempFileName;
  }

  private String getGraphicsFilePath() {
    // Destination of copyGraphicsAsset, which runs at view setup and at the end of each
    // applySettings.
    return Environment.getExternalStorageDirectory().getPath() + graphicsFileName;
  }


  /**
   * For codes 1 to 6, each shadows position from 0 to 5 writes the same four keys with its own
   * strings. Graphics positions 0 and 1 reset the spinner to 0 in applyGraphicsSetting before this
   * reads it, so for those two positions the position 0 strings are always written.
   */
  private void applyShadowsFile() {
    String shadowsKey;
    String staticShadowsKey;
    String meshShadowsKey;
    String detailShadowsKey;
    shadowsKey = StringCipher.decrypt(2628913919050088565L);
    staticShadowsKey = StringCipher.decrypt(2628915366454067317L);
    meshShadowsKey = StringCipher.decrypt(2628915533957791861L);
    detailShadowsKey = StringCipher.decrypt(2628915546842693749L);
    int shadowsPos = shadowsSpinner.getSelectedItemPosition();
    if (shadowsPos == 0) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628914726503940213L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628914713619038325L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628914735093874805L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628914962727141493L));
    } else if (shadowsPos == 1) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628914984201977973L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628914971317076085L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628914924072435829L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628914894007664757L));
    } else if (shadowsPos == 2) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628914915482501237L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628914902597599349L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628914855352959093L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628915100166094965L));
    } else if (shadowsPos == 3) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628915121640931445L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628915108756029557L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628915061511389301L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628915031446618229L));
    } else if (shadowsPos == 4) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628915052921454709L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628915040036552821L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628914992791912565L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628915229015113845L));
    } else if (shadowsPos == 5) {
      writeConfigValue(shadowsKey, StringCipher.decrypt(2628915250489950325L));
      writeConfigValue(staticShadowsKey, StringCipher.decrypt(2628915203245310069L));
      writeConfigValue(meshShadowsKey, StringCipher.decrypt(2628915224720146549L));
      writeConfigValue(detailShadowsKey, StringCipher.decrypt(2628915186065440885L));
    }
  }

  /**
   * Variant 7 counterpart of applyShadowsFile. It writes four different keys per position from 0
   * to 5, and any higher position writes nothing.
   */
  public void shadowsFileSetting() {
    String renderScaleKey = StringCipher.decrypt(2628915138820800629L);
    String lightQualityKey = StringCipher.decrypt(2628916461670727797L);
    String shadowMapKey = StringCipher.decrypt(2628916388656283765L);
    String clipDistanceKey = StringCipher.decrypt(2628916513210335349L);

    int spinnerPosition = shadowsSpinner.getSelectedItemPosition();
    if (spinnerPosition == 0) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628916650649288821L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628916642059354229L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628916667829158005L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628916659239223413L));
    } else if (spinnerPosition == 1) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628916891167457397L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628916882577522805L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628916908347326581L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628916856807719029L));
    } else if (spinnerPosition == 2) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628916848217784437L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628916873987588213L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628916865397653621L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628916813858046069L));
    } else if (spinnerPosition == 3) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628916839627849845L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628916831037915253L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628916788088242293L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628916805268111477L));
    } else if (spinnerPosition == 4) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628916796678176885L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628915929094783093L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628915920504848501L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628915933389750389L));
    } else if (spinnerPosition == 5) {
      writeConfigValue(renderScaleKey, StringCipher.decrypt(2628915890440077429L));
      writeConfigValue(lightQualityKey, StringCipher.decrypt(2628915881850142837L));
      writeConfigValue(shadowMapKey, StringCipher.decrypt(2628915907619946613L));
      writeConfigValue(clipDistanceKey, StringCipher.decrypt(2628915851785371765L));
    }
  }

  /**
   * Only positions 0 and 1 write anything. The listeners keep this spinner at 0 unless graphics is
   * above 3 and both render and shadows are non-zero.
   */
  private void applyMovingShadowsSetting() {
    String key;
    int position;
    key = StringCipher.decrypt(2628915877555175541L);
    position = movingShadowsSpinner.getSelectedItemPosition();

    if (position == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628916173907918965L));
    } else if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628916126663278709L));
    }
  }

  /**
   * Positions 0 to 4 each write a string to the same key. The spinner is forced to 0 whenever
   * shadows or render is at 0.
   */
  private void applyShadowsDistanceSetting() {
    String key;
    int position;
    key = StringCipher.decrypt(2628916148138115189L);
    position = shadowsDistanceSpinner.getSelectedItemPosition();

    if (position == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628917595542093941L));
    } else if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628917531117584501L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628917501052813429L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628917470988042357L));
    } else if (position == 4) {
      writeConfigValue(key, StringCipher.decrypt(2628917707211243637L));
    }
  }

  /**
   * Variant 7 counterpart of applyShadowsDistanceSetting, with the same positions but a different
   * key and strings.
   */
  private void applyShadowsDistanceExtra() {
    String key;
    int position;
    key = StringCipher.decrypt(2628917677146472565L);
    position = shadowsDistanceSpinner.getSelectedItemPosition();

    if (position == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628917848945164405L));
    } else if (position == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628917866125033589L));
    } else if (position == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628917814585426037L));
    } else if (position == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628917831765295221L));
    } else if (position == 4) {
      writeConfigValue(key, StringCipher.decrypt(2628917775930720373L));
    }
  }

  /**
   * Every id must exist in fragment_gfx_newconfig. findViewById returns null for a missing id, and
   * later calls on that field would then throw.
   */
  private void initView(View view) {
    graphicsLayout = view.findViewById(R.id.layout_graphics);
    graphicsLiteLayout = view.findViewById(R.id.layout_graphics_lite);
    fpsLayout = view.findViewById(R.id.layout_fps);
    fpsChinaLayout = view.findViewById(R.id.layout_fps_china);
    stylesLayout = view.findViewById(R.id.layout_styles);
    movingShadowsLayout = view.findViewById(R.id.layout_moving_shadows);
    teLayout = view.findViewById(R.id.layout_te);
    colorLayout = view.findViewById(R.id.layout_color);
    deLayout = view.findViewById(R.id.layout_de);
    blLayout = view.findViewById(R.id.layout_bl);
    soundLayout = view.findViewById(R.id.layout_sound);
    waterLayout = view.findViewById(R.id.layout_water);
    resolutionSpinner = view.findViewById(R.id.spinnerResolution);
    graphicsLiteSpinner = view.findViewById(R.id.spinnerGraphicsLite);
    fpsSpinner = view.findViewById(R.id.spinnerFps);
    fpsChinaSpinner = view.findViewById(R.id.spinnerFpsChina);
    msaaSpinner = view.findViewById(R.id.spinnerMSAA);
    blSpinner = view.findViewById(R.id.spinnerBl);
    reSpinner = view.findViewById(R.id.spinnerRe);
    deSpinner = view.findViewById(R.id.spinnerDe);
    teSpinner = view.findViewById(R.id.spinnerTe);
    spawnSpinner = view.findViewById(R.id.spinnerSpawn);
    meshSpinner = view.findViewById(R.id.spinnerMesh);
    foliageSpinner = view.findViewById(R.id.spinnerFoliage);
    particleSpinner = view.findViewById(R.id.spinnerParticle);
    colorSpinner = view.findViewById(R.id.spinnerColor);
    shadowsSpinner = view.findViewById(R.id.spinnerShadows);
    shadowsDistanceSpinner = view.findViewById(R.id.spinnerShadowsDistance);
    movingShadowsSpinner = view.findViewById(R.id.spinnerMovingShadows);
    graphicsSpinner = view.findViewById(R.id.spinnerGraphics);
    stylesSpinner = view.findViewById(R.id.spinnerStyles);
    controlsSpinner = view.findViewById(R.id.spinnerControls);
    gpuSpinner = view.findViewById(R.id.spinnerGPU);
    apiSpinner = view.findViewById(R.id.spinnerAPI);
    soundSpinner = view.findViewById(R.id.spinnerSound);
    waterSpinner = view.findViewById(R.id.spinnerWater);
    graphicsSwitch = view.findViewById(R.id.switchButton);
  }

  /**
   * Overwrites the temp path with the named asset. Any failure is printed and ignored, so the
   * caller cannot tell whether the copy happened.
   */
  private void copyAssetToGame(String assetFileName) {
    try {
      // Open the asset file from the assets directory
      InputStream inputStream = getActivity().getAssets().open(assetFileName);

      // Create a FileOutputStream to write to the temporary file on external storage
      FileOutputStream outputStream = new FileOutputStream(getTempFilePath());

      // Buffer to store chunks of data
      byte[] buffer = new byte[1024];
      int bytesRead;

      // Read the asset file in chunks and write them to the output file
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        // Writes only the bytes read, because the last chunk is usually shorter than the 1024-byte
        // buffer.
        outputStream.write(buffer, 0, bytesRead);
      }

      // Flush and close the streams
      outputStream.flush();
      inputStream.close();
      outputStream.close();

    } catch (Exception e) {
      // Print stack trace if there's an error
      e.printStackTrace();
    }
  }

  /**
   * Same copy loop as copyAssetToGame, but the asset name is fixed and the destination is the
   * graphics path.
   */
  private void copyGraphicsAsset() {
    try {
      // Open the asset file from the assets directory
      InputStream inputStream = getActivity()
          .getAssets()
          .open(StringCipher.decrypt(2628944357483315317L));

      // Create a FileOutputStream to write to the graphics file on external storage
      FileOutputStream outputStream = new FileOutputStream(getGraphicsFilePath());

      // Buffer to store chunks of data
      byte[] buffer = new byte[1024];
      int bytesRead;

      // Read the asset file in chunks and write them to the output file
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        // Only the bytes read are written, so a final short chunk is not padded with stale buffer
        // data.
        outputStream.write(buffer, 0, bytesRead);
      }

      // Flush and close the streams
      outputStream.flush();
      inputStream.close();
      outputStream.close();

    } catch (Exception e) {
      // Print stack trace if there's an error
      e.printStackTrace();
    }
  }

  /**
   * Inflates with a null parent, so the layout root's own layout parameters are ignored and
   * createDialog sizes the window. The callback runs before show. The method is static and takes
   * any Context, and the shown dialog is returned to the caller.
   */
  public static AlertDialog showDialog(Context context, int layoutId,
      DialogViewCallback viewCallback) {
    View view = LayoutInflater.from(context).inflate(layoutId, null);
    AlertDialog dialog = createDialog(context, view);

    if (viewCallback != null) {
      viewCallback.onViewInflated(dialog, view);
    }

    dialog.show();

    return dialog;
  }

  /**
   * Every position from 0 to 4 writes a string, so unlike many writers, position 0 also changes
   * the file here.
   */
  private void applyStylesSetting() {
    int selectedPosition;
    String key;
    key = StringCipher.decrypt(2628958883062710389L);

    selectedPosition = stylesSpinner.getSelectedItemPosition();
    if (selectedPosition == 0) {
      writeConfigValue(key, StringCipher.decrypt(2628958973257023605L));

    } else if (selectedPosition == 1) {
      writeConfigValue(key, StringCipher.decrypt(2628958994731860085L));

    } else if (selectedPosition == 2) {
      writeConfigValue(key, StringCipher.decrypt(2628959222365126773L));

    } else if (selectedPosition == 3) {
      writeConfigValue(key, StringCipher.decrypt(2628959209480224885L));

    } else if (selectedPosition == 4) {
      writeConfigValue(key, StringCipher.decrypt(2628959230955061365L));
    }
  }

  /**
   * Attaches the three cross-dependent listeners, may show the update tips, syncs the switch, then
   * calls applyGameVersion. copyGraphicsAsset must follow applyGameVersion, because its
   * destination path depends on the file name set there.
   */
  private void setupListeners(View view) {
    graphicsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = graphicsSpinner.getSelectedItemPosition();
        switch (selectedPosition) {
          // Graphics 0 and 1 lock shadows, shadow distance, moving shadows, de and te at position
          // 0. bl is reset but stays enabled. Nothing in these cases re-enables them, which the
          // higher positions do.
          case 0:
          case 1:
            shadowsSpinner.setSelection(0);
            shadowsSpinner.setEnabled(false);
            shadowsSpinner.setClickable(false);
            shadowsDistanceSpinner.setSelection(0);
            shadowsDistanceSpinner.setEnabled(false);
            shadowsDistanceSpinner.setClickable(false);
            blSpinner.setSelection(0);
            movingShadowsSpinner.setSelection(0);
            movingShadowsSpinner.setEnabled(false);
            movingShadowsSpinner.setClickable(false);
            deSpinner.setSelection(0);
            deSpinner.setEnabled(false);
            deSpinner.setClickable(false);
            teSpinner.setSelection(0);
            teSpinner.setEnabled(false);
            teSpinner.setClickable(false);
            break;

          // Positions 2 and 3 enable shadows only when render is non-zero, and shadow distance
          // only when shadows is also non-zero. Moving shadows is always forced to 0 and disabled,
          // while de and te are enabled.
          case 2:
            if (reSpinner.getSelectedItemPosition() != 0) {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              if (shadowsSpinner.getSelectedItemPosition() != 0) {
                shadowsDistanceSpinner.setEnabled(true);
                shadowsDistanceSpinner.setClickable(true);
              }
            }
            deSpinner.setEnabled(true);
            deSpinner.setClickable(true);
            movingShadowsSpinner.setSelection(0);
            movingShadowsSpinner.setEnabled(false);
            movingShadowsSpinner.setClickable(false);
            teSpinner.setEnabled(true);
            teSpinner.setClickable(true);
            break;

          case 3:
            if (reSpinner.getSelectedItemPosition() != 0) {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              if (shadowsSpinner.getSelectedItemPosition() != 0) {
                shadowsDistanceSpinner.setEnabled(true);
                shadowsDistanceSpinner.setClickable(true);
              }
            }
            movingShadowsSpinner.setSelection(0);
            movingShadowsSpinner.setEnabled(false);
            movingShadowsSpinner.setClickable(false);
            deSpinner.setEnabled(true);
            deSpinner.setClickable(true);
            teSpinner.setEnabled(true);
            teSpinner.setClickable(true);
            break;

          case 4:
            if (reSpinner.getSelectedItemPosition() != 0) {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              // This early break leaves the switch with de and te enabled, the same result as the
              // path without shadows. The difference is that distance and moving shadows stay
              // locked.
              if (shadowsSpinner.getSelectedItemPosition() == 0) {
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
                break;
              }
              shadowsDistanceSpinner.setEnabled(true);
              shadowsDistanceSpinner.setClickable(true);
              movingShadowsSpinner.setEnabled(true);
              movingShadowsSpinner.setClickable(true);
            }
            deSpinner.setEnabled(true);
            deSpinner.setClickable(true);
            teSpinner.setEnabled(true);
            teSpinner.setClickable(true);
            break;

          // Cases 5 to 7 repeat case 4's outcome as if/else. De and te always end enabled, and
          // distance and moving shadows are enabled only when both render and shadows are
          // non-zero.
          case 5:
            if (reSpinner.getSelectedItemPosition() == 0) {
              deSpinner.setEnabled(true);
              deSpinner.setClickable(true);
              teSpinner.setEnabled(true);
              teSpinner.setClickable(true);
            } else {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              if (shadowsSpinner.getSelectedItemPosition() == 0) {
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              } else {
                shadowsDistanceSpinner.setEnabled(true);
                shadowsDistanceSpinner.setClickable(true);
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              }
            }
            break;

          case 6:
            if (reSpinner.getSelectedItemPosition() == 0) {
              deSpinner.setEnabled(true);
              deSpinner.setClickable(true);
              teSpinner.setEnabled(true);
              teSpinner.setClickable(true);
            } else {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              if (shadowsSpinner.getSelectedItemPosition() == 0) {
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              } else {
                shadowsDistanceSpinner.setEnabled(true);
                shadowsDistanceSpinner.setClickable(true);
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              }
            }
            break;

          case 7:
            if (reSpinner.getSelectedItemPosition() == 0) {
              deSpinner.setEnabled(true);
              deSpinner.setClickable(true);
              teSpinner.setEnabled(true);
              teSpinner.setClickable(true);
            } else {
              shadowsSpinner.setEnabled(true);
              shadowsSpinner.setClickable(true);
              if (shadowsSpinner.getSelectedItemPosition() == 0) {
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              } else {
                shadowsDistanceSpinner.setEnabled(true);
                shadowsDistanceSpinner.setClickable(true);
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
                deSpinner.setEnabled(true);
                deSpinner.setClickable(true);
                teSpinner.setEnabled(true);
                teSpinner.setClickable(true);
              }
            }
            break;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    // Render position 0 locks the whole shadows group at 0. Positions 1 and 2 enable shadows,
    // enable distance when shadows is non-zero, and enable moving shadows only when graphics is
    // above 3.
    reSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = reSpinner.getSelectedItemPosition();
        switch (selectedPosition) {
          case 0:
            shadowsSpinner.setSelection(0);
            shadowsSpinner.setEnabled(false);
            shadowsSpinner.setClickable(false);
            shadowsDistanceSpinner.setSelection(0);
            shadowsDistanceSpinner.setEnabled(false);
            shadowsDistanceSpinner.setClickable(false);
            movingShadowsSpinner.setSelection(0);
            movingShadowsSpinner.setEnabled(false);
            movingShadowsSpinner.setClickable(false);
            break;
          case 1:
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            if (shadowsSpinner.getSelectedItemPosition() != 0) {
              shadowsDistanceSpinner.setEnabled(true);
              shadowsDistanceSpinner.setClickable(true);

              if (graphicsSpinner.getSelectedItemPosition() > 3) {
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
              }
            }
            break;
          case 2:
            shadowsSpinner.setEnabled(true);
            shadowsSpinner.setClickable(true);
            if (shadowsSpinner.getSelectedItemPosition() != 0) {
              shadowsDistanceSpinner.setEnabled(true);
              shadowsDistanceSpinner.setClickable(true);

              if (graphicsSpinner.getSelectedItemPosition() > 3) {
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
              }
            }
            break;
          default:
            break;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    // Runs on every view creation, so the tips can appear each time the view is rebuilt while the
    // remote time window is open.
    showUpdateTipsIfNeeded();

    // Shadows 0 locks distance and moving shadows at 0. With render non-zero, position 1 enables
    // distance, and when graphics is above 3 it also forces moving shadows to 0 and disables it.
    // Positions 2 to 5 enable both.
    shadowsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        int selectedPosition = shadowsSpinner.getSelectedItemPosition();
        switch (selectedPosition) {
          case 0:
            shadowsDistanceSpinner.setSelection(0);
            shadowsDistanceSpinner.setEnabled(false);
            shadowsDistanceSpinner.setClickable(false);
            movingShadowsSpinner.setSelection(0);
            movingShadowsSpinner.setEnabled(false);
            movingShadowsSpinner.setClickable(false);
            break;
          case 1:
            if (reSpinner.getSelectedItemPosition() != 0) {
              shadowsDistanceSpinner.setEnabled(true);
              shadowsDistanceSpinner.setClickable(true);
              if (graphicsSpinner.getSelectedItemPosition() > 3) {
                movingShadowsSpinner.setSelection(0);
                movingShadowsSpinner.setEnabled(false);
                movingShadowsSpinner.setClickable(false);
              }
            }
            break;
          case 2:
          case 3:
          case 4:
          case 5:
            if (reSpinner.getSelectedItemPosition() != 0) {
              shadowsDistanceSpinner.setEnabled(true);
              shadowsDistanceSpinner.setClickable(true);
              if (graphicsSpinner.getSelectedItemPosition() > 3) {
                movingShadowsSpinner.setEnabled(true);
                movingShadowsSpinner.setClickable(true);
              }
            }
            break;
          default:
            break;
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });
    // Syncs before applyGameVersion, so the resolution spinner's state is settled before the
    // variant rows are shown.
    syncSwitchState();
    applyGameVersion(gameVersion);
    copyGraphicsAsset();
  }

  /**
   * The code 1 to 6 counterpart of applyResolutionFile. Position 0 writes the shadowsValue
   * captured by updateSoundFile during applyGraphicsSetting, positions 1 to 10 write fixed
   * strings, and higher positions write nothing.
   */
  public void resolutionFileSetting() {
    String resolutionKey = StringCipher.decrypt(2628922934186442869L);
    switch (resolutionSpinner.getSelectedItemPosition()) {
      case 0:
        writeConfigValue(resolutionKey, shadowsValue);
        break;
      case 1:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959256724865141L));
        break;
      case 2:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959492948066421L));
        break;
      case 3:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959454293360757L));
        break;
      case 4:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959415638655093L));
        break;
      case 5:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959437113491573L));
        break;
      case 6:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959398458785909L));
        break;
      case 7:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959600322248821L));
        break;
      case 8:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959561667543157L));
        break;
      case 9:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959523012837493L));
        break;
      case 10:
        writeConfigValue(resolutionKey, StringCipher.decrypt(2628959759236038773L));
        break;
    }
  }

  /**
   * If the file contains the checked string, it keeps the text from the first occurrence of a
   * start string up to, but not including, the first occurrence of an end string. It then rewrites
   * the whole file as config, a separator and that middle, dropping what lay before and after it.
   * A missing or misordered end string throws inside substring before the write, so the file is
   * left as it was.
   */
  private void updateSectionA(String config) {
    try {
      FileInputStream inputStream = new FileInputStream(getConfigFilePath());
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      String content = new String(buffer);
      if (content
          .contains(StringCipher.decrypt(2628944975958605941L))) {

        String mAIO = content.substring(
            content.indexOf(StringCipher.decrypt(2628945220771741813L)),
            content.indexOf(StringCipher.decrypt(2628945087627755637L)));
        mAIO.trim();

        FileOutputStream writer = new FileOutputStream(getConfigFilePath());
        writer.write((config + StringCipher.decrypt(2628945280901283957L) + mAIO).getBytes());
        inputStream.close();
        writer.close();
      } else {
        content.trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Sits outside the try, so it runs even when the block above found nothing or failed. It then
    // reads whatever file content is current at that point.
    updateSectionB(config);
  }

  /**
   * Reads the file as updateSectionA left it and keeps everything from the first occurrence of a
   * start string to the end. It captures one value into shadowsValue using the same 120-character
   * window as updateSoundFile, then rewrites the file as config, a separator and that tail.
   */
  private void updateSectionB(String config) {
    try {
      FileInputStream inputStream = new FileInputStream(getConfigFilePath());
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      String content = new String(buffer);
      if (content
          .contains(StringCipher.decrypt(2628945237951610997L))) {
        String mAIO = content.substring(
            content.indexOf(StringCipher.decrypt(2628945242246578293L)));
        mAIO.trim();
        String valueKey = StringCipher.decrypt(2628945418340237429L);
        if (mAIO.contains(valueKey)) {
          int shadesIndex = mAIO.indexOf(valueKey);
          String valueSection = mAIO.substring(shadesIndex,
              mAIO.substring(shadesIndex, shadesIndex + 120)
                  .lastIndexOf(StringCipher.decrypt(2628944409022922869L)) + shadesIndex);
          if (valueSection
              .contains(valueKey)) {
            String ret = valueSection
                .replace(valueKey,
                    StringCipher.decrypt(2628944653836058741L))
                .replaceAll(StringCipher.decrypt(2628944649541091445L),
                    StringCipher.decrypt(2628944640951156853L))
                .replaceAll(StringCipher.decrypt(2628944671015927925L),
                    StringCipher.decrypt(2628944662425993333L));
            shadowsValue = ret;
          }
        }
        FileOutputStream writer = new FileOutputStream(getConfigFilePath());
        writer.write((config + StringCipher.decrypt(2628944658131026037L) + mAIO).getBytes());
        inputStream.close();
        writer.close();
      } else {
        content.trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Used by applyGraphicsSetting for codes 1 to 6. It cuts the file between two strings like
   * updateSectionA does and writes config in front, then always passes the same config on to
   * updateSoundFile, which rewrites the head again and captures shadowsValue.
   */
  private void updateConfigSection(String config) {
    try {
      FileInputStream inputStream = new FileInputStream(getConfigFilePath());
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      String content = new String(buffer);
      if (content
          .contains(StringCipher.decrypt(2628944318828609653L))) {
        String mAIO = content.substring(
            content.indexOf(StringCipher.decrypt(2628944288763838581L)),
            content.indexOf(StringCipher.decrypt(2628943365345869941L)));
        mAIO.trim();
        FileOutputStream writer = new FileOutputStream(getConfigFilePath());
        writer.write((config + StringCipher.decrypt(2628943524259659893L) + mAIO).getBytes());
        inputStream.close();
        writer.close();
      } else {
        content.trim();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    updateSoundFile(config);
  }

  /**
   * Replaces one value in place. It finds the first occurrence of the key with its prefix, ends
   * the span at the last terminator within 80 characters, replaces that span with the key, the new
   * value and a suffix, and keeps the rest unchanged. For example, with the key at 100 and the
   * terminator at window offset 25, characters 100 to 124 are replaced. A missing key writes
   * nothing.
   */
  private void writeConfigValue(String key, String newValue) {
    try {
      FileInputStream inputStream = new FileInputStream(getConfigFilePath());
      byte[] buffer = new byte[inputStream.available()];
      inputStream.read(buffer);
      String content = new String(buffer);
      String searchKey = StringCipher.decrypt(2628944615181353077L) + key;

      if (content.contains(searchKey)) {
        int startIndex = content.indexOf(searchKey);
        // A key within 80 characters of the end, or no terminator in the window, makes substring
        // throw. The catch prints the error before the output stream is opened, so the file keeps
        // its old content.
        int endIndex = content.substring(startIndex, startIndex + 80)
            .lastIndexOf(StringCipher.decrypt(2628944580821614709L)) + startIndex;

        String extractedValue = content.substring(startIndex, endIndex);
        String modifiedContent = content.substring(0, endIndex);
        String remainingContent = content.substring(endIndex);

        // The span starts at the first occurrence of the key and the head ends where the span
        // ends. When the terminator lies after the key, the replace call can therefore match only
        // that one span.
        String updatedContent = modifiedContent.replace(extractedValue,
            searchKey + newValue + StringCipher.decrypt(2628944550756843637L));

        // Opening the stream truncates the file, which is why the content was read fully
        // beforehand. Each call rewrites the whole file, so the writers in applySettings run
        // strictly one after another.
        FileOutputStream outputStream = new FileOutputStream(getConfigFilePath());
        outputStream.write((updatedContent + remainingContent).getBytes());

        inputStream.close();
        outputStream.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called for codes 1, 3, 4, 5, 6 and 7. Codes 1, 3, 4 and 5 share one set of strings, code 6 has
   * its own, and code 7 skips the grassEnabledKey value. Positions 1 to 4 write keys and then copy
   * a position-specific asset unless touch controls are chosen, while position 0 does nothing.
   */
  private void applyFpsSetting() {
    String graphicsQualityKey;
    String clientGfxQualityKey;
    String mobileHRQualityKey;
    String mobileMSAAQualityKey;
    String grassEnabledKey;
    graphicsQualityKey = StringCipher.decrypt(2628964200232222837L);
    clientGfxQualityKey = StringCipher.decrypt(2628964582484312181L);
    mobileMSAAQualityKey = StringCipher.decrypt(2628964724218232949L);
    mobileHRQualityKey = StringCipher.decrypt(2628965888154370165L);
    grassEnabledKey = StringCipher.decrypt(2628966029888290933L);

    int fpsPos = fpsSpinner.getSelectedItemPosition();
    if (fpsPos == 1) {
      if (gameVersion == 1 || gameVersion == 3
          || gameVersion == 4 || gameVersion == 5) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628966343420903541L));

        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628967326968414325L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628967339853316213L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628967284018741365L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628967262543904885L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628967275428806773L));
        }
      } else if (gameVersion == 7) {
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628967228184166517L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628967215299264629L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628967236774101109L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628967464407367797L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628967485882204277L));
        }
      } else if (gameVersion == 6) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628967472997302389L));
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628968181666906229L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628968194551808117L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628968447954878581L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628968392120303733L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628968405005205621L));
        }
      }
    } else if (fpsPos == 2) {
      if (gameVersion == 1 || gameVersion == 3
          || gameVersion == 4 || gameVersion == 5) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628968357760565365L));

        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628969410027552885L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628969354192978037L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628969367077879925L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628969311243305077L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628969289768468597L));
        }
      } else if (gameVersion == 7) {
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628969276883566709L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628969298358403189L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628969525991669877L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628969547466506357L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628969534581604469L));
        }
      } else if (gameVersion == 6) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628969487336964213L));
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628970264726044789L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628970483769376885L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628970496654278773L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628970475179442293L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628970419344867445L));
        }
      }
    } else if (fpsPos == 3) {
      if (gameVersion == 1 || gameVersion == 3
          || gameVersion == 4 || gameVersion == 5) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628970440819703925L));
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628971458726953077L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628971437252116597L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628971381417541749L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628971394302443637L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628971338467868789L));
        }
      } else if (gameVersion == 7) {
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628971359942705269L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628971587575971957L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628971609050808437L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628971596165906549L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628971548921266293L));
        }
      } else if (gameVersion == 6) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628971570396102773L));
        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628972553943613557L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628972566828515445L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628972510993940597L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628972523878842485L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628972502404006005L));
        }
      }
    } else if (fpsPos == 4) {
      // At position 4, codes 1, 3, 4 and 5 write no keys and only copy the asset. The values
      // written by an earlier run therefore stay in the file.
      if (gameVersion == 1 || gameVersion == 3
          || gameVersion == 4 || gameVersion == 5) {
        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628972489519104117L));
        }
      } else if (gameVersion == 7) {

        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628972442274463861L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628972463749300341L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628972691382567029L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628972678497665141L));

        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628972699972501621L));
        }
      } else if (gameVersion == 6) {
        writeConfigValue(grassEnabledKey,
            StringCipher.decrypt(2628972652727861365L));

        writeConfigValue(graphicsQualityKey,
            StringCipher.decrypt(2628972330605314165L));
        writeConfigValue(clientGfxQualityKey,
            StringCipher.decrypt(2628973649160274037L));
        writeConfigValue(mobileMSAAQualityKey,
            StringCipher.decrypt(2628973662045175925L));
        writeConfigValue(mobileHRQualityKey,
            StringCipher.decrypt(2628973606210601077L));


        if (!touchControls) {
          copyAssetToGame(StringCipher.decrypt(2628973584735764597L));
        }
      }
    }
  }

  /**
   * Never reached for code 7. Each of positions 0 to 7 hands a block to updateConfigSection, with
   * one set of strings for codes 1, 3, 4, 5 and 6 and another for code 2. Position 7 gives code 6
   * its own block. A position above 7 rewrites nothing, so shadowsValue keeps its earlier value.
   */
  private void applyGraphicsSetting() {
    switch (graphicsSpinner.getSelectedItemPosition()) {
      case 0:
        // Resets shadows before applyShadowsFile runs later in applySettings, so graphics 0 and 1
        // always write the position 0 shadow strings.
        shadowsSpinner.setSelection(0);
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628785241829900405L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628793101620052085L));
        }
        break;
      case 1:
        shadowsSpinner.setSelection(0);
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628767117067911285L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628774762109698165L));
        }
        break;
      case 2:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628782338432008309L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628825382594248821L));
        }
        break;
      case 3:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628832452110418037L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628806424608604277L));
        }
        break;
      case 4:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628814550686728309L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628717355576819829L));
        }
        break;
      case 5:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628724648431288437L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628698818497970293L));

        }
        break;
      case 6:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5
            || gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628706214431654005L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628750117587353717L));
        }
        break;
      case 7:
        if (gameVersion == 1 || gameVersion == 3
            || gameVersion == 4 || gameVersion == 5) {
          updateConfigSection(StringCipher.decrypt(2628759076889133173L));
        } else if (gameVersion == 2) {
          updateConfigSection(StringCipher.decrypt(2628732276293206133L));
        } else if (gameVersion == 6) {
          updateConfigSection(StringCipher.decrypt(2628741759580995701L));
        }
        break;
    }
  }

  /**
   * Called from the constructor, so it reads the game package through the application context held
   * by BasicConfig rather than the fragment's context. The first matching literal sets the code. A
   * null or unmatched name keeps the default of 1.
   */
  void detectGameVariant() {
    gameVersion = 1;
    String processName = AppUtils.Companion.getGamePackage(
        BasicConfig.getInstance().getAppContext());
    if (processName != null) {
      if (processName.equals("")) {
        gameVersion = 1;
      } else if (processName.equals("")) {
        gameVersion = 2;
      } else if (processName.equals("com.pubg.krmobile")) {
        gameVersion = 3;
      } else if (processName.equals("com.vng.pubgmobile")) {
        gameVersion = 4;
      } else if (processName.equals("")) {
        gameVersion = 5;
      } else if (processName.equals("com.tencent.iglite")) {
        gameVersion = 7;
      } else if (processName.equals("com.tencent.igce")) {
        gameVersion = 6;
      }
    }
  }

  /**
   * Sets the file names for the given code, stores the code in the field and shows the rows that
   * code's apply methods use. Code 7 hides every row that its branch of applySettings never reads.
   * An unknown code leaves the file names null.
   */
  private void applyGameVersion(int gameVersion) {
    switch (gameVersion) {
      case 1:
        configFileName = StringCipher.decrypt(2628947952370942069L);
        backupFileName = StringCipher.decrypt(2628949408364855413L);
        tempFileName = StringCipher.decrypt(2628948897263747189L);
        graphicsFileName = StringCipher.decrypt(2628949223681261685L);
        soundFileName = StringCipher.decrypt(2628950928783278197L);
        this.gameVersion = 1;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        // VERSION_CODES.N is API 24, so on devices at or below it codes 1 to 6 are pinned to API
        // position 1 with the spinner locked.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
      case 2:
        configFileName = StringCipher.decrypt(2628950439157006453L);
        backupFileName = StringCipher.decrypt(2628952092719415413L);
        tempFileName = StringCipher.decrypt(2628951538668634229L);
        graphicsFileName = StringCipher.decrypt(2628952921648103541L);
        soundFileName = StringCipher.decrypt(2628952384777191541L);
        this.gameVersion = 2;
        fpsLayout.setVisibility(View.GONE);
        fpsChinaLayout.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
      case 3:
        configFileName = StringCipher.decrypt(2628954051224502389L);
        backupFileName = StringCipher.decrypt(2628953535828426869L);
        tempFileName = StringCipher.decrypt(2628955210865672309L);
        graphicsFileName = StringCipher.decrypt(2628954459246395509L);
        soundFileName = StringCipher.decrypt(2628956117103771765L);
        this.gameVersion = 3;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
      case 4:
        configFileName = StringCipher.decrypt(2628955580232859765L);
        backupFileName = StringCipher.decrypt(2628957259565072501L);
        tempFileName = StringCipher.decrypt(2628956765643833461L);
        graphicsFileName = StringCipher.decrypt(2628958208752844917L);
        soundFileName = StringCipher.decrypt(2628957663291998325L);
        this.gameVersion = 4;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
      case 5:
        configFileName = StringCipher.decrypt(2628853768033108085L);
        backupFileName = StringCipher.decrypt(2628854120220426357L);
        tempFileName = StringCipher.decrypt(2628853604824350837L);
        graphicsFileName = StringCipher.decrypt(2628855335696171125L);
        soundFileName = StringCipher.decrypt(2628854528242319477L);
        this.gameVersion = 5;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
      case 7:
        configFileName = StringCipher.decrypt(2628856198984597621L);
        backupFileName = StringCipher.decrypt(2628855713653293173L);
        tempFileName = StringCipher.decrypt(2628857384395571317L);
        graphicsFileName = StringCipher.decrypt(2628856628481327221L);
        this.gameVersion = 7;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        // Code 7 swaps the graphics row for the lite row, which is the spinner applySettings reads
        // for it. It re-enables the API spinner whatever the device level.
        graphicsLayout.setVisibility(View.GONE);
        graphicsLiteLayout.setVisibility(View.VISIBLE);
        apiSpinner.setEnabled(true);
        apiSpinner.setClickable(true);
        stylesLayout.setVisibility(View.GONE);
        movingShadowsLayout.setVisibility(View.GONE);
        teLayout.setVisibility(View.GONE);
        colorLayout.setVisibility(View.GONE);
        deLayout.setVisibility(View.GONE);
        blLayout.setVisibility(View.GONE);
        soundLayout.setVisibility(View.GONE);
        waterLayout.setVisibility(View.GONE);
        break;
      case 6:
        configFileName = StringCipher.decrypt(2628858316403474549L);
        backupFileName = StringCipher.decrypt(2628857805302366325L);
        tempFileName = StringCipher.decrypt(2628859209756672117L);
        graphicsFileName = StringCipher.decrypt(2628858737310269557L);
        soundFileName = StringCipher.decrypt(2628860399462613109L);
        this.gameVersion = 6;
        fpsLayout.setVisibility(View.VISIBLE);
        fpsChinaLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
          apiSpinner.setSelection(1);
          apiSpinner.setEnabled(false);
          apiSpinner.setClickable(false);
        }
        showDefaultLayouts();
        break;
    }
  }

  /**
   * Shows the tips only when remote config enables them, both texts are non-empty and the current
   * time lies within the start and end bounds, both inclusive. For example, with start 1000 and
   * end 2000, a time of 2000 shows the tips and 2001 does not. Any failure is swallowed so the
   * screen still opens.
   */
  private void showUpdateTipsIfNeeded() {
    try {
      RemoteConfigManager.Companion remoteConfig = RemoteConfigManager.companion;
      if (remoteConfig.getInstance().getBooleanValue(StringCipher.decryptKey("", 'b'))) {
        String title = remoteConfig.getInstance().getStringValue(StringCipher.decryptKey("", 'b'));
        String message = remoteConfig.getInstance().getStringValue(StringCipher.decryptKey("", 'b'));
        boolean isCancelable = remoteConfig.getInstance().getBooleanValue(StringCipher.decryptKey("", 'b'));
        long startTimeMillis = remoteConfig.getInstance().getLongValue(StringCipher.decryptKey("", 'b'));
        long endTimeMillis = remoteConfig.getInstance().getLongValue(StringCipher.decryptKey("", 'b'));
        long currentTimeMillis = TimeHelper.currentTime(BasicConfig.getInstance().getAppContext());
        if (currentTimeMillis < startTimeMillis || currentTimeMillis > endTimeMillis ||
            TextUtils.isEmpty(title) || TextUtils.isEmpty(message)) {
          return;
        }
        showDialog(getActivity(), R.layout.gfx_update_tips, (dialog, view) -> {
          bindUpdateTips(isCancelable, title, message, dialog, view);
        });
      }
    } catch (Throwable ignored) {
    }
  }

  private String getBackupFilePath() {
    // Every sound and water copy lands on this one path, so the last copy in applySettings decides
    // its content.
    return Environment.getExternalStorageDirectory().getPath() + backupFileName;
  }

  private String getSoundFilePath() {
    // applySoundSetting only checks whether this file exists. Nothing in this class writes to it.
    return Environment.getExternalStorageDirectory().getPath() + soundFileName;
  }

  /**
   * Unlike the other copy helpers it calls requireActivity, which throws IllegalStateException
   * when detached. The catch below handles that the same way as any other failure.
   */
  private void copyAssetToExternal(String assetFileName) {
    try {
      // Get the assets directory
      AssetManager assetManager = requireActivity().getAssets();

      // Open the asset file
      InputStream inputStream = assetManager.open(assetFileName);

      // Create a FileOutputStream to write the asset file to the external storage
      FileOutputStream outputStream = new FileOutputStream(getBackupFilePath());

      // Buffer to read data chunks
      byte[] buffer = new byte[1024];
      int bytesRead;

      // Read from asset file and write to the external storage file
      while ((bytesRead = inputStream.read(buffer)) != -1) {
        // Writes only the bytes read in each pass, so a final chunk shorter than 1024 bytes is
        // copied exactly.
        outputStream.write(buffer, 0, bytesRead);
      }

      // Flush and close both streams
      outputStream.flush();
      inputStream.close();
      outputStream.close();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }


}
