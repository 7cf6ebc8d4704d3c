#!/usr/bin/env bash
# Run by the build (maven-antrun-plugin, generate-sources): puts the classes of every AAR that
# target/aars holds into target/classes, so that they are on the compile and test class path, and
# runs Debian's aapt over the app's and the libraries' resources, writing the R classes and the
# resource apk that Robolectric loads (named in test_config.properties).
set -euo pipefail
T="$1"; A="$T/aars"; G="$T/generated-sources/r"
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$G"; mkdir -p "$G" "$T/classes" src/main/assets
for f in "$A"/*.aar; do
  n="${f%.aar}"; rm -rf "$n"
  unzip -q "$f" 'res/*' -d "$n" 2>/dev/null || true
  unzip -q -o "$f" classes.jar -d "$n"
  unzip -q -o "$n/classes.jar" -d "$T/classes" -x META-INF/MANIFEST.MF
done
unzip -q -o -p "$T/test-aars/monitor.aar" classes.jar > "$T/test-aars/monitor.jar"
# Android 10's aapt does not know the <id/> tag of newer libraries: write it as <item type="id"/>.
grep -rl '<id name=' "$A"/*/res | xargs -r sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g'
S=(-S src/main/res)
for d in "$A"/*/res; do case "$d" in *play-services*) ;; *) S+=(-S "$d") ;; esac; done
aapt package -f -m --auto-add-overlay --min-sdk-version 26 --target-sdk-version 34 \
  -M src/main/AndroidManifest.xml "${S[@]}" -A src/main/assets -I "$FRAMEWORK" -J "$G" \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.core:androidx.fragment:androidx.preference:androidx.recyclerview:androidx.coordinatorlayout:androidx.navigation:androidx.navigation.common:androidx.navigation.fragment:androidx.savedstate:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:com.karumi.dexter \
  -F "$T/resources.ap_"
mkdir -p "$T/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=projekt.launcher\n' \
  "$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" "$PWD/src/main/assets" > "$T/test-classes/com/android/tools/test_config.properties"
