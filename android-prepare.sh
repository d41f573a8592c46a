#!/usr/bin/env bash
# Builds what Gradle's Android plugin would: the classes of each AAR dependency, R for the app and for
# every AAR that has resources (Debian's aapt), the binary resource package, and the file that tells
# Robolectric where they are. Maven runs it in generate-sources, after copying the AARs to target/aar.
set -euo pipefail
cd "$(dirname "$0")"
out=target
framework=/usr/share/android-framework-res/framework-res.apk
manifest=$PWD/src/main/AndroidManifest.xml
rm -rf $out/aar-unpacked $out/generated-sources/r
mkdir -p $out/aar-unpacked $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res_dirs=(-S src/main/res)
packages=()
for aar in $out/aar/*.aar; do
    dir=$out/aar-unpacked/$(basename "$aar" .aar)
    mkdir -p "$dir"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d $out/classes
    done
    # androidx.core repeats support-compat's resources under the same names; Fresco needs only its classes.
    case "$aar" in *androidx.core.core-*) continue ;; esac
    if [ -n "$(find "$dir/res" -type f 2>/dev/null | head -1)" ]; then
        res_dirs+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -J $out/generated-sources/r -M "$manifest" \
    "${res_dirs[@]}" ${extra:+--extra-packages "$extra"} -I $framework -F $out/resources.ap_
# The tree holds com.syvitra.Manifest with the permission that aapt writes again.
rm -f $out/generated-sources/r/com/syvitra/Manifest.java
cat > $out/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$PWD/$out/resources.ap_
android_custom_package=com.syvitra
PROPS
