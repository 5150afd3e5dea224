#!/bin/sh
# Unpack the AARs that Maven copied, put their classes on the class path,
# and build R.java + a resource apk with Debian's aapt.
set -e
T=target
for a in $T/aar/*.aar $T/aar-test/*.aar; do unzip -qo "$a" -d "${a%.aar}"; done
for j in $T/aar/*/classes.jar;      do unzip -qo "$j" -d $T/classes; done
for j in $T/aar-test/*/classes.jar; do unzip -qo "$j" -d $T/test-classes; done
RES=""; PKGS=""
for d in $T/aar/*/; do
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd:)
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F $T/app.ap_ --extra-packages "$PKGS"
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/app.ap_
android_custom_package=com.solvetro.photo.beauty
P
