#!/usr/bin/env bash
# Build step run by Maven at generate-sources (see pom.xml):
# 1. unpacks the classes of the AAR packages (main ones into target/classes, androidx.test:monitor into
#    target/test-classes, where both surefire and exec:java see it);
# 2. runs Debian's aapt to make com.x.selsania.R and the resource APK, and tells Robolectric where they are;
# 3. builds the jtLib JNI stand-in from stubs/jni.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/native"

unpack() { # aar, destination
    local tmp; tmp=$(mktemp -d)
    (cd "$tmp" && jar xf "$t/aar/$1.aar" classes.jar && cd "$2" && jar xf "$tmp/classes.jar")
    rm -rf "$tmp"
}
unpack crashreport "$t/classes"
unpack support-compat "$t/classes"
unpack monitor "$t/test-classes"
rm -rf "$t/classes/META-INF" "$t/test-classes/META-INF"

aapt package -f -m -J "$t/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.x.selsania
PROPS

jh=$(dirname "$(dirname "$(readlink -f "$(which javac)")")")
gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" "$base/stubs/jni/jtLib.c" -o "$t/native/libjtLib.so"
