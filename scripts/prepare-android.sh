#!/usr/bin/env bash
# Runs at generate-sources (see pom.xml): puts the classes of every AAR onto the classpath (target/classes)
# and compiles the app's resources with those of the AARs into R and resources.ap_.
# $1: the build directory; $2: the AARs' paths, ':'-joined.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
out=$1
aars=$2

# 1. the AARs: classes onto the classpath, resources and manifest packages gathered
mkdir -p "$out/classes" "$out/aars" "$out/generated-sources/r"
res_args=()
packages=()
IFS=':' read -r -a list <<< "$aars"
for aar in "${list[@]}"; do
  name=$(basename "$aar" .aar)
  dir=$out/aars/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*'
    done
    # Debian's aapt knows ids only as <item type="id">, not the newer <id> tag
    [ -d "$dir/res" ] && find "$dir/res" -path '*/values*/*.xml' -exec sed -i 's|<id name=|<item type="id" name=|g' {} +
    touch "$dir/.unpacked"
  fi
  # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module (one per AAR, kept under the AAR's name)
  if [ -f "$dir/classes.jar" ] && [ ! -f "$out/classes/META-INF/$name.kotlin_module" ]; then
    m=$(unzip -Z1 "$dir/classes.jar" 2>/dev/null | grep '^META-INF/.*\.kotlin_module$' | head -n 1 || true)
    if [ -n "$m" ]; then
      mkdir -p "$out/classes/META-INF"
      unzip -p "$dir/classes.jar" "$m" > "$out/classes/META-INF/$name.kotlin_module"
    fi
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done

# 2. aapt: R for the app and every library package, and the resource table Robolectric loads
extra=$(IFS=':'; echo "${packages[*]}")
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  --extra-packages "$extra" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${asset_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
