#!/bin/bash
# Unpacks the android.support AARs onto the class paths, makes R and the resources APK with
# Debian's aapt, and writes the config file that Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
for aar in $T/aars/*.aar $T/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="${aar%.aar}"
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
done
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r
for dir in $T/aars/*/ $T/test-aars/*/; do
  case "$dir" in $T/aars/*) out=$T/classes ;; *) out=$T/test-classes ;; esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
  done
done
res=() packages=()
for dir in $T/aars/*/; do
  [ -d "$dir"res ] && res+=(-S "$dir"res)
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir"AndroidManifest.xml | head -1)")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<CONF
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.syvetor.mediaxplorer
CONF
