#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources). Unpacks the AARs that maven-dependency-plugin copied into
# target/aars, puts their classes on the main (or, for test-only AARs, the test) class path, and links
# the app's resources with the AARs' ones through Debian's aapt into R.java and target/resources.ap_,
# which Robolectric finds through com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res_args=()
pkgs=()
for f in $T/aars/all/*.aar; do
  n=$(basename "$f" .aar)
  d=$T/aar/$n
  main=0
  [ -f "$T/aars/main/$n.aar" ] && main=1
  out=$T/test-classes
  [ $main = 1 ] && out=$T/classes
  if [ ! -f "$d/.done" ] || [ "$f" -nt "$d/.done" ] || [ ! -d "$out" ]; then
    rm -rf "$d"
    unzip -q -o "$f" -d "$d"
    if [ -d "$d/res" ]; then
      # AARs built for aapt2 use forms the older aapt does not read.
      find "$d/res" -name '*.xml' -print0 | xargs -0 -r sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#="@id/#="@+id/#g'
    fi
    touch "$d/.done"
  fi
  if [ ! -f "$out/.aar-$n" ]; then
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$out" -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$out" -x 'META-INF/*'; done
    touch "$out/.aar-$n"
  fi
  if [ $main = 1 ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I $FRAMEWORK -F $T/resources.ap_
# The app's Manifest class is checked in; aapt's copy of it would be a second one.
rm -f $T/generated-sources/r/com/fenvelin/user/Manifest.java
mkdir -p $T/test-classes/com/android/tools
base=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$base/$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.fenvelin.user
PROPS
