#!/usr/bin/env bash
# Unpacks the AAR dependencies (classes into the build's classes folder, res/ for aapt) and runs
# Debian's aapt over src/main/res and every AAR's res/: R.java for the app, its two other R
# packages and each AAR's package, and the resources apk that Robolectric reads.
set -euo pipefail
B=$1; FRAMEWORK=$2
ROOT=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$B/aar" "$B/classes" "$B/src"
res_args=(); packages="com.obnenia.weidai.base:cb.base.map"
for aar in "$B"/aars/*.aar; do
  name=$(basename "$aar" .aar); dir="$B/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -x 'META-INF/*' -d "$B/classes" || [ $? = 11 ]; }
    done
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
aapt package -f -m --auto-add-overlay -M "$ROOT/src/main/AndroidManifest.xml" -S "$ROOT/src/main/res" \
  "${res_args[@]}" -I "$FRAMEWORK" -J "$B/src" -F "$B/resources.ap_" --extra-packages "$packages"
