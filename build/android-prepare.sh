#!/usr/bin/env bash
# Unpacks the AARs that Maven copied, puts their classes on the class path and runs aapt over the
# app's resources and theirs: R.java for the app and each library, and the resource APK for Robolectric.
set -euo pipefail
BASE=$1
T=$BASE/target
res_args=()
packages=()
for scope in compile test; do
  [ -d "$T/aar-files/$scope" ] || continue
  if [ "$scope" = compile ]; then classes=$T/classes; else classes=$T/test-classes; fi
  mkdir -p "$classes"
  for aar in "$T"/aar-files/$scope/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aars/$scope/$name
    if [ ! -f "$dir/.done" ] || [ "$aar" -nt "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
      done
      rm -rf "$classes/META-INF"
      touch "$dir/.done"
    fi
    [ "$scope" = compile ] || continue
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
    fi
  done
done
mkdir -p "$T/android/gen" "$T/generated-sources/r"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
cmd=(aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml"
  -I /usr/share/android-framework-res/framework-res.apk -S "$BASE/src/main/res" "${assets[@]}" "${res_args[@]}"
  --extra-packages "$extra" -J "$T/android/gen" -F "$T/android/resources.ap_" --output-text-symbols "$T/android")
echo "${cmd[*]}" > "$T/android/aapt-command.txt"
"${cmd[@]}"
# copy R.java only when changed, so an unchanged build recompiles nothing
(cd "$T/android/gen" && find . -name R.java) | while read -r f; do
  mkdir -p "$T/generated-sources/r/$(dirname "$f")"
  cmp -s "$T/android/gen/$f" "$T/generated-sources/r/$f" || cp "$T/android/gen/$f" "$T/generated-sources/r/$f"
done
