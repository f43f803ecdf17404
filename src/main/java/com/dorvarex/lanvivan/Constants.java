/*
 * Maps graphics choices (frame rate, resolution scale, colour style, shadows, bloom,
 * anti-aliasing, material level and whole presets) to float values for named console variables.
 * Each nested group pairs a getter that lists its cvar names with a lookup that takes an option
 * and one cvar name and returns the value for that pair. Every lookup ends with -1, which it
 * returns for any name it has no case for and for any option that reaches no inner case. The
 * groups share no state except the static name arrays in Graphics and GraphicsLite, whose getters
 * hand out the arrays themselves, so a change made through one caller is seen by every later
 * caller.
 */
package com.dorvarex.lanvivan;

public class Constants {

    public enum AppType {
        TYPE_GP, TYPE_CN, TYPE_KR, TYPE_VN, TYPE_LITE, TYPE_BETA
    }

    /**
     * Frame-rate choice applied to all four device FPS cvars at once, so picking _40FP gives 40
     * for r.PUBGDeviceFPSLow and 40 for r.PUBGDeviceFPSHDR alike.
     */
    public static class FPS {
        public enum Type {
            _30FP, _40FP, _60FP
        }

        /**
         * The outer switch falls through the four FPS names to one inner switch keyed only by the
         * option, so the name changes nothing as long as it is one of the four. Any other name,
         * such as r.MobileContentScaleFactor, gets -1. A null cvarName throws NullPointerException
         * from the String switch, and a null type throws from the enum switch.
         */
        public static float getFpsValue(FPS.Type type, String cvarName) {
            switch (cvarName) {
                case "r.PUBGDeviceFPSLow":
                case "r.PUBGDeviceFPSMid":
                case "r.PUBGDeviceFPSHigh":
                case "r.PUBGDeviceFPSHDR":
                    switch (type) {
                        case _30FP:
                            return 30;
                        case _40FP:
                            return 40;
                        case _60FP:
                            return 60;
                    }
                    // Reached only when the option has no case above, which leaves the method to
                    // return -1.
                    break;
            }
            return -1;
        }

        /**
         * Builds a new array on each call, in the same order as the cases of getFpsValue; a name
         * added here needs a matching case there or it maps to -1.
         */
        public static String[] getFpsCvarNames() {
            return new String[]{"r.PUBGDeviceFPSLow", "r.PUBGDeviceFPSMid", "r.PUBGDeviceFPSHigh", "r.PUBGDeviceFPSHDR"};
        }
    }

    /**
     * Resolution choice expressed as a single r.MobileContentScaleFactor multiplier, with
     * _1280x720 as the 1.0 baseline.
     */
    public static class Resolution {
        public enum Type {
            _768x432, _960x540, _1024x576, _1280x720, _1366x768, _1440_HD, _1600x900, _1920x1080, _2160x1080, _2560x1440
        }

        /**
         * Values rise with the named resolution, matching the height ratio at the low end
         * (_960x540 gives 0.75, and 540/720 is 0.75), but above 720p the steps shrink: the top
         * three give 1.4, 1.44 and 1.49. Any name other than r.MobileContentScaleFactor returns
         * -1.
         */
        public static float getScaleValue(Resolution.Type type, String cvarName) {
            switch (cvarName) {
                case "r.MobileContentScaleFactor":
                    switch (type) {
                        case _768x432:
                            return 0.6f;
                        case _960x540:
                            return 0.75f;
                        case _1024x576:
                            return 0.8f;
                        case _1280x720:
                            return 1;
                        case _1366x768:
                            return 1.2f;
                        case _1440_HD:
                            return 1.3f;
                        case _1600x900:
                            return 1.35f;
                        case _1920x1080:
                            return 1.4f;
                        case _2160x1080:
                            return 1.44f;
                        case _2560x1440:
                            return 1.49f;
                    }
                    break;
            }
            return -1;
        }

