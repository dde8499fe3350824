#!/bin/sh
# android-res.sh <project.basedir> <project.build.directory> <framework-res.apk> <jar tool>
# 1. explodes target/aar-files/{main,test}/*.aar into target/aars/{main,test}/<name>/
# 2. aapt: app res + every AAR's res -> target/app.ap_ (binary resources + manifest)
#    and R.java for the app package and every AAR package (same ids) -> target/generated-sources/r
set -eu
BASE=$1; OUT=$2; FRAMEWORK=$3; JAR=$4
command -v aapt >/dev/null 2>&1 || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install -y android-framework-res" >&2; exit 1; }

for kind in main test; do
  rm -rf "$OUT/aars/$kind"; mkdir -p "$OUT/aars/$kind"
  for a in "$OUT/aar-files/$kind"/*.aar; do
    [ -f "$a" ] || continue
    d="$OUT/aars/$kind/$(basename "$a" .aar)"
    mkdir -p "$d" && (cd "$d" && "$JAR" xf "$a")
  done
done

RES="-S $BASE/src/main/res"
ASSETS=""
[ -d "$BASE/src/main/assets" ] && ASSETS="-A $BASE/src/main/assets"
PKGS=""
for d in "$OUT/aars/main"/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  [ -d "$d/assets" ] && [ -n "$(ls -A "$d/assets")" ] && ASSETS="$ASSETS -A $d/assets"
  # an AAR whose R.txt is non-empty references its own R class: generate it (same ids)
  [ -s "$d/R.txt" ] && PKGS="$PKGS $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)"
done
PKGS=$(echo $PKGS | tr ' ' '\n' | sort -u | paste -sd: -)

rm -rf "$OUT/generated-sources/r"; mkdir -p "$OUT/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  $RES $ASSETS \
  --extra-packages "$PKGS" \
  -J "$OUT/generated-sources/r" \
  -F "$OUT/app.ap_"
