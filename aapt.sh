#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and makes R.java and the resource apk with aapt.
set -eo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
res=()
for kind in aar aar-test; do
  dest=$t/classes; [ $kind = aar-test ] && dest=$t/test-classes
  for a in $t/$kind/*.aar; do
    [ -e "$a" ] || continue
    x=$t/unpacked/$(basename "$a" .aar)
    if [ ! -d "$x" ]; then
      mkdir -p "$x" && unzip -q -o "$a" -d "$x"
      for j in "$x"/classes.jar "$x"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d $dest
      done
    fi
    [ $kind = aar ] && [ -n "$(ls -A "$x/res" 2>/dev/null)" ] && res+=(-S "$x/res")
  done
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages android.support.compat:android.support.coordinatorlayout:android.support.design:android.support.mediacompat:android.support.transition:android.support.v7.appcompat:android.support.v7.cardview:android.support.v7.recyclerview:com.facebook.shimmer:com.larswerkman.lobsterpicker:com.rey.material
mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.privolor.name.lock
END