        /**
         * New one-element array on each call, so callers may change it without affecting the next
         * call.
         */
        public static String[] getScaleCvarNames() {
            return new String[]{"r.MobileContentScaleFactor"};
        }
    }

    /**
     * Colour style written to r.UserHDRSetting.
     */
    public static class Style{
        public enum Type {
            Classic, Colorful, Realistic, Soft, Movie
        }

        /**
         * New one-element array on each call.
         */
        public static String[] getHdrCvarNames() {
            return new String[]{"r.UserHDRSetting"};
        }

        /**
         * Values run 1 to 4 for Classic to Soft and then jump to 6 for Movie, so the value cannot
         * be derived as ordinal() + 1; the table here is the only source. Any other name returns
         * -1.
         */
        public static float getHdrValue(Style.Type type, String cvarName) {
            switch (cvarName) {
                case "r.UserHDRSetting":
                    switch (type) {
                        case Classic:
                            return 1;
                        case Colorful:
                            return 2;
                        case Realistic:
                            return 3;
                        case Soft:
                            return 4;
                        case Movie:
                            return 6;
                    }
                    break;
            }
            return -1;
        }
    }

    /**
     * Shadow level spread over up to five cvars, each with its own table in getShadowValue.
     */
    public static class Shadows{
        public enum Type {
            Disable, Low, Medium, High, Ultra, Extreme
        }

        /**
         * Full list of shadow cvars; it is the core list plus r.UserShadowSwitch, the on/off
         * switch.
         */
        public static String[] getShadowCvarNames() {
            return new String[]{"r.ShadowQuality", "r.Shadow.MaxCSMResolution", "r.Shadow.CSM.MaxMobileCascades",
                    "r.Shadow.DistanceScale", "r.UserShadowSwitch"};
        }

        /**
         * Same as the full list without r.UserShadowSwitch, so a caller using this list sets the
         * shadow detail but leaves the switch as it is.
         */
        public static String[] getCoreShadowCvarNames() {
            return new String[]{"r.ShadowQuality", "r.Shadow.MaxCSMResolution", "r.Shadow.CSM.MaxMobileCascades",
                    "r.Shadow.DistanceScale"};
        }

        /**
         * Each cvar has its own table, so one option gives a set of values. For example Medium
         * gives resolution 512, 1 cascade, quality 1, distance 0.3 and switch 1, while High
         * differs only by having 2 cascades. Ultra and Extreme share 2 cascades and differ only in
         * resolution (1024 against 2048). Disable sets quality, cascades and switch to 0 but still
         * returns 4 for the resolution.
         */
        public static float getShadowValue(Type type, String cvarName) {
            switch (cvarName) {
                case "r.Shadow.MaxCSMResolution":
                    switch (type) {
                        case Disable:
                            return 4;
                        case Low:
                            return 128;
                        case Medium:
                            return 512;
                        case High:
                            return 512;
                        case Ultra:
                            return 1024;
                        case Extreme:
                            return 2048;
                    }
                    break;
                // Labels in a grouped case can be listed in any order; Extreme before Ultra
                // changes nothing.
                case "r.Shadow.CSM.MaxMobileCascades":
                    switch (type) {
                        case Disable:
                            return 0;
                        case Low:
                        case Medium:
                            return 1;
                        case High:
                        case Extreme:
                        case Ultra:
                            return 2;
                    }
                    break;
                // Only on or off: 0 for Disable and 1 for the other five, the same split as
                // r.UserShadowSwitch below.
                case "r.ShadowQuality":
                    switch (type) {
                        case Disable:
                            return 0;
                        case Low:
                        case Medium:
                        case High:
                        case Extreme:
                        case Ultra:
                            return 1;
                    }
                    break;
                // Every option gives 0.3, so this cvar does not change with the shadow level; a
                // null type still throws from the inner switch before any value is returned.
                case "r.Shadow.DistanceScale":
                    switch (type) {
                        case Disable:
                        case Low:
                        case Medium:
                        case High:
                        case Ultra:
                        case Extreme:
                            return 0.3f;
                    }
                    break;
                case "r.UserShadowSwitch":
                    switch (type) {
                        case Disable:
                            return 0;
                        case Low:
                        case Medium:
                        case High:
                        case Extreme:
                        case Ultra:
                            return 1;
                    }
                    break;
            }
            return -1;
        }
    }

