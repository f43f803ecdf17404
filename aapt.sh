#!/bin/sh
# Unpacks the AARs (classes on the class path, res to aapt), makes R for the app's packages and each AAR's
# package, packs resources and assets for Robolectric. Called by Maven at generate-sources: sh aapt.sh <r.packages>
set -e
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar-x $T/generated-sources/r
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
RES=""
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
for scope in compile runtime provided test; do
  [ -d $T/aar/$scope ] || continue
  for aar in $T/aar/$scope/*.aar; do
    n=$(basename $aar .aar); d=$T/aar-x/$n
    mkdir -p $d && unzip -qo $aar -d $d
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $out; done
    if [ -d $d/res ]; then
      find $d/res -name '*.xml' | xargs -r sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)">[^<]*</id>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:)#<attr \1#g' \
        -e 's#"@id/#"@+id/#g'
      RES="$RES -S $d/res"
    fi
  done
done
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  --extra-packages "$1" -J $T/generated-sources/r -F $T/resources.ap_ --output-text-symbols $T
# An R per AAR package, holding that AAR's symbols with the merged values.
for d in $T/aar-x/*; do
  [ -f $d/R.txt ] && [ -s $d/R.txt ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  [ -n "$pkg" ] || continue
  f=$T/generated-sources/r/$(echo $pkg | tr . /)/R.java
  [ -f $f ] && continue
  mkdir -p $(dirname $f)
  awk -v pkg=$pkg 'NR==FNR { k=$2" "$3; v=$0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k]=v; next }
    { k=$2" "$3; if (!(k in val)) next; t[$2]=t[$2] "    public static " ($1=="int[]"?"final int[]":"final int") " " $3 " = " ($1=="int[]"?"{"substr(val[k],2,length(val[k])-2)"}":val[k]) ";\n" }
    END { print "package " pkg ";\npublic final class R {"; for (x in t) print "  public static final class " x " {\n" t[x] "  }"; print "}" }' \
    $T/R.txt $d/R.txt > $f
done
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.dorvarex.lanvivan
P
