#!/usr/bin/env bash
# Unpacks the AARs' classes into target/classes and links all resources with aapt.
set -euo pipefail; shopt -s nullglob
t=target; res=(-S src/main/res); pkgs=()
mkdir -p $t/classes $t/generated-sources/r $t/aapt
for f in $t/aar/*.aar; do
  a=${f%.aar}; rm -rf "$a"; unzip -qo "$f" -d "$a"
  [ -f "$a/classes.jar" ] && unzip -qo "$a/classes.jar" -d $t/classes
  for j in "$a"/libs/*.jar; do unzip -qo "$j" -d $t/classes; done
  if [ -d "$a/res" ] && [ -n "$(ls -A "$a/res")" ]; then
    sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#; s#<id name="\([^"]*\)" />#<item type="id" name="\1"/>#' "$a"/res/values/values.xml 2>/dev/null || true
    res+=(-S "$a/res"); pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/aapt/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
mkdir -p $t/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.quabevik.activity\n' \
  "$PWD/$t/aapt/resources.ap_" "$PWD/src/main/AndroidManifest.xml" > $t/classes/com/android/tools/test_config.properties
