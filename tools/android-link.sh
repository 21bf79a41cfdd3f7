#!/usr/bin/env bash
# Unpacks the AAR libraries Maven resolved and links the app's resources with Debian's aapt.
#   main: AAR classes into target/classes, R.java for the app and every library package into
#         target/generated-sources/r, the resource apk into target/resources.ap_, and the
#         test_config.properties Robolectric reads.
#   test: the classes of test-scope AARs into target/test-classes.
# Usage: android-link.sh main|test <framework-res.apk> <aar>...
set -euo pipefail
mode=$1; framework=$2; shift 2
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
out=$target/classes; [ "$mode" = test ] && out=$target/test-classes
mkdir -p "$out" "$target/aar"
res_args=(); packages=()
for aar in "$@"; do
  dir=$target/aar/$(basename "$aar" .aar)
  if [ ! -f "$dir/.unpacked-$mode" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$out" && jar xf "$jar"); fi
    done
    touch "$dir/.unpacked-$mode"
  fi
  if [ -d "$dir/res" ]; then res_args+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
[ "$mode" = test ] && exit 0

gen=$target/generated-sources/r
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" \
  "${res_args[@]}" -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J "$gen" -F "$target/resources.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyrelor.hsb
PROPS
