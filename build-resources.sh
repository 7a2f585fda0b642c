#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied into target/aars, puts their classes on the
# class path (target/classes), and runs Debian's aapt over the app's and the AARs' resources to make
# R.java and the resource package Robolectric loads.
set -euo pipefail
T=target
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages=()
resources=()
for aar in "$T"/aars/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    rm -rf "$dir"
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    [ -d "$dir/res" ] && resources+=(-S "$dir/res")
    packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -M src/main/AndroidManifest.xml -S src/main/res "${resources[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
    "$PWD/$T/resources.ap_" "$PWD/src/main/AndroidManifest.xml" \
    > "$T/test-classes/com/android/tools/test_config.properties"
