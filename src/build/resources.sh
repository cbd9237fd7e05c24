#!/usr/bin/env bash
# Makes R and the resource package with aapt, and writes the assets that the game reads through its DES reader
# (images and .data level files) encrypted with its key into target/assets; the font and the music stay plain.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/../.." && pwd)
src=$base/src/main/assets
out=$target/assets
key=$(printf CHANGEME | od -An -tx1 | tr -d ' \n')
rm -rf "$out" && mkdir -p "$out" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
(cd "$src" && find . -type f) | while read -r f; do
  mkdir -p "$out/$(dirname "$f")"
  case "$f" in
    *.png|*.jpg|*.data) openssl enc -des-ecb -K "$key" -provider legacy -provider default -in "$src/$f" -out "$out/$f" ;;
    *) cp "$src/$f" "$out/$f" ;;
  esac
done
aapt package -f -m -J "$target/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  -A "$out" -I /usr/share/android-framework-res/framework-res.apk -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOT
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$out
android_custom_package=com.ycyvah.hgsbrr
EOT
