#!/bin/bash
# Android build steps Maven has no plugin for: puts every AAR's classes on the class path, makes R
# and the resource table with Debian's aapt, builds the native stand-ins in stubs/native with gcc,
# makes the stand-in server's TLS certificate, and tells Robolectric where the resources are.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r" "$target/native" "$target/tls"

# AAR classes (and any jars they carry) go where the compiler and the tests look.
unpack() { # $1 = folder of AARs, $2 = classes folder
  [ -d "$1" ] || return 0
  for file in "$1"/*.aar; do
    aar=${file%.aar}/
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"classes.jar "$aar"libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*'
    done
  done
  return 0
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"

# R for the app and for each library package that has resources, and the resource table.
res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/main/*/; do
  [ -d "$aar" ] || continue
  [ -d "${aar}res" ] && res_args+=(-S "${aar}res")
  if [ -s "${aar}R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${aar}AndroidManifest.xml" | head -n 1)")
  fi
done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.cyvaza.cytetia
PROPS

# Native stand-ins: stubs/native/NAME.c becomes libNAME.so.
jdk=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
for src in "$base"/stubs/native/*.c; do
  [ -f "$src" ] || continue
  name=$(basename "$src" .c)
  gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/lib$name.so" "$src"
done

# The stand-in server's certificate for the API host names, and a trust store that holds it.
if [ ! -f "$target/tls/stub.p12" ]; then
  keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:api.host.example,dns:dev-api.example,ip:127.0.0.1 \
    -keystore "$target/tls/stub.p12" -storetype PKCS12 -storepass changeit -keypass changeit -noprompt 2>/dev/null
  keytool -exportcert -alias stub -keystore "$target/tls/stub.p12" -storepass changeit -rfc -file "$target/tls/stub.pem" 2>/dev/null
  keytool -importcert -alias stub -file "$target/tls/stub.pem" -keystore "$target/tls/stub-trust.p12" \
    -storetype PKCS12 -storepass changeit -noprompt 2>/dev/null
fi