    /**
     * Bloom level for r.BloomQuality. Enum.valueOf is case-sensitive, so the text "High" does not
     * resolve to the constant high.
     */
    public static class LightEffects{
        public enum Type {
            Disable, Low, Medium, high
        }

        public static String[] getBloomCvarNames() {
            return new String[]{"r.BloomQuality"};
        }

        /**
         * The value equals the constant's position: Disable 0, Low 1, Medium 2, high 3. Any other
         * name returns -1.
         */
        public static float getBloomValue(Type type, String cvarName) {
            switch (cvarName) {
                case "r.BloomQuality":
                    switch (type) {
                        case Disable:
                            return 0;
                        case Low:
                            return 1;
                        case Medium:
                            return 2;
                        case high:
                            return 3;
                    }
                    break;
            }
            return -1;
        }
    }

    /**
     * Anti-aliasing choice spread over four cvars whose values differ per option.
     */
    public static class AntiAliasing{
        public enum Type {
            Disable, _2X, _4X
        }

        /**
         * New array on each call, listing the four cvars that getAntiAliasingValue has cases for.
         */
        public static String[] getAntiAliasingCvarNames() {
            return new String[]{"r.UserMSAASetting", "r.DefaultFeature.AntiAliasing", "r.MobileMSAA", "r.MSAACount"};
        }

        /**
         * Tracing _2X gives DefaultFeature 2, UserMSAASetting 1, MobileMSAA 2 and MSAACount 4; _4X
         * gives 3, 1, 4 and 4. So only r.DefaultFeature.AntiAliasing and r.MobileMSAA tell the two
         * levels apart, and Disable gives 0 for all four.
         */
        public static float getAntiAliasingValue(AntiAliasing.Type type, String cvarName) {
            switch (cvarName) {
                case "r.DefaultFeature.AntiAliasing":
                    switch (type) {
                        case Disable:
                            return 0;
                        case _2X:
                            return 2;
                        case _4X:
                            return 3;
                    }
                    break;
                case "r.UserMSAASetting":
                    switch (type) {
                        case Disable:
                            return 0;
                        case _2X:
                        case _4X:
                            return 1;
                    }
                    break;
                case "r.MobileMSAA":
                    switch (type) {
                        case Disable:
                            return 0;
                        case _2X:
                            return 2;
                        case _4X:
                            return 4;
                    }
                    break;
                case "r.MSAACount":
                    switch (type) {
                        case Disable:
                            return 0;
                        case _2X:
                        case _4X:
                            return 4;
                    }
                    break;
            }
            return -1;
        }
    }

    /**
     * Material level taken as a plain int instead of an enum, so the caller must check the range.
     */
    public static class MaterialQuality{

        public static String[] getMaterialCvarNames() {
            return new String[]{"r.MaterialQualityLevel"};
        }

        /**
         * Levels 1 and 2 are swapped on output: 0 gives 0, 1 gives 2 and 2 gives 1. Any other int,
         * such as 3 or -1, falls to the break and returns -1, as does any other cvar name.
         */
        public static float getMaterialValue(int level, String cvarName) {
            switch (cvarName) {
                case "r.MaterialQualityLevel":
                    if (level == 0) {
                        return 0;
                    } else if (level == 1) {
                        return 2;
                    } else if (level == 2) {
                        return 1;
                    }
                    break;
            }
            return -1;
        }
    }

    /**
     * Whole-preset values covering many cvars at once. The enum order is not a quality order
     * (Smooth_HD comes second and Balanced fourth), so code should not compare presets by
     * ordinal().
     */
    public static class Graphics{
        public enum Type {
            So_Smooth,
            Smooth_HD,
            Smooth,
            Balanced,
            HD,
            Smooth_HDR,
            HDR
        }

