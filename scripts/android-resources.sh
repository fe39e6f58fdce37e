#!/bin/sh
# Runs before compiling (from pom.xml): unpacks each AAR that Maven copied into target/aars, puts its
# classes into target/classes, and runs aapt over src/main/res, the AARs' res and the manifest,
# making R (in the manifest's package and each package given in $1) and target/resources.ap_.
set -e
extra="$1"
aars=target/aars
mkdir -p target/classes target/generated-sources/r
res_args=""
for aar in "$aars"/*.aar; do
  [ -e "$aar" ] || continue
  dir="${aar%.aar}"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$(basename "$aar")")
  fi
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar" && rm -rf META-INF)
  done
  if [ -d "$dir/res" ] && [ -n "$(ls "$dir/res")" ]; then
    res_args="$res_args -S $dir/res"
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    extra="$extra:$pkg"
  fi
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res_args \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -F target/resources.ap_
