#!/usr/bin/env bash
# Unpacks the AAR dependencies and runs Debian's aapt over the app's and the libraries' resources:
# target/app-res.apk for Robolectric, R.java for the app and every library package.
set -euo pipefail
B=$1; T=$2
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
rm -rf "$GEN" "$T/aars" "$T/aars-test"; mkdir -p "$GEN" "$T/classes" "$T/test-classes"
for a in "$T"/aar-files/main/*.aar; do mkdir -p "$T/aars"; unzip -qo "$a" -d "$T/aars/$(basename "$a" .aar)"; done
for a in "$T"/aar-files/test/*.aar; do mkdir -p "$T/aars-test"; unzip -qo "$a" -d "$T/aars-test/$(basename "$a" .aar)"; done
# aapt1 does not know aapt2's <id name="x"/>
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
for j in "$T"/aars-test/*/classes.jar "$T"/aars-test/*/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/test-classes"; fi; done
RES=(-S "$B/src/main/res"); PKGS=(com.yd.saas.gdt com.yd.saas.tt com.yd.saas.ks com.yd.saas.s2s com.yd.saas.baidu com.example.module_ad_qtt)
for d in "$T"/aars/*/; do
  if [ -d "$d/res" ]; then RES+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"); fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v -x -e com.evvolor.edulist | paste -sd: -)
ASSETS=(); if [ -d "$B/src/main/assets" ]; then ASSETS=(-A "$B/src/main/assets"); fi
aapt package -f -m --auto-add-overlay --no-crunch -M "$B/src/main/AndroidManifest.xml" -I "$FW" "${RES[@]}" \
  "${ASSETS[@]}" -J "$GEN" --extra-packages "$EXTRA" -F "$T/app-res.apk"