        /**
         * The thirty cvar names that a preset covers.
         */
        private static String[] graphicsCvarNames = {
                "r.UserQualitySetting",
                "r.UserShadowSwitch",
                "r.ShadowQuality",
                "r.MobileContentScaleFactor",
                "r.MobileHDR",
                "r.Mobile.SceneColorFormat",
                "r.BloomQuality",
                "r.ACESStyle",
                "r.MaterialQualityLevel",
                "r.Shadow.MaxCSMResolution",
                "r.Shadow.CSM.MaxMobileCascades",
                "r.Shadow.DistanceScale",
                "r.StaticMeshLODDistanceScale",
                "foliage.LODDistanceScale",
                "r.DetailMode",
                "r.Streaming.PoolSize",
                "r.EmitterSpawnRateScale",
                "r.ParticleLODBias",
                "r.MobileNumDynamicPointLights",
                "r.DepthOfFieldQuality",
                "r.RefractionQuality",
                "foliage.MinLOD",
                "r.MaxAnisotropy",
                "r.LightShaftQuality",
                "r.Mobile.AlwaysResolveDepth",
                "r.Mobile.EarlyZPass",
                "r.Mobile.TonemapperFilm",
                "r.MobileSimpleShader",
                "r.PUBGLDR",
                "r.PUBGVersion",
        };

        /**
         * Returns the private array itself rather than a copy, unlike the FPS, scale and shadow
         * getters, so writing into the result changes what every later call returns.
         */
        public static String[] getGraphicsCvarNames() {
            return graphicsCvarNames;
        }

