#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied, links the
# app's resources with theirs through Debian's aapt, writes the libraries' R classes and tells
# Robolectric where the linked resources are. The app's own R.java is committed and keeps its ids.
set -euo pipefail
cd "$(dirname "$0")"
out=target/aar
dirs=() packages=()
for aar in "$out"/main/*.aar; do
  x="$out/x/$(basename "$aar" .aar)"
  mkdir -p "$x" && unzip -qo "$aar" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -qo "$x/classes.jar" -d target/classes
  [ -d "$x/res" ] && dirs+=(-S "$x/res")
  [ -s "$x/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$x/AndroidManifest.xml")")
done
# Test-only AARs (Robolectric's) go on the test class path alone.
for aar in "$out"/test/*.aar; do
  [ -e "$out/main/$(basename "$aar")" ] && continue
  unzip -qo -d "$out/t" "$aar" classes.jar && unzip -qo "$out/t/classes.jar" -d "$out/test-classes"
done
# The first library package is written with --custom-package, so no R is written for the app.
first=${packages[0]}
extra=$(IFS=:; echo "${packages[*]:1}")
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${dirs[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  --custom-package "$first" --extra-packages "$extra" -F target/app.ap_
mkdir -p target/test-classes/com/android/tools
cat > target/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/target/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calnodor.viewer.file.txt.format
EOF
