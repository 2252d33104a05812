#!/usr/bin/env bash
# Links the app's resources with those of its AAR libraries, as the Android build would:
# Debian's aapt2 compiles each res/ folder and links them against framework-res.apk into target/app.ap_, writes the R
# classes of the app, of every package the code imports R from (the R packages file) and of each library, and tells
# Robolectric where the linked resources are (test_config.properties, as the Android Gradle plugin does).
# Usage: res.sh <res folder> <manifest> <R packages file> <unpacked AAR folder> <module target folder>
set -euo pipefail
res=$1 manifest=$2 rpackages=$3 aars=$4 target=$5
framework=/usr/share/android-framework-res/framework-res.apk
compiled=$target/res-compiled
gen=$target/generated-sources/r
rm -rf "$compiled" "$gen"
mkdir -p "$compiled" "$gen"

packages=$(grep -v '^#' "$rpackages" | tr -s '\n' ':')
overlays=()
for lib in "$aars"/*/; do
    name=$(basename "$lib")
    if [ -d "$lib/res" ] && [ -n "$(ls -A "$lib/res")" ]; then
        aapt2 compile --dir "$lib/res" -o "$compiled/$name.zip"
        overlays+=(-R "$compiled/$name.zip")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$lib/AndroidManifest.xml" | head -1)
        [ -n "$pkg" ] && packages="$packages$pkg:"
    fi
done
if [ -d "$res" ]; then
    aapt2 compile --dir "$res" -o "$compiled/app.zip"
    overlays+=(-R "$compiled/app.zip")
fi
assets=$(dirname "$manifest")/assets
[ -d "$assets" ] && overlays+=(-A "$assets")
aapt2 link -I "$framework" --manifest "$manifest" --auto-add-overlay "${overlays[@]}" \
    --java "$gen" --extra-packages "${packages%:}" -o "$target/app.ap_"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$target/app.ap_
android_merged_assets=$(dirname "$manifest")/assets
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
PROPS