        /**
         * Each cvar has its own grouping of the seven presets, so presets do not rank the same way
         * on every cvar. Balanced, for example, gives UserQualitySetting 1, MaterialQualityLevel
         * 2, MaxCSMResolution 512, 1 cascade, ShadowQuality 1, shadow DistanceScale 0.3 and
         * PoolSize 250. HDR alone gives BloomQuality 1, SceneColorFormat 2 and ACESStyle 0.
         */
        public static float getGraphicsValue(Type type, String cvarName) {
            switch (cvarName) {
                case "r.LightShaftQuality":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                            return 0;
                        case Smooth_HD:
                        case HD:
                        case Smooth_HDR:
                        case HDR:
                        case Balanced:
                            return 1;
                    }
                    break;
                // Only the two HDR presets turn this on (1); the other five give 0.
                case "r.MobileHDR":
                    switch (type) {
                        case So_Smooth:
                        case Balanced:
                        case Smooth:
                        case Smooth_HD:
                        case HD:
                            return 0;
                        case Smooth_HDR:
                        case HDR:
                            return 1;
                    }
                    break;
                // Works the other way: every preset gives 1 except HDR, which gives 0, so
                // Smooth_HDR keeps 1 even though its MobileHDR is on.
                case "r.ACESStyle":
                    switch (type) {
                        case So_Smooth:
                        case Balanced:
                        case Smooth:
                        case Smooth_HD:
                        case HD:
                        case Smooth_HDR:
                            return 1;
                        case HDR:
                            return 0;
                    }
                    break;
                case "r.StaticMeshLODDistanceScale":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                            return 1.3f;
                        case Balanced:
                        case Smooth_HDR:
                            return 1.1f;
                        case HD:
                        case HDR:
                            return 0.8f;
                    }
                    break;
                // Four steps: So_Smooth 100, Smooth 200, Balanced and Smooth_HDR 250, and
                // Smooth_HD, HD and HDR 300.
                case "r.Streaming.PoolSize":
                    switch (type) {
                        case So_Smooth:
                            return 100;
                        case Smooth:
                            return 200;
                        case Balanced:
                        case Smooth_HDR:
                            return 250;
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 300;
                    }
                    break;
                case "r.EmitterSpawnRateScale":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                            return 0.5f;
                        case Balanced:
                        case Smooth_HDR:
                            return 0.75f;
                        case HD:
                        case HDR:
                            return 1;
                    }
                    break;
                // Returns 0 without reading type, so even a null type gets 0 here instead of
                // throwing; the same holds for foliage.MinLOD, r.RefractionQuality and the
                // constant cases near the end.
                case "r.DepthOfFieldQuality":
                    return 0;
                case "foliage.MinLOD":
                    return 0;
                // Smooth_HDR alone drops to 1; all other presets, the lowest included, get 4.
                case "r.MaxAnisotropy":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Balanced:
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 4;
                        case Smooth_HDR:
                            return 1;
                    }
                    break;
                case "r.RefractionQuality":
                    return 0;
                // Uses the same 0/2/1 coding as MaterialQuality.getMaterialValue, so Balanced's 2
                // and the HD presets' 1 match that method's levels 1 and 2.
                case "r.MaterialQualityLevel":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                            return 0;
                        case Balanced:
                            return 2;
                        case Smooth_HDR:
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 1;
                    }
                    break;
                // Smooth_HDR and Smooth_HD are grouped with the smooth presets at 4, the value
                // Shadows gives for Disable, while HD and HDR both get 1024.
                case "r.Shadow.MaxCSMResolution":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HDR:
                        case Smooth_HD:
                            return 4;
                        case Balanced:
                            return 512;
                        case HD:
                            return 1024;
                        case HDR:
                            return 1024;
                    }
                    break;
                case "r.DetailMode":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HDR:
                            return 0;
                        case Balanced:
                            return 1;
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 2;
                    }
                    break;
                // Unlike MaxCSMResolution, Smooth_HDR gets the full 2 cascades here, while
                // Smooth_HD gets 0.
                case "r.Shadow.CSM.MaxMobileCascades":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                            return 0;
                        case Balanced:
                            return 1;
                        case Smooth_HDR:
                        case HD:
                        case HDR:
                            return 2;
                    }
                    break;
                // Smooth_HD gets 1 here, even though its MaxCSMResolution is 4 and its cascade
                // count is 0.
                case "r.ShadowQuality":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HDR:
                            return 0;
                        case Balanced:
                        case HD:
                        case Smooth_HD:
                        case HDR:
                            return 1;
                    }
                    break;
                case "r.UserQualitySetting":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                            return 0;
                        case Balanced:
                            return 1;
                        case Smooth_HDR:
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 2;
                    }
                    break;
                case "r.BloomQuality":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Balanced:
                        case Smooth_HD:
                        case HD:
                        case Smooth_HDR:
                            return 0;
                        case HDR:
                            return 1;
                    }
                    break;
                // Only HD and HDR allow one dynamic point light.
                case "r.MobileNumDynamicPointLights":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Balanced:
                        case Smooth_HD:
                        case Smooth_HDR:
                            return 0;
                        case HD:
                        case HDR:
                            return 1;
                    }
                    break;
                // The bias runs the other way from quality: 2 for the smooth presets, 1 for
                // Balanced, 0 for HD and HDR.
                case "r.ParticleLODBias":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                        case Smooth_HDR:
                            return 2;
                        case Balanced:
                            return 1;
                        case HD:
                        case HDR:
                            return 0;
                    }
                    break;
                // The smooth presets give 0, Balanced 0.3 (the value Shadows uses for every level)
                // and HD and HDR 0.5.
                case "r.Shadow.DistanceScale":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                        case Smooth_HDR:
                            return 0;
                        case Balanced:
                            return 0.3f;
                        case HD:
                        case HDR:
                            return 0.5f;
                    }
                    break;
                case "foliage.LODDistanceScale":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Smooth_HD:
                            return 0.6f;
                        case Balanced:
                        case Smooth_HDR:
                            return 0.8f;
                        case HD:
                        case HDR:
                            return 1;
                    }
                    break;
                // Smooth_HDR alone lowers the scale to 0.86; all others keep 1.
                case "r.MobileContentScaleFactor":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Balanced:
                        case Smooth_HD:
                        case HD:
                        case HDR:
                            return 1;
                        case Smooth_HDR:
                            return 0.86f;
                    }
                    break;
                // Four cvars set to 1 for every preset without reading type.
                case "r.PUBGLDR":
                case "r.Mobile.EarlyZPass":
                case "r.Mobile.AlwaysResolveDepth":
                case "r.Mobile.TonemapperFilm":
                    return 1;
                // Fixed at 5 for every preset, while GraphicsLite returns 3 for the same cvar.
                case "r.PUBGVersion":
                    return 5;
                case "r.MobileSimpleShader":
                    return 0;
                case "r.Mobile.SceneColorFormat":
                    switch (type) {
                        case So_Smooth:
                        case Smooth:
                        case Balanced:
                        case Smooth_HD:
                        case HD:
                        case Smooth_HDR:
                            return 0;
                        case HDR:
                            return 2;
                    }
                    break;
            }

            // Reached for names with no case above and for any inner switch that ends in break.
            return -1;
        }
    }

    /**
     * Second preset table with the same seven preset names in a separate enum, so a Graphics.Type
     * value cannot be passed here; converting between them has to go through the constant name.
     * Most lookups split presets into three tiers: low (So_Smooth, Smooth, Smooth_HD), Balanced,
     * and high (HD, Smooth_HDR, HDR). Smooth_HD falls in the low tier here, while Graphics gives
     * it high values for some cvars, such as DetailMode 2.
     */
    public static class GraphicsLite {
        public enum Type {
            So_Smooth,
            Smooth_HD,
            Smooth,
            Balanced,
            HD,
            Smooth_HDR,
            HDR
        }

        /**
         * Thirty-eight names, each of which has a case in getLiteValue, so none of them maps to
         * -1.
         */
        private static String[] liteCvarNames = {
                "r.UserQualitySetting",
                "r.PUBGDeviceFPSLow",
                "r.PUBGDeviceFPSMid",
                "r.PUBGDeviceFPSHigh",
                "r.PUBGDeviceFPSHDR",
                "r.PUBGQualityLevel",
                "r.PUBGMaxSupportQualityLevel",
                "r.MobileContentScaleFactor",
                "r.MobileHDR",
                "r.Mobile.SceneColorFormat",
                "r.UserHDRSetting",
                "r.ACESStyle",
                "r.UserMSAASetting",
                "r.BloomQuality",
                "r.Mobile.TonemapperFilm",
                "r.LightShaftQuality",
                "r.DefaultFeature.AntiAliasing",
                "r.PUBGMSAASupport",
                "r.MobileMSAA",
                "r.MSAACount",
                "r.MaterialQualityLevel",
                "r.ShadowQuality",
                "r.Shadow.MaxCSMResolution",
                "r.Shadow.CSM.MaxMobileCascades",
                "r.Shadow.DistanceScale",
                "r.StaticMeshLODDistanceScale",
                "foliage.LODDistanceScale",
                "r.DetailMode",
                "r.Streaming.PoolSize",
                "r.EmitterSpawnRateScale",
                "r.ParticleLODBias",
                "r.MobileNumDynamicPointLights",
                "r.DepthOfFieldQuality",
                "r.RefractionQuality",
                "foliage.MinLOD",
                "r.MaxAnisotropy",
                "r.PUBGVersion",
                "r.Mobile.EarlyZPass",
        };

        /**
         * Returns the private array itself, so writing into the result changes what later calls
         * return.
         */
        public static String[] getLiteCvarNames() {
            return liteCvarNames;
        }

        /**
         * Presets are told apart by reference comparison instead of a switch on type, so a null
         * type does not throw; it counts as neither low nor Balanced and takes the high value. For
         * example, null for r.Shadow.MaxCSMResolution passes the three low checks, fails type ==
         * Balanced and returns 1024.
         */
        public static float getLiteValue(Type type, String cvarName) {
            switch (cvarName) {
                case "r.DefaultFeature.AntiAliasing":
                case "r.LightShaftQuality":
                case "r.RefractionQuality":
                case "r.MobileHDR":
                case "foliage.MinLOD":
                case "r.Mobile.TonemapperFilm":
                case "r.UserMSAASetting":
                case "r.BloomQuality":
                case "r.DepthOfFieldQuality":
                case "r.Mobile.SceneColorFormat":
                    // Ten cvars are 0 for every preset, so even HDR gets MobileHDR 0 and
                    // BloomQuality 0 here, unlike in Graphics.
                    return 0;
                case "r.Streaming.PoolSize":
                    return 100;
                // Low tier gives 4, Balanced 128, and HD, Smooth_HDR and HDR 1024.
                case "r.Shadow.MaxCSMResolution":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        return type == Type.Balanced ? 128 : 1024;
                    }
                    return 4;
                // Four cvars share one three-step result: low tier 0, Balanced 1, high tier 2.
                case "r.Shadow.CSM.MaxMobileCascades":
                case "r.PUBGQualityLevel":
                case "r.UserQualitySetting":
                case "r.DetailMode":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 1;
                        }
                        return 2;
                    }
                    return 0;
                case "r.PUBGVersion":
                    return 3;
                case "foliage.LODDistanceScale":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 0.8f;
                        }
                        return 1;
                    }
                    return 0.6f;
                case "r.StaticMeshLODDistanceScale":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 1.1f;
                        }
                        return 0.8f;
                    }
                    return 1.3f;
                // Five cvars are 1 for every preset.
                case "r.Mobile.EarlyZPass":
                case "r.ACESStyle":
                case "r.PUBGMSAASupport":
                case "r.MobileMSAA":
                case "r.UserHDRSetting":
                    return 1;
                case "r.MaxAnisotropy":
                    // This check also excludes Balanced, giving only two results: 1 for low and
                    // Balanced, 4 for HD, Smooth_HDR and HDR.
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD && type != Type.Balanced) {
                        return 4;
                    }
                    return 1;
                case "r.MobileNumDynamicPointLights":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD && type != Type.Balanced) {
                        return 1;
                    }
                    return 0;
                // Two results only: 0 up to Balanced and 3 for the high tier, where Graphics uses
                // at most 1.
                case "r.ShadowQuality":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD && type != Type.Balanced) {
                        return 3;
                    }
                    return 0;
                // Low tier 0, Balanced 0.3, and 0.7 for the high tier.
                case "r.Shadow.DistanceScale":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        return type == Type.Balanced ? 0.3f : 0.7f;
                    }
                    return 0;
                // Reversed like the bias in Graphics: low tier 2, Balanced 1, high tier 0.
                case "r.ParticleLODBias":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 1;
                        }
                        return 0;
                    }
                    return 2;
                // Same 0/2/1 coding as Graphics: low tier 0, Balanced 2, high tier 1.
                case "r.MaterialQualityLevel":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 2;
                        }
                        return 1;
                    }
                    return 0;
                // The scale factor and all four device FPS cvars get 2 for every preset, without
                // reading type.
                case "r.MobileContentScaleFactor":
                case "r.PUBGDeviceFPSHigh":
                case "r.PUBGDeviceFPSHDR":
                case "r.PUBGDeviceFPSLow":
                case "r.PUBGDeviceFPSMid":
                    return 2;
                case "r.MSAACount":
                    return 4;
                case "r.EmitterSpawnRateScale":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        if (type == Type.Balanced) {
                            return 0.75f;
                        }
                        return 1;
                    }
                    return 0.5f;
                // Only two results: 1 for the low tier and 2 for Balanced and above.
                case "r.PUBGMaxSupportQualityLevel":
                    if (type != Type.Smooth && type != Type.So_Smooth && type != Type.Smooth_HD) {
                        return 2;
                    }
                    return 1;
            }
            // Every case above returns, so only names outside the switch reach this line.
            return -1;
        }
    }
}
