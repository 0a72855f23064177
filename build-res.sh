#!/usr/bin/env bash
# Run by Maven in target/: unpacks the AARs that the dependency plugin copied into aar/main and
# aar/test (their classes into classes/ and test-classes/), then lets aapt make R and the resource
# apk (R into the folder given second), and tells Robolectric where they are.
set -e
base=$1
r=$2
mkdir -p classes test-classes/com/android/tools "$r"
res=()
for kind in main test; do
  out=classes; [ $kind = test ] && out=test-classes
  for aar in aar/$kind/*.aar; do
    [ $kind = test ] && [ -f "aar/main/$(basename "$aar")" ] && continue
    dir=aar/$kind/$(basename "$aar" .aar)
    rm -rf "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/*'
    done
    [ $kind = main ] && [ -d "$dir/res" ] && res+=(-S "$dir/res")
  done
done
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk -S "$base/src/main/res" "${res[@]}" \
  --extra-packages android.support.v7.appcompat:android.support.v7.cardview:android.support.compat:android.support.coordinatorlayout:com.github.rtoshiro.view.video \
  -J "$r" -F resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$PWD/resources.ap_" "$base/src/main/AndroidManifest.xml" com.dorvarel.aanjana.aanjanainformation \
  > test-classes/com/android/tools/test_config.properties
