#!/bin/sh
# Runs before compiling (from pom.xml): unpacks each AAR that Maven copied into target/aars, puts its
# classes into target/classes, and runs aapt over src/main/res, the AARs' res and assets and the
# manifest, making R (in the manifest's package and each package given in $1) and
# target/resources.ap_. An APKLIB's sources (less its extras/) go to target/generated-sources/apklib
# to be compiled, its res to aapt.
set -e
extra="$1"
aars=target/aars
mkdir -p target/classes target/generated-sources/r target/generated-sources/apklib target/assets
[ -d src/main/assets ] && cp -r src/main/assets/. target/assets
res_args=""
for aar in "$aars"/*.aar "$aars"/*.apklib; do
  [ -e "$aar" ] || continue
  dir="${aar%.*}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar" && rm -rf META-INF)
  done
  [ -d "$dir/assets" ] && cp -r "$dir/assets/." target/assets
  if [ -d "$dir/src" ]; then
    cp -r "$dir/src/." target/generated-sources/apklib
    find target/generated-sources/apklib -type d -name extras -prune -exec rm -rf {} +
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    extra="$extra:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res_args -A target/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F target/resources.ap_
