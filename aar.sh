#!/usr/bin/env bash
# Unpacks the AARs Maven resolved, puts their classes into the build and links all resources with aapt
# into one R, written into every package the sources import R from.
set -euo pipefail
t=target; rm -rf $t/aar $t/generated-sources/r; mkdir -p $t/aar $t/classes $t/generated-sources/r $t/test-classes/com/android/tools
res=(); pk=(com.hw.sixread.lib com.hw.sixread.my com.hw.sixread.reading com.hw.sixread.recharge com.hw.sixread.recomment
  com.hw.sixread.share com.hw.sixread.banner galroren.rocoosample.dodola.com.comment)
for f in $t/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$t/aar/$n; mkdir -p "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); pk+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_resource_apk=$(pwd)/$t/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
P
