#!/usr/bin/env bash
# Unpacks the AAR dependencies onto the class paths and runs Debian's aapt to make R and the
# resource APK that Robolectric loads. Called by Maven (antrun, generate-sources):
#   build-res.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
base=$(cd "$(dirname "$0")" && pwd)
app_package=com.pellevik.phando
application_id=$(sed -n 's/.*APPLICATION_ID = "\(.*\)";/\1/p' "$base/src/main/java/com/pellevik/phando/BuildConfig.java")

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install -y aapt android-framework-res"; exit 1; }
[ -f "$framework" ] || { echo "$framework is missing: apt-get install -y android-framework-res"; exit 1; }

# unpack <aar dir> <classes dir>: extracts every AAR once, its jars into the classes dir
unpack() {
  local from=$1 classes=$2
  mkdir -p "$classes"
  for aar in "$from"/*.aar; do
    [ -e "$aar" ] || continue
    local dir=$target/aars/x/$(basename "$aar" .aar)
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    fi
    for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$j" ] && (cd "$classes" && jar xf "$j")
    done
  done
  rm -rf "$classes/META-INF/MANIFEST.MF"
}
unpack "$target/aars/main" "$target/classes"
unpack "$target/aars/test" "$target/test-classes"

res_args=(-S "$base/src/main/res")
extra=()
for aar in "$target"/aars/main/*.aar; do
  dir=$target/aars/x/$(basename "$aar" .aar)
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

# aapt takes the application id as the manifest package, with class names made absolute
mkdir -p "$target/manifest"
sed -e "s/package=\"$app_package\"/package=\"$application_id\"/" \
    -e "s/android:name=\"\./android:name=\"$app_package./g" \
    "$base/src/main/AndroidManifest.xml" > "$target/manifest/AndroidManifest.xml"

gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay \
  -M "$target/manifest/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" --custom-package "$app_package" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -J "$gen" -F "$target/resources.ap_" 2>&1
# the project keeps its checked-in Manifest.java
rm -f "$gen/com/pellevik/phando/Manifest.java"
echo "resources: $target/resources.ap_"
